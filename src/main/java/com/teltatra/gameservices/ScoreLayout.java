package com.teltatra.gameservices;

/**
 * Plain holder for four integer edges of a layout.
 */
public class ScoreLayout {	
	
	public int top;
	public int left;
	public int bottom;
	public int right;
	
	
	public static ScoreLayout create() {
		return new ScoreLayout().self();
	}
	
	public final ScoreLayout self() {
		return this;
	}

}
