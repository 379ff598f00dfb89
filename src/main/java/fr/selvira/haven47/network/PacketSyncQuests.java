/*
 * Sends the full quest list to the client as NBT. toBytes wraps the tag list in a compound under
 * the key "quests", because writeTag writes a whole compound. fromBytes reads it back as a list of
 * compound tags. On the main thread, the handler turns each compound into a QuestData through
 * QuestManager.questFromNBT. It then hands the new list to GuiQuestList, replacing whatever quests
 * it held before.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.client.gui.GuiQuestList;
import fr.selvira.haven47.quest.QuestManager;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncQuests implements IMessage {

    private NBTTagList questList;

    // OBLIGATOIRE : constructeur vide pour la désérialisation
    public PacketSyncQuests() {
        // The empty list means that, if fromBytes gets no compound, the handler still iterates a
        // valid list and ends up setting an empty quest list.
        this.questList = new NBTTagList();
    }

    public PacketSyncQuests(NBTTagList questList) {
        this.questList = questList;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        NBTTagCompound wrapper = new NBTTagCompound();
        wrapper.func_74782_a("quests", questList);
        ByteBufUtils.writeTag(buf, wrapper);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        NBTTagCompound wrapper = ByteBufUtils.readTag(buf);
        if (wrapper != null) {
            // If the key is missing or holds another tag type, this returns an empty list rather
            // than null.
            this.questList = wrapper.func_150295_c("quests", 10); // 10 = TAG_COMPOUND
        }
    }

    // ========== Handler CLIENT ==========
    public static class Handler implements IMessageHandler<PacketSyncQuests, IMessage> {

        @Override
        public IMessage onMessage(PacketSyncQuests message, MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();

            // Exécuter sur le thread principal Minecraft
            mc.func_152344_a(() -> {

                // A new list is built each time, so quests absent from this packet disappear from
                // GuiQuestList after setQuests.
                List<GuiCustomNPCQuest.QuestData> quests = new ArrayList<>();

                for (int i = 0; i < message.questList.func_74745_c(); i++) {

                    NBTTagCompound tag = message.questList.func_150305_b(i);

                    GuiCustomNPCQuest.QuestData q = QuestManager.questFromNBT(tag);

                    quests.add(q);
                }

                // On fournit la liste globale des quests aux GUI
                GuiQuestList.setQuests(quests);
            });

            return null;
        }
    }
}
