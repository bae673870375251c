package com.teltatra.game.scene.play.world.entities.shots;

/**
 * tuning for shot launch and fall; prepare gives the plainest working values
 */
public class ShotSettings {
    
    // ## class data
    
    public static int radiusMin;
    public static int radiusMax;
    
    public static int heightMin;
    public static int heightMax;
    
    /**
     * subtracted from the z velocity once per update, not scaled by frame time
     */
    public static float gravity;
    
    
    // ## class functions
    
    public static void prepare() {
        radiusMin = 10;
        radiusMax = 40;
        heightMin = 100;
        heightMax = 160;
        gravity = 8.0f;
    }
}
