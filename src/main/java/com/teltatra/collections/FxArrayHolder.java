/*
 * Holds one shared zero-length Job array, null until initEmptyArray creates and assigns it.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.Job;

public class FxArrayHolder
{

    //constructor
    public FxArrayHolder()
    {
    }


    //method
    static public void initEmptyArray()
    {
        emptyArray = new Job[0];
    }


    static public Job emptyArray[] = null;
}
