package fr.selvira.haven47.render;

import fr.selvira.haven47.entities.EntityDownedBody;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.util.ResourceLocation;

public class RenderDownedBody extends Render<EntityDownedBody> {

    // Flag indiquant qu'un cadavre de joueur est en cours de rendu
    public static final ThreadLocal<Boolean> RENDERING_CORPSE =
            ThreadLocal.withInitial(() -> Boolean.FALSE);

    // Un RenderPlayer par renderer — évite de le recréer à chaque frame
    private final RenderPlayer renderPlayer;

    public RenderDownedBody(RenderManager renderManager) {
        super(renderManager);
        // false = bras larges (modèle classique) ; true = bras fins
        this.renderPlayer = new RenderPlayer(renderManager, false);
    }

    @Override
    public void func_76986_a(EntityDownedBody body, double x, double y, double z, float entityYaw, float partialTicks) {
        UUID ownerUUID = body.getOwnerUUID();
        if (ownerUUID == null) return;

        Minecraft mc = Minecraft.func_71410_x();
        AbstractClientPlayer player = null;

        // Cherche le joueur dans le monde client
        if (mc.field_71441_e != null && mc.field_71441_e.func_152378_a(ownerUUID) instanceof AbstractClientPlayer) {
            player = (AbstractClientPlayer) mc.field_71441_e.func_152378_a(ownerUUID);
        }

        // Fallback : joueur local
        if (player == null && mc.field_71439_g != null && mc.field_71439_g.func_110124_au().equals(ownerUUID)) {
            player = mc.field_71439_g;
        }

        if (player == null) return;

        // ── Sauvegarde des valeurs d'animation du joueur client ──────────
        // On les remplace pour que le modèle soit en repos, couché de côté
        float oldLimbSwing       = player.field_184619_aG;
        float oldLimbSwingAmount = player.field_70721_aZ;
        float oldPrevLimbSwSwing = player.field_184618_aE;
        float oldRenderYaw       = player.field_70761_aq;
        float oldPrevRenderYaw   = player.field_70760_ar;
        float oldHeadYaw         = player.field_70759_as;
        float oldPrevHeadYaw     = player.field_70758_at;
        boolean oldInvisible     = player.func_82150_aj();

        // Idle + suit l'orientation du corps
        player.field_184619_aG = 0;
        player.field_70721_aZ  = 0;
        player.field_184618_aE = 0;
        player.field_70761_aq  = body.field_70177_z;
        player.field_70760_ar  = body.field_70177_z;
        player.field_70759_as  = body.field_70177_z;
        player.field_70758_at  = body.field_70177_z;

        // ── Transform ────────────────────────────────────────────────────
        GlStateManager.func_179094_E();

        // Translate à la position de l'entité downed
        GlStateManager.func_179109_b((float) x, (float) y, (float) z);
        // Légèrement surélevé pour ne pas s'enfoncer dans le sol
        GlStateManager.func_179109_b(0.0F, 0.05F, 0.0F);

        // Rotation 90° autour de Z : le modèle est couché sur le côté
        GlStateManager.func_179114_b(90.0F, 0.0F, 0.0F, 1.0F);

        // ── Rendu ────────────────────────────────────────────────────────
        player.func_82142_c(false);
        RENDERING_CORPSE.set(Boolean.TRUE);
        try {
            renderPlayer.func_76986_a((AbstractClientPlayer) player, 0.0, 0.0, 0.0, 0.0F, partialTicks);
        } finally {
            RENDERING_CORPSE.set(Boolean.FALSE);
            player.func_82142_c(oldInvisible);
        }

        GlStateManager.func_179121_F();

        // ── Restaure les valeurs originales du joueur ────────────────────
        player.field_184619_aG = oldLimbSwing;
        player.field_70721_aZ  = oldLimbSwingAmount;
        player.field_184618_aE = oldPrevLimbSwSwing;
        player.field_70761_aq  = oldRenderYaw;
        player.field_70760_ar  = oldPrevRenderYaw;
        player.field_70759_as  = oldHeadYaw;
        player.field_70758_at  = oldPrevHeadYaw;

        super.func_76986_a(body, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityDownedBody entity) {
        return null; // texture gérée par renderPlayer
    }
}
