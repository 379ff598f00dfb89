// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

/** Operation 0 adds the amount, 1 adds amount x the sum so far, 2 multiplies by (1 + amount). */
public class AttributeModifier {
    private final UUID id; private final String name; private final double amount; private final int operation;
    private boolean saved = true;
    public AttributeModifier(UUID id, String name, double amount, int operation) {
        if (operation < 0 || operation > 2) throw new IllegalArgumentException("Invalid operation");
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }
    public UUID func_111167_a() { return id; }          // getID
    public String func_111166_b() { return name; }      // getName
    public int func_111169_c() { return operation; }    // getOperation
    public double func_111164_d() { return amount; }    // getAmount
    public boolean func_111165_e() { return saved; }    // isSaved
    public AttributeModifier func_111168_a(boolean s) { saved = s; return this; } // setSaved
}
