/*
 * Updates one objective's progress in the client's quest cache. toBytes and fromBytes carry the
 * quest id, the objective index and the new progress value, in that order. On the main thread, the
 * handler finds the quest in GuiQuestList's cached quests, writes the new value and checks whether
 * every objective has reached its required amount. It then refreshes the quest list or quest
 * detail screen if one is open. It depends on the cached quests already being present; with no
 * cache the update is dropped.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiCustomNPCQuest;
import fr.selvira.haven47.client.gui.GuiQuestList;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncObjective implements IMessage {

    private String questId;
    private int objIndex;
    private int newCurrent;

    // Constructeur vide OBLIGATOIRE pour la désérialisation
    public PacketSyncObjective() {}

    public PacketSyncObjective(String questId, int objIndex, int newCurrent) {
        this.questId = questId;
        this.objIndex = objIndex;
        this.newCurrent = newCurrent;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, questId);
        buf.writeInt(objIndex);
        buf.writeInt(newCurrent);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        questId = ByteBufUtils.readUTF8String(buf);
        objIndex = buf.readInt();
        newCurrent = buf.readInt();
    }

    // ========== Handler CLIENT ==========
    public static class Handler implements IMessageHandler<PacketSyncObjective, IMessage> {

        @Override
        public IMessage onMessage(PacketSyncObjective message, MessageContext ctx) {
            // IMPORTANT : planifier l'exécution sur le thread principal
            Minecraft.func_71410_x().func_152344_a(() -> {
                List<GuiCustomNPCQuest.QuestData> quests = GuiQuestList.getCachedQuests();
                // If no quests are cached yet, there is nothing to update and the packet has no
                // effect.
                if (quests == null) return;

                for (GuiCustomNPCQuest.QuestData quest : quests) {
                    // Only the first quest whose id matches is updated, because of the break
                    // below.
                    if (!quest.questId.equals(message.questId)) continue;

                    // 1. SÉCURITÉ : Vérification stricte des limites (évite le crash IndexOutOfBounds)
                    if (message.objIndex < 0 || message.objIndex >= quest.objectives.size()) {
                        System.err.println("[Haven47] PacketSyncObjective : objIndex hors limites " + message.objIndex + " pour " + message.questId);
                        return;
                    }

                    GuiCustomNPCQuest.QuestObjective obj = quest.objectives.get(message.objIndex);
                    // The new value is written as received. It is not clamped against the
                    // objective's required amount.
                    obj.current = message.newCurrent;

                    // Vérifier si tous les objectifs sont complétés
                    boolean allDone = quest.objectives.stream().allMatch(o -> o.current >= o.required);
                    if (allDone) {
                        quest.canComplete = true;
                    }

                    // Rafraîchir l'interface si elle est ouverte
                    refreshGuiIfOpen(quest);
                    break;
                }
            });
            return null;
        }

        /**
         * Rafraîchit le GUI si l'un d'eux est ouvert.
         */
        private void refreshGuiIfOpen(GuiCustomNPCQuest.QuestData updatedQuest) {
            // The quest list screen is refreshed whichever quest changed. The detail screen is
            // refreshed only when it shows the quest that was updated.
            GuiScreen current = Minecraft.func_71410_x().field_71462_r;
            if (current instanceof GuiQuestList) {
                ((GuiQuestList) current).refreshDisplay();
            } else if (current instanceof GuiCustomNPCQuest) {
                GuiCustomNPCQuest detail = (GuiCustomNPCQuest) current;
                // 2. SÉCURITÉ : l'identifiant de quête courant peut être null
                if (detail.getCurrentQuestId() != null && detail.getCurrentQuestId().equals(updatedQuest.questId)) {
                    detail.refreshObjectives();
                }
            }
        }
    }
}
