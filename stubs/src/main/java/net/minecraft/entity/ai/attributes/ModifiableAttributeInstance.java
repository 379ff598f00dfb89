// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.ai.attributes;

import java.util.*;

/**
 * Unlike the real class, this one has no owning attribute map to notify of changes, and it
 * recomputes the value on each read instead of caching it.
 */
public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;
    public ModifiableAttributeInstance(IAttribute attribute) { this.attribute = attribute; base = attribute.func_111110_b(); }
    public IAttribute func_111123_a() { return attribute; }
    public double func_111125_b() { return base; }
    public void func_111128_a(double b) { base = b; }
    public Collection<AttributeModifier> func_111122_c() { return Collections.unmodifiableCollection(modifiers.values()); }
    public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }
    public void func_111121_a(AttributeModifier m) {
        if (modifiers.containsKey(m.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.func_111167_a(), m);
    }
    public void func_111124_b(AttributeModifier m) { modifiers.remove(m.func_111167_a()); }
    public void func_188479_b(UUID id) { modifiers.remove(id); }
    public double func_111126_e() {
        double v = base;
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 0) v += m.func_111164_d();
        double r = v;
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 1) r += v * m.func_111164_d();
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 2) r *= 1.0D + m.func_111164_d();
        return attribute.func_111109_a(r);
    }
}
