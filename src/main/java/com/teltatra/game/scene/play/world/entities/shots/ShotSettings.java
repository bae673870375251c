package com.teltatra.game.scene.play.world.entities.shots;

/**
 * tuning for shot launch and fall; every value is zero until assigned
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
    }
}
