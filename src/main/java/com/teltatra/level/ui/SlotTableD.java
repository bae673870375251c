package com.teltatra.level.ui;

/**
 * slotIndices is one of the sprite lists that GameScene.onAttach preloads (GameScene.layouts); the
 * asset pack needs no preloading, so init makes it empty.
 */
public class SlotTableD {
 
  public static int slotIndices[]; 

  public static void init() {
    slotIndices = new int[0];
  }

}
