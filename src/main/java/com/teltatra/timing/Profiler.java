/*
 * Accumulates named timings in the shared static timings list: startTimer finds or adds an entry
 * by name and stamps its start, and stopTimer adds the time since that stamp to totalTime. Both do
 * nothing while timings is null.
 */
package com.teltatra.timing;

import com.teltatra.collections.TimingEntryList;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.rfnative.timing.Clock;

public class Profiler {
	
	public static TimingEntryList timings;
	
	public static void initColors() {
		colors = new int[] {
			0xF9670F, 0x0EC29C, 0x0C0556, 0xF6F204, 0x1468C1, 0xFF0000, 0x00FFFF, 0x0000FF, 0xFFFF00, 0x777777
		};
	}
	
	public static double currentTime() {
		return Clock.preciseMillis();
	}
	
	public static void startTimer(String name) {
		// With no list assigned, profiling is off and no entry is created.
		if (timings == null) return;
		
		TimingEntry timing = null;
		for (int i = 0; i < timings.getSize(); i++) {
			if (StringUtils.stringEqualsNullSafe(timings.get(i).name, name)) {
				timing = timings.get(i);
				break;
			}
		}
		
		if (timing == null) {
			timing = TimingEntry.create(name);
			timings.add(timing);
		}
		
		timing.startTime = currentTime();
	}
	
	public static void stopTimer(String name) {
		if (timings == null) return;
		
		TimingEntry timing = null;
		for (int i = 0; i < timings.getSize(); i++) {
			if (StringUtils.stringEqualsNullSafe(timings.get(i).name, name)) {
				timing = timings.get(i);
				break;
			}
		}
		
		// Stopping a name that was never started is ignored.
		if (timing == null) return;
		
		// A start at 100.0 and a stop at 112.5 add 12.5 to totalTime.
		timing.totalTime += currentTime() - timing.startTime;
	}
	
	public static int[] colors;
}
