/*
 * Holds one process-wide SceneNodeMap, which stays null until initConfig runs.
 */
package com.teltatra.collections;

public class ConfigHolder
{
    public static SceneNodeMap config;

    public static void initConfig()
    {
        config = SceneNodeMap.create();
    }
}
