/*
 * Wipes a named online player's roleplay identity: RNI, RP name, allegiance points, money, tablet
 * rights and role. It first reads the old RNI and removes it from other online players'
 * recommendations, then resets each field. After that it pushes the cleared tablet access to the
 * client and tells both the target and the sender. No permission method is overridden here, so the
 * base class's default rule decides who may run it.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketSyncAccess;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandResetRNI extends CommandBase {
    @Override
    public String func_71517_b() {
        return "resetrni";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/resetrni <player>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Vous devez spécifier un joueur !"));
            return;
        }

        EntityPlayer target = server.func_184103_al().func_152612_a(args[0]);
        if (target == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Joueur introuvable !"));
            return;
        }

        PlayerRNIProperties props = PlayerRNIProperties.get(target);
        if (props == null) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Erreur: Aucune RNI trouvée pour ce joueur !"));
            return;
        }

        // Read before resetRNI runs, because the loop below matches other players' recommendations
        // against the value the target held before the reset.
        int oldRNI = props.getRNI();

        // Supprimer la recommandation si quelqu'un avait recommandé cette RNI
        for (EntityPlayer p : server.func_184103_al().func_181057_v()) {
            // The target is skipped, so it does not get the recommendation notice meant for
            // others.
            if (p == target) continue;

            PlayerRNIProperties otherProps = PlayerRNIProperties.get(p);
            if (otherProps != null && otherProps.hasRecommended(oldRNI)) {
                // Each affected player loses the recommendation and is told why.
                otherProps.removeRecommended(oldRNI);
                p.func_145747_a(new TextComponentString("§cLe joueur " + target.func_70005_c_() + " a été réinitialisé. Sa recommandation a été retirée."));
            }
        }

        // === Réinitialisation du joueur ===
        props.resetRNI(server);         // RNI
        props.resetRPName();            // Nom RP
        props.setAllegiancePoints(0);   // Points d’allégeance
        EconomyManager.setBalance(target, 0.0); // Argent
        props.setTabletEC(false);       // Tablette EC
        props.setTabletRCC(false);      // Tablette RCC
        props.setRole("");              // Rôle

        // Envoi paquet de synchro au client
        if (target instanceof EntityPlayerMP) {
            // Both flags are false, mirroring setTabletEC(false) and setTabletRCC(false) above. A
            // target that is not an EntityPlayerMP gets no packet.
            NetworkHandler.INSTANCE.sendTo(
                    new PacketSyncAccess(false, false),
                    (EntityPlayerMP) target
            );
        }

        // Messages feedback
        target.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Votre RNI, nom RP, argent, points d'allégeance, droits tablette et rôle ont été réinitialisés."));
        sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Le joueur " + target.func_70005_c_() + " a été complètement réinitialisé."));
    }
}
