/*
 * Staff panel command sent from client to server. One byte picks the action, followed by a report
 * id and two strings, and toBytes and fromBytes use that same order. On the server the handler
 * moves to the main thread, refuses senders without haven47.staffpanel, then dispatches to closing
 * a report, setting the role of an online player, or teleporting the sender to a target or a
 * target to the sender. Closing a report and setting a role on an online player both push a fresh
 * PacketStaffData to every connected player holding the staff permission.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.commands.CommandReport;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.server.permission.PermissionAPI;

/**
 * [C → S]   Client -> Server
 *
 * Exécute une action d'administration demandée depuis le panneau staff.
 * Le serveur vérifie la permission du panneau staff avant toute action.
 */
public class PacketStaffAction implements IMessage {

    // ── Codes d'action ────────────────────────────────────────────────────
    public static final byte ACTION_CLOSE_REPORT    = 0;
    /**
     * These are the wire codes matched by the handler's switch; any other byte gets an
     * unknown-action reply.
     */
    public static final byte ACTION_SET_ROLE        = 1;
    public static final byte ACTION_TP_TO_PLAYER    = 2;
    public static final byte ACTION_TP_PLAYER_TO_ME = 3;

    // Rôles autorisés
    private static final Set<String> VALID_ROLES = new HashSet<>(Arrays.asList(
        "role","ec1","ec2","ec3","medecin","rcc","rce","rca","rcw","rco","rcm","rcsc","prefect","chancellor","dictateur","citizen"
    ));

    // ── Champs ────────────────────────────────────────────────────────────
    private byte   action;
    /**
     * Only ACTION_CLOSE_REPORT reads this; the other actions carry it but ignore it.
     */
    private int    reportId;
    private String targetName;  // nom cible (SET_ROLE, TP_TO_PLAYER, TP_PLAYER_TO_ME)
    private String role;        // grade à assigner (SET_ROLE)

    public PacketStaffAction() {}

    public PacketStaffAction(byte action, int reportId,
                             String targetName, String role) {
        this.action     = action;
        this.reportId   = reportId;
        // Nulls become empty strings so toBytes can write them and the handlers' isEmpty checks
        // catch a missing name or role.
        this.targetName = targetName != null ? targetName : "";
        this.role       = role != null ? role : "";
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The order must match fromBytes exactly: byte, int, then two length-prefixed UTF-8
        // strings.
        buf.writeByte(action);
        buf.writeInt(reportId);
        ByteBufUtils.writeUTF8String(buf, targetName);
        ByteBufUtils.writeUTF8String(buf, role);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        action     = buf.readByte();
        reportId   = buf.readInt();
        targetName = ByteBufUtils.readUTF8String(buf);
        role       = ByteBufUtils.readUTF8String(buf);
    }

    // ── Handler serveur ───────────────────────────────────────────────────
    public static class Handler implements IMessageHandler<PacketStaffAction, IMessage> {

        @Override
        public IMessage onMessage(PacketStaffAction pkt, MessageContext ctx) {
            EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            // Everything below runs later on the server thread, including the permission check, so
            // onMessage returns before any action happens.
            sender.func_184102_h().func_152344_a(() -> {

                // Vérification permission avant toute action
                if (!PermissionAPI.hasPermission(sender, "haven47.staffpanel")) {
                    send(sender, "§cAccès refusé.");
                    return;
                }

                switch (pkt.action) {
                    case ACTION_CLOSE_REPORT:
                        handleCloseReport(pkt.reportId, sender);
                        break;

                    case ACTION_SET_ROLE:
                        handleSetRole(pkt.targetName, pkt.role, sender);
                        break;

                    case ACTION_TP_TO_PLAYER:
                        handleTpToPlayer(pkt.targetName, sender);
                        break;

                    case ACTION_TP_PLAYER_TO_ME:
                        handleTpPlayerToMe(pkt.targetName, sender);
                        break;

                    default:
                        // For example, action byte 7 replies "Action inconnue : 7".
                        send(sender, "§cAction inconnue : " + pkt.action);
                }
            });
            return null;
        }

        // ── Implémentations ───────────────────────────────────────────────

        private void handleCloseReport(int reportId, EntityPlayerMP staff) {
            // The confirmation and the refresh are sent without checking what removeReport did
            // with the id.
            CommandReport.removeReport(reportId);
            send(staff, "§aReport §f#" + reportId + " §afermé.");
            // Rafraîchit le panneau de tous les staffs connectés
            broadcastRefresh(staff.func_184102_h());
        }

        private void handleSetRole(String targetName, String role,
                                   EntityPlayerMP staff) {
            // This is checked before lowercasing, so blank input gets its own message instead of
            // an invalid-role one.
            if (targetName.isEmpty() || role.isEmpty()) {
                send(staff, "§cNom ou grade vide.");
                return;
            }
            // VALID_ROLES holds only lowercase names, so for example "EC1" becomes "ec1" and is
            // accepted.
            role = role.toLowerCase();
            if (!VALID_ROLES.contains(role)) {
                send(staff, "§cGrade invalide : §f" + role);
                return;
            }

            MinecraftServer server = staff.func_184102_h();
            // A null result means the name matched no connected player, which selects the offline
            // branch below.
            EntityPlayerMP target  = server.func_184103_al().func_152612_a(targetName);

            if (target != null) {
                // En ligne : applique directement
                PlayerRNIProperties props = PlayerRNIProperties.get(target);
                // Without properties the role is not stored, yet both chat messages and the
                // refresh still go out.
                if (props != null) {
                    props.setRole(role);
                }
                send(target,  "§bVotre grade a été modifié en §f" + role
                            + " §bpar §f" + staff.func_70005_c_());
                send(staff,   "§aGrade de §f" + targetName + " §adéfini sur §f" + role);
                broadcastRefresh(server);
            } else {
                // Hors ligne : rien n'est appliqué
                send(staff, "§c" + targetName + " n'est pas connecté.");
            }

            // This runs after both branches, so the offline case is reported here too even though
            // nothing was applied.
            server.func_71244_g(
                "[STAFF] " + staff.func_70005_c_() + " a défini le grade de "
                + targetName + " sur " + role);
        }

        private void handleTpToPlayer(String targetName, EntityPlayerMP staff) {
            if (targetName.isEmpty()) { send(staff, "§cNom du joueur vide."); return; }
            EntityPlayerMP target = staff.func_184102_h()
                .func_184103_al().func_152612_a(targetName);
            if (target == null) {
                send(staff, "§c" + targetName + " n'est pas connecté.");
                return;
            }

            // Téléportation
            if (staff.field_71093_bK != target.field_71093_bK) {
                // The dimension is switched first so that the position update that follows lands
                // in the target's dimension.
                staff.func_184204_a(target.field_71093_bK);
            }
            // The target's x, y, z, yaw and pitch are copied, so the staff member also ends up
            // facing the same way as the target.
            staff.field_71135_a.func_147364_a(
                target.field_70165_t, target.field_70163_u, target.field_70161_v,
                target.field_70177_z, target.field_70125_A);
            send(staff, "§aTéléporté à §f" + targetName);
        }

        private void handleTpPlayerToMe(String targetName, EntityPlayerMP staff) {
            if (targetName.isEmpty()) { send(staff, "§cNom du joueur vide."); return; }
            EntityPlayerMP target = staff.func_184102_h()
                .func_184103_al().func_152612_a(targetName);
            if (target == null) {
                send(staff, "§c" + targetName + " n'est pas connecté.");
                return;
            }

            // Téléportation inverse
            if (target.field_71093_bK != staff.field_71093_bK) {
                // This mirrors handleTpToPlayer with the roles swapped: the target changes
                // dimension to match the staff member.
                target.func_184204_a(staff.field_71093_bK);
            }
            // The target takes the staff member's coordinates and rotation, and both sides are
            // told afterwards.
            target.field_71135_a.func_147364_a(
                staff.field_70165_t, staff.field_70163_u, staff.field_70161_v,
                staff.field_70177_z, staff.field_70125_A);
            send(staff,  "§a" + targetName + " a été téléporté à vous.");
            send(target, "§bVous avez été téléporté à §f" + staff.func_70005_c_());
        }

        // ── Utilitaires ───────────────────────────────────────────────────

        private void send(EntityPlayerMP player, String msg) {
            player.func_145747_a(new TextComponentString(msg));
        }

        private void broadcastRefresh(MinecraftServer server) {
            // The data is built once and the same instance goes to every recipient, so all staff
            // receive one snapshot.
            PacketStaffData fresh = PacketStaffData.buildFromServer(server);
            for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
                // Permission is checked per player, so the acting staff member and any other staff
                // online receive it, while other players get nothing.
                if (PermissionAPI.hasPermission(p, "haven47.staffpanel"))
                    NetworkHandler.INSTANCE.sendTo(fresh, p);
            }
        }
    }
}
