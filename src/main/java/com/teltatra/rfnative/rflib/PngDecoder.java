/*
 * The constructor decodes the whole stream into a bitmap and caches its width, height and alpha
 * flag, so callers can size the target buffer before copying. decode walks the bitmap one row at a
 * time, turns each ARGB int into bytes through putPixel, and places each row at its stride offset.
 * putPixel is shared with JpegDecoder, so a change to its byte order changes both texture paths.
 */
package com.teltatra.rfnative.rflib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads a PNG texture through the platform's BitmapFactory. The image is read when the decoder is
 * made, so its size and alpha are known before decode copies the pixels out.
 */
public class PngDecoder {
    public Bitmap bitmap;
    public int width;
    public int height;
    public boolean alpha;

    public PngDecoder(InputStream in) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Keeps the image at its stored pixel size instead of scaling it for screen density.
        opts.inScaled = false;
        // Eight bits per channel, so the values from getPixels lose nothing.
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeStream(in, null, opts);
        if (bitmap == null) {
            // A failed decode throws here, so construction never leaves bitmap null.
            throw new IOException("PngDecoder: the image could not be decoded");
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        alpha = bitmap.hasAlpha();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean hasAlpha() {
        return alpha;
    }

    /**
     * Writes the pixels row by row from the buffer's position, rows stride bytes apart, in the
     * given format. With premultiply the colour channels are multiplied by alpha, the form Android
     * uploads its own bitmaps in. The buffer's position is left where it was. The image is
     * released afterwards, so decode runs once.
     */
    public void decode(ByteBuffer buffer, int stride, PixelFormat format, boolean premultiply) throws IOException {
        int[] row = new int[width];
        // putPixel writes four bytes per pixel, which matches RGBA's bytesPerPixel.
        byte[] bytes = new byte[width * format.bytesPerPixel];
        // A duplicate is written, so the buffer's own position does not move.
        ByteBuffer out = buffer.duplicate();
        int start = buffer.position();
        for (int y = 0; y < height; y++) {
            // getPixels gives non-premultiplied ARGB colours.
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                putPixel(bytes, x * format.bytesPerPixel, row[x], premultiply);
            }
            // Each row goes to start plus y times stride, so padded rows work. Example: with
            // stride 128, row 2 starts at start + 256.
            out.position(start + y * stride);
            out.put(bytes);
        }
        bitmap.recycle();
    }

    /**
     * Stores one ARGB colour as R, G, B, A bytes at index.
     */
    public static void putPixel(byte[] bytes, int index, int argb, boolean premultiply) {
        // The unsigned shift takes the top byte. Example: 0x80FF0000 gives a 128 and r 255.
        int a = (argb >>> 24) & 0xff;
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        // Opaque pixels skip the math, since scaling by 255/255 would leave them unchanged.
        // Example: r 255 at alpha 128 becomes 128.
        if (premultiply && a != 0xff) {
            r = r * a / 0xff;
            g = g * a / 0xff;
            b = b * a / 0xff;
        }
        bytes[index] = (byte) r;
        bytes[index + 1] = (byte) g;
        bytes[index + 2] = (byte) b;
        bytes[index + 3] = (byte) a;
    }
}
