/*
 * Holds one static zero-length EventSink array, null until initEmptyArray creates it.
 */
package com.teltatra.collections;

import com.teltatra.scene.EventSink;

public class EventSinkArrayHolder {
	public static EventSink[] emptyArray;

	public static void initEmptyArray() {
		EventSinkArrayHolder.emptyArray = new EventSink[0];
	}
}
