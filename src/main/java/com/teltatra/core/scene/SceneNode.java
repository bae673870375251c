package com.teltatra.core.scene;

/**
 * The value type of SceneNodeMap.
 */
public class SceneNode {
}
