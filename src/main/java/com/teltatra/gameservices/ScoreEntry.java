/*
 * Plain data holder for an entry's name, description, links and locked or hidden flags.
 */
package com.teltatra.gameservices;

public class ScoreEntry {		
	public String name;
	public String description;
	public String url;
	public String iconUrl;
	
	public boolean locked;
	public boolean hidden;
	
	public static ScoreEntry create() {
		return new ScoreEntry().self();
	}
	
	public final ScoreEntry self() {
		return this;
	}
}
