// Stand-in for Forge 14.23 (Minecraft 1.12.2), not the real thing: the host's console (standard input).
package net.minecraftforge.fml.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

import org.lwjgl.opengl.Display;

/**
 * The console verbs (one line each, run on the game thread between ticks):
 * world, join NAME [op], leave NAME, op NAME [LEVEL], /COMMAND, NAME /COMMAND, NAME say TEXT, give NAME ITEM [COUNT],
 * hold NAME SLOT, sneak NAME on|off, tp NAME X Y Z [DIM], look NAME X Y Z|OTHER, use NAME [X Y Z [FACE]] [off],
 * hit NAME X Y Z, break NAME X Y Z, interact NAME OTHER, attack NAME OTHER, damage NAME AMOUNT,
 * setblock X Y Z BLOCK [META], tick [N], screen, inv NAME, nbt NAME, stop.
 */
public class HostConsole {
    private final Host host;
    private final Queue<String> pending = new ConcurrentLinkedQueue<>();

    HostConsole(Host host) { this.host = host; }

    /** Reads lines from the stream on a thread of its own; they run between ticks. */
    public void readFrom(InputStream in) {
        Thread t = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) pending.add(line);
            } catch (Exception ignored) { }
        }, "Console");
        t.setDaemon(true);
        t.start();
    }

    void runPending() {
        for (String line; (line = pending.poll()) != null; ) exec(line);
    }

    /** Runs one console line. */
    public void exec(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty()) return;
        try {
            run(line.trim(), a);
        } catch (RuntimeException e) {
            System.out.println("[Host] " + line.trim() + ": " + e);
            e.printStackTrace(System.out);
        }
    }

    private void run(String line, String[] a) {
        switch (a[0]) {
            case "world": host.startWorld(); return;
            case "stop": host.stop(); return;
            case "tick":
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) host.tick();
                host.frame();
                return;
            case "screen": printScreen(); return;
            case "setblock": setBlock(a); return;
            default:
        }
        if (host.server == null) { System.out.println("[Host] no world: start one with 'world'"); return; }
        if (line.startsWith("/")) { Host.onServer(() -> host.server.func_71187_D().func_71556_a(host.server, line)); return; }
        switch (a[0]) {
            case "join":
                Host.onServer(() -> host.server.func_184103_al().joinPlayer(a[1]));
                if (a.length > 2 && a[2].equals("op")) host.server.func_184103_al().setOpLevel(a[1], 4);
                return;
            case "leave": Host.onServer(() -> host.server.func_184103_al().leavePlayer(require(a[1]))); return;
            case "op":
                host.server.func_184103_al().setOpLevel(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 4);
                System.out.println("[Host] " + a[1] + " op level " + host.server.func_184103_al().getOpLevel(a[1]));
                return;
            default:
        }
        if (a.length < 2) { System.out.println("[Host] unknown verb: " + line); return; }
        if (player(a[0]) != null && (a[1].startsWith("/") || a[1].equals("say"))) {
            EntityPlayerMP speaker = player(a[0]);
            String text = line.substring(a[0].length()).trim();
            if (text.startsWith("say ")) text = text.substring(4);
            String message = text;
            EntityPlayerSP localSpeaker = local(speaker);
            if (localSpeaker != null) Host.onClient(() -> localSpeaker.func_71165_d(message));
            else if (message.startsWith("/")) Host.onServer(() -> host.server.func_71187_D().func_71556_a(speaker, message));
            else Host.onServer(() -> host.server.func_184103_al().broadcastChat(speaker, message));
            return;
        }
        EntityPlayerMP mp = require(a[1]);
        EntityPlayerSP sp = local(mp);
        switch (a[0]) {
            case "give": give(mp, a); return;
            case "hold":
                mp.field_71071_by.field_70461_c = Integer.parseInt(a[2]);
                if (sp != null) sp.field_71071_by.field_70461_c = mp.field_71071_by.field_70461_c;
                return;
            case "sneak":
                mp.func_70095_a(a[2].equals("on"));
                if (sp != null) sp.func_70095_a(mp.func_70093_af());
                return;
            case "tp": teleport(mp, a); return;
            case "look": look(sp, a); return;
            case "use": use(mp, sp, a); return;
            case "hit": hit(mp, sp, pos(a, 2)); return;
            case "break": breakBlock(mp, pos(a, 2)); return;
            case "interact": interact(mp, sp, a[2]); return;
            case "attack": attack(mp, sp, a[2]); return;
            case "damage": Host.onServer(() -> mp.func_70097_a(DamageSource.field_76377_j, Float.parseFloat(a[2]))); return;
            case "inv": printInventory(mp); return;
            case "nbt": System.out.println("[Host] " + mp.func_70005_c_() + " " + mp.func_189511_e(new NBTTagCompound())); return;
            default: System.out.println("[Host] unknown verb: " + line);
        }
    }

    // ------------------------------------------------------------------ players

    private EntityPlayerMP player(String name) {
        return host.server == null ? null : host.server.func_184103_al().func_152612_a(name);
    }

    private EntityPlayerMP require(String name) {
        EntityPlayerMP p = player(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    /** The client copy of that player when it is the local one. */
    private EntityPlayerSP local(EntityPlayerMP mp) {
        EntityPlayerSP sp = host.mc == null ? null : host.mc.field_71439_g;
        return mp != null && sp != null && sp.func_110124_au().equals(mp.func_110124_au()) ? sp : null;
    }

    /** A player by name, an entity of the player's world by its id, or the nearest one of a type (e.g. haven47:downed_body). */
    private Entity entity(EntityPlayer from, String nameOrId) {
        World world = from.field_70170_p;
        if (nameOrId.matches("\\d+")) {
            Entity e = world.func_73045_a(Integer.parseInt(nameOrId));
            if (e != null) return e;
        }
        if (nameOrId.contains(":")) {
            Entity nearest = null;
            for (Entity e : world.field_72996_f) {
                ResourceLocation key = EntityList.func_191301_a(e);
                if (key != null && key.toString().equals(nameOrId) && (nearest == null || from.func_70068_e(e) < from.func_70068_e(nearest))) nearest = e;
            }
            if (nearest != null) return nearest;
        }
        EntityPlayer p = world.func_72924_a(nameOrId);
        if (p == null) throw new IllegalArgumentException("no entity " + nameOrId);
        return p;
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    // ------------------------------------------------------------------ verbs

    private void give(EntityPlayerMP mp, String[] a) {
        Item item = Item.func_111206_d(a[2]);
        if (item == null || item == Item.func_111206_d("minecraft:air")) throw new IllegalArgumentException("no item " + a[2]);
        ItemStack stack = new ItemStack(item, a.length > 3 ? Integer.parseInt(a[3]) : 1);
        String desc = stack.func_190916_E() + " " + a[2];
        // Whatever does not fit stays undelivered: unlike the game's /give, no item entity is
        // dropped for the rest.
        Host.onServer(() -> mp.func_191521_c(stack));
        System.out.println("[Host] gave " + desc + " to " + mp.func_70005_c_());
    }

    private void teleport(EntityPlayerMP mp, String[] a) {
        Host.onServer(() -> {
            int dim = a.length > 5 ? Integer.parseInt(a[5]) : mp.field_71093_bK;
            if (dim != mp.field_71093_bK) host.server.func_184103_al().transferPlayerToDimension(mp, dim, null);
            mp.func_70634_a(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
        });
    }

    private void look(EntityPlayerSP sp, String[] a) {
        if (sp == null) { System.out.println("[Host] look: only the local player aims"); return; }
        if (a.length >= 5) {
            BlockPos p = pos(a, 2);
            // Block aims always report the UP face with the hit at the block's centre, whatever
            // side the player faces.
            host.mc.field_71476_x = new RayTraceResult(new Vec3d(p.func_177958_n() + 0.5, p.func_177956_o() + 0.5, p.func_177952_p() + 0.5), EnumFacing.UP, p);
        } else {
            Entity e = entity(sp, a[2]);
            host.mc.field_71476_x = new RayTraceResult(e, new Vec3d(e.field_70165_t, e.field_70163_u, e.field_70161_v));
        }
    }

    /** Right-click in the air or on a block face, first on the client (local player), then on the server. */
    private void use(EntityPlayerMP mp, EntityPlayerSP sp, String[] a) {
        boolean off = a[a.length - 1].equals("off");
        int n = off ? a.length - 1 : a.length;
        EnumHand hand = off ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND;
        if (n >= 5) {
            BlockPos pos = pos(a, 2);
            EnumFacing face = n >= 6 ? EnumFacing.valueOf(a[5].toUpperCase()) : EnumFacing.UP;
            EnumActionResult r = sp != null ? Host.onClient(() -> useOnBlock(sp, pos, face, hand)) : null;
            EnumActionResult s = Host.onServer(() -> useOnBlock(mp, pos, face, hand));
            if ((r != null ? r : s) == EnumActionResult.SUCCESS) return;
        }
        if (sp != null && Host.onClient(() -> useItem(sp, hand)) == null) return;
        Host.onServer(() -> useItem(mp, hand));
    }

    private static EnumActionResult useOnBlock(EntityPlayer p, BlockPos pos, EnumFacing face, EnumHand hand) {
        World w = p.field_70170_p;
        // Only cancellation is honoured; the event's useBlock and useItem results, which Forge
        // reads to deny one part, are not consulted.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, hand, pos, face))) return EnumActionResult.FAIL;
        ItemStack held = p.func_184586_b(hand);
        // Only the hand in use is checked here; the game skips the block's activation when the
        // sneaking player holds something in either hand.
        if (!(p.func_70093_af() && !held.func_190926_b())) {
            IBlockState s = w.func_180495_p(pos);
            // The hit offsets are fixed at 0.5 on each axis rather than where the ray met the
            // face.
            if (s.func_177230_c().func_180639_a(w, pos, s, p, hand, face, 0.5F, 0.5F, 0.5F)) return EnumActionResult.SUCCESS;
        }
        if (held.func_190926_b()) return EnumActionResult.PASS;
        return held.func_179546_a(p, w, pos, hand, face, 0.5F, 0.5F, 0.5F);
    }

    /** Right-click with the item in hand; null when the event was cancelled (nothing reaches the server then). */
    private static EnumActionResult useItem(EntityPlayer p, EnumHand hand) {
        ItemStack held = p.func_184586_b(hand);
        if (held.func_190926_b()) return EnumActionResult.PASS;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, hand))) return null;
        if (p.func_184811_cZ().func_185141_a(held.func_77973_b())) return EnumActionResult.PASS;
        int count = held.func_190916_E();
        ActionResult<ItemStack> r = held.func_77957_a(p.field_70170_p, p, hand);
        ItemStack result = r.func_188398_b();
        if (result != held || result.func_190916_E() != count) p.func_184611_a(hand, result.func_190926_b() ? ItemStack.field_190927_a : result);
        return r.func_188397_a();
    }

    private void hit(EntityPlayerMP mp, EntityPlayerSP sp, BlockPos pos) {
        if (sp != null) Host.onClient(() -> leftClick(sp, pos));
        Host.onServer(() -> leftClick(mp, pos));
    }

    private static void leftClick(EntityPlayer p, BlockPos pos) {
        // The face is always UP, and only onBlockClicked runs; the game's gradual digging progress
        // does not start.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, pos, EnumFacing.UP))) return;
        p.field_70170_p.func_180495_p(pos).func_177230_c().func_180649_a(p.field_70170_p, pos, p);
    }

    /** Breaks a block as the player: BreakEvent, removedByPlayer, then the drops unless in creative. */
    private void breakBlock(EntityPlayerMP mp, BlockPos pos) {
        Host.onServer(() -> {
            World w = mp.field_70170_p;
            IBlockState s = w.func_180495_p(pos);
            if (w.func_175623_d(pos)) return;
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(w, pos, s, mp))) {
                System.out.println("[Host] break cancelled");
                return;
            }
            TileEntity te = w.func_175625_s(pos);
            // Harvest depends only on creative mode: the game also asks the block's
            // canHarvestBlock, wears the held tool and drops the event's experience, none of which
            // happens here.
            boolean harvest = !mp.func_184812_l_();
            if (s.func_177230_c().removedByPlayer(s, w, pos, mp, harvest) && harvest)
                s.func_177230_c().func_180657_a(w, mp, pos, s, te, mp.func_184614_ca().func_77946_l());
        });
    }

    /** Right-click on an entity: EntityInteract, then the entity's own interaction, then the held item's. */
    private void interact(EntityPlayerMP mp, EntityPlayerSP sp, String other) {
        Entity target = entity(mp, other);
        if (sp != null) {
            Entity copy = sp.field_70170_p.func_73045_a(target.func_145782_y());
            if (copy != null && Host.onClient(() -> interactOn(sp, copy)) == null) return;
        }
        if (Host.onServer(() -> interactOn(mp, target)) != EnumActionResult.PASS) return;
        // as the game's right click: an entity that takes no interaction lets the held item be used as in the air
        if (sp != null && Host.onClient(() -> useItem(sp, EnumHand.MAIN_HAND)) == null) return;
        Host.onServer(() -> useItem(mp, EnumHand.MAIN_HAND));
    }

    private static EnumActionResult interactOn(EntityPlayer p, Entity target) {
        EnumHand hand = EnumHand.MAIN_HAND;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, hand, target))) return null;
        if (target.func_184230_a(p, hand)) return EnumActionResult.SUCCESS;
        ItemStack held = p.func_184586_b(hand);
        if (!held.func_190926_b() && target instanceof EntityLivingBase && held.func_111282_a(p, (EntityLivingBase) target, hand)) {
            if (held.func_190926_b()) p.func_184611_a(hand, ItemStack.field_190927_a);
            return EnumActionResult.SUCCESS;
        }
        return EnumActionResult.PASS;
    }

    private void attack(EntityPlayerMP mp, EntityPlayerSP sp, String other) {
        Entity target = entity(mp, other);
        if (sp != null) {
            Entity copy = sp.field_70170_p.func_73045_a(target.func_145782_y());
            // Only the event runs on the client, not the attack itself, and cancelling it also
            // stops the server attack; the game sends the attack packet before running the client
            // attack, so its server fires its own event regardless.
            if (copy != null && Host.onClient(() -> MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(sp, copy)))) return;
        }
        Host.onServer(() -> mp.func_71059_n(target));
    }

    private void setBlock(String[] a) {
        if (host.server == null) { System.out.println("[Host] no world: start one with 'world'"); return; }
        Block block = Block.func_149684_b(a[4]);
        if (block == null) throw new IllegalArgumentException("no block " + a[4]);
        IBlockState state = block.func_176203_a(a.length > 5 ? Integer.parseInt(a[5]) : 0);
        Host.onServer(() -> host.server.func_71218_a(0).func_180501_a(pos(a, 1), state, 3));
        System.out.println("[Host] " + pos(a, 1) + " = " + state);
    }

    // ------------------------------------------------------------------ printing

    private void printInventory(EntityPlayerMP mp) {
        StringBuilder b = new StringBuilder("[Host] " + mp.func_70005_c_() + " holds slot " + mp.field_71071_by.field_70461_c + ":");
        for (int i = 0; i < mp.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = mp.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b()) b.append(' ').append(i).append('=').append(s.func_190916_E()).append('x').append(s.func_77973_b().getRegistryName()).append(s.func_77942_o() ? s.func_77978_p() : "");
        }
        System.out.println(b);
    }

    /** The open screen: its class, the strings the last frame drew, its buttons and text fields. */
    private void printScreen() {
        if (host.mc == null) { System.out.println("[Host] no client"); return; }
        GuiScreen screen = host.mc.field_71462_r;
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getName()) + " (GUI scale " + new ScaledResolution(host.mc).func_78325_e() + ")");
        System.out.println("[screen] window '" + Display.getTitle() + "'");
        String bar = host.mc.field_71456_v.actionBar();
        if (bar != null) System.out.println("[screen] action bar: " + bar);
        for (String s : host.lastFrame) System.out.println("[screen] text: " + s);
        if (screen == null) return;
        for (GuiButton b : screen.field_146292_n) {
            System.out.println("[screen] button " + b.field_146127_k + " '" + b.field_146126_j + "' " + (b.field_146124_l ? "enabled" : "disabled")
                    + (b.field_146125_m ? "" : " hidden") + " at " + b.field_146128_h + " " + b.field_146129_i + " " + b.field_146120_f + " " + b.field_146121_g);
        }
        for (Class<?> c = screen.getClass(); c != GuiScreen.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                try {
                    f.setAccessible(true);
                    Object v = f.get(screen);
                    Collection<?> fields = v instanceof GuiTextField ? Arrays.asList(v)
                            : v instanceof GuiTextField[] ? Arrays.asList((Object[]) v) : v instanceof Collection ? (Collection<?>) v : null;
                    if (fields == null) continue;
                    for (Object o : fields) {
                        if (!(o instanceof GuiTextField)) continue;
                        GuiTextField t = (GuiTextField) o;
                        System.out.println("[screen] field " + f.getName() + " '" + t.func_146179_b() + "' at " + t.field_146209_f + " " + t.field_146210_g);
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) { }
            }
        }
    }
}
