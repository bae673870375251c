/*
 * Carries only the byte size of a pixel, which PngDecoder uses to size its row buffer and to place
 * each pixel.
 */
package com.teltatra.rfnative.rflib;

/**
 * Byte layout of a decoded pixel. RGBA is red, green, blue and alpha, one byte each.
 */
public class PixelFormat {
    public static final PixelFormat RGBA = new PixelFormat(4);

    public final int bytesPerPixel;

    public PixelFormat(int bytesPerPixel) {
        this.bytesPerPixel = bytesPerPixel;
    }
}
