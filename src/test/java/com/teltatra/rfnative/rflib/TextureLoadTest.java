/*
 * Checks texture loading two ways: after 30 frames of a booted game, the sprite's page must be
 * loaded, enabled and logged with its size; and the PNG and JPEG decoders are fed images made with
 * ImageIO and their output bytes are compared. GraphicsMode.NATIVE has Robolectric run Android's
 * native graphics code rather than shadows.
 */
package com.teltatra.rfnative.rflib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.UnitState;
import com.teltatra.rfnative.GameRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextureLoadTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	/** The start loads the pack's texture page (70000001.png, 1024 square) that the sprites sit on. */
	@Test
	public void theStartDecodesThePackPageToItsSize() throws Exception {
		game = GameRunner.start(1280, 800);
		game.frames(30);

		UnitState page = SpriteRenderer.getSprite(969394871).profile;
		assertEquals(0x70000001, page.endFrame);
		assertEquals(1, page.getState());
		assertTrue(((Setting) page.attachment).enabled);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RFLib.RFGraphics")) {
			// With |=, one matching line among all the tag's messages is enough.
			logged |= item.msg.startsWith("Loaded item (70000001) [1024x1024]");
		}
		assertTrue(logged);
	}

	/**
	 * PNG rows go stride bytes apart from the buffer's position, colours multiplied by alpha; a
	 * JPEG is opaque until SetAlpha applies the shipped alpha, and its size comes back packed.
	 */
	@Test
	public void decodersWriteRgbaRowsAndApplyAlpha() throws Exception {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xffff0000);
		image.setRGB(1, 0, 0x80ffffff);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// Four spare bytes precede the pixels, and decode must leave the position at 4; stride 12
		// exceeds the 8 bytes of a two-pixel row.
		ByteBuffer buffer = ByteBuffer.allocate(4 + 12);
		buffer.position(4);
		PngDecoder decoder = new PngDecoder(new ByteArrayInputStream(png.toByteArray()));
		decoder.decode(buffer, 12, PixelFormat.RGBA, true);
		assertEquals(4, buffer.position());
		byte[] pixels = new byte[8];
		buffer.get(pixels);
		// Red stays 255,0,0,255; white at alpha 128 becomes 128 in every channel, since 255 * 128
		// / 255 = 128.
		assertArrayEquals(new byte[] {(byte) 255, 0, 0, (byte) 255, (byte) 128, (byte) 128, (byte) 128, (byte) 128}, pixels);

		BufferedImage rgb = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 3; x++) {
			rgb.setRGB(x, 0, 0xffffff);
			rgb.setRGB(x, 1, 0xffffff);
		}
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(rgb, "jpg", jpg);
		buffer = ByteBuffer.allocate(3 * 2 * 4);
		// Width sits in the high 16 bits and height in the low ones, so 3x2 gives (3 << 16) | 2;
		// bytes that are no JPEG give -1.
		assertEquals((3 << 16) | 2, JpegDecoder.Decode(jpg.toByteArray(), buffer));
		assertEquals(-1, JpegDecoder.Decode(new byte[] {1, 2, 3}, buffer));
		// Pixel 3's alpha stays 255 (-1 as a byte), while pixels 4 and 5 take the alpha bytes 0
		// and 255; pixel 4's red turns 0 as well, so the alpha is multiplied in.
		JpegDecoder.SetAlpha(new byte[] {0, (byte) 255}, buffer, 4, 2);
		assertEquals(-1, buffer.get(4 * 4 - 1));
		assertEquals(0, buffer.get(4 * 4));
		assertEquals(0, buffer.get(4 * 4 + 3));
		assertEquals(-1, buffer.get(5 * 4 + 3));
	}
}
