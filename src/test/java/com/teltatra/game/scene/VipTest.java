/*
 * Waits for the replay scene, then for a patrol to appear and for a LinkedBehavior entity to enter
 * WorldManager.entities, and follows that VIP into the movie set and through its payout. Time is
 * moved on by adding to CommandQueue.elapsed rather than running five minutes of frames. The
 * payout is summed from the shots launched by the tap that paid, reading each shot target's red,
 * green and blue counts.
 */
package com.teltatra.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltatra.a.f.b.d.b.behavior.composite.LinkedBehavior;
import com.teltatra.a.f.b.d.b.behavior.idle.PatrolBehavior;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * VIPs. The world balances movie stars against the busy buildings' capacity (the start
 * studio's 4): a patrol brings one in (RLPerson 1, PersonType 1), it joins the built movie set,
 * which then produces (hiding it), and once the set is done it pays out when tapped (the
 * catalogue's Movie Star: 60 coins, 1 diamond, 15 fame).
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

	@Test
	public void aVipJoinsTheMovieSetAndPaysOutWhenItIsDone() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			game.frames(2);
			while (game.frame < 900 && (GameMain.current() == null || !(GameMain.current().peekState() instanceof ReplayScene))) game.frames(10);
			// Up to 150 steps of 5 frames for the first patrol.
			for (int i = 0; i < 150 && count(PatrolBehavior.class) == 0; i++) game.frames(5);
			assertEquals(1, count(PatrolBehavior.class));
			LinkedBehavior vip = null;
			for (int i = 0; i < 300 && vip == null; i++) {
				game.frames(5);
				for (int k = 0; k < WorldManager.entities.getSize(); k++) {
					// Each scan keeps the last LinkedBehavior found.
					if (WorldManager.entities.get(k) instanceof LinkedBehavior) vip = (LinkedBehavior) WorldManager.entities.get(k);
				}
			}
			assertEquals(1, vip.person.personId);
			// Waits until linked is set and its state is 3, up to 600 steps of 5 frames.
			for (int i = 0; i < 600 && (vip.linked == null || vip.linked.getState() != 3); i++) game.frames(5);
			assertEquals(3, vip.linked.getState());
			// The person's inMovieSetId equals the set's order count.
			assertEquals(vip.linked.order.count, vip.person.inMovieSetId);
			// While the set produces the VIP is hidden, so a point on its body no longer hits it.
			assertFalse(vip.containsPoint(Vec2.of(vip.getX(), vip.getY() - 8)));

			// Five minutes pass (the movie set's payout time): the set is done, the VIP ready.
			CommandQueue.elapsed += 300;
			game.frames(10);
			// Ten frames let the world see the new time before the flag is read.
			assertTrue(vip.person.vipPayoutReady);
			// A tap goes to the frontmost person whose payout is ready (visitors' are too, by now):
			// tap until the VIP has paid; the shots of that tap are its payout.
			int before = 0;
			// At most five taps; before is taken just ahead of each tap, so after the loop it
			// holds the shot count from before the tap that paid.
			for (int i = 0; i < 5 && vip.person.vipPayoutReady; i++) {
				before = ShotManager.shots.getSize();
				Vec2 at = GameWorld.worldToScreen(vip.getX(), vip.getY() - 8);
				game.tap(at.x, at.y);
			}
			assertFalse(vip.person.vipPayoutReady);
			// Index 0 sums redCount, 1 greenCount and 2 blueCount, checked against the 60 coins, 1
			// diamond and 15 fame.
			int[] paid = new int[3];
			for (int i = before; i < ShotManager.shots.getSize(); i++) {
				paid[0] += ShotManager.shots.get(i).target.redCount;
				paid[1] += ShotManager.shots.get(i).target.greenCount;
				paid[2] += ShotManager.shots.get(i).target.blueCount;
			}
			assertEquals(60, paid[0]);
			assertEquals(1, paid[1]);
			assertEquals(15, paid[2]);
		} finally {
			game.stop();
		}
	}

	private static int count(Class<?> kind) {
		int n = 0;
		for (int i = 0; i < WorldManager.entities.getSize(); i++) {
			// isInstance also counts subclasses of the kind.
			if (kind.isInstance(WorldManager.entities.get(i))) n++;
		}
		return n;
	}
}
