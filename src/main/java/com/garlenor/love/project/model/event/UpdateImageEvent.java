package com.garlenor.love.project.model.event;

/**
 * Tells the profile screens that the photos changed.
 */
public class UpdateImageEvent {
}
