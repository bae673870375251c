/*
 * Holds one shared zero-length Object array, null until initEmptyArray creates and assigns it.
 */
package com.teltatra.collections;

public class ObjectArrayHolder
{

    //constructor
    public ObjectArrayHolder()
    {
    }


    //method
    static public void initEmptyArray()
    {
        emptyArray = new Object[0];
    }


    static public Object[] emptyArray = null;
}
