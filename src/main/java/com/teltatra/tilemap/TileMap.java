/*
 * Loads a tile map by id and draws the part of it that falls on screen. load starts an
 * asynchronous buffer chain with this object as its handler. When the chain completes, handle
 * stores the resolved TileSet and takes the tile size from the first tile's sprite. Until then
 * hasTileSet is false, the pixel sizes are 0 and draw does nothing.
 */
package com.teltatra.tilemap;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.async.tasks.Handler;
import com.teltatra.async.tasks.ResolverNotifier;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * TileMap represents a tile map for a given level file from the engine.
 * 
 */
public class TileMap implements Handler {

	public int id; // The id of the tilemap to be loaded.
	
	/** Accepts a TileMap ID from the engine and returns the loaded TileMap object. */
	public static TileMap create(int id) {
		return new TileMap().load(id);
	}

	/** Returns true if this has been loaded. */
	public final boolean hasTileSet() {
		return tileSet != null;
	}
	
	/** Returns the pixel width of the tile map. */
	public final int getPixelWidth() {
		return (tileSet == null) ? 0 : tileSet.columns * tileWidth;
	}

	public final int getPixelHeight() {
		return (tileSet == null) ? 0 : tileSet.rows * tileHeight;
	}
	
	public TileSet tileSet;

	public int tileWidth;
	public int tileHeight;
	
	public final void draw(float screenX, float screenY, float xPosition,
			float yPosition, float scale, float depth) {
		if (hasTileSet()) {
			int xd0, yd0, xd1, yd1;
			// First tile index under the screen's left edge, from the map's offset (position
			// fraction times scaled size) minus the screen origin. Example: screenX 0, xPosition
			// 0.5, scale 1 and a 640 px map with 32 px tiles give 320/32 = 10. With
			// DeviceInfo.pendingCount 100, the end index is 10 + ceil(3.125) + 1 = 15.
			xd0 = (int) ((-screenX + (getPixelWidth() * xPosition * scale)) / (tileWidth * scale));
			yd0 = (int) ((-screenY + (getPixelHeight() * yPosition * scale)) / (tileHeight * scale));
			xd1 = xd0 + MathUtils.ceilToInt(DeviceInfo.pendingCount
					/ (tileWidth * scale)) + 1;
			yd1 = yd0 + MathUtils.ceilToInt(DeviceInfo.lastStatus
					/ (tileHeight * scale)) + 1;

			int x0, y0, x1, y1;
			// Clamped to the map so the tileData index stays in range; a map scrolled fully off
			// screen leaves the loops empty.
			x0 = MathUtils.maxInt(xd0, 0);
			y0 = MathUtils.maxInt(yd0, 0);
			x1 = MathUtils.minInt(xd1, tileSet.columns);
			y1 = MathUtils.minInt(yd1, tileSet.rows);

			float xp, yp;
			xp = screenX - (getPixelWidth() * xPosition * scale) + (tileWidth * x0 * scale);
			yp = screenY - (getPixelHeight() * yPosition * scale)
					+ (tileHeight * y0 * scale);

			int x, y;
			for (y = y0; y < y1; ++y) {
				if (y > y0) {
					yp += tileHeight * scale;
				}

				// xp restarts at the first column on each row and then steps one scaled tile per
				// column.
				xp = screenX - (getPixelWidth() * xPosition * scale) + (tileWidth * x0 * scale);
				for (x = x0; x < x1; ++x) {
					if (x > x0) {
						xp += tileWidth * scale;
					}

					// The low 10 bits pick an entry of tileImages; indexes past its length are
					// skipped.
					int tile = tileSet.tileData[(y * tileSet.columns) + x]
							& 0x3FF;

					if (tile < 0 || tile >= tileSet.tileImages.length)
						continue;

					if (isVisible(xp, yp, scale)) {
						int dat = tileSet.tileImages[tile];

						// Bits 10–11 choose one of four combinations of the boolean and the 0 or
						// 0.5 argument passed to drawSpriteById. For example, 0xC05 draws tile 5
						// with false and 0.5.
						switch ((tileSet.tileData[(y * tileSet.columns) + x] >> 10) & 3) {
						case 0:
							SpriteRenderer.drawSpriteById(dat, xp, yp, false,
									0f, depth, scale, scale);
							break;
						case 1:
							SpriteRenderer.drawSpriteById(dat, xp, yp, true,
									0f, depth, scale, scale);
							break;
						case 2:
							SpriteRenderer.drawSpriteById(dat, xp, yp, true,
									0.5f, depth, scale, scale);
							break;
						case 3:
							SpriteRenderer.drawSpriteById(dat, xp, yp, false,
									0.5f, depth, scale, scale);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void handle(ResolverNotifier task) {
		tileSet = Casts.cast(TileSet.class, task.resolver);
		updateTileSize();
	}
	
	/**
	 * Every tile is drawn on the grid of the first tile's sprite size, so tileImages needs at
	 * least one entry.
	 */
	public final void updateTileSize() {
		tileWidth = SpriteRenderer.getSpriteX(tileSet.tileImages[0]);
		tileHeight = SpriteRenderer.getSpriteY(tileSet.tileImages[0]);
	}
	
	public final TileMap load(int tm) {
		id = tm;
		
		PoolRegistry.createBufferHandle(tm).startChain(this, null).start();
		
		return this;
	}
	
	/**
	 * A tile counts as visible when its scaled box overlaps 0..DeviceInfo.pendingCount
	 * horizontally and 0..DeviceInfo.lastStatus vertically.
	 */
	public final boolean isVisible(float x, float y, float scale) {
		return x > -tileWidth * scale && x < DeviceInfo.pendingCount
				&& y > -tileHeight * scale
				&& y < DeviceInfo.lastStatus;
	}
}
