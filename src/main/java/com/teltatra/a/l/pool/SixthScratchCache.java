/*
 * Holds one instance in the static field shared; each call to initialize replaces it with a new
 * one.
 */
package com.teltatra.a.l.pool;

public class SixthScratchCache {
    public static SixthScratchCache shared;

    public static void initialize() {
        shared = new SixthScratchCache();
    }
}
