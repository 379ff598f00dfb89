// Stand-in for java-discord-rpc, not the real thing: prints the presence it is given.
package club.minnced.discord.rpc;

public class DiscordEventHandlers {
}
