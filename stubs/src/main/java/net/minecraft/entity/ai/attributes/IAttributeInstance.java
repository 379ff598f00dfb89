// Stand-in for Minecraft 1.12.2, not the real thing: only what haven47 calls.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.UUID;

public interface IAttributeInstance {
    IAttribute func_111123_a();                          // getAttribute
    double func_111125_b();                              // getBaseValue
    void func_111128_a(double base);                     // setBaseValue
    Collection<AttributeModifier> func_111122_c();       // getModifiers
    AttributeModifier func_111127_a(UUID id);            // getModifier
    void func_111121_a(AttributeModifier modifier);      // applyModifier
    void func_111124_b(AttributeModifier modifier);      // removeModifier
    void func_188479_b(UUID id);                         // removeModifier
    double func_111126_e();                              // getAttributeValue
}
