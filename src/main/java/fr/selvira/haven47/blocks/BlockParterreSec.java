/*
 * Handles a player's interaction with this block on the server: it checks the player's job tag and
 * held item, then a per-position cooldown and a per-player lock, and only when all pass records
 * both timestamps and sends a packet that opens the gardening screen at the block's coordinates.
 * Both timestamp maps are static, so every instance shares them, and they live only in memory.
 * Other code clears entries through releasePlayerLock and resetCooldown.
 */
package fr.selvira.haven47.blocks;

import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketOpenGardeningGui;
import fr.selvira.haven47.utils.PlayerJobNBT;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class BlockParterreSec extends Block {

    /**
     * Measured in the same units as the value read into now, so 6000 must pass after a position's
     * last use before it is accepted again.
     */
    private static final long CD_TICKS = 6000;
    private static final Map<BlockPos, Long> COOLDOWN = new HashMap<>();

    private static final Map<UUID, Long> PLAYER_LOCK = new HashMap<>();
    private static final long LOCK_TICKS = 300;

    public BlockParterreSec() {
        super(Material.field_151578_c);
        func_149711_c(0.4f);
        setHarvestLevel("shovel", 0);
    }

    @Override
    public boolean func_180639_a(World w, BlockPos pos, IBlockState st,
                                 EntityPlayer pl, EnumHand hand,
                                 EnumFacing face, float hx, float hy, float hz) {
        // On the client side this returns true at once, so every check and map write happens only
        // on the server.
        if (w.field_72995_K) return true;

        if (!"JARDINIER".equalsIgnoreCase(PlayerJobNBT.getJob(pl))) {
            pl.func_145747_a(new TextComponentString(TextFormatting.RED + "Métier Jardinier requis !"));
            return true;
        }

        ItemStack held = pl.func_184586_b(hand);
        if (held.func_190926_b() || held.func_77973_b() != InitItemMod.secateur) {
            pl.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Prends ton sécateur !"));
            return true;
        }

        long now = w.func_82737_E();
        // A position never used reads as 0, so with now at 7000 the gap of 7000 is at least 6000
        // and the check passes.
        if (now - COOLDOWN.getOrDefault(pos, 0L) < CD_TICKS) {
            pl.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Ce parterre a déjà été entretenu récemment…"));
            return true;
        }

        UUID id = pl.func_110124_au();
        Long lock = PLAYER_LOCK.get(id);
        // A lock older than 300 counts as expired, so a player whose lock was never released can
        // start again after that.
        if (lock != null && now - lock < LOCK_TICKS) {
            pl.func_145747_a(new TextComponentString(TextFormatting.GRAY + "Tu es déjà en train d'entretenir un parterre !"));
            return true;
        }
        // The lock and cooldown are written only after every check passes, so a refused click
        // leaves both maps unchanged.
        PLAYER_LOCK.put(id, now);

        COOLDOWN.put(pos, now);

        NetworkHandler.INSTANCE.sendTo(
                new PacketOpenGardeningGui(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()),
                (EntityPlayerMP) pl);

        return true;
    }

    /**
     * Returns true only if the player held a lock, which lets the caller tell a real release from
     * a no-op.
     */
    public static boolean releasePlayerLock(UUID playerId) {
        return PLAYER_LOCK.remove(playerId) != null;
    }

    /**
     * With the entry removed, the next check reads 0, so the position can be used again at once.
     */
    public static void resetCooldown(BlockPos pos) {
        COOLDOWN.remove(pos);
    }

    @Override
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }

    @Override
    public boolean func_149662_c(IBlockState s) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState s) {
        return false;
    }
}
