/*
 * Keeps one static zero-length array of this message type, which stays null until initEmptyArray
 * assigns it.
 */
package com.teltatra.collections;

import com.teltatra.rezquest.messages.RezQuestSetStatVariable;

public class RezQuestSetStatVariableArrayHolder {
	public static RezQuestSetStatVariable[] emptyArray;

	public static void initEmptyArray() {
		RezQuestSetStatVariableArrayHolder.emptyArray = new RezQuestSetStatVariable[0];
	}
}
