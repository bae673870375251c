/*
 * Decodes an asset image into a shared direct RGBA buffer and uploads it as a GL texture for a
 * UnitState whose Setting attachment names the asset. A startFrame of 1 selects a JPEG plus a
 * gzipped alpha stream (.agz) that JpegDecoder.SetAlpha merges into the decoded pixels. Any other
 * value decodes a PNG. A decode failure returns without creating a texture. An Error also drops
 * the item's sprites and raises a memory warning. The item reaches state 1 only when the upload
 * reports no GL error.
 */
package com.teltatra.rfnative.rflib;

import android.opengl.GLES11;
import android.util.Log;

import com.teltatra.collections.Engine;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.UnitState;
import com.teltatra.async.tasks.Consumer;
import com.teltatra.rfnative.MainActivity;

import dk.torlatro.android.PMGraphics;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

class FileTextureLoader implements Consumer {
    static public int[] textureIds = new int[1];
    /**
     * Allocated on the first call at SpriteRenderer.usedArea*4 bytes and never resized, so
     * usedArea must be set before the first load, and every image's pixel count must fit within
     * it.
     */
    private static ByteBuffer pixelBuffer;

    @Override
    public void accept(Object o) {
        if (pixelBuffer == null) {
            Log.d("RFLib.RFGraphics", "Create Image Buffer, Pixels:" + SpriteRenderer.usedArea);
            pixelBuffer = ByteBuffer.allocateDirect(SpriteRenderer.usedArea * 4);
        }
        final UnitState item = (UnitState) o;
        final int flag = item.getState();
        // Items reset to state 0 before this queued work runs, as deleteTexture and onUnitUpdated
        // do, are skipped.
        if (flag == 0) return;

        // The attachment must already be a Setting with text set; GlTextureManager.load does this
        // before posting.
        Setting itemTMP = (Setting) item.attachment;

        //Clear GL error codes
        int errors = GLES11.glGetError();
        int height;
        int width;
        // Start timestamp for the load time logged in milliseconds after decoding.
        double start = System.nanoTime();
        try {
            InputStream is;

            //start decoding
            switch (item.startFrame) {
                case 1: //jpg
                    byte[] jpgBuffer = MainActivity.instance.readAsset(itemTMP.text + ".jpg");
                    ((Buffer) pixelBuffer).position(0);
                    ((Buffer) pixelBuffer).mark();
                    // The result packs width into the high 16 bits and height into the low 16
                    // bits; zero or a negative value is the negated error code.
                    int dimensions = JpegDecoder.Decode(jpgBuffer, pixelBuffer);
                    if (dimensions <= 0) {
                        Log.d("RFLib.RFGraphics", "Failed to load jpeg texture (" + itemTMP.text + ") error code: " + (-dimensions));
                        return;
                    }
                    //alpha channel
                    BufferedInputStream bis = new BufferedInputStream(MainActivity.instance.openAsset(itemTMP.text + ".agz"));
                    GZIPInputStream gis = null;
                    try {
                        gis = new GZIPInputStream(bis);

                        int temp, t = 0;
                        jpgBuffer = new byte[1024];
                        // The decompressed alpha data is read in 1024-byte chunks; t counts the
                        // bytes already applied and is passed as the offset for each chunk.
                        while ((temp = gis.read(jpgBuffer)) != -1) {
                            JpegDecoder.SetAlpha(jpgBuffer, pixelBuffer, t, temp);
                            t += temp;
                        }
                    } finally {
                        // Closing the GZIP stream also closes bis; if the GZIP constructor threw,
                        // bis is closed directly.
                        if (gis != null) gis.close();
                        else bis.close();
                    }
                    // Unpacking example: 0x01000080 gives width 256 and height 128.
                    width = (dimensions >> 16) & 0xFFFF;
                    height = dimensions & 0xFFFF;
                    // The JPEG path always reports alpha, since the separate alpha stream has been
                    // applied.
                    itemTMP.enabled = true;
                    break;
                default:
                    is = MainActivity.instance.openAsset(itemTMP.text + ".png");
                    PngDecoder decoder = new PngDecoder(is);
                    width = decoder.getWidth();
                    height = decoder.getHeight();
                    ((Buffer) pixelBuffer).position(0);
                    ((Buffer) pixelBuffer).mark();
                    // The row stride is width*4 bytes of RGBA; the reset that follows rewinds to
                    // the mark at 0 so the upload reads from the first pixel.
                    decoder.decode(pixelBuffer, width * 4, PixelFormat.RGBA, true);
                    ((Buffer) pixelBuffer).reset(); //set to 0
                    is.close();
                    itemTMP.enabled = decoder.hasAlpha();
                    break;
            }
        } catch (Error error) {
            // Decoding failed hard (e.g. out of memory): drop the item's sprites and give up
            Log.e("RFLib.RFGraphics", "Failed to load texture (" + itemTMP.text + ")", error);
            // The items' sprites are removed and memory pressure is signalled before returning;
            // the state stays as it was, so no texture is created.
            SpriteRenderer.removeSpritesOf(item);
            Engine.onMemoryWarning();
            System.gc();
            return;
        } catch (IOException e) {
            Log.e("RFLib.RFGraphics", "Failed to load texture (" + itemTMP.text + ")", e);
            return;
        }

        double end = System.nanoTime();
        Log.d("RFLib.RFGraphics", "Loaded item (" + itemTMP.text + ") [" + width + "x" + height + "] " + (end - start) / 1000000 + "ms");

        // The texture id is generated only after a successful decode, so failed decodes consume no
        // id.
        GLES11.glGenTextures(1, textureIds, 0);
        itemTMP.count = textureIds[0];

        PMGraphics.setTexture(itemTMP.count);

        GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MIN_FILTER, GLES11.GL_LINEAR);
        GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_MAG_FILTER, GLES11.GL_LINEAR);
        GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_S, GLES11.GL_CLAMP_TO_EDGE);
        GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D, GLES11.GL_TEXTURE_WRAP_T, GLES11.GL_CLAMP_TO_EDGE);
        GLES11.glTexEnvf(GLES11.GL_TEXTURE_ENV, GLES11.GL_TEXTURE_ENV_MODE, GLES11.GL_MODULATE);

        // The upload uses the exact decoded width and height, without the power-of-two padding of
        // the bitmap path, and reads from pixelBuffer's current position.
        GLES11.glTexImage2D(GLES11.GL_TEXTURE_2D, 0, GLES11.GL_RGBA, width, height, 0, GLES11.GL_RGBA, GLES11.GL_UNSIGNED_BYTE, pixelBuffer);

        errors = GLES11.glGetError();
        if (errors != 0) {
            Log.e("RFLib.RFGraphics", "Texture load error " + errors);
        } else {
            item.setState(1);
        }
    }
}
