/*
 * Keeps one static zero-length array of this message type, null until initEmptyArray assigns it.
 */
package com.teltatra.collections;

import com.teltatra.rezquest.messages.RezQuestResetState;

public class RezQuestResetStateArrayHolder {
	public static RezQuestResetState[] emptyArray;

	public static void initEmptyArray() {
		RezQuestResetStateArrayHolder.emptyArray = new RezQuestResetState[0];
	}
}
