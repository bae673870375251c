package com.teltatra.a.f.ambient;

public class AmbientSoundIdTable {
    /**
     * Random ambient sounds are drawn from this array, so it must be non-empty by then.
     */
    public static int[] ids;

    public static void loadResources() {
        // The asset pack's placeholder sound hash("AmbientLoop") (src/pack/data/sounds.txt).
        ids = new int[] { -805975748 };
    }
}
