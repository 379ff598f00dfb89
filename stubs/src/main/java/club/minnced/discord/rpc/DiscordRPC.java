// Stand-in for java-discord-rpc, not the real thing: prints the presence it is given.
package club.minnced.discord.rpc;

/** No Discord client here: the presence updates are printed. */
public interface DiscordRPC {
    DiscordRPC INSTANCE = new DiscordRPC() {};

    default void Discord_Initialize(String applicationId, DiscordEventHandlers handlers, boolean autoRegister, String steamId) {}
    default void Discord_RunCallbacks() {}
    default void Discord_Shutdown() {}
    default void Discord_UpdatePresence(DiscordRichPresence p) {
        System.out.println("[discord] presence: state=" + p.state + " details=" + p.details + " start=" + p.startTimestamp
                + " image=" + p.largeImageKey + " (" + p.largeImageText + ")");
    }
}
