/*
 * Static holder for the active quest scene, which the quest actions reach through currentScene,
 * plus a ready flag.
 */
package com.teltatra.quest;

public class QuestGlobals
{
	public static QuestScene currentScene;
	public static boolean ready;
	public static void reset()
	{
	}
}
