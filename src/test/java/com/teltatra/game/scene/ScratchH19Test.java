package com.teltatra.game.scene;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.a.f.b.d.b.behavior.composite.LinkedBehavior;
import com.teltatra.a.f.b.d.b.behavior.composite.WrappedBehavior;
import com.teltatra.a.f.b.d.b.behavior.idle.PatrolBehavior;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.game.units.MovingUnit;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.GameRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchH19Test {
	@Test
	public void scratch() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		try {
			game.frames(2); while (game.frame < 900 && (GameMain.current() == null || !(GameMain.current().peekState() instanceof ReplayScene))) game.frames(10);
			System.out.println("H19 replay at " + game.frame);
			boolean skipped = false;
			for (int k = 0; k < 40; k++) {
				game.frames(60);
				System.out.println("H19 f" + game.frame + " coins " + CommandQueue.currentActor.coins + " dia " + CommandQueue.currentActor.diamonds + " fame " + CommandQueue.currentActor.fame + " shots " + ShotManager.shots.getSize() + " elapsed " + CommandQueue.elapsed);
				for (int i = 0; i < WorldManager.entities.getSize(); i++) {
					Behavior b = WorldManager.entities.get(i);
					if (b instanceof LinkedBehavior) {
						LinkedBehavior w = (LinkedBehavior) b;
						System.out.println("H19   Linked st " + w.behavior.mState + " anim " + w.behavior.animation.animationName + " tile " + w.behavior.currentTile.x + "," + w.behavior.currentTile.y + " goal " + w.behavior.goalTile.x + "," + w.behavior.goalTile.y
								+ " linked " + (w.linked == null ? "null" : w.linked.getState() + " dl " + w.linked.deadline) + " ready " + w.person.vipPayoutReady + " inSet " + w.person.inMovieSetId + " ending " + w.ending);
					} else if (b instanceof MovingUnit) {
						MovingUnit u = (MovingUnit) b;
						System.out.println("H19   " + b.getClass().getSimpleName() + " b" + u.order.buildingId + " st " + u.getState() + " busy " + u.isBusy() + " range " + u.getUnitData().getRange() + " dl " + u.deadline + " count " + u.order.count);
					} else if (b instanceof PatrolBehavior) {
						System.out.println("H19   Patrol mState " + ((PatrolBehavior) b).mState + " x " + b.getX());
					} else System.out.println("H19   " + b.getClass().getSimpleName());
				}
			}
			System.out.println("H19 calls " + game.server.calls());
		} finally {
			game.stop();
		}
	}
}
