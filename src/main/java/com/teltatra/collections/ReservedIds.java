/*
 * Holds a static id array; initReserved assigns nothing, so the array remains null.
 */
package com.teltatra.collections;

public class ReservedIds {
    public static int[] reservedIds;

    public static void initReserved() {}
}
