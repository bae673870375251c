package com.teltatra.level.ui;

/**
 * The tutorial bubble's measures (TutorialHighlight), in pixels: scaleX its width, scaleY the gap
 * above its target, scaleWidth its inner padding, scaleHeight the line spacing and scaleDepth the
 * margin kept to the screen's edges. init sets plain values that fit the asset pack's 24-pixel
 * default font.
 */
public class ScaleValues {
  public static float scaleX; 
  public static float scaleY; 
  public static float scaleWidth; 
  public static float scaleHeight; 
  public static float scaleDepth; 

  public static void init() {
    scaleX = 300;
    scaleY = 16;
    scaleWidth = 12;
    scaleHeight = 4;
    scaleDepth = 8;
  }

}
