/*
 * Provides a shared zero-length GameCenterConfig array, which stays null until initEmpty runs.
 */
package com.teltatra.collections;

import com.teltatra.gamecenter.GameCenterConfig;

public class DefinitionHolder
{
	public static GameCenterConfig[] emptyDefinitions;

	public static void initEmpty()
	{
		emptyDefinitions = new GameCenterConfig[0];
	}
}
