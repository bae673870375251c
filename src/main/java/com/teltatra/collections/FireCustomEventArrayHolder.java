/*
 * Holds one static zero-length FireCustomEvent array, which stays null until initEmptyArray
 * creates it.
 */
package com.teltatra.collections;

import com.teltatra.rezquest.messages.FireCustomEvent;

public class FireCustomEventArrayHolder {
	public static FireCustomEvent[] emptyArray;

	public static void initEmptyArray() {
		FireCustomEventArrayHolder.emptyArray = new FireCustomEvent[0];
	}
}
