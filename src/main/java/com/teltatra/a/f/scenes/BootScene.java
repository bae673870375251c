/*
 * Scene state that shows a movie set for a given map. Init prepares the movie-set manager,
 * renderer and battle controller, update advances them each frame with the smoothed frame delta,
 * and onRender draws the set beneath the scene and level UI. Leaving is driven from outside
 * through setNext, which stores the follow-up state and starts the fade-out. Once progress falls
 * to zero, update pushes that state.
 */
package com.teltatra.a.f.scenes;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.level.ui.LevelController;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.math.KahanSum;
import com.teltatra.game.scene.SceneRenderer;
import com.teltatra.game.units.ArmyUnit;
import com.teltatra.a.f.b.b.battle.BattleController;
import com.teltatra.movieset.screen.MovieSetManager;
import com.teltatra.movieset.render.MovieSetRenderer;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FrameTimer;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.state.State;
import com.teltatra.rfnative.rflib.GraphicsHelper;

public class BootScene extends State
{
	public State next;

	public static BootScene create(ArmyUnit mapData) {
		return (new BootScene()).init(mapData);
	}

	/**
	 * Within this class exit is only called here, so next is stored before any fade-out this class
	 * starts.
	 */
	public final void setNext(State next) {
		this.next = next;
		exit();
	}
	
	public final BootScene init(ArmyUnit mapData) {
		reset();
		
		fadeOutTime = 0.5f;
		fadeInTime = 0.5f;

		this.phase = 0;
		
		MovieSetManager.initialize(mapData);
		
		MovieSetRenderer.init();
		
		BattleController.init();
		// Puts the level UI in state 1 for this scene; ReplayScene uses 0 and StoreScene uses 2.
		LevelController.setState(1);
		
		return this;
	}
	
	@Override
	public void update(boolean hasFocus, boolean ended) {
		super.update(hasFocus, ended);
		
		KahanSum.shared.add(0.0);
		QuestManager.advanceTime(CommandQueue.getTime());
		
		SceneRenderer.resetView();
		LevelController.flush(true);
		
		TutorialHighlightManager.updateAll(FrameTimer.smoothedDelta);
		
		MovieSetRenderer.resize(FrameTimer.smoothedDelta);
		MovieSetManager.zoom(FrameTimer.smoothedDelta);
		BattleController.update(FrameTimer.smoothedDelta);
		
		if (QuestGlobals.currentScene != null)
		{
			QuestGlobals.currentScene.showQuestHint();
		}
		
		if (removing && progress == 0.0f)
		{
			GameMain.current().push(next);
		}
	}
	
	@Override
	public void onRender() {
				
		MovieSetRenderer.draw();

		SceneRenderer.render();
		
		LevelController.update();
		
		SceneRenderer.setViewport();
		// Fade overlay while the scene is not fully shown
		if (phase != 1)
		{
			GraphicsHelper.setColor(0);
			// Alpha falls as progress rises: progress 0.25 gives a 0.75 black cover, and progress
			// 1 gives none.
			GraphicsHelper.setAlpha(1.0f - progress);
			GraphicsHelper.fillRect(0.0f, 0.0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);
			GraphicsHelper.setAlpha(1.0f);
		}
	}
	
	@Override
	public void onAttach() {
	}
	
	@Override
	public void onDetach() {
	}
}
