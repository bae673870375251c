/*
 * Holds one instance in the static field shared; each call to initialize replaces it with a new
 * one.
 */
package com.teltatra.a.l.pool;

public class FirstScratchCache {
    public static FirstScratchCache shared;

    public static void initialize() {
        shared = new FirstScratchCache();
    }
}
