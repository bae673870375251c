package com.teltatra.collections;

public class ConfigHolder
{
    /**
     * Null until initConfig runs. Each call replaces the map with a new one.
     */
    public static ConfigMap config;

    public static void initConfig()
    {
        config = ConfigMap.create();
    }
}
