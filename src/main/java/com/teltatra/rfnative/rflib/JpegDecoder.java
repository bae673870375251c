/*
 * Decode fills the buffer with straight, opaque RGBA through PngDecoder.putPixel, one bitmap row
 * at a time, and reports the size packed into one int. SetAlpha then rewrites the same pixels in
 * place with premultiplied colour and the real alpha. Both must see the same buffer position,
 * because both count pixels from it.
 */
package com.teltatra.rfnative.rflib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

/**
 * Decodes JPEG textures through the platform's BitmapFactory into RGBA bytes. JPEG has no alpha,
 * so every pixel starts opaque and SetAlpha applies the alpha that is shipped beside the image.
 * Both leave the buffer's position where it was, so the buffer can go to GL as it is.
 */
public class JpegDecoder {
    /**
     * Writes the image as RGBA rows from the buffer's position. Returns the width in the high 16
     * bits and the height in the low 16, or -1 when the data does not decode.
     */
    public static int Decode(byte[] data, ByteBuffer buffer) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            return -1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One row of ARGB ints and its byte form are reused for every row.
        int[] row = new int[width];
        byte[] bytes = new byte[width * 4];
        // Writing through a duplicate leaves the caller's position unchanged. Rows are packed back
        // to back, width times 4 bytes apart.
        ByteBuffer out = buffer.duplicate();
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                // Opaque whatever the decoder says, as the alpha comes later.
                PngDecoder.putPixel(bytes, x * 4, row[x] | 0xff000000, false);
            }
            out.put(bytes);
        }
        bitmap.recycle();
        // Example: 640 by 480 gives 0x028001E0. The width must stay below 32768 and the height
        // below 65536 for the two halves to come apart.
        return (width << 16) | height;
    }

    /**
     * Applies length alpha bytes from alpha to the pixels numbered from offset on, counted from
     * the buffer's position. The colour channels are multiplied by the alpha, as PngDecoder does
     * for the PNG textures.
     */
    public static void SetAlpha(byte[] alpha, ByteBuffer buffer, int offset, int length) {
        int start = buffer.position();
        for (int i = 0; i < length; i++) {
            // Example: with position 0, offset 10 and i 2, this is pixel 12, and its red byte sits
            // at index 48.
            int index = start + (offset + i) * 4;
            int a = alpha[i] & 0xff;
            // Absolute get and put, so the position never moves. Example: red 200 with alpha 128
            // becomes 200*128/255 = 100.
            buffer.put(index, (byte) ((buffer.get(index) & 0xff) * a / 0xff));
            buffer.put(index + 1, (byte) ((buffer.get(index + 1) & 0xff) * a / 0xff));
            buffer.put(index + 2, (byte) ((buffer.get(index + 2) & 0xff) * a / 0xff));
            // Alpha is stored last, after the three colour channels have been scaled by it.
            buffer.put(index + 3, (byte) a);
        }
    }
}
