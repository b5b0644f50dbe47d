package com.oblevel.app.ui.data.event;

/**
 * Posted when the user's own profile (name, avatar, cover, voice intro) changed.
 */
public class InfoUpdateEvent {
}
