/*
 * Carries a new intimacy value for one user as two final fields, set once in the constructor and
 * read through getters.
 */
package com.garlenor.love.project.model.event;

/**
 * The intimacy with a user changed.
 */
public class IntimacyEvent {
    private final String userId;
    private final int intimacy;

    public IntimacyEvent(String userId, int intimacy) {
        this.userId = userId;
        this.intimacy = intimacy;
    }

    public String getUserId() {
        return userId;
    }

    public int getIntimacy() {
        return intimacy;
    }
}
