/*
 * Singly linked node mapping an int id to bytes; MutableFileStore chains these as its in-memory
 * fallback.
 */
package com.teltatra.rfnative.rflib;

class CacheEntry {
    public int id;
    public byte[] bytes;
    public CacheEntry next;
}
