/*
 * Friend-visit scene built on the same frame loop as ReplayScene. Init sets the level UI to state
 * 2, resets the world manager's flags when FriendManager reports no remaining slots, and records
 * eventNames[17]. Update advances quests, shots, world and HudUpdater with the smoothed delta, and
 * onRender draws the world, shots and level UI under a fade cover.
 */
package com.teltatra.a.f.scenes;

import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.KahanSum;
import com.teltatra.math.SharedState;
import com.teltatra.app.hud.HudUpdater;
import com.teltatra.game.scene.SceneRenderer;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FrameTimer;
import com.teltatra.app.quests.QuestManager;
import com.teltatra.state.State;
import com.teltatra.rfnative.rflib.GraphicsHelper;

/**
 * Friend-visit scene. It updates HudUpdater (the visit's tap routing), and its update pushes no
 * next state when it fades out.
 */
public class StoreScene extends State
{
	public static StoreScene create()
	{
		return (new StoreScene()).init();
	}
	
	@Override
	public void update(boolean hasFocus, boolean ended) {
		super.update(hasFocus, ended);
		
		KahanSum.shared.add(0.0);
		QuestManager.advanceTime(CommandQueue.getTime());
		
		SceneRenderer.resetView();
		LevelController.flush(true);
		
		ShotManager.updateAll();
		GameWorld.update(FrameTimer.smoothedDelta);
		WorldManager.update(FrameTimer.smoothedDelta);
		// HudUpdater takes the place that BoardPlacement and TutorialHighlightManager have in
		// ReplayScene.
		HudUpdater.update(FrameTimer.smoothedDelta);
		
		if (QuestGlobals.currentScene != null)
		{
			QuestGlobals.currentScene.showQuestHint();
		}
	}
	
	@Override
	public void onRender() {
		GameWorld.render();
		
		SceneRenderer.render();
		
		ShotManager.renderAll();
		LevelController.update();

		SceneRenderer.setViewport();
		// Released after the viewport is set and before the fade cover is drawn, the same order
		// ReplayScene uses.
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
	
	public final StoreScene init() {
		reset();

		fadeOutTime = 0.5f;
		fadeInTime = 0.5f;

		this.phase = 0;
		
		LevelController.setState(2);
		
		// Zero or fewer remaining slots resets WorldManager's flags before the visit starts.
		if (FriendManager.remainingSlots() <= 0)
		{
			WorldManager.resetFlags();
		}
		
		// Needs AnalyticsEvents.initEvents to have run and QuestGlobals.currentScene to be set.
		QuestGlobals.currentScene.setStringValue(
				AnalyticsEvents.eventNames[17], "", true);
		
		return this;
	}
}
