/*
 * Lets a sender of permission level 2 bring a downed player back to normal. The downed record is
 * found by the player's UUID in DownedManager.SERVER. The command clears it and the mirrored flags
 * in PlayerRNIProperties, removes the body entity, strips the downed slowdown, effects and
 * movement flags, and gives a small heal. It then tells every client the player is no longer
 * downed. Tab completion offers online player names for the single argument.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.downed.DownedManager;
import fr.selvira.haven47.downed.DownedState;
import fr.selvira.haven47.entities.EntityDownedBody;
import fr.selvira.haven47.events.HandleEvent;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketDownedSync;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class CommandRevive extends CommandBase {

    @Override public String func_71517_b() { return "revive"; }
    @Override public String func_71518_a(ICommandSender s) { return "/revive <pseudo>"; }
    @Override public int func_82362_a() { return 2; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Exactly one argument is allowed; anything else fails with the usage text as the error.
        if (args.length != 1) throw new CommandException(func_71518_a(sender));
        EntityPlayerMP target = server.func_184103_al().func_152612_a(args[0]);
        if (target == null) throw new CommandException("Joueur introuvable: " + args[0]);

        UUID id = target.func_110124_au();
        DownedState st = DownedManager.SERVER.get(id);
        // No record, or a record not marked downed, means there is nothing to undo, so only a
        // notice is sent.
        if (st == null || !st.downed) { func_152373_a(sender, this, target.func_70005_c_() + " n'est pas down.", new Object[0]); return; }

        // 1) états
        st.downed = false; st.ticksLeft = 0; st.forceDeath=false;
        PlayerRNIProperties p = PlayerRNIProperties.get(target);
        if (p != null) { p.setDowned(false); p.setDownTicksLeft(0); }

        // 2) nettoyage corps
        if (st.bodyEntityId != -1) {
            Entity e = target.field_70170_p.func_73045_a(st.bodyEntityId);
            if (e instanceof EntityDownedBody) e.func_70106_y();
            st.bodyEntityId = -1;
        }

        // 3) restaurer lenteur/effets
        IAttributeInstance spd = target.func_110148_a(SharedMonsterAttributes.field_111263_d);
        // The movement-speed modifier is removed only when present, matched by the same UUID that
        // HandleEvent holds.
        if (spd != null && spd.func_111127_a(HandleEvent.DOWNED_SPEED_UUID) != null)
            spd.func_188479_b(HandleEvent.DOWNED_SPEED_UUID);

        target.func_184589_d(MobEffects.field_76421_d);  // Slowness
        target.func_184589_d(MobEffects.field_76437_t);  // Weakness
        target.func_184589_d(MobEffects.field_76419_f);  // Mining Fatigue

        // Turns off invisibility, no-gravity and noClip on the player.
        target.func_82142_c(false);
        target.func_189654_d(false);
        target.field_70145_X = false;
        // Health becomes 8, or the max health if that is lower: a max of 20 gives 8, and a max of
        // 6 gives 6.
        target.func_70606_j(Math.min(target.func_110138_aP(), 8f)); // un petit soin

        // 4) sync
        NetworkHandler.INSTANCE.sendToAll(new PacketDownedSync(id, false, 0, st.maxTicks));
        func_152373_a(sender, this, "Revive effectué sur " + target.func_70005_c_(), new Object[0]);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer s, ICommandSender sender, String[] args, BlockPos pos) {
        // Only the first argument completes, matched against online player names.
        if (args.length == 1) return func_71530_a(args, s.func_71213_z());
        return Collections.emptyList();
    }
}
