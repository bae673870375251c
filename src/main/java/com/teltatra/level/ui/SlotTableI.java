package com.teltatra.level.ui;

/**
 * Holds two static index arrays. init does nothing, so both stay null until something assigns
 * them.
 */
public class SlotTableI {
 
  public static int slotIndices[]; 
  public static int pointIndices[]; 

  public static void init() {
  }

}
