package com.oblevel.app.ui.data;

/**
 * One invite poster: its background drawable, the invite code printed on it and the link that
 * its QR code holds.
 */
public class PostData {
    private final int bg;
    private final String inviteCode;
    private final String erCodeUrl;

    public PostData(int bg, String inviteCode, String erCodeUrl) {
        this.bg = bg;
        this.inviteCode = inviteCode;
        this.erCodeUrl = erCodeUrl;
    }

    public int getBg() {
        return bg;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getErCodeUrl() {
        return erCodeUrl;
    }
}
