package com.teltatra.rfnative;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.SpriteState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchH14Test {
	static void show(int id) {
		SpriteState s = SpriteRenderer.sprites.get(id);
		System.out.println("SCRATCH sprite " + id + " active=" + s.active + " depth=" + s.depth + " fc=" + FrameTimer.frameCount + " level=" + s.profile.level + " loop=" + s.profile.looping + " slot=" + s.profile.slotIndex + " state=" + s.profile.getState() + " prof=" + s.profile);
	}
	@Test
	public void run() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		for (int i = 0; i < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene); i++) game.frames(1);
		game.frames(10);
		show(-1040581841); show(101794606); show(-1761860955);
		System.out.println("SCRATCH tail " + (SpriteRenderer.activeQueue.getTail() == null ? null : SpriteRenderer.activeQueue.getTail().spriteId + " d=" + SpriteRenderer.activeQueue.getTail().depth));
		System.out.println("SCRATCH drained " + SpriteRenderer.drainQueue());
		show(-1040581841); show(101794606); show(-1761860955);
		game.stop();
	}
}
