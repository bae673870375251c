/*
 * Stores two floats addressed by role: axis 0 keeps the primary value in first and the secondary
 * in second, and any other axis swaps them.
 */
package com.teltatra.ui.style2;

public class AxisPair {


	public final AxisPair reset() {
		return this;
	}
	public static AxisPair create() {
		return new AxisPair().reset();
	}


	// fields
	public float first;
	public float second;
	// 0: primary is stored in first, otherwise in second
	public int axis;

	public final float setPrimary(float val) {
		if(axis == 0) {
			first = val;
		}
		else {
			second = val;
		}
		return val;
	}

	public final float setSecondary(float val) {
		if(axis == 0) {
			second = val;
		}
		else {
			first = val;
		}
		return val;
	}

	/**
	 * Both fields are zeroed first. Example: init(1, 5, 7) leaves first at 7 and second at 5, so
	 * getPrimary returns 5.
	 */
	public final void init(int ax, float prim, float sec) {
		first = 0;
		second = 0;
		this.axis = ax;
		setPrimary(prim);
		setSecondary(sec);
	}

	public final float getPrimary() {
		if(this.axis != 0)
			return second;
		return first;
	}

	public final float getSecondary() {
		if(this.axis != 0)
			return first;
		return second;
	}


}
