/*
 * A single generic helper that does the type check and the cast in one call.
 */
package com.teltatra.rfnative;

/**
 * The checked cast: the object as the given type, or null when it is null or of another type.
 */
public class Casts {

	public static <T> T cast(Class<T> type, Object o) {
		// isInstance is false for null, so null in gives null out.
		return type.isInstance(o) ? type.cast(o) : null;
	}
}
