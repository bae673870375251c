/*
 * Parameter set holding an x and y offset; setOffset calls withTags, stores both values and
 * returns this for chaining.
 */
package com.teltatra.ui.style2;

import com.teltatra.ui.ParamSet;

public class Offset extends ParamSet {

	// fields
	public float offsetX;
	public float offsetY;

	public static Offset create(float x, float y) {
		return new Offset()
			.setOffset(x, y);
	}

	public final Offset setOffset(float x, float y) {
		this.withTags();
		offsetX = x;
		offsetY = y;
		return this;
	}
}
