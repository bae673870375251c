package com.teltatra.a.f.data;

/**
 * Static id array shared by every caller: the movie-set textures that SceneRenderer.init loads.
 * The asset pack has none, so the list is empty.
 */
public class MovieSetTable
{
	public static int[] ids;

	public static void prepareMovieSets(){
		ids = new int[0];
	}
}
