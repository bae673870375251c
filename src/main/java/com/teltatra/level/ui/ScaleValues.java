package com.teltatra.level.ui;

/**
 * Static scale factors that stay 0 until assigned. init does nothing.
 */
public class ScaleValues {
  public static float scaleX; 
  public static float scaleY; 
  public static float scaleWidth; 
  public static float scaleHeight; 
  public static float scaleDepth; 

  public static void init() {
  }

}
