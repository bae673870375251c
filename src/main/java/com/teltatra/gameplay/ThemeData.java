package com.teltatra.gameplay;

/**
 * Parallel arrays. publishThemes reads categoryIds, categoryNames and categoryFlags at the same
 * index. By building id (RLBuilding MSP_Id): themeIds the name text, themeColors the sprite,
 * themeIcons the movie-set stage sprite. By set item (RLMovieSetItem MSP_Id): themeNames the
 * sprite, categoryIcons the name text. By theme (a movie set's MSP_BuildingTheme): categoryIds
 * the tab image, categoryNames the name text, categoryFlags the pressed tab image. The pack's
 * placeholders: texts show their ids, sprites are plain shapes.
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
      themeIds = new int[] { 402756753, 402756754, 402756755, 402756756, 402756757 };
      themeColors = new int[] { 969394871, 969394871, 969394871, 969394871, 969394871 };
      themeIcons = new int[] { -1115019540, -1115019540, -1115019540, -1115019540, -1115019540 };
      themeNames = new int[] { -1124250773, -1124250772, -1124250771 };
      categoryIcons = new int[] { 521673888, 521673889, 521673890 };
      categoryIds = new int[] { 860477356, 860477356 };
      categoryNames = new int[] { 1980532622, 1980532623 };
      categoryFlags = new int[] { 860477356, 860477356 };
   }
}
