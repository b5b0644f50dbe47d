package com.garlenor.love.project.model.event;

/**
 * Asks the conversation list to reload.
 */
public class MessageListRefresh {
}
