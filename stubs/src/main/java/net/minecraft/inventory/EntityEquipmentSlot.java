// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.inventory;

public enum EntityEquipmentSlot {
    MAINHAND(Type.HAND, 0, 0, "mainhand"), OFFHAND(Type.HAND, 1, 5, "offhand"),
    FEET(Type.ARMOR, 0, 1, "feet"), LEGS(Type.ARMOR, 1, 2, "legs"), CHEST(Type.ARMOR, 2, 3, "chest"), HEAD(Type.ARMOR, 3, 4, "head");
    public enum Type { HAND, ARMOR }
    private final Type type; private final int index, slotIndex; private final String name;
    EntityEquipmentSlot(Type type, int index, int slotIndex, String name) { this.type = type; this.index = index; this.slotIndex = slotIndex; this.name = name; }
    public Type func_188453_a() { return type; }     // getSlotType
    public int func_188454_b() { return index; }     // getIndex (within hands or armour)
    public int func_188452_c() { return slotIndex; } // getSlotIndex
    public String func_188450_d() { return name; }   // getName
}
