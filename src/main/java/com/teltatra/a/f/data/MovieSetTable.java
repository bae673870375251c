package com.teltatra.a.f.data;

/**
 * Static id array shared by every caller; this class never assigns it.
 */
public class MovieSetTable
{
	public static int[] ids;

	public static void prepareMovieSets(){
	}
}
