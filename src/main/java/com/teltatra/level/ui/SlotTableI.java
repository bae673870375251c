package com.teltatra.level.ui;

/**
 * slotIndices is one of the sprite lists that GameScene.onAttach preloads (GameScene.layouts); the
 * asset pack needs no preloading, so init makes it empty. pointIndices stays null until something
 * assigns it.
 */
public class SlotTableI {
 
  public static int slotIndices[]; 
  public static int pointIndices[]; 

  public static void init() {
    slotIndices = new int[0];
  }

}
