/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. The kinds of call.
 */
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }
}
