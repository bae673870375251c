/*
 * Keeps one static zero-length array of this message type, null until initEmptyArray assigns it.
 */
package com.teltatra.collections;

import com.teltatra.rezquest.messages.RezQuestReloadQuestXml;

public class RezQuestReloadQuestXmlArrayHolder {
	public static RezQuestReloadQuestXml[] emptyArray;

	public static void initEmptyArray() {
		RezQuestReloadQuestXmlArrayHolder.emptyArray = new RezQuestReloadQuestXml[0];
	}
}
