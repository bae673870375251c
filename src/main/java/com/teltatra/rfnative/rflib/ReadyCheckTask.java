package com.teltatra.rfnative.rflib;

import com.teltatra.collections.Engine;
import com.teltatra.collections.UnitState;

final class ReadyCheckTask implements Runnable {

	/**
	 * Requests loads for config rows whose state is 1. Rows with level 1 go through
	 * DynamicTextureLoader and all others go to the batch. A stop request aborts the walk and is
	 * cleared. Every exit, including a null config, sets ready.
	 */
	@Override public void run() {
		if (Engine.config != null) {
			int count = Engine.config.rows.length;
			for (int i = 0; i < count; i++) {
				if (Renderer.stopRequested) {
					Renderer.stopRequested = false;
					Renderer.ready = true;
					return;
				}

				UnitState sprite = Engine.config.rows[i];
				if (sprite.getState() == 1) {
					if (sprite.level == 1) {
						Engine.post(new DynamicTextureLoader(), sprite);
					} else {
						Renderer.batch.load(sprite);
					}
				}
			}
		}
		Renderer.ready = true;
	}
}
