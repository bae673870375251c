/*
 * Holds one static zero-length IntBox array, null until initEmptyArray creates it.
 */
package com.teltatra.collections;

import com.teltatra.typedvalue.IntBox;

public class IntBoxArrayHolder {
	public static IntBox[] emptyArray;

	public static void initEmptyArray() {
		IntBoxArrayHolder.emptyArray = new IntBox[0];
	}
}
