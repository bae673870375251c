package com.teltatra.collections;

public class IndexTable
{
    /**
     * indices keeps its default of null after this runs, so readers must allow for null.
     */
    public static void init()
    {
        // Intentionally empty: the array is left unassigned.
    }
 
    public static int[] indices;
}
