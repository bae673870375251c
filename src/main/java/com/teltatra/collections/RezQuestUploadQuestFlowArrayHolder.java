/*
 * Keeps one static zero-length array of this message type, which stays null until initEmptyArray
 * assigns it.
 */
package com.teltatra.collections;

import com.teltatra.rezquest.messages.RezQuestUploadQuestFlow;

public class RezQuestUploadQuestFlowArrayHolder {
	public static RezQuestUploadQuestFlow[] emptyArray;

	public static void initEmptyArray() {
		RezQuestUploadQuestFlowArrayHolder.emptyArray = new RezQuestUploadQuestFlow[0];
	}
}
