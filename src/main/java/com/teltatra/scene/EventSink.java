package com.teltatra.scene;

/**
 * The element type of EventSinkArrayHolder.
 */
public class EventSink {
}
