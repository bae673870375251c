/*
 * Decodes an image payload read from MutableFileStore by the item's kind into an RGB_565 bitmap,
 * pads it up to power-of-two dimensions and uploads it as a new GL texture whose id goes into the
 * item's Setting attachment. The padded size is written to the item's delay and cooldown fields.
 * State 1 and held are set only at the end of a successful pass. Any exception, including a null
 * payload or an undecodable image, is logged, and the item is not marked loaded.
 */
package com.teltatra.rfnative.rflib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES11;
import android.opengl.GLUtils;
import android.util.Log;

import com.teltatra.collections.UnitState;
import com.teltatra.async.tasks.Consumer;

import dk.torlatro.android.PMGraphics;

public class DynamicTextureLoader implements Consumer {
    /**
     * A static one-element scratch array for glGenTextures; the new id is copied out of index 0
     * into the Setting before the next generation can overwrite it.
     */
    static public int[] textureIds = new int[1];

    @Override
    public void accept(Object o) {

        final UnitState item = (UnitState) o;

        byte[] payload = MutableFileStore.loadMutable(item.kind);

        Bitmap bm = null;
        try {
            // Reads and discards any pending GL error so the check after padding reports only
            // errors raised by this load.
            GLES11.glGetError();
            GLES11.glGenTextures(1, textureIds, 0);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            bm = BitmapFactory.decodeByteArray(payload, 0, payload.length, opts);

            int desiredWidth = bm.getWidth();
            // Padding example: a 300x200 image gives a 512x256 texture.
            desiredWidth = GlTextureManager.nextPowerOfTwo(desiredWidth);
            int desiredHeight = bm.getHeight();
            desiredHeight = GlTextureManager.nextPowerOfTwo(desiredHeight);
            // delay and cooldown hold the padded texture width and height, not the image's own
            // size.
            item.delay = desiredWidth;
            item.cooldown = desiredHeight;
            item.looping = true;

            // The GL texture is padded up to power-of-two dimensions
            if (bm.getWidth() != desiredWidth || bm.getHeight() != desiredHeight) {
                Bitmap oldBm = bm;
                bm = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bm);
                // The original image sits at the top-left corner, with the padding to its right
                // and below it.
                canvas.drawBitmap(oldBm, 0.0f, 0.0f, null);
                oldBm.recycle();
            }

            int error = GLES11.glGetError();
            if (error != 0) {
                Log.e("RFLib.RFGraphics", "Texture load error " + error + " - " + GLUtils.getEGLErrorString(error));
            }

            Log.d("RFLib.RFGraphics", "Loaded item from dynamic data. Internal format: " + GLUtils.getInternalFormat(bm));

            Setting itemTMP = (Setting) item.attachment;
            if (itemTMP == null)
                itemTMP = new Setting();

            itemTMP.count = textureIds[0];
            // enabled records whether the uploaded bitmap carries an alpha channel.
            itemTMP.enabled = bm.hasAlpha();
            item.attachment = itemTMP;
            // The new texture is bound first, so that the parameter calls and the upload below
            // apply to it.
            PMGraphics.setTexture(itemTMP.count);
            GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MIN_FILTER, GLES11.GL_LINEAR);
            GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MAG_FILTER, GLES11.GL_LINEAR);
            GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_S, GLES11.GL_CLAMP_TO_EDGE);
            GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_T, GLES11.GL_CLAMP_TO_EDGE);
            GLES11.glTexEnvf(GLES11.GL_TEXTURE_ENV, GLES11.GL_TEXTURE_ENV_MODE, GLES11.GL_MODULATE);

            GLUtils.texImage2D(GLES11.GL_TEXTURE_2D, 0, bm, 0);

            error = GLES11.glGetError();
            if (error != 0) {
                Log.e("RFLib.RFGraphics", "Texture load error " + error + " - " + GLUtils.getEGLErrorString(error));
            }
            // GL keeps its own copy after texImage2D, so the bitmap memory can be released.
            bm.recycle();
            item.setState(1);
            item.setHeld(true);
        }
        catch (Exception e)
        {
            Log.e("RFLib.RFGraphics", "Texture load error ", e);
        }
    }
}
