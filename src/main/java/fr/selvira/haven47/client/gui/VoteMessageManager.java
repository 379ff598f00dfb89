/*
 * Holds one message for 3000 ms after showMessage; a newer call replaces it and restarts the
 * window.
 */
package fr.selvira.haven47.client.gui;

public class VoteMessageManager {

    private static String message = null;
    private static long displayUntil = 0;

    public static void showMessage(String msg) {
        message = msg;
        displayUntil = System.currentTimeMillis() + 3000;
    }

    public static String getMessage() {
        if (message == null) return null;
        long remaining = displayUntil - System.currentTimeMillis();
        // Once expired, the message is cleared, so getRemainingTime also returns 0 from then on.
        if (remaining <= 0) {
            message = null;
            return null;
        }
        return message;
    }

    public static long getRemainingTime() {
        if (message == null) return 0;
        return Math.max(0, displayUntil - System.currentTimeMillis());
    }
}
