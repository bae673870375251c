/*
 * Dresses a BoneAnimation with random sprite ids taken from one of eight bone sets in boneTable.
 * applyBones runs four groups, for root, arms, legs and body. Each group re-selects the same set
 * from the flags and draws its own random row from one of the set's lists. boneTable must be
 * filled elsewhere before use, since init does nothing.
 */
package com.teltatra.a.f.b.d.c.unit.bone;

import com.teltatra.app.tables.net.sync.ItemListMessage;
import com.teltatra.app.skeleton.BoneAnimation;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.QuaternaryArrayList;

public class BoneSets {
    public static QuaternaryArrayList boneTable;
    public static void init() {}

    /**
     * The index is (colorIndex == 1 ? 0 : 4) + (adventurous ? 2 : 0) + (rv ? 1 : 0). For example,
     * colorIndex 0, adventurous and not rv give entry 6. Any colorIndex other than 1 lands in the
     * upper four.
     */
    public static ItemListMessage pickBoneSet(boolean adventurous, boolean rv, int colorIndex) {
        return (adventurous ? ((colorIndex == 1) ? (rv ? boneTable.get(3) : boneTable.get(2)) : (rv ? boneTable.get(7) : boneTable.get(6)))
        : ((colorIndex == 1) ? (rv ? boneTable.get(1) : boneTable.get(0)) : (rv ? boneTable.get(5) : boneTable.get(4))));
    }

    /**
     * Each group draws its own random index, so the root, arm, leg and body rows are chosen
     * independently. The group order fixes the order in which random numbers are consumed.
     */
    public static void applyBones(BoneAnimation target, boolean adventurous, boolean useFemaleBones, int colorIndex) {
        applyRootBones(target, adventurous, useFemaleBones, colorIndex);
        applyArmBones(target, adventurous, useFemaleBones, colorIndex);
        applyLegBones(target, adventurous, useFemaleBones, colorIndex);
        applyBodyBones(target, adventurous, useFemaleBones, colorIndex);

    }

    /**
     * -1 marks "no pick", so a null or empty listC attaches nothing to the bone.
     */
    public static void applyRootBones(BoneAnimation target, boolean adventurous, boolean useFemaleBones, int colorIndex) {
        ItemListMessage boneBags = pickBoneSet(adventurous, useFemaleBones, colorIndex);
        int root = -1;
        if (boneBags.listC != null && boneBags.listC.length > 0) {
            int index = LaggedFibonacciRandom.randomIntBelow(boneBags.listC.length);
            root = boneBags.listC[index].count;
        }
        if (root != -1) target.attachBone("bone_003", BoneRenderer.of(root));
    }

    /**
     * All five arm ids come from one listE row, so they always match each other. Any field equal
     * to -1 skips only that bone.
     */
    public static void applyArmBones(BoneAnimation target, boolean adventurous, boolean useFemaleBones, int colorIndex) {
        ItemListMessage boneBags = pickBoneSet(adventurous, useFemaleBones, colorIndex);
        int larm = -1, rarm = -1, clarm = -1, hand = -1;
        int crarm = -1;
        if (boneBags.listE != null && boneBags.listE.length > 0) {
            int index = LaggedFibonacciRandom.randomIntBelow(boneBags.listE.length);
            larm = boneBags.listE[index].valueOne;
            rarm = boneBags.listE[index].valueTwo;
            clarm = boneBags.listE[index].valueThree;
            hand = boneBags.listE[index].valueFour;
            crarm = boneBags.listE[index].valueFive;
        }
        if (larm != -1) target.attachBone("bone_001", BoneRenderer.of(larm));
        if (rarm != -1) target.attachBone("bone_013", BoneRenderer.of(rarm));
        if (clarm != -1) target.attachBone("bone_014", BoneRenderer.of(clarm));
        if (hand != -1) target.attachBone("bone_010", BoneRenderer.of(hand));
        if (crarm != -1) target.attachBone("bone_011", BoneRenderer.of(crarm));

    }

    /**
     * The five leg ids come from one listD row, mapped to five bones. A -1 field leaves its bone
     * unattached.
     */
    public static void applyLegBones(BoneAnimation target, boolean adventurous, boolean useFemaleBones, int colorIndex) {
        ItemListMessage boneBags = pickBoneSet(adventurous, useFemaleBones, colorIndex);
        int lleg = -1, rleg = -1, foot = -1, clleg = -1, crleg = -1;
        if (boneBags.listD != null && boneBags.listD.length > 0) {
            int index = LaggedFibonacciRandom.randomIntBelow(boneBags.listD.length);
            lleg = boneBags.listD[index].valueOne;
            rleg = boneBags.listD[index].valueTwo;
            foot = boneBags.listD[index].valueThree;
            clleg = boneBags.listD[index].valueFour;
            crleg = boneBags.listD[index].valueFive;
        }
        if (lleg != -1) target.attachBone("bone_000", BoneRenderer.of(lleg));
        if (rleg != -1) target.attachBone("bone_007", BoneRenderer.of(rleg));
        if (foot != -1) target.attachBone("bone_008", BoneRenderer.of(foot));
        if (clleg != -1) target.attachBone("bone_004", BoneRenderer.of(clleg));
        if (crleg != -1) target.attachBone("bone_005", BoneRenderer.of(crleg));

    }

    /**
     * One listB row supplies countA and countB for two body bones.
     */
    public static void applyBodyBones(BoneAnimation target, boolean adventurous, boolean useFemaleBones, int colorIndex) {
        ItemListMessage boneBags = pickBoneSet(adventurous, useFemaleBones, colorIndex);
        int torso = -1, clarm = -1;
        if (boneBags.listB != null && boneBags.listB.length > 0) {
            int index = LaggedFibonacciRandom.randomIntBelow(boneBags.listB.length);
            torso = boneBags.listB[index].countA;
            clarm = boneBags.listB[index].countB;
        }
        if (torso != -1) target.attachBone("bone_009", BoneRenderer.of(torso));
        if (clarm != -1) target.attachBone("bone_006", BoneRenderer.of(clarm));

    }

}
