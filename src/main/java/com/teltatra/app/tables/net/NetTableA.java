package com.teltatra.app.tables.net;

public class NetTableA
{
    public static int[] table;

    /**
     * The ids of the eight bone sets that LoadSkinningDataJob loads for BoneSets.boneTable, in
     * BoneSets.pickBoneSet's order; each is an object of the asset pack
     * (src/pack/data/objects/skinning.rec).
     */
    public static void initialize() {
        table = new int[] { 2035081490, 2035081491, 2035081492, 2035081493, 2035081494, 2035081495,
                2035081496, 2035081497 };
    }

}
