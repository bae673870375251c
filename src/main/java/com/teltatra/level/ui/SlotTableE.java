/*
 * init assigns nothing, so slotIndices keeps its default null.
 */
package com.teltatra.level.ui;

public class SlotTableE {
 
  public static int slotIndices[]; 

  public static void init() {
  }

}
