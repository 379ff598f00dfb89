/*
 * Carries a death cause, a survival time in milliseconds and three death coordinates to the
 * client, where the handler opens GuiCustomDeath with them. toBytes and fromBytes must keep the
 * same order: an int byte length, the UTF-8 bytes of cause, then survivalMs, deathX, deathY and
 * deathZ as longs.
 */
package fr.selvira.haven47.network;

import fr.selvira.haven47.client.gui.GuiCustomDeath;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketOpenDeathScreen implements IMessage {
	private String cause;
	private long survivalMs;
	private long deathX;
	private long deathY;
	private long deathZ;

	/**
	 * The empty constructor lets a message be created before fromBytes fills its fields.
	 */
	public PacketOpenDeathScreen() {
	}

	public PacketOpenDeathScreen(String cause, long survivalMs, long deathX, long deathY, long deathZ) {
		this.cause = cause;
		this.survivalMs = survivalMs;
		this.deathX = deathX;
		this.deathY = deathY;
		this.deathZ = deathZ;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		// cause must be non-null here, since getBytes is called on it; the length written is in
		// bytes, not characters, so multi-byte text decodes to the same string.
		byte[] bytes = cause.getBytes(StandardCharsets.UTF_8);
		buf.writeInt(bytes.length);
		buf.writeBytes(bytes);
		buf.writeLong(survivalMs);
		buf.writeLong(deathX);
		buf.writeLong(deathY);
		buf.writeLong(deathZ);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		int len = buf.readInt();
		byte[] bytes = new byte[len];
		buf.readBytes(bytes);
		cause = new String(bytes, StandardCharsets.UTF_8);
		survivalMs = buf.readLong();
		deathX = buf.readLong();
		deathY = buf.readLong();
		deathZ = buf.readLong();
	}

	public static class Handler implements IMessageHandler<PacketOpenDeathScreen, IMessage> {
		@Override
		@SideOnly(Side.CLIENT)
		public IMessage onMessage(PacketOpenDeathScreen msg, MessageContext ctx) {
			Minecraft.func_71410_x().func_152344_a(() -> {
				Minecraft mc = Minecraft.func_71410_x();
				// Skips opening when a death screen is already shown, so repeated packets don't
				// replace it.
				if (mc.field_71462_r instanceof GuiCustomDeath) return;

				// Also skips while the clock is before GuiCustomDeath.justRespawnedUntil, a
				// millisecond timestamp compared against currentTimeMillis.
				if (System.currentTimeMillis() < GuiCustomDeath.justRespawnedUntil) return;

				mc.func_147108_a(new GuiCustomDeath(msg.cause, msg.survivalMs, msg.deathX, msg.deathY, msg.deathZ));
			});
			return null;
		}
	}
}
