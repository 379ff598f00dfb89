/*
 * Holds one player's role-play state as a Forge capability. That state is an RNI number, an RP
 * name, allegiance points, recommended RNIs, wanted status, downed state with position and
 * rotation, tablet and role flags, a row of activation flags and a casier list. An instance starts
 * with a random RNI and UUID and is fetched for a player through get. It is saved and restored as
 * a single NBT compound by serializeNBT and deserializeNBT. Some setters couple fields: wanted
 * level and wanted flag move together, and changing role clears some flags. resetRNI redraws the
 * RNI until no online player holds it.
 */
package fr.selvira.haven47.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * State is mutable and shared by reference, so any setter called on the instance returned by get
 * changes that player's data at once; it reaches NBT only through serializeNBT.
 */
public class PlayerRNIProperties implements INBTSerializable<NBTTagCompound> {
	private int rni;
	private String rpName;
	private int allegiancePoints;
	/**
	 * Set semantics: recommending the same RNI twice stores it once, and removing an RNI that is
	 * absent changes nothing.
	 */
	private final Set<Integer> recommendedRnis = new HashSet<>();
	    private UUID uuid;
    private boolean wanted;
    /**
     * Kept non-null by its setter and getter, and emptied together with wantedLevel whenever
     * wanted is switched off.
     */
    private String wantedReason = "";
    /**
     * Held between 0 and 5 when written through setWantedLevel.
     */
    private int wantedLevel = 0;
    private boolean tabletEC = false;
    private boolean tabletRCC = false; // RCC Tablet
    /**
     * Default role; setRole also falls back to this value when given null.
     */
    private String role = "citizen";
    /**
     * Changed only by setRole and by NBT load; setRccActivated writes hasActivatedRCC instead of
     * this field.
     */
    private boolean rccActivated = false;
	private boolean hasReceivedCitizenStuff = false;


	    private boolean downed = false;

    /**
     * Stored as given, with no clamping against downMaxTicks.
     */
    private int downTicksLeft = 0;

    private int downMaxTicks = 0;

    /**
     * Saved with downYaw and downPitch, and on load all five are restored together only when a
     * DownX key is present.
     */
    private double downX = 0, downY = 0, downZ = 0;

    private float downYaw = 0, downPitch = 0;

    public boolean isDowned() {
        return downed;
    }
    public void setDowned(boolean v) {
        this.downed = v;
    }

    public int getDownTicksLeft() {
        return downTicksLeft;
    }
    public void setDownTicksLeft(int t) {
        this.downTicksLeft = t;
    }

    public int getDownMaxTicks() {
        return downMaxTicks;
    }
    public void setDownMaxTicks(int t) {
        this.downMaxTicks = t;
    }

    public double getDownX() {
        return downX;
    }
    public double getDownY() {
        return downY;
    }
    public double getDownZ() {
        return downZ;
    }
    public void setDownPos(double x, double y, double z) {
        this.downX = x;
        this.downY = y;
        this.downZ = z;
    }

    public float getDownYaw() {
        return downYaw;
    }
    public float getDownPitch() {
        return downPitch;
    }
    public void setDownRot(float yaw, float pitch) {
        this.downYaw = yaw;
        this.downPitch = pitch;
    }

	private final List<CasierEntry> casier = new ArrayList<>();

	/**
	 * Draws an RNI from 10000 to 99999 inclusive with no uniqueness check; resetRNI with a server
	 * gives a number no online player holds.
	 */
	public PlayerRNIProperties() {
		Random rand = new Random();
		rni = 10000 + rand.nextInt(90000);
		rpName = "AucunNom";
		allegiancePoints = 0;
		this.uuid = UUID.randomUUID();
		this.wanted = false;
	}

	/**
	 * With a null server the first random draw is accepted as is.
	 */
	public void resetRNI(MinecraftServer server) {
		rni = generateUniqueRNI(server);
	}

	private int generateUniqueRNI(MinecraftServer server) {
		Random rand = new Random();
		int newRNI;
		do {
			// nextInt(90000) yields 0 to 89999, so the result spans 10000 up to 10000 + 89999 =
			// 99999.
			newRNI = 10000 + rand.nextInt(90000);
		} while (!isRNIUnique(newRNI, server));
		return newRNI;
	}

		private boolean isRNIUnique(int rniToCheck, MinecraftServer server) {
		// Without a server there is nothing to compare against, so any number counts as unique.
		if (server == null) return true;

		for (EntityPlayer player : server.func_184103_al().func_181057_v()) {
			PlayerRNIProperties props = PlayerRNIProperties.get(player);
			// Players without this capability attached give null and are skipped.
			if (props != null && props.getRNI() == rniToCheck) {
				return false;
			}
		}
		return true;
	}

	public int getRNI() {
		return rni;
	}

	public String getRPName() {
		return rpName;
	}

	public void setRPName(String name) {
		this.rpName = name;
	}

	public void resetRPName() {
		this.rpName = "AucunNom";
	}

	public int getAllegiancePoints() {
		return allegiancePoints;
	}

	public void setAllegiancePoints(int points) {
		this.allegiancePoints = points;
	}

	public void addAllegiancePoints(int points) {
		this.allegiancePoints += points;
	}

	/**
	 * Floors the total at zero: with 3 points, removing 5 gives 0 and removing 2 gives 1.
	 */
	public void removeAllegiancePoints(int points) {
		int c = getAllegiancePoints();
		if (c - points < 0)
			setAllegiancePoints(0);
		else
			setAllegiancePoints(c - points);
	}

	public boolean hasRecommended(int rni) {
		return recommendedRnis.contains(rni);
	}

	public void addRecommended(int rni) {
		recommendedRnis.add(rni);
	}

	public void removeRecommended(int rni) {
		recommendedRnis.remove(rni);
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

		public boolean isWanted() {
		return wanted;
	}

		public void setWanted(boolean wanted) {
		this.wanted = wanted;
		// Switching off clears reason and level; switching on leaves the level as it was, which
		// may still be 0.
		if (!wanted) {
			this.wantedReason = "";
			this.wantedLevel = 0;
		}
	}

		public String getWantedReason() {
		// Null-guarded so callers always get a string.
		return this.wantedReason != null ? this.wantedReason : "";
	}

		public void setWantedReason(String reason) {
		this.wantedReason = (reason != null) ? reason : "";
	}

		public int getWantedLevel() {
		return wantedLevel;
	}

		public void setWantedLevel(int level) {
		// Clamps to 0..5: a level of 7 is stored as 5 and -2 as 0.
		this.wantedLevel = Math.max(0, Math.min(5, level));
		// Keeps the flag in step with the level, so a level of 0 also clears wanted and the
		// reason, while any positive level marks the player wanted.
		if (this.wantedLevel <= 0) {
			this.wanted = false;
			this.wantedReason = "";
		} else {
			this.wanted = true;
		}
	}

	public boolean hasTabletEC() {
		return tabletEC;
	}

	public void setTabletEC(boolean b) {
		this.tabletEC = b;
	}

	public boolean hasTabletRCC() {
		return tabletRCC;
	}

	public void setTabletRCC(boolean b) {
		this.tabletRCC = b;
    }

	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		// Clears rccActivated, hasActivatedRCC and hasReceivedCitizenStuff; every other activation
		// flag keeps its value across a role change.
		this.role = role == null ? "citizen" : role;
		this.rccActivated = false;
		this.hasActivatedRCC = false;
		this.hasReceivedCitizenStuff = false;
    }
	private boolean hasActivatedRCC = false;
	public boolean hasActivatedRCC() { return hasActivatedRCC; }
    /**
     * Backs hasActivatedRCC, saved under the hasActivatedRCC key, not the separate rccActivated
     * field.
     */
    public void setRccActivated(boolean b) { this.hasActivatedRCC = b; }

		private boolean hasActivatedRCE = false;
	public boolean hasActivatedRCE() { return hasActivatedRCE; }
	public void setRceActivated(boolean b) { this.hasActivatedRCE = b; }
		private boolean hasActivatedRCA = false;
	public boolean hasActivatedRCA() { return hasActivatedRCA; }
	public void setRcaActivated(boolean b) { this.hasActivatedRCA = b; }
		private boolean hasActivatedRCW = false;
	public boolean hasActivatedRCW() { return hasActivatedRCW; }
	public void setRcwActivated(boolean b) { this.hasActivatedRCW = b; }
		private boolean hasActivatedRCO = false;
	public boolean hasActivatedRCO() { return hasActivatedRCO; }
	public void setRcoActivated(boolean b) { this.hasActivatedRCO = b; }
		private boolean hasActivatedRCM = false;
	public boolean hasActivatedRCM() { return hasActivatedRCM; }
	public void setRcmActivated(boolean b) { this.hasActivatedRCM = b; }
		private boolean hasActivatedRCSC = false;
	public boolean hasActivatedRCSC() { return hasActivatedRCSC; }
	public void setRcscActivated(boolean b) { this.hasActivatedRCSC = b; }
    	private boolean hasActivatedPrefect = false;
	public boolean hasActivatedPrefect() { return hasActivatedPrefect; }
	public void setPrefectActivated(boolean b) { this.hasActivatedPrefect = b; }
    	private boolean hasActivatedChancellor = false;
	public boolean hasActivatedChancellor() { return hasActivatedChancellor; }
	public void setChancellorActivated(boolean b) { this.hasActivatedChancellor = b; }
    	private boolean hasActivatedDictateur = false;
	public boolean hasActivatedDictateur() { return hasActivatedDictateur; }
	public void setDictateurActivated(boolean b) { this.hasActivatedDictateur = b; }
    	private boolean hasActivatedMedecin = false;
	public boolean hasActivatedMedecin() { return hasActivatedMedecin; }
	public void setMedecinActivated(boolean b) { this.hasActivatedMedecin = b; }
    	private boolean hasActivatedCivil = false;
	public boolean hasActivatedCivil() { return hasActivatedCivil; }
	public void setCivilActivated(boolean b) { this.hasActivatedCivil = b; }
    	private boolean hasActivatedPartisan = false;
	public boolean hasActivatedPartisan() { return hasActivatedPartisan; }
	public void setPartisanActivated(boolean b) { this.hasActivatedPartisan = b; }
    	private boolean hasActivatedEC1 = false;
	public boolean hasActivatedEC1() { return hasActivatedEC1; }
	public void setEC1Activated(boolean b) { this.hasActivatedEC1 = b; }
    	private boolean hasActivatedEC2 = false;
	public boolean hasActivatedEC2() { return hasActivatedEC2; }
	public void setEC2Activated(boolean b) { this.hasActivatedEC2 = b; }
    	private boolean hasActivatedEC3 = false;
	public boolean hasActivatedEC3() { return hasActivatedEC3; }
	public void setEC3Activated(boolean b) { this.hasActivatedEC3 = b; }
public boolean hasReceivedCitizenStuff() {
		return hasReceivedCitizenStuff;
	}
	public void setHasReceivedCitizenStuff(boolean v) {
		this.hasReceivedCitizenStuff = v;
    }

	public List<CasierEntry> getCasier() {
		// Returns the stored list itself, so changes made by callers are what serializeNBT later
		// writes.
		return casier;
	}

	public void addCasierEntry(CasierEntry entry) {
		casier.add(entry);
	}

	public void clearCasier() {
		casier.clear();
	}

	@Override
	public NBTTagCompound serializeNBT() {
		NBTTagCompound compound = new NBTTagCompound();
		compound.func_74768_a("RNI", rni);
		compound.func_74778_a("RPName", rpName);
		compound.func_74768_a("AllegiancePoints", allegiancePoints);
		// The UUID is kept as its string form and parsed back with UUID.fromString on load.
		compound.func_74778_a("UUID", uuid.toString());
		compound.func_74757_a("Wanted", wanted);
		compound.func_74778_a("WantedReason", wantedReason);
		compound.func_74768_a("WantedLevel", wantedLevel);
		compound.func_74757_a("Downed", downed);
		compound.func_74768_a("DownTicksLeft", downTicksLeft);
		compound.func_74768_a("DownMaxTicks", downMaxTicks);
		compound.func_74780_a("DownX", downX);
		compound.func_74780_a("DownY", downY);
		compound.func_74780_a("DownZ", downZ);
		compound.func_74776_a("DownYaw", downYaw);
		compound.func_74776_a("DownPitch", downPitch);
		compound.func_74757_a("TabletEC", tabletEC);
		compound.func_74757_a("TabletRCC", tabletRCC);
		compound.func_74778_a("Role", role);
		compound.func_74757_a("RCCActivated", rccActivated);
		compound.func_74757_a("HasReceivedCitizenStuff", hasReceivedCitizenStuff);
		
		// Each key matches the field name and must stay identical to the key read in
		// deserializeNBT, or the flag loads as false.
		compound.func_74757_a("hasActivatedRCC", hasActivatedRCC);
		compound.func_74757_a("hasActivatedRCE", hasActivatedRCE);
		compound.func_74757_a("hasActivatedRCA", hasActivatedRCA);
		compound.func_74757_a("hasActivatedRCW", hasActivatedRCW);
		compound.func_74757_a("hasActivatedRCO", hasActivatedRCO);
		compound.func_74757_a("hasActivatedRCM", hasActivatedRCM);
		compound.func_74757_a("hasActivatedRCSC", hasActivatedRCSC);
		compound.func_74757_a("hasActivatedPrefect", hasActivatedPrefect);
		compound.func_74757_a("hasActivatedChancellor", hasActivatedChancellor);
		compound.func_74757_a("hasActivatedDictateur", hasActivatedDictateur);
		compound.func_74757_a("hasActivatedMedecin", hasActivatedMedecin);
		compound.func_74757_a("hasActivatedCivil", hasActivatedCivil);
		compound.func_74757_a("hasActivatedPartisan", hasActivatedPartisan);
		compound.func_74757_a("hasActivatedEC1", hasActivatedEC1);
		compound.func_74757_a("hasActivatedEC2", hasActivatedEC2);
		compound.func_74757_a("hasActivatedEC3", hasActivatedEC3);

		NBTTagList rniList = new NBTTagList();
		// Order follows HashSet iteration and is not meaningful; loading puts the values back into
		// a set.
		for (int rni : recommendedRnis) {
			rniList.func_74742_a(new NBTTagInt(rni));
		}
		compound.func_74782_a("RecommendedRNIs", rniList);

		// Casier serialization
		NBTTagList casierList = new NBTTagList();
		// Each casier entry becomes its own compound with Motif, Date and RccRni, and list order
		// keeps entry order.
		for (CasierEntry entry : casier) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74778_a("Motif", entry.getMotif());
			tag.func_74778_a("Date", entry.getDate());
			tag.func_74768_a("RccRni", entry.getRccRni());
			casierList.func_74742_a(tag);
		}
		compound.func_74782_a("Casier", casierList);

		return compound;
	}

	@Override
	public void deserializeNBT(NBTTagCompound compound) {
		// Guarded reads keep the current value when the key is absent; a compound without RNI, for
		// example, leaves the constructor's random RNI in place.
		if (compound.func_74764_b("RNI"))
			rni = compound.func_74762_e("RNI");
		if (compound.func_74764_b("RPName"))
			rpName = compound.func_74779_i("RPName");
		if (compound.func_74764_b("AllegiancePoints"))
			allegiancePoints = compound.func_74762_e("AllegiancePoints");
		if (compound.func_74764_b("UUID"))
			uuid = UUID.fromString(compound.func_74779_i("UUID"));
		if (compound.func_74764_b("Wanted"))
			wanted = compound.func_74767_n("Wanted");
		if (compound.func_74764_b("WantedReason"))
			wantedReason = compound.func_74779_i("WantedReason");
		// The loaded level is taken as stored, without the 0..5 clamp or the wanted coupling
		// applied by setWantedLevel.
		if (compound.func_74764_b("WantedLevel"))
			wantedLevel = compound.func_74762_e("WantedLevel");
		// These reads have no presence check, so the fields are overwritten even when their keys
		// are absent.
		downed = compound.func_74767_n("Downed");
		downTicksLeft = compound.func_74762_e("DownTicksLeft");
		downMaxTicks = compound.func_74762_e("DownMaxTicks");
		// One check on DownX decides whether all five position and rotation values are loaded.
		if (compound.func_74764_b("DownX")) {
			downX = compound.func_74769_h("DownX");
			downY = compound.func_74769_h("DownY");
			downZ = compound.func_74769_h("DownZ");
			downYaw = compound.func_74760_g("DownYaw");
			downPitch = compound.func_74760_g("DownPitch");
		}
		tabletEC = compound.func_74767_n("TabletEC");
		tabletRCC = compound.func_74767_n("TabletRCC");
		if (compound.func_74764_b("Role"))
			role = compound.func_74779_i("Role");
		rccActivated = compound.func_74767_n("RCCActivated");
		hasReceivedCitizenStuff = compound.func_74767_n("HasReceivedCitizenStuff");
		
		hasActivatedRCC = compound.func_74767_n("hasActivatedRCC");
		hasActivatedRCE = compound.func_74767_n("hasActivatedRCE");
		hasActivatedRCA = compound.func_74767_n("hasActivatedRCA");
		hasActivatedRCW = compound.func_74767_n("hasActivatedRCW");
		hasActivatedRCO = compound.func_74767_n("hasActivatedRCO");
		hasActivatedRCM = compound.func_74767_n("hasActivatedRCM");
		hasActivatedRCSC = compound.func_74767_n("hasActivatedRCSC");
		hasActivatedPrefect = compound.func_74767_n("hasActivatedPrefect");
		hasActivatedChancellor = compound.func_74767_n("hasActivatedChancellor");
		hasActivatedDictateur = compound.func_74767_n("hasActivatedDictateur");
		hasActivatedMedecin = compound.func_74767_n("hasActivatedMedecin");
		hasActivatedCivil = compound.func_74767_n("hasActivatedCivil");
		hasActivatedPartisan = compound.func_74767_n("hasActivatedPartisan");
		hasActivatedEC1 = compound.func_74767_n("hasActivatedEC1");
		hasActivatedEC2 = compound.func_74767_n("hasActivatedEC2");
		hasActivatedEC3 = compound.func_74767_n("hasActivatedEC3");

		// Cleared first so loading replaces the set instead of merging into what was held before.
		recommendedRnis.clear();
		if (compound.func_74764_b("RecommendedRNIs")) {
			NBTTagList list = compound.func_150295_c("RecommendedRNIs", 3);
			for (int i = 0; i < list.func_74745_c(); i++) {
				recommendedRnis.add(list.func_186858_c(i));
			}
		}

		// Casier deserialization
		casier.clear();
		if (compound.func_74764_b("Casier")) {
			NBTTagList casierList = compound.func_150295_c("Casier", 10);
			for (int i = 0; i < casierList.func_74745_c(); i++) {
				NBTTagCompound tag = casierList.func_150305_b(i);
				// Entries are rebuilt in saved order with motif, date and RCC RNI passed to the
				// CasierEntry constructor.
				casier.add(new CasierEntry(tag.func_74779_i("Motif"), tag.func_74779_i("Date"), tag.func_74762_e("RccRni")));
			}
		}
	}

	/**
	 * Forge fills this static field once the capability is registered; before that it is null.
	 */
	@CapabilityInject(PlayerRNIProperties.class)
	public static Capability<PlayerRNIProperties> RNI_CAPABILITY = null;

	public static PlayerRNIProperties get(EntityPlayer player) {
		// Passes a null facing; returns whatever the player's capability lookup yields for this
		// capability.
		return player.getCapability(RNI_CAPABILITY, null);
	}
}
