/*
 * Main play scene. Init sets the level UI to state 0, shows pending popups, counts replays in the
 * command handler's settings and records the first analytics event. Update then advances quests,
 * shots, highlights, world and board each frame, and onRender draws the world, shots and level UI
 * under a fade cover. As with BootScene, setNext supplies the state pushed when the fade-out
 * reaches zero.
 */
package com.teltatra.a.f.scenes;

import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.level.ui.LevelController;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.math.KahanSum;
import com.teltatra.math.SharedState;
import com.teltatra.board.BoardPlacement;
import com.teltatra.game.scene.SceneRenderer;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FrameTimer;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.app.ratemyapp.RateMyApp;
import com.teltatra.state.State;
import com.teltatra.rfnative.rflib.GraphicsHelper;

public class ReplayScene extends State
{
	/**
	 * Set by markReplayPending and consumed by the next init, so each mark is handled by one scene
	 * only.
	 */
	public static boolean pendingReplay;
	
	public State next;
	
	public static void markReplayPending() {
		ReplayScene.pendingReplay = true;
	}
	
	public static ReplayScene create()
	{
		return (new ReplayScene()).init();
	}
	
	public final void setNext(State next) {
		this.next = next;
		exit();
	}
	
	@Override
	public void update(boolean hasFocus, boolean ended) {
		super.update(hasFocus, ended);
		
		KahanSum.shared.add(0.0);
		QuestManager.advanceTime(CommandQueue.getTime());
		
		SceneRenderer.resetView();
		LevelController.flush(true);
		
		ShotManager.updateAll();
		TutorialHighlightManager.updateAll(FrameTimer.smoothedDelta);
		GameWorld.update(FrameTimer.smoothedDelta);
		WorldManager.update(FrameTimer.smoothedDelta);
		BoardPlacement.update(FrameTimer.smoothedDelta);
		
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
		GameWorld.render();

		SceneRenderer.render();
		ShotManager.renderAll();
		LevelController.update();
		SceneRenderer.setViewport();
		SharedState.release();
		// Fade overlay while the scene is not fully shown
		if (phase != 1)
		{
			GraphicsHelper.setColor(0);
			GraphicsHelper.setAlpha(1.0f - progress);
			GraphicsHelper.fillRect(0.0f, 0.0f, DeviceInfo.pendingCount, DeviceInfo.lastStatus);
			GraphicsHelper.setAlpha(1.0f);
		}
	}
	
	@Override public void onAttach() { }
	@Override public void onDetach() { }
	
	public final ReplayScene init() {
		reset();
		
		fadeOutTime = 0.5f;
		fadeInTime = 0.5f;
		
		this.phase = 0;
		
		LevelController.setState(0);
		
		// The handler's active flag shows one popup and is then cleared and saved, so it fires
		// once.
		if (CommandQueue.handler.active)
		{
			LevelController.showState(991337120, null);
			CommandQueue.handler.active = false;
			CommandQueue.saveSettings();
		}
		
		if (pendingReplay)
		{
			pendingReplay = false;
			
			// Every fifth replay shows an extra popup
			if (CommandQueue.handler.primaryValue % 5 == 0
					&& CommandQueue.handler.primaryValue != 0)
			{
				LevelController.showState(912719638, null);
			}
			if (RateMyApp.shouldPrompt())
			{
				LevelController.showState(-1166947292, null);
			}
			
			// Incremented and saved after the checks, so the stored count includes this replay.
			CommandQueue.handler.primaryValue++;
			CommandQueue.saveSettings();
		}
		
		// Needs QuestGlobals.currentScene set and AnalyticsEvents.initEvents run, since it reads
		// eventNames[0] here.
		QuestGlobals.currentScene.setStringValue(
				AnalyticsEvents.eventNames[0], "", true);
		
		return this;
	}
}
