/*
 * Holds a shared static array of flag words; reset leaves it as it is.
 */
package com.teltatra.quest;

public class QuestFlags
{
	public static int[] flagWords;
	public static void reset()
	{
	}
}
