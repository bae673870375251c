/*
 * Declares static native drawing calls backed by the native library rflib, which the static
 * initializer loads when the class is first initialized, so the library is present before any of
 * these methods can run. The Java side keeps no fields.
 */
package dk.torlatro.android;

public class PMGraphics {
	
	public static native void init();
	public static native void setTargetSize(int width, int height);
	/**
	 * The source rectangle is passed as shorts, so callers must narrow values into the range
	 * -32768 to 32767 while the destination stays int.
	 */
	public static native void drawImagef (int texImgW, int texImgH, short x, short y, short width, short height, int dstX, int dstY, int dstWidth, int dstHeight, float cX, float cY, boolean doCenter, float scaleW, float scaleH, float opacity, float rotation);
	public static native void drawLine (int x1, int y1, int x2, int y2);
	public static native void drawRect (int x, int y, int width, int height);
	public static native void fillRect (float x, float y, float width, float height);
	public static native void setColor (int r, int g, int b);
	public static native void setTint (int r, int g, int b);
	public static native void setAlpha(int alpha);
	public static native void flushBuffer();
	public static native void setTexture(int glTexObj);
	public static native int getTexture();
	public static native void reset2DBuffers();
	public static native void resetStates();
	
	
	static {
        // Load the library. If it's already loaded, this does nothing.
        System.loadLibrary("rflib");
    }


}
