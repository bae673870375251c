package com.teltatra.timing;

/**
 * Named timing record that Profiler finds by name, stamping startTime and adding to totalTime.
 */
public class TimingEntry {
	
	public static TimingEntry create(String name) {
		return (new TimingEntry()).withName(name);
	}
	
	
	public final TimingEntry withName(String name) {
		this.name = name;
		return this;
	}
	
	public String name;
	public double startTime;
	public double totalTime;
}
