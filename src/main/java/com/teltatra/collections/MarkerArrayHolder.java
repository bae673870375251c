/*
 * Holds one shared zero-length MarkerInterface array, null until initEmptyArray creates and
 * assigns it.
 */
package com.teltatra.collections;

public class MarkerArrayHolder
{

    //constructor
    public MarkerArrayHolder()
    {
    }


    //method
    static public void initEmptyArray()
    {
        emptyArray = new MarkerInterface[0];
    }


    static public MarkerInterface emptyArray[] = null;
}
