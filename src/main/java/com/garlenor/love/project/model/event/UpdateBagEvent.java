package com.garlenor.love.project.model.event;

/**
 * Tells the gift panel that the bag changed.
 */
public class UpdateBagEvent {
}
