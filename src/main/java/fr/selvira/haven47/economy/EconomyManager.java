/*
 * Stores a player's money as a double under "balance" in a persisted sub-compound of the player's
 * entity data. It also handles paper bills as item stacks in the inventory. Client-side copies of
 * the balance and allegiance points are plain static fields that are set from outside. addMoney
 * and removeMoney read the stored balance and write it back, returning false for negative amounts
 * or overdrafts.
 */
package fr.selvira.haven47.economy;

import fr.selvira.haven47.init.InitItemMod;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class EconomyManager {

	private static final String NBT_KEY = "balance";
	/**
	 * Client copies shared by every caller in the process; nothing in this class syncs them with
	 * the stored balance.
	 */
	private static double clientBalance = 0.0D;

	private static int clientAllegiancePoints = 0;

	public static void setClientBalance(double balance) { clientBalance = balance; }
	public static double getClientBalance() { return clientBalance; }

	private static NBTTagCompound getPersistedNBT(EntityPlayer player) {
		NBTTagCompound entityData = player.getEntityData();
		// Creates the sub-compound on first use, so the fetch below always returns the compound
		// that writes go into.
		if (!entityData.func_74764_b("PlayerPersisted")) {
			entityData.func_74782_a("PlayerPersisted", new NBTTagCompound());
		}
		return entityData.func_74775_l("PlayerPersisted");
	}

	public static void setClientAllegiancePoints(int points) { clientAllegiancePoints = points; }
	public static int getClientAllegiancePoints() { return clientAllegiancePoints; }

	public static void setClientATMData(double balance, int allegiancePoints) {
		clientBalance = balance;
		clientAllegiancePoints = allegiancePoints;
	}

	public static double getBalance(EntityPlayer player) {
		NBTTagCompound persisted = getPersistedNBT(player);
		// A missing key reads as 0.0, so a new player starts with a zero balance.
		return persisted.func_74764_b(NBT_KEY) ? persisted.func_74769_h(NBT_KEY) : 0.0D;
	}

	public static void setBalance(EntityPlayer player, double amount) {
		NBTTagCompound persisted = getPersistedNBT(player);
		persisted.func_74780_a(NBT_KEY, amount);
	}

	public static boolean addMoney(EntityPlayer player, double amount) {
		if (amount < 0) return false;

		double balance = getBalance(player);
		setBalance(player, balance + amount);
		return true;
	}

	public static boolean removeMoney(EntityPlayer player, double amount) {
		double balance = getBalance(player);

		// Example: with balance 10, an amount of 15 returns false and leaves 10, while an amount
		// of 10 leaves 0.
		if (amount > balance || amount < 0) return false;

		setBalance(player, balance - amount);
		return true;
	}

	/** Donne des billets (items) au joueur. */
	public static boolean addBills(EntityPlayer player, int amount) {
		if (amount <= 0) return false;
		ItemStack bills = new ItemStack(InitItemMod.billet, amount);
		// The boolean from the inventory add is returned as is.
		return player.field_71071_by.func_70441_a(bills); // addItemStackToInventory
	}

	/** Retire des billets de l'inventaire du joueur. */
	public static boolean removeBills(EntityPlayer player, int amount) {
		if (amount <= 0) return false;

		// Vérifie d'abord que le joueur possède assez de billets
		int available = 0;
		// The first pass only counts, so nothing is removed unless the full amount is present
		// across all slots.
		for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
			ItemStack stack = player.field_71071_by.func_70301_a(i);
			if (stack != null && stack.func_77973_b() == InitItemMod.billet) {
				available += stack.func_190916_E();
			}
		}
		if (available < amount) return false;

		int remaining = amount;

		for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
			ItemStack stack = player.field_71071_by.func_70301_a(i);
			if (stack == null) continue;
			if (stack.func_77973_b() != InitItemMod.billet) continue;

			int count = stack.func_190916_E();
			// Example: needing 5 with stacks of 3 then 4, the first stack is cleared (remaining 2)
			// and the second shrinks to 2, then the method returns true.
			if (count >= remaining) {
				stack.func_190918_g(remaining);
				if (stack.func_190916_E() <= 0) {
					// An emptied slot is set to the empty stack rather than left holding a
					// zero-count stack.
					player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
				}
				return true;
			} else {
				remaining -= count;
				player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
			}
		}
		return false;
	}
}
