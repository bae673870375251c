/*
 * Runs as posted engine work from GlTextureManager.load: unbinds and deletes the sprite profile's
 * texture, clears its attachment, sets slotIndex and state to 0 with held true, marks the sprite
 * inactive and logs any GL error.
 */
package com.teltatra.rfnative.rflib;

import android.opengl.GLES11;
import android.opengl.GLUtils;
import android.util.Log;

import com.teltatra.collections.SpriteState;
import com.teltatra.collections.UnitState;
import com.teltatra.async.tasks.Consumer;

import dk.torlatro.android.PMGraphics;

/**
 * Deletes the GL texture of a posted sprite's profile. That profile's attachment must be a non-null
 * Setting.
 */
class TextureUnloader implements Consumer {

    static public int[] textureIds = new int[1];

    @Override
    public void accept(Object o) {
        SpriteState sprite = (SpriteState) o;
        UnitState uSprite = sprite.profile;
        Setting itemTMP = (Setting) uSprite.attachment;
        // Reads and discards any pending GL error so the check after deletion reports only this
        // one.
        GLES11.glGetError();
        sprite.active = false;
        uSprite.slotIndex = 0;
        if (PMGraphics.getTexture() == itemTMP.count) {
            PMGraphics.setTexture(0);
        }
        textureIds[0] = itemTMP.count;
        GLES11.glDeleteTextures(1, textureIds, 0);
        uSprite.attachment = null;

        uSprite.setState(0);
        // Held is set to true here, unlike load, which clears it before posting.
        uSprite.setHeld(true);
        int errors = GLES11.glGetError();
        if (errors != 0) {
            Log.e("RFLib.RFGraphics", "Texture unload error " + errors + " - " + GLUtils.getEGLErrorString(errors));
        }
        sprite.active = false;
        Log.d("U", "Unloaded");
    }
}
