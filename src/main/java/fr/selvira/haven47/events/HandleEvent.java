/*
 * Turns a server player's death into a two-minute downed phase and runs the login, respawn, tick
 * and interaction rules around it, all as Forge event handlers. When a player would die, onDeath
 * cancels the death, stores position and cause in a DownedManager state and in the persisted
 * PlayerRNIProperties capability, spawns an EntityDownedBody, and applies slowness, weakness,
 * mining fatigue and a zero-speed modifier. onPlayerTick then pins the player in place and counts
 * down, while onRevive lets another player with a first aid kit end the phase early. When the
 * countdown runs out the player is killed with forceDeath set, which lets the death through and
 * marks them in recentlyDied; on respawn they lose their inventory, get citizen gear and are held
 * in a hospital for two minutes. Other handlers sync the alert level and TPS to clients, keep a
 * locked bottom inventory row empty, play a door-knock sound, and attach and copy the capability.
 */
package fr.selvira.haven47.events;

import fr.selvira.haven47.client.gui.GuiCustomDeath;
import fr.selvira.haven47.client.gui.GuiPlayerInventoryCustom;
import fr.selvira.haven47.downed.DownedClientData;
import fr.selvira.haven47.downed.DownedManager;
import fr.selvira.haven47.downed.DownedState;
import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.economy.SalaryManager;
import fr.selvira.haven47.entities.EntityDownedBody;
import fr.selvira.haven47.init.InitItemMod;
import fr.selvira.haven47.init.ModSounds;
import fr.selvira.haven47.network.AlertManager;
import fr.selvira.haven47.network.GuiPacket;
import fr.selvira.haven47.network.NetworkHandler;
import fr.selvira.haven47.network.PacketDownedSync;
import fr.selvira.haven47.network.PacketOpenDeathScreen;
import fr.selvira.haven47.network.PacketSyncAccess;
import fr.selvira.haven47.network.PacketSyncAlertLevel;
import fr.selvira.haven47.network.PacketSyncTps;
import fr.selvira.haven47.utils.HospitalTeleporter;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiGameOver;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketPlayerPosLook;
import net.minecraft.network.play.server.SPacketRemoveEntityEffect;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * lastKnockMap and tickCounter belong to each registered instance, while the downed bookkeeping,
 * hospital timers, recentlyDied and pending alert syncs are static and so shared by all instances.
 */
public class HandleEvent {

    /* ===== CONFIG ===== */
    public static final int DOWN_TIME_TICKS = 20 * 120;          // 2 min
    /**
     * Because onPlayerTick decrements before it tests this, a 2400-tick timer syncs at 2390, 2380
     * and so on down to 0.
     */
    public static final int SYNC_EVERY_TICKS = 10;               // 0.5s (client update)
    /**
     * A fixed UUID lets the death, login-restore, revive, timeout and logout handlers find and
     * remove the speed modifier by id. Each handler checks for an existing modifier before adding
     * one, because applying the same UUID twice throws.
     */
    public static final UUID DOWNED_SPEED_UUID = UUID.fromString("2a10a9f5-4c1d-4b9c-8b4e-7f0c2e2e9d11");
    /**
     * Operation 2 multiplies the final movement speed by (1 + amount), so -1.0 gives a factor of
     * 0. The false flag keeps the modifier out of saved player data, so onPlayerLoginDowned has to
     * apply it again.
     */
    private static final AttributeModifier DOWNED_SPEED_MOD =
            new AttributeModifier(DOWNED_SPEED_UUID, "downed_speed_zero", -1.0D, 2).func_111168_a(false);
    /**
     * Key under which attachCapabilities adds the Provider to each EntityPlayer.
     */
    public static final ResourceLocation RNI_CAP = new ResourceLocation("haven47", "rni");
    private static final long KNOCK_COOLDOWN = 2000; // 2 secondes en millisecondes
    /**
     * Wall-clock time of each player's last accepted door knock in milliseconds, keyed by player
     * UUID.
     */
    private Map<UUID, Long> lastKnockMap = new HashMap<>();
    /**
     * Holds players whose death was allowed through on the forceDeath path. onPlayerRespawn
     * removes the UUID and, only when it was present, wipes and re-equips the player.
     */
    private static final Set<UUID> recentlyDied = new HashSet<>();
    /**
     * Slots 27 to 35 inclusive, nine in all. onPlayerTick keeps them empty, and onItemPickup
     * leaves them out when it checks for room.
     */
    private static final int LOCKED_ROW_START = 27;
    private static final int LOCKED_ROW_END = 35;
    /**
     * Maps each player UUID to the server ticks left before the alert level is sent. Login stores
     * 60, onServerTick counts it down, and the entry is removed on send or on logout.
     */
    private static final Map<UUID, Integer> pendingAlertSync = new HashMap<>();
    /**
     * Respawn point inside the hospital in dimension HOSPITAL_DIM, used by onPlayerRespawn.
     */
    private static final double HOSPITAL_ROOM_X = 100.5;
    private static final double HOSPITAL_ROOM_Y = 65.0;
    private static final double HOSPITAL_ROOM_Z = 200.5;
    /**
     * Release point that onPlayerTick uses when a hospital stay ends.
     */
    private static final double HOSPITAL_EXIT_X = 105.5;
    private static final double HOSPITAL_EXIT_Y = 64.0;
    private static final double HOSPITAL_EXIT_Z = 210.5;
    private static final int HOSPITAL_DIM = 0;
    /**
     * 2400 ticks, two minutes at 20 ticks per second. The 1200-tick and 600-tick notices in
     * onPlayerTick fall inside this window.
     */
    private static final int HOSPITAL_TICKS = 20 * 60 * 2;
    /**
     * Maps each player UUID to the world total-time tick at which the hospital stay ends. The map
     * lives only in memory.
     */
    private static final Map<UUID, Long> hospitalPlayers = new HashMap<>();
    /**
     * Forge fills this in once PlayerRNIProperties is registered through register(). Until then it
     * is null, so every lookup that uses it depends on register() having run first.
     */
    @CapabilityInject(PlayerRNIProperties.class)
    public static final Capability<PlayerRNIProperties> RNI_CAPABILITY = null;

    /**
     * Registers PlayerRNIProperties with Forge's capability manager. The storage writes through
     * the instance's own serializeNBT, and the default factory is the no-argument constructor.
     */
    public static void register() {
        CapabilityManager.INSTANCE.register(
                PlayerRNIProperties.class,
                new Capability.IStorage<PlayerRNIProperties>() {
                    @Override
                    public NBTTagCompound writeNBT(Capability<PlayerRNIProperties> capability, PlayerRNIProperties instance, EnumFacing side) {
                        return instance.serializeNBT();
                    }

                    public void readNBT(Capability<PlayerRNIProperties> capability, PlayerRNIProperties instance, EnumFacing side, NBTTagCompound nbt) {
                        instance.deserializeNBT(nbt);
                    }

                    @Override
                    public void readNBT(Capability<PlayerRNIProperties> capability, PlayerRNIProperties instance, EnumFacing side, NBTBase nbt) {

                    }
                },
                PlayerRNIProperties::new
        );
    }

    @SubscribeEvent
    public void onKnockback(LivingKnockBackEvent e) {
        // Only server players are tracked in DownedManager.SERVER. A downed player's knockback is
        // cancelled so nothing shifts the pinned position between ticks.
        if (!(e.getEntityLiving() instanceof EntityPlayerMP)) return;

        EntityPlayerMP p = (EntityPlayerMP) e.getEntityLiving();
        // Uses get rather than getOrCreate, so a player who was never downed yields null and keeps
        // normal knockback.
        DownedState st = DownedManager.SERVER.get(p.func_110124_au());

        if (st != null && st.downed) {
            e.setCanceled(true);
        }
    }

    /**
     * Client-only filter on screens being opened. It hides the vanilla game-over screen except in
     * a short window after a respawn, and while the local player is downed it refuses chat and the
     * custom inventory.
     */
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onGuiOpen(GuiOpenEvent event) {
        Minecraft mc = Minecraft.func_71410_x();

        // Bloquer le Game Over
        if (event.getGui() instanceof GuiGameOver) {
            // toléré juste après un respawn
            if (System.currentTimeMillis() < GuiCustomDeath.justRespawnedUntil) return;
            // Outside that window the vanilla screen is suppressed; after a timed-out downed phase
            // the server sends its own PacketOpenDeathScreen instead.
            event.setCanceled(true);
            return;
        }

        // Bloquer l'inventaire et le chat pendant downed
        EntityPlayerSP player = mc.field_71439_g;
        // Mining fatigue is checked first as a cheap flag, then DownedClientData has to confirm
        // it, so a fatigue effect from another source does not block screens on its own.
        if (player != null && player.func_70644_a(MobEffects.field_76419_f)) { // fatigue de minage = marqueur downed
            DownedClientData.Data d = DownedClientData.get(player.func_110124_au());
            if (d != null && d.downed) {
                if (event.getGui() instanceof GuiChat || event.getGui() instanceof GuiPlayerInventoryCustom) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public void onServerTick1(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so salary handling runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        // SalaryManager gère son propre versement
        SalaryManager.onServerTick(FMLCommonHandler.instance().getMinecraftServerInstance());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        // Logging in again before the send restarts the delay, because put replaces any existing
        // count.
        pendingAlertSync.put(event.player.func_110124_au(), 60); // sync 3s after login
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Does two jobs at the end of each server tick: it drains pendingAlertSync on every tick,
        // then broadcasts TPS on every 20th. The alert loop comes first because the TPS part's
        // early return would otherwise skip it.
        if (event.phase != TickEvent.Phase.END) return;

        // -- Sync alerte de zone (3s delay on login) --
        if (!pendingAlertSync.isEmpty()) {
            net.minecraft.server.MinecraftServer srv =
                    FMLCommonHandler.instance().getMinecraftServerInstance();
            if (srv != null) {
                // An explicit iterator is used so entries can be removed during the loop; removing
                // through the map itself would throw ConcurrentModificationException.
                java.util.Iterator<java.util.Map.Entry<UUID, Integer>> it =
                        pendingAlertSync.entrySet().iterator();
                while (it.hasNext()) {
                    java.util.Map.Entry<UUID, Integer> entry = it.next();
                    // Trace: login stores 60, the first tick leaves 59, and the 60th tick reaches
                    // 0 and sends.
                    int ticks = entry.getValue() - 1;
                    if (ticks <= 0) {
                        // The player may have left in the meantime. A null lookup skips the send,
                        // but the entry is still removed.
                        EntityPlayerMP p = srv.func_184103_al().func_177451_a(entry.getKey());
                        if (p != null) {
                            int level = AlertManager.getAlertLevel(srv);
                            NetworkHandler.INSTANCE.sendTo(new PacketSyncAlertLevel(level), p);
                        }
                        it.remove();
                    } else {
                        entry.setValue(ticks);
                    }
                }
            }
        }
        // -- TPS broadcast --
        tickCounter++;
        // Every server tick is counted, but only each 20th goes on, about once a second at full
        // speed.
        if (tickCounter % 20 != 0) return;
        tickCounter = 0;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        // The server keeps recent tick durations in nanoseconds; averaging them smooths out a
        // single slow tick.
        long[] tickTimes = server.field_71311_j;
        long avg = 0;
        for (long t : tickTimes) avg += t;
        avg /= tickTimes.length;

        double msPerTick = avg / 1_000_000.0;
        // Example: a 40 ms average gives 1000/40 = 25, capped to 20, and a 100 ms average gives
        // 10. Clamping the divisor to at least 1 ms stops very fast ticks from producing huge
        // values before the cap.
        double tps = Math.min(20.0, 1000.0 / Math.max(msPerTick, 1.0));

        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            NetworkHandler.INSTANCE.sendTo(new PacketSyncTps(tps), player);
        }
    }

    /**
     * Instance counter for the TPS broadcast, reset to 0 each time it reaches 20 so it stays
     * small.
     */
    private int tickCounter = 0;


    /* ========= SERVEUR : mort interceptée / remplacée ========= */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onDeath(LivingDeathEvent e) {
        // Runs at HIGHEST priority so it can cancel a server player's death before other listeners
        // act. There are three cases: a kill with forceDeath set passes through, an already downed
        // player is held at 1 health, and anyone else enters the downed phase. Handlers that do
        // not opt in to cancelled events skip a cancelled one, so onPlayerDeath only sees deaths
        // this method lets through.
        if (!(e.getEntityLiving() instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) e.getEntityLiving();

        // Uses getOrCreate here, unlike the plain get used elsewhere, so every dying player has a
        // state whose flags can be read.
        DownedState st = DownedManager.getOrCreate(p.func_110124_au());
        if (st.forceDeath) {
            // Vraie mort : ne PAS démarrer le sommeil ; laisse l’écran de mort s’afficher au client.
            recentlyDied.add(p.func_110124_au());
            // Returning without cancelling lets the normal death go ahead. onPlayerRespawn
            // consumes the recentlyDied entry.
            return;
        }

        // déjà downed : on annule simplement la mort
        if (st.downed) {
            e.setCanceled(true);
            // Health has to be positive again, or the cancelled death would leave the player at
            // zero health.
            p.func_70606_j(1.0f);
            return;
        }

        // annule la mort => paralysie + sommeil
        e.setCanceled(true);
        // =========================================================
        // DEMARRAGE DU SOMMEIL
        // =========================================================
        st.downed = true;
        // The full timer comes from DOWN_TIME_TICKS, 2400 ticks. The same value is mirrored into
        // the capability so it survives a logout.
        st.maxTicks = DOWN_TIME_TICKS;
        st.ticksLeft = st.maxTicks;
        // Position and rotation are frozen here. onPlayerTick puts the player back on this spot
        // every tick, and the body spawns at it.
        st.downX = p.field_70165_t; st.downY = p.field_70163_u; st.downZ = p.field_70161_v;
        st.downYaw = p.field_70177_z; st.downPitch = p.field_70125_A;
        // Keeps the death message for this damage source and player as plain text for the death
        // screen sent on timeout.
        st.downCause = e.getSource().func_151519_b(p).func_150260_c();

        // Mirrors the state into the saved capability; after a reconnect, onPlayerLoginDowned
        // rebuilds the downed state from these fields.
        PlayerRNIProperties props = PlayerRNIProperties.get(p);
        if (props != null) {
            props.setDowned(true);
            props.setDownMaxTicks(st.maxTicks);
            props.setDownTicksLeft(st.ticksLeft);
            props.setDownPos(st.downX, st.downY, st.downZ);
            props.setDownRot(st.downYaw, st.downPitch);
        }

        // stop hard + lock full
        p.field_70159_w = 0; p.field_70181_x = 0; p.field_70179_y = 0;
        // Motion is zeroed and flagged as changed so the client receives the stop. Fall distance
        // is reset so no fall damage lands later.
        p.field_70133_I = true;
        p.field_70143_R = 0;

        // Health 1 keeps the player alive now that the death is cancelled.
        p.func_70606_j(1.0f);

        // Effets persistants
        p.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 999999, 10, false, false));
        // Each of the three effects lasts 999999 ticks at amplifier 10 with no particles. Revive
        // and timeout remove them explicitly rather than waiting for them to expire.
        p.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 999999, 10, false, false));
        p.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 999999, 10, false, false));
        // The speed modifier is added only when it is not already present, because applying the
        // same UUID twice throws.
        IAttributeInstance speed = p.func_110148_a(SharedMonsterAttributes.field_111263_d);
        if (speed != null && speed.func_111127_a(DOWNED_SPEED_UUID) == null) {
            speed.func_111121_a(DOWNED_SPEED_MOD);
        }

        // Spawn body
        EntityDownedBody body = new EntityDownedBody(p.field_70170_p, p.func_110124_au());
        // The body is placed where the player fell, facing the same way. Its entity id is stored
        // so later ticks can find and remove it.
        body.func_70107_b(st.downX, st.downY, st.downZ);
        body.field_70177_z = st.downYaw;
        p.field_70170_p.func_72838_d(body);
        st.bodyEntityId = body.func_145782_y();
        // The player is made invisible, so only the body is seen.
        p.func_82142_c(true);

        // Sync start
        NetworkHandler.INSTANCE.sendToAll(new PacketDownedSync(p.func_110124_au(), true, st.ticksLeft, st.maxTicks));
    }

    /**
     * Runs on the server in the END phase only. Each tick it empties the locked row and runs the
     * hospital timer; for a downed player it also pins them in place and counts down, and at zero
     * it ends the phase with a real death.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.player.field_70170_p.field_72995_K) return;
        if (!(e.player instanceof EntityPlayerMP)) return;
        if (e.phase != TickEvent.Phase.END) return;

        EntityPlayerMP p = (EntityPlayerMP) e.player;

        InventoryPlayer inv = p.field_71071_by;
        // Any stack found in slots 27 to 35 is taken out. It goes to the cursor if the cursor is
        // empty, merges into the cursor if the item and tags match and the sum fits in one stack,
        // and is dropped on the ground otherwise.
        for (int slot = LOCKED_ROW_START; slot <= LOCKED_ROW_END; slot++) {
            ItemStack stack = inv.func_70301_a(slot);
            if (stack.func_190926_b()) continue;

            // The slot is cleared first so the stack is never in two places at once.
            inv.func_70299_a(slot, ItemStack.field_190927_a);

            ItemStack cursor = p.field_71071_by.func_70445_o();
            if (cursor.func_190926_b()) {
                p.field_71071_by.func_70437_b(stack);
                // Sends the new cursor stack to the client, which would otherwise still show an
                // empty cursor.
                p.func_71113_k();
            } else if (ItemStack.func_179545_c(cursor, stack)
                    && ItemStack.func_77970_a(cursor, stack)
                    && cursor.func_190916_E() + stack.func_190916_E() <= cursor.func_77976_d()) {
                // Example: the cursor holds 40, the slot held 20 and the max is 64, so 60 fits and
                // the cursor grows to 60.
                cursor.func_190917_f(stack.func_190916_E());
                p.field_71071_by.func_70437_b(cursor);
                p.func_71113_k();
            } else {
                // Otherwise the stack is thrown out as a dropped item; for example, 50 on the
                // cursor plus 20 exceeds 64.
                p.func_71019_a(stack, false);
            }
        }

        // The end tick is absolute world total time set in onPlayerRespawn, so the time left is
        // recomputed every tick rather than stored.
        Long hospitalEnd = hospitalPlayers.get(p.func_110124_au());
        if (hospitalEnd != null) {
            long currentTick = p.field_70170_p.func_82737_E();
            long ticksLeft = hospitalEnd - currentTick;

            // Messages informatifs
            if (ticksLeft == 1200) { // 1 minute restante
                // Exact-equality checks fire once each, because this runs every tick and the
                // difference drops by one per tick.
                p.func_145747_a(new TextComponentString("§7Sortie de l'hôpital dans §e1 minute§7."));
            } else if (ticksLeft == 600) { // 30 secondes restantes
                p.func_145747_a(new TextComponentString("§7Sortie de l'hôpital dans §e30 secondes§7."));
            }

            // Téléportation à la sortie
            if (currentTick >= hospitalEnd) {
                // The entry is removed before the teleport, so the release runs only once.
                hospitalPlayers.remove(p.func_110124_au());
                p.func_71033_a(GameType.ADVENTURE);
                // A move across dimensions goes through the player list with a teleporter aimed at
                // the exit; within the same dimension a direct position update is enough.
                if (p.field_71093_bK != HOSPITAL_DIM) {
                    p.func_184102_h().func_184103_al().transferPlayerToDimension(p, HOSPITAL_DIM,
                            new HospitalTeleporter(
                                    p.field_71133_b.func_71218_a(HOSPITAL_DIM),
                                    HOSPITAL_EXIT_X, HOSPITAL_EXIT_Y, HOSPITAL_EXIT_Z));
                } else {
                    p.func_70634_a(HOSPITAL_EXIT_X, HOSPITAL_EXIT_Y, HOSPITAL_EXIT_Z);
                }
                p.func_145747_a(new TextComponentString("§a§lVous êtes sorti de l'hôpital. §r§7Prenez soin de vous !"));
            }
        }

        DownedState st = DownedManager.SERVER.get(p.func_110124_au());
        // A player with no state, or one not downed, stops here, so the rest applies only during
        // the downed phase.
        if (st == null || !st.downed) return;

        // HARD LOCK PAR TICK (au cas où)
        p.func_70107_b(st.downX, st.downY, st.downZ);
        // The position is forced back to the stored point each tick and motion is zeroed, so input
        // or pushes between ticks cannot move the player.
        p.field_70159_w = 0; p.field_70181_x = 0; p.field_70179_y = 0;
        p.field_70133_I = true;
        p.field_70143_R = 0;

        p.func_70031_b(false);
        // Sprinting is turned off and invisibility is set again on every tick, in case something
        // else changed them.
        p.func_82142_c(true);

        // body yaw
        Entity ent = p.field_70170_p.func_73045_a(st.bodyEntityId);
        // The body may be unloaded or gone; the instanceof check skips it in that case.
        if (ent instanceof EntityDownedBody) ent.field_70177_z = st.downYaw;

        // timer
        st.ticksLeft--;
        // The capability is refreshed every tick, so a logout at any moment saves the current
        // ticksLeft.
        PlayerRNIProperties props = PlayerRNIProperties.get(p);
        if (props != null) {
            props.setDowned(true);
            props.setDownTicksLeft(st.ticksLeft);
            props.setDownMaxTicks(st.maxTicks);
            props.setDownPos(st.downX, st.downY, st.downZ);
            props.setDownRot(st.downYaw, st.downPitch);
        }


        // At 0 this in-progress sync is sent first, then followed at once by the end sync below.
        if (st.ticksLeft % SYNC_EVERY_TICKS == 0) {
            NetworkHandler.INSTANCE.sendToAll(new PacketDownedSync(p.func_110124_au(), true, st.ticksLeft, st.maxTicks));
        }

        // On timeout, the body, speed modifier, effects and invisibility are undone first, then
        // the player is killed.
        if (st.ticksLeft <= 0) {
            // ===== FIN DU DÉLAI =====
            st.downed = false;
            if (props != null) {
                props.setDowned(false);
                props.setDownTicksLeft(0);
            }

            // remove body
            Entity corpse = p.field_70170_p.func_73045_a(st.bodyEntityId);
            if (corpse instanceof EntityDownedBody) corpse.func_70106_y();
            // -1 marks that there is no body; onPlayerLoginDowned checks for this value.
            st.bodyEntityId = -1;

            // remove speed modifier
            IAttributeInstance speed2 = p.func_110148_a(SharedMonsterAttributes.field_111263_d);
            if (speed2 != null && speed2.func_111127_a(DOWNED_SPEED_UUID) != null) {
                speed2.func_188479_b(DOWNED_SPEED_UUID);
            }

            // remove potions
            p.func_184589_d(MobEffects.field_76421_d);
            p.func_184589_d(MobEffects.field_76437_t);
            p.func_184589_d(MobEffects.field_76419_f);

            // remove invisibility
            p.func_82142_c(false);

            // tp back
            p.field_71135_a.func_147359_a(new SPacketPlayerPosLook(p.field_70165_t, p.field_70163_u, p.field_70161_v,
                    p.field_70177_z, p.field_70125_A, Collections.emptySet(), 0));

            // Sync end
            NetworkHandler.INSTANCE.sendToAll(new PacketDownedSync(p.func_110124_au(), false, 0, st.maxTicks));

            // Envoi la morgue
            String cause = (st.downCause != null && !st.downCause.isEmpty())
                    ? st.downCause
                    : "Cause inconnue";

            // maxTicks times 50 ms per tick: the default 2400 ticks gives 120000 ms.
            long survivalMs = st.maxTicks * 50L;

            // forceDeath is true only for the length of this damage call. onDeath checks it first,
            // lets the death through and records the player in recentlyDied for onPlayerRespawn.
            st.forceDeath = true;
            // Out-of-world damage with the largest float amount makes the hit lethal and ignores
            // armor.
            p.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
            st.forceDeath = false;
            // Only this player receives the death screen packet, carrying the cause, the survival
            // time and their coordinates truncated to long.
            NetworkHandler.INSTANCE.sendTo(
                    new PacketOpenDeathScreen(
                            cause,
                            survivalMs,
                            (long) p.field_70165_t, (long) p.field_70163_u, (long) p.field_70161_v
                    ),
                    p
            );

        }
    }

    @SubscribeEvent
    public void onRevive(PlayerInteractEvent.EntityInteract e) {
        // Revives the owner of the right-clicked EntityDownedBody. The owner must be online and
        // downed, and the healer must hold one of the two first aid kits and stand within 3
        // blocks. Each failed check returns before anything is consumed and leaves the interaction
        // alone.
        if (e.getWorld().field_72995_K) return; // server

        // ✅ ici, c'est un joueur
        if (!(e.getEntityPlayer() instanceof EntityPlayerMP)) return;

        // ✅ clic droit seulement sur le corps
        if (!(e.getTarget() instanceof EntityDownedBody)) return;

        EntityDownedBody body = (EntityDownedBody) e.getTarget();
        UUID owner = body.getOwnerUUID();
        // A body with no owner cannot be tied to a player.
        if (owner == null) return;

        EntityPlayerMP healer = (EntityPlayerMP) e.getEntityPlayer();
        EntityPlayerMP target = e.getWorld().func_73046_m().func_184103_al().func_177451_a(owner);
        // The owner has to be online; the body of an offline player cannot be used.
        if (target == null) return;

        DownedState st = DownedManager.SERVER.get(owner);
        if (st == null || !st.downed) return;

        // item requirement (ton item)
        ItemStack held = healer.func_184614_ca();
        // Only the main hand counts; an empty hand or any other item ends the attempt.
        if (held.func_190926_b() || (held.func_77973_b() != InitItemMod.firstaidkit && held.func_77973_b() != InitItemMod.firstaidkitconsortium)) return;

        // distance
        if (healer.func_70032_d(body) > 3.0f) return;

        // consomme item + revive
        e.setCanceled(true);
        // One kit is used per revive, and the event was cancelled just above so the click does
        // nothing else.
        held.func_190918_g(1);

        // The state is cleared as on timeout but without the forced death. maxTicks is kept and
        // reused in the end sync.
        st.downed = false;
        st.ticksLeft = 0;
        PlayerRNIProperties props2 = PlayerRNIProperties.get(target);
        if (props2 != null) {
            props2.setDowned(false);
            props2.setDownTicksLeft(0);
        }

        // delete body
        body.func_70106_y();
        st.bodyEntityId = -1;

        IAttributeInstance speed = target.func_110148_a(SharedMonsterAttributes.field_111263_d);
        if (speed != null && speed.func_111127_a(DOWNED_SPEED_UUID) != null) {
            speed.func_188479_b(DOWNED_SPEED_UUID);
        }

        target.func_184589_d(MobEffects.field_76421_d);
        target.func_184589_d(MobEffects.field_76437_t);
        target.func_184589_d(MobEffects.field_76419_f);

        // Invisibility is turned off. Health is then set to 8, or to the max health if that is
        // lower; a 6-health maximum gives 6.
        target.func_82142_c(false);

        // ✅ ICI : au lieu de full heal, on revive à 8 PV (4 coeurs)
        target.func_70606_j(Math.min(target.func_110138_aP(), 8.0f));

        // A position packet re-syncs the client with the server position, followed by explicit
        // removal packets for the three effects; onGuiOpen reads mining fatigue as its downed
        // flag.
        target.field_71135_a.func_147359_a(new SPacketPlayerPosLook(target.field_70165_t, target.field_70163_u,
                target.field_70161_v, target.field_70177_z, target.field_70125_A, Collections.emptySet(), 0));
        target.field_71135_a.func_147359_a(new SPacketRemoveEntityEffect(target.func_145782_y(), MobEffects.field_76419_f));
        target.field_71135_a.func_147359_a(new SPacketRemoveEntityEffect(target.func_145782_y(), MobEffects.field_76421_d));
        target.field_71135_a.func_147359_a(new SPacketRemoveEntityEffect(target.func_145782_y(), MobEffects.field_76437_t));

        // Broadcast to everyone so each client updates its downed data for this player.
        NetworkHandler.INSTANCE.sendToAll(new PacketDownedSync(target.func_110124_au(), false, 0, st.maxTicks));

    }

    // cleanup on quit
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // On logout the body and the zero-speed modifier are removed and the in-memory state is
        // cleared. The capability copy of the downed fields is left as it was, and
        // onPlayerLoginDowned restores from it.
        if (!(e.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) e.player;
        // Drops any pending alert sync, so nothing is sent to a player who has left.
        pendingAlertSync.remove(p.func_110124_au());
        DownedState st = DownedManager.SERVER.get(p.func_110124_au());
        if (st != null) {
            Entity corpse = p.field_70170_p.func_73045_a(st.bodyEntityId);
            if (corpse instanceof EntityDownedBody) corpse.func_70106_y();
            st.bodyEntityId = -1;
        }
        // Invisibility is cleared whether or not the player was downed.
        p.func_82142_c(false);

        IAttributeInstance speed = p.func_110148_a(SharedMonsterAttributes.field_111263_d);
        if (speed != null && speed.func_111127_a(DOWNED_SPEED_UUID) != null) {
            speed.func_188479_b(DOWNED_SPEED_UUID);
        }
        // The state is removed from DownedManager, so the next login starts from a fresh state.
        DownedManager.clear(p.func_110124_au());
    }

    @SubscribeEvent
    public void onPlayerLoginDowned(PlayerEvent.PlayerLoggedInEvent event) {
        // Rebuilds a downed phase after login from the capability fields, only when the downed
        // flag is set and both tick counts are positive. It recreates the body, health, motion
        // lock, speed modifier and effects, then broadcasts the remaining time.
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) event.player;

        PlayerRNIProperties props = PlayerRNIProperties.get(p);
        if (props == null) return;

        // if downed persisted
        if (!props.isDowned() || props.getDownTicksLeft() <= 0 || props.getDownMaxTicks() <= 0) return;

        // Uses getOrCreate because logout cleared the earlier state.
        DownedState st = DownedManager.getOrCreate(p.func_110124_au());
        st.downed = true;
        st.maxTicks = props.getDownMaxTicks();     // <-- remember original max
        st.ticksLeft = props.getDownTicksLeft();   // <-- remaining
        st.downX = props.getDownX(); st.downY = props.getDownY(); st.downZ = props.getDownZ();
        st.downYaw = props.getDownYaw(); st.downPitch = props.getDownPitch();

        // kill old body if exists
        if (st.bodyEntityId != -1) {
            // A leftover body at the stored id is removed before the new one spawns, so the stored
            // id refers only to the new body.
            Entity old = p.field_70170_p.func_73045_a(st.bodyEntityId);
            if (old instanceof EntityDownedBody) old.func_70106_y();
            st.bodyEntityId = -1;
        }

        // spawn new body at stored pos
        EntityDownedBody body = new EntityDownedBody(p.field_70170_p, p.func_110124_au());
        body.func_70107_b(st.downX, st.downY, st.downZ);
        body.field_70177_z = st.downYaw;
        p.field_70170_p.func_72838_d(body);
        st.bodyEntityId = body.func_145782_y();

        // ensure player state right away
        p.func_70606_j(Math.max(1.0f, p.func_110143_aJ()));
        // Health was just raised to at least 1; motion is then stopped the same way as in onDeath.
        p.field_70159_w = 0; p.field_70181_x = 0; p.field_70179_y = 0;
        p.field_70133_I = true;
        p.field_70143_R = 0;
        p.func_82142_c(true);

        // Added only when missing. Because the modifier is not saved with the player, it is
        // normally absent after a reconnect.
        IAttributeInstance speed = p.func_110148_a(SharedMonsterAttributes.field_111263_d);
        if (speed != null && speed.func_111127_a(DOWNED_SPEED_UUID) == null) {
            speed.func_111121_a(DOWNED_SPEED_MOD);
        }

        // effects
        p.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 999999, 10, false, false));
        p.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 999999, 10, false, false));
        p.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 999999, 10, false, false));

        // sync to clients
        NetworkHandler.INSTANCE.sendToAll(new PacketDownedSync(p.func_110124_au(), true, st.ticksLeft, st.maxTicks));

        // debug
        System.out.println("[Haven47] Restored DOWNED after login for " + p.func_70005_c_() + " ticksLeft=" + st.ticksLeft + "/" + st.maxTicks);
    }

    /**
     * Unlike the other login handlers, this one has no player-type check, and it discards the
     * returned balance.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Force l'initialisation du compte lors de la connexion
        EconomyManager.getBalance(event.player);
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Every server respawn goes to the hospital room in ADVENTURE mode for HOSPITAL_TICKS.
        // Only players in recentlyDied, those killed at the end of a downed phase, also lose their
        // inventory and get citizen gear.
        EntityPlayer player = event.player;

        if (player.field_70170_p.field_72995_K) return;
        if (!(player instanceof EntityPlayerMP)) return;

        EntityPlayerMP p = (EntityPlayerMP) player;

        // remove returns true only if the UUID was present, so the wipe happens once per forced
        // death.
        if (recentlyDied.remove(p.func_110124_au())) {
            p.field_71071_by.func_174888_l();
            // Runs the command through the server's command manager with the server as sender,
            // passing the player's name.
            p.func_184102_h().func_71187_D().func_71556_a(p.func_184102_h(), "mw-clear " + p.func_70005_c_());
            giveCitizenStuff(p);

            PlayerRNIProperties props = PlayerRNIProperties.get(p);
            if (props != null) {
                // Marked as received so onPlayerLogin1 does not hand out the gear again.
                props.setHasReceivedCitizenStuff(true);
            }
        }

        // Toujours téléporter à l'hôpital après la mort
        if (p.field_71093_bK != HOSPITAL_DIM) {
            p.func_184102_h().func_184103_al().transferPlayerToDimension(p, HOSPITAL_DIM,
                    new HospitalTeleporter(
                            p.field_71133_b.func_71218_a(HOSPITAL_DIM),
                            HOSPITAL_ROOM_X, HOSPITAL_ROOM_Y, HOSPITAL_ROOM_Z));
        } else {
            p.func_70634_a(HOSPITAL_ROOM_X, HOSPITAL_ROOM_Y, HOSPITAL_ROOM_Z);
        }
        // ADVENTURE is set after the move; onPlayerTick sets it again on release.
        p.func_71033_a(GameType.ADVENTURE);

        // Enregistrer le temps de fin d'hôpitalisation
        long endTick = p.field_70170_p.func_82737_E() + HOSPITAL_TICKS;
        // The end is stored as absolute world total time; a new respawn overwrites a stay already
        // running.
        hospitalPlayers.put(p.func_110124_au(), endTick);

        p.func_145747_a(new TextComponentString("§c§lVous êtes hospitalisé. §r§7Vous serez libéré dans §e2 minutes§7."));
    }

    // Méthode pour donner les items de citoyen
    private void giveCitizenStuff(EntityPlayer player) {
        // Client worlds are skipped. Each piece is looked up by registry name and equipped only if
        // found, replacing whatever is in that armor slot.
        if (player.field_70170_p.field_72995_K) return;

        // Items citoyens (ModularWarfare)
        ItemStack chest = getExternalItem("modularwarfare:civil_chest");
        ItemStack legs = getExternalItem("modularwarfare:civil_legs");
        ItemStack boots = getExternalItem("modularwarfare:civil_feet");

        if (!chest.func_190926_b()) player.func_184201_a(EntityEquipmentSlot.CHEST, chest);
        if (!legs.func_190926_b()) player.func_184201_a(EntityEquipmentSlot.LEGS, legs);
        if (!boots.func_190926_b()) player.func_184201_a(EntityEquipmentSlot.FEET, boots);
    }

    private ItemStack getExternalItem(String registryName) {
        // An unknown name gives null and therefore an EMPTY stack, which the caller skips without
        // equipping anything.
        Item item = Item.func_111206_d(registryName);
        return item != null ? new ItemStack(item) : ItemStack.field_190927_a;
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Runs at default priority without opting in to cancelled events, so it is not called for
        // deaths onDeath cancelled. It clears activations only on real deaths, and onPlayerClone
        // then copies the cleared flags to the respawned player.
        if (!(event.getEntityLiving() instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.getEntityLiving();
        PlayerRNIProperties props = PlayerRNIProperties.get(player);

        // Sixteen activation flags are turned off; the rest of the capability is left unchanged.
        if (props != null) {
            // Réinitialise toutes les activations à la mort
            props.setRccActivated(false);
            props.setRceActivated(false);
            props.setRcaActivated(false);
            props.setRcwActivated(false);
            props.setRcoActivated(false);
            props.setRcmActivated(false);
            props.setRcscActivated(false);
            props.setPrefectActivated(false);
            props.setChancellorActivated(false);
            props.setDictateurActivated(false);
            props.setMedecinActivated(false);
            props.setCivilActivated(false);
            props.setPartisanActivated(false);
            props.setEC1Activated(false);
            props.setEC2Activated(false);
            props.setEC3Activated(false);
        }
    }


    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Sends the joining player the two tablet ownership flags read from the capability;
        // nothing is sent if the capability is missing.
        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP p = (EntityPlayerMP) event.player;

            // Récupérer les propriétés du joueur qui contiennent les infos sur les tablettes
            PlayerRNIProperties props = PlayerRNIProperties.get(p);

            if (props != null) {
                // Vérifie les tablettes possédées
                boolean hasRCC = props.hasTabletRCC();
                boolean hasEC = props.hasTabletEC();

                // Envoie un paquet au client pour lui indiquer ses accès
                NetworkHandler.INSTANCE.sendTo(
                        new PacketSyncAccess(hasRCC, hasEC),
                        p
                );
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLogin2(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP) event.player;
        PlayerRNIProperties props = player.getCapability(RNI_CAPABILITY, null);

        // A missing capability ends here. Otherwise the packet is scheduled through the server
        // world's task queue, so it runs on a later pass of the main thread after login
        // processing.
        if (props == null) return;

        // Si le nom RP est le nom par défaut → forcer l’affichage du GUI
        if ("AucunNom".equals(props.getRPName())) {
            // Envoyer le packet au client pour ouvrir le GUI
            player.func_71121_q().func_152344_a(() -> {
                NetworkHandler.INSTANCE.sendTo(new GuiPacket(15), player); // id doit correspondre au tien
                System.out.println("[Haven47] Sent RP Name GUI packet to " + player.func_70005_c_());
            });
        }
    }

    @SubscribeEvent
    public void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        // Only death clones copy data. The whole capability is serialized from the old entity and
        // loaded into the new one, so the downed fields and the citizen-gear flag survive respawn.
        if (event.isWasDeath()) {
            // L’ancien capability (avant mort), l’actuel est stocké dans le "clone"
            PlayerRNIProperties original = event.getOriginal().getCapability(RNI_CAPABILITY, null);
            PlayerRNIProperties clone = event.getEntityPlayer().getCapability(RNI_CAPABILITY, null);
            if (original != null && clone != null) {
                clone.deserializeNBT(original.serializeNBT());
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Left-clicking any door block on the server plays the knock sound at the door and shows
        // an action-bar line to the clicker, at most once per KNOCK_COOLDOWN for each player. The
        // event is not cancelled, so the normal left-click still happens.
        World world = event.getWorld();
        BlockPos pos = event.getPos();
        IBlockState state = world.func_180495_p(pos);

        // Vérifier si le bloc est une porte
        if (state.func_177230_c() instanceof BlockDoor) {
            EntityPlayer player = event.getEntityPlayer();

            if (!world.field_72995_K) {
                UUID playerId = player.func_110124_au();
                long currentTime = System.currentTimeMillis();

                // Vérifier le cooldown
                Long lastKnockTime = lastKnockMap.get(playerId);
                // Example: knocks at 0 ms and 1500 ms give one sound, and a click at 2000 ms gives
                // a second.
                if (lastKnockTime == null || currentTime - lastKnockTime >= KNOCK_COOLDOWN) {
                    // Mettre à jour le temps du dernier "tap"
                    lastKnockMap.put(playerId, currentTime);

                    // Jouer un son pour la porte
                    world.func_184133_a(null, pos, ModSounds.KNOCK, SoundCategory.BLOCKS, 1.0F, 1.0F);
                    player.func_146105_b(new TextComponentString(TextFormatting.GREEN + "Tu as tapé à la porte !"), true);
                }
            }
        }
    }

    @SubscribeEvent
    public void onItemPickup(EntityItemPickupEvent event) {
        // Cancels a pickup when slots 0 to 26 have neither an empty slot nor a same-item stack
        // with room; the locked row is not counted. An allowed pickup goes through normal
        // insertion, and onPlayerTick moves out anything that lands in the locked row.
        EntityPlayer player = event.getEntityPlayer();
        if (player.field_70170_p.field_72995_K) return;

        ItemStack toPick = event.getItem().func_92059_d();
        if (toPick.func_190926_b()) return;

        // Vérifie uniquement la zone légale (0-26)
        boolean full = true;
        for (int i = 0; i < LOCKED_ROW_START; i++) { // 0 à 26
            ItemStack slot = player.field_71071_by.func_70301_a(i);
            // Example: a slot holding 30 of the same item with a max of 64 counts as room, so the
            // pickup goes ahead.
            if (slot.func_190926_b() || (ItemStack.func_179545_c(slot, toPick) && slot.func_190916_E() < slot.func_77976_d())) {
                full = false;
                break;
            }
        }

        if (full) {
            event.setCanceled(true); // INVENTAIRE LÉGAL PLEIN
        }
    }

    /**
     * Makes two passes over mergeIntoSlots, first topping up matching stacks and then filling
     * empty slots. It returns what did not fit, or EMPTY when everything was placed.
     */
    private ItemStack addItemAvoidingLockedRow(net.minecraft.entity.player.InventoryPlayer inv, ItemStack stack) {
        // Tente d’abord de fusionner dans les slots autorisés (avec même item)
        stack = mergeIntoSlots(inv, stack, false);
        if (stack.func_190926_b()) return ItemStack.field_190927_a;

        // Puis place dans un slot autorisé vide
        stack = mergeIntoSlots(inv, stack, true);
        return stack; // Renvoie le restant s’il n’y a plus de place
    }

    /**
     * Walks the listed inclusive slot ranges in order, shrinking the given stack in place as items
     * are placed, and returns EMPTY as soon as the stack runs out.
     */
    private ItemStack mergeIntoSlots(net.minecraft.entity.player.InventoryPlayer inv, ItemStack stack, boolean emptyOnly) {
        int[][] ranges = new int[][]{
                {0, 17},
                {LOCKED_ROW_START, LOCKED_ROW_END}
        };

        for (int[] r : ranges) {
            for (int i = r[0]; i <= r[1]; i++) {
                ItemStack in = inv.func_70301_a(i);

                if (emptyOnly) {
                    if (in.func_190926_b()) {
                        // One empty slot takes at most a full stack: 100 of a 64-max item puts 64
                        // here and leaves 36 for the next empty slot.
                        int toPlace = Math.min(stack.func_190916_E(), stack.func_77976_d());
                        ItemStack placing = stack.func_77946_l();
                        placing.func_190920_e(toPlace);
                        inv.func_70299_a(i, placing);

                        stack.func_190918_g(toPlace);
                        if (stack.func_190926_b()) return ItemStack.field_190927_a;
                    }
                } else {
                    // Merging needs the same item and damage plus equal tags; the free space is
                    // the max stack size minus the current count.
                    if (!in.func_190926_b() && in.func_77969_a(stack) && ItemStack.func_77970_a(in, stack)) {
                        int space = in.func_77976_d() - in.func_190916_E();
                        if (space > 0) {
                            int toAdd = Math.min(space, stack.func_190916_E());
                            in.func_190917_f(toAdd);
                            inv.func_70299_a(i, in);

                            stack.func_190918_g(toAdd);
                            if (stack.func_190926_b()) return ItemStack.field_190927_a;
                        }
                    }
                }
            }
        }
        // Returns whatever remains after all ranges.
        return stack;
    }

    @SubscribeEvent
    public void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Every EntityPlayer gets its own Provider under RNI_CAP, and that provider holds the
        // single instance returned for RNI_CAPABILITY.
        if (event.getObject() instanceof EntityPlayer) {
            event.addCapability(RNI_CAP, new Provider());
        }
    }


    @SubscribeEvent
    public void onPlayerLogin1(PlayerEvent.PlayerLoggedInEvent event) {
        // Gives first-login gear: while the capability flag is still false, the citizen armor is
        // handed out and the flag set, so later logins skip it. Respawns after forced deaths set
        // the same flag.
        EntityPlayer player = event.player;
        PlayerRNIProperties props = PlayerRNIProperties.get(player);

        // Vérifier si c'est une nouvelle capaciter et qu'il n'a encore rien reçu
        if (props != null && !props.hasReceivedCitizenStuff()) {
            giveCitizenStuff(player);
            props.setHasReceivedCitizenStuff(true);
        }
    }


    /**
     * Owns one PlayerRNIProperties per player entity and answers only for RNI_CAPABILITY,
     * returning null for any other capability. Its NBT methods pass through to that instance, so
     * saving and loading the player go through PlayerRNIProperties.
     */
    private static class Provider implements ICapabilitySerializable<NBTTagCompound> {
        private final PlayerRNIProperties instance = new PlayerRNIProperties();

        @Override
        public boolean hasCapability(Capability<?> capability, EnumFacing facing) {
            return capability == RNI_CAPABILITY;
        }

        @Override
        public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
            return capability == RNI_CAPABILITY ? RNI_CAPABILITY.cast(instance) : null;
        }

        @Override
        public NBTTagCompound serializeNBT() {
            return instance.serializeNBT();
        }

        @Override
        public void deserializeNBT(NBTTagCompound nbt) {
            instance.deserializeNBT(nbt);
        }
    }
}
