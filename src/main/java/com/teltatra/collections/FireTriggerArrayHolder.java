/*
 * Holds one static zero-length FireTrigger array, null until initEmptyArray creates it.
 */
package com.teltatra.collections;

import com.teltatra.rezquest.messages.FireTrigger;

public class FireTriggerArrayHolder {
	public static FireTrigger[] emptyArray;

	public static void initEmptyArray() {
		FireTriggerArrayHolder.emptyArray = new FireTrigger[0];
	}
}
