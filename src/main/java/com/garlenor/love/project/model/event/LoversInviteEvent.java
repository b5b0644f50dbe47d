/*
 * Carries the inviter of a lovers invitation as three final strings, set once in the constructor,
 * so a receiver gets id, nickname and avatar together.
 */
package com.garlenor.love.project.model.event;

/**
 * A user invites this one to be lovers.
 */
public class LoversInviteEvent {
    private final String uid;
    private final String nickname;
    private final String avatar;

    public LoversInviteEvent(String uid, String nickname, String avatar) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
