// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** A list refusing nulls: fixed size filled with a default (withSize), or growable (create). */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E fill;

    protected NonNullList(List<E> delegate, E fill) { this.delegate = delegate; this.fill = fill; }

    public static <E> NonNullList<E> func_191196_a() { return new NonNullList<>(new ArrayList<>(), null); } // create

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> func_191197_a(int size, E fill) { // withSize
        Object[] a = new Object[size];
        Arrays.fill(a, Objects.requireNonNull(fill));
        return new NonNullList<>(Arrays.asList((E[]) a), fill);
    }

    @Override public E get(int i) { return delegate.get(i); }
    @Override public E set(int i, E e) { return delegate.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { delegate.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return delegate.remove(i); }
    @Override public int size() { return delegate.size(); }

    @Override public void clear() {
        if (fill == null) super.clear();
        else for (int i = 0; i < size(); i++) set(i, fill);
    }
}
