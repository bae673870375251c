/*
 * Manages the texture lifecycle of UnitState items in response to tracked-model state changes,
 * level unit events and draw commands. uploadBitmap decodes and uploads a dynamic payload at once,
 * then saves it to MutableFileStore, where DynamicTextureLoader can find it later by kind. When
 * SystemInfo.isSupported holds, load queues every state-2 item in a chain onto the engine
 * listener's value and handler stacks, with this object as handler, and frees at most one loaded
 * texture per frame. Otherwise it posts the item to FileTextureLoader under a hex file name. State
 * 2 requests a load and 3 a deletion; the loaders set 1, and unloading sets 0.
 */
package com.teltatra.rfnative.rflib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES11;
import android.opengl.GLUtils;
import android.util.Log;

import com.teltatra.collections.Engine;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.ObjectDrawCommand;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.SpriteState;
import com.teltatra.collections.UnitState;
import com.teltatra.model.LevelListener;
import com.teltatra.model.LevelRegistry;
import com.teltatra.model.Tracked;
import com.teltatra.model.TrackedView;
import com.teltatra.model.Vector2;

import dk.torlatro.android.PMGraphics;

import java.util.ArrayList;
import java.util.List;

class GlTextureManager extends TrackedView implements LevelListener {
    /**
     * Frame number of the last eviction check; static, so one eviction per frame holds across all
     * instances.
     */
    static int lastFrame = 0;

    FileTextureLoader fileLoader = new FileTextureLoader();
    TextureUnloader textureUnloader = new TextureUnloader();
    static public int[] textureIds = new int[1];
    /**
     * Rebuilt from scratch on every supported load call.
     */
    List<UnitState> pendingItems = new ArrayList<UnitState>();

    /**
     * Sets every bit below the highest set bit of value-1, then adds one: 300 becomes 299, then
     * 511, then 512, and an exact power such as 256 returns itself. 0 returns 0, and inputs above
     * 2^30 overflow to a negative result.
     */
    public static int nextPowerOfTwo(int value) {
        value--;
        value |= value >> 1;
        value |= value >> 2;
        value |= value >> 4;
        value |= value >> 8;
        value |= value >> 16;
        return value + 1;
    }

    /**
     * Eight lowercase hex digits, zero-padded; for example 255 gives "000000ff", and negative
     * values appear in two's complement.
     */
    static String toHex(int value) {
        return String.format("%08x", value);
    }

    /**
     * Returns the image's original unpadded size. If an exception occurs before the dimensions are
     * read, for example because the decode returned null, it returns 0x0. The payload is persisted
     * only after a successful upload.
     */
    public Vector2 uploadBitmap(final UnitState item, byte[] payload) {
        Bitmap bm = null;
        int width = 0;
        int height = 0;
        try {
            GLES11.glGetError();
            GLES11.glGenTextures(1, textureIds, 0);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            bm = BitmapFactory.decodeByteArray(payload, 0, payload.length, opts);

            width = bm.getWidth();
            int desiredWidth = nextPowerOfTwo(width);
            height = bm.getHeight();
            int desiredHeight = nextPowerOfTwo(height);
            item.delay = desiredWidth;
            item.cooldown = desiredHeight;
            item.looping = true;

            // The GL texture is padded up to power-of-two dimensions
            if (bm.getWidth() != desiredWidth || bm.getHeight() != desiredHeight) {
                Bitmap oldBm = bm;
                bm = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bm);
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
            itemTMP.enabled = bm.hasAlpha();
            item.attachment = itemTMP;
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
            bm.recycle();
            item.setState(1);
            item.setHeld(true);
            MutableFileStore.saveMutable(item.kind, payload);
        }
        catch (Exception e)
        {
            Log.e("RFLib.RFGraphics", "Texture load error ", e);
        }

        // Reports the decoded image's original size
        Vector2 origin = new Vector2();
        origin.setOrigin(width, height);
        return origin;
    }

    @Override
    public void onDrawCommand(ObjectDrawCommand item) {
        // Uploads synchronously, then completes the command with the original image size.
        item.provider = uploadBitmap(item.profile, item.payload);
        item.complete();
    }

    @Override
    public synchronized void handle(Tracked model) {
        // Synchronized dispatch: state 2 loads, state 3 deletes, and any other state is ignored.
        if(model.getState() == 2)
            this.load((UnitState) model);
        else if(model.getState() == 3)
            this.deleteTexture((UnitState) model);
    }

    @Override
    public void onUnitAdded(UnitState item) {
        // Any previous texture is deleted before loading, so a re-added unit does not keep its old
        // id.
        deleteTexture(item);
        load(item);
    }

    @Override
    public void onUnitUpdated(UnitState item) {

        // Unbinds the texture if it is current, then clears the attachment, the padded size and
        // the held flag, and returns the item to state 0.
        Setting setting = (Setting) item.attachment;
        if (setting != null) {
            if (PMGraphics.getTexture() == setting.count) {
                PMGraphics.setTexture(0);
            }
        }
        item.attachment = null;
        item.cooldown = 0;
        item.delay = 0;
        item.setHeld(false);
        item.setState(0);
    }

    @Override
    public synchronized void onUnitRemoved(UnitState item) {
        deleteTexture(item);
    }

    public void unloadItem(Tracked model) {
        UnitState item = (UnitState) model;

        // Level-1 items also have their stored payload removed, so DynamicTextureLoader can no
        // longer reload them.
        if(item.level == 1) {
            MutableFileStore.delete(item.kind);
        }

        deleteTexture(item);
    }

    public void deleteTexture(UnitState item){
        // A null item or attachment makes this a no-op, so calls after the first do nothing.
        if(item != null && item.attachment != null) {
            Setting itemTMP = (Setting) item.attachment;
            // The texture is unbound before deletion so the tracked current binding never names a
            // deleted id.
            if (PMGraphics.getTexture() == itemTMP.count) {
                PMGraphics.setTexture(0);
            }
            textureIds[0] = itemTMP.count;
            GLES11.glDeleteTextures(1, textureIds, 0);
            item.attachment = null;
            item.setState(0);
        }
    }

    public void load(UnitState activePagableItem) {
        if (SystemInfo.isSupported()) {
            // Queue every item of the chain that waits for loading
            pendingItems.clear();
            // Walks the next() chain from the given item and collects each state-2 item once.
            while (activePagableItem != null) {

                if (activePagableItem.getState() == 2 && !pendingItems.contains(activePagableItem)) {
                    pendingItems.add(activePagableItem);
                }
                activePagableItem = (UnitState) activePagableItem.next();
            }
            ((TrackedView) LevelRegistry.engine).listener.values.clear();
            ((TrackedView) LevelRegistry.engine).listener.queue.clear();

            // Each value is pushed together with this manager as its handler, so both stacks stay
            // aligned index by index and handle() later receives each item; the clears above
            // discard any previously queued work.
            for (int i = 0; i < pendingItems.size(); i++) {
                ((TrackedView) LevelRegistry.engine).listener.values.push(pendingItems.get(i));
                ((TrackedView) LevelRegistry.engine).listener.queue.push(this);
            }

            // At most once per frame, free one loaded texture
            if (FrameTimer.frameCount != lastFrame) {
                lastFrame = FrameTimer.frameCount;
                // If the tail's profile is not loaded, the first loaded profile in the sprites
                // table is unloaded instead, and the method returns either way.
                SpriteState node = SpriteRenderer.activeQueue.getTail();
                if (node != null) {
                    if (node.profile.getState() != 1) {

                        for (int index = 0; index < SpriteRenderer.sprites.values.length; index++) {
                            if (SpriteRenderer.sprites.values[index] != null && SpriteRenderer.sprites.values[ index ].profile.getState() == 1) {
                                SpriteRenderer.sprites.values[ index ].profile.setState(0);
                                SpriteRenderer.sprites.values[ index ].profile.setHeld(false);
                                Engine.post(textureUnloader, SpriteRenderer.sprites.values[ index ]);
                                return;
                            }
                        }
                        return;
                    }

                    // A loaded tail loses one slot and is unlinked. At 0 its texture is freed;
                    // otherwise it is re-appended. For example, slotIndex 2 becomes 1 and the node
                    // stays queued, and a later frame may take it to 0.
                    node.profile.slotIndex--;
                    SpriteRenderer.activeQueue.unlink(node);
                    if (node.profile.slotIndex == 0) {
                        // State 0 is set before posting, so the texture is treated as unloaded
                        // while the unloader waits to run.
                        node.profile.setState(0);
                        node.profile.setHeld(false);
                        Engine.post(textureUnloader, node);
                    } else {
                        SpriteRenderer.activeQueue.append(node);
                    }
                }
            }
        } else {
            // Load the texture from the file named after the item's hex id
            String fileName = toHex(activePagableItem.endFrame);
            Setting itemTmp = (Setting) activePagableItem.attachment;
            if (itemTmp == null) {
                itemTmp = new Setting();
            }
            itemTmp.text = fileName;
            activePagableItem.attachment = itemTmp;
            Engine.post(fileLoader, activePagableItem);
        }
    }
}
