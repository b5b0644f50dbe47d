package com.garlenor.love.project.model.event;

/**
 * Tells the chat screen that the coins ran out.
 */
public class CoinsNotEnoughEvent {
}
