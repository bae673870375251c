/*
 * Holds a position and some state for an object that drives sound through the imported
 * SoundManager, with the volume factor taken from the SoundManager in this package. Setting x
 * changes the sound volume, and setting the whole position starts playback. reset stops the sound
 * and clears userData and state but keeps the position.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.SoundManager;

public class MovableBody {
    public int kind;
    public int state;
    public Object userData;
    public ScheduledMessage shape;
    public float posX, posY, posZ;

    public static MovableBody create() {
        return new MovableBody().init();
    }

    public final MovableBody init() {
        return this;
    }

    public final float getPosX() {
        return this.posX;
    }

    public final float getPosY() {
        return this.posY;
    }

    public final float getPosZ() {
        return this.posZ;
    }

    /**
     * Volume is only updated when x actually changes; the given value is returned either way.
     */
    public final float setPosX(float x) {
        if (this.posX != x) {
            this.posX = x;
            SoundManager.setSoundVolume(this, this.posX * com.teltatra.collections.SoundManager.getEffectiveVolume());
        }
        return x;
    }

    public final void setPosition(float x, float y, float z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        SoundManager.playSound(this, com.teltatra.collections.SoundManager.getEffectiveVolume() * x);
    }

    public final void reset() {
        SoundManager.stopSound(this);
        this.userData = null;
        this.state = 0;
    }
}
