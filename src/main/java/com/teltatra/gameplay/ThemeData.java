package com.teltatra.gameplay;

/**
 * Parallel arrays. publishThemes reads categoryIds, categoryNames and categoryFlags at the same
 * index.
 */
public class ThemeData {
   public static int[] themeIds;
   public static int[] themeNames;
   public static int[] themeColors;
   public static int[] themeIcons;
   public static int[] categoryIds;
   public static int[] categoryNames;
   public static int[] categoryIcons;
   public static int[] categoryFlags;


   public static void init() {
   }
}
