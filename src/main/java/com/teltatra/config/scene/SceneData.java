package com.teltatra.config.scene;

/**
 * The scene data's start-up step in Initializer; nothing is held here yet.
 */
public class SceneData {
    public static void init() {
    }
}
