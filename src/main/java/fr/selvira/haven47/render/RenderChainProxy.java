/*
 * Draws an EntityChainProxy as the chain item. At the render position it turns the item to the
 * entity's yaw, halves its size and renders it with the item renderer's ground transform, all
 * between a matrix push and pop. The texture comes from the item model, so the entity supplies
 * none.
 */
package fr.selvira.haven47.render;

import fr.selvira.haven47.entities.EntityChainProxy;
import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class RenderChainProxy extends Render<EntityChainProxy> {

    public RenderChainProxy(RenderManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_76986_a(EntityChainProxy entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // ── Transform ────────────────────────────────────────────────────
        GlStateManager.func_179094_E();

        // Translate à la position de l'entité (suit le joueur menotté)
        GlStateManager.func_179109_b((float) x, (float) y, (float) z);
        // Orientation du corps du porteur
        GlStateManager.func_179114_b(-entityYaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179152_a(0.5F, 0.5F, 0.5F);

        // ── Rendu de l'item chaîne ───────────────────────────────────────
        Minecraft.func_71410_x().func_175599_af().func_181564_a(
                new ItemStack(InitItemMod.chain), ItemCameraTransforms.TransformType.GROUND);

        // Pops the matrix pushed at the start. Without this, the translation, turn and half scale
        // would carry into everything rendered afterwards, including the base call below.
        GlStateManager.func_179121_F();

        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityChainProxy entity) {
        return null; // texture gérée par le rendu d'item
    }
}
