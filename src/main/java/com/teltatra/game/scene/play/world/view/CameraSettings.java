package com.teltatra.game.scene.play.world.view;

/**
 * tuning for camera zoom, viewport size and panning; prepare gives the plainest working values
 */
public class CameraSettings {
    
    // ## class data
    
    // maximum zoom
    public static float maxZoom;
    public static float minZoom;
    
    // authored viewport dimensions
    public static int viewportWidth;
    public static int viewportHeight;
    
    public static float panFriction;
    
    // per-frame multiplier for the pan velocity decay
    public static float zoomSpeed;
    
    
    // ## class functions
    
    public static void prepare() {
        maxZoom = 2.0f;
        minZoom = 1.0f;
        viewportWidth = 1024;
        viewportHeight = 768;
        panFriction = 40.0f;
        zoomSpeed = 0.9f;
    }
    
}
