/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Settings that the app's copy
 * of the kit shares with the app.
 */
package io.rong.imkit;

public class Constants {
    /** Whether the user sees read receipts: the message providers copy it into their config. */
    public static boolean isVip;
    /** Set by the conversation screen: true while the intimacy with the partner is 0 or less. */
    public static boolean chat_limit;
    /** The user's sex as the app stores it ("Sex": 1 or 2, 0 unknown). */
    public static int sex;
}
