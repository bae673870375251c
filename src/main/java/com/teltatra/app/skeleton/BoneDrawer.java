package com.teltatra.app.skeleton;

/**
 * Draws whatever is attached to one bone of a BoneAnimation, at the bone's place and pose.
 */
public interface BoneDrawer {
    /**
     * boneType is the type of the bone's tile. x, y is the bone's position on screen, flip mirrors
     * it and angle is its rotation in turns; alpha is its opacity and scaleX, scaleY its scale.
     * pivotX, pivotY is the point of the drawn sprite that sits on x, y, as fractions of its size
     * (the form SpriteRenderer.setSpriteScale takes).
     */
    void drawBone(int boneType, float x, float y, boolean flip, float angle, float alpha, float scaleX, float scaleY, float pivotX, float pivotY);
}
