// Stand-in for java-discord-rpc, not the real thing: prints the presence it is given.
package club.minnced.discord.rpc;

public class DiscordRichPresence {
    public String state;
    public String details;
    public long startTimestamp;
    public String largeImageKey;
    public String largeImageText;
}
