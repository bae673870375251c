package com.teltatra.scene;

/**
 * The element type of EventHandlerList.
 */
public class EventHandler {
}
