/*
 * Prints a header and then one line for each name returned by
 * server.func_152358_ax().func_152654_a(). A name that resolves to a player through func_152612_a
 * has its data read from PlayerRNIProperties.get and EconomyManager. Any other name falls back to
 * that player's compressed NBT file in the "playerdata" folder. There the "haven47:rni" tag under
 * "ForgeCaps" is deserialized, and a "balance" double is read from ForgeData/PlayerPersisted.
 * Names with no data found get no line.
 */
package fr.selvira.haven47.commands;

import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandRPList extends CommandBase {
    @Override
    public String func_71517_b() {
        return "rplist";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/rplist";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        sender.func_145747_a(new TextComponentString(TextFormatting.GOLD + "Liste des joueurs (en ligne) :"));

        for (String username : server.func_152358_ax().func_152654_a()) {
            EntityPlayer player = server.func_184103_al().func_152612_a(username);

            PlayerRNIProperties props = null;
            // -1 marks "no balance known"; the format at the end prints any negative value as
            // 0.00, so an offline file without a "balance" key shows 0.00.
            double balance = -1; // Valeur par défaut si le joueur est hors-ligne

            if (player != null) {
                // Récupérer les données en ligne
                props = PlayerRNIProperties.get(player);
                balance = EconomyManager.getBalance(player);
            } else {
                // Charger les données hors-ligne
                File playerData = new File(server.func_71218_a(0).func_72860_G().func_75765_b(), "playerdata");
                GameProfile profile = server.func_152358_ax().func_152655_a(username);
                // When the profile gives no id, the fallback is a name-based UUID built from
                // "OfflinePlayer:" plus the name, so the same name always maps to the same file
                // name.
                UUID uuid = profile != null && profile.getId() != null ? profile.getId() : UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes());
                File file = new File(playerData, uuid.toString() + ".dat");

                // If no file exists, props stays null and the name is skipped without any message.
                if (file.exists()) {
                    try {
                        // Any exception while reading or deserializing reports an error line for
                        // that name, and the continue moves on to the next name.
                        NBTTagCompound compound = CompressedStreamTools.func_74796_a(new FileInputStream(file));
                        props = new PlayerRNIProperties();
                        props.deserializeNBT(compound.func_74775_l("ForgeCaps").func_74775_l("haven47:rni"));

                        // Lire l'argent directement depuis le NBT (clé "balance")
                        NBTTagCompound persisted = compound.func_74775_l("ForgeData").func_74775_l("PlayerPersisted");
                        // The balance is overwritten only when the key is present, keeping the -1
                        // marker otherwise.
                        if (persisted.func_74764_b("balance")) {
                            balance = persisted.func_74769_h("balance");
                        }
                    } catch (Exception e) {
                        sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Erreur lors du chargement des données pour " + username));
                        continue;
                    }
                }
            }

            // props is null only for offline names whose data file is absent.
            if (props != null) {
                // Afficher les infos du joueur si des données sont trouvées
                String message = String.format("%s - RNI: %d, Nom RP: %s, Points d'allégeance: %d, Argent: %.2f",
                        username,
                        props.getRNI(),
                        props.getRPName(),
                        props.getAllegiancePoints(),
                        balance >= 0 ? balance : 0.0);

                sender.func_145747_a(new TextComponentString(TextFormatting.GREEN + message));
            }
        }
    }
}
