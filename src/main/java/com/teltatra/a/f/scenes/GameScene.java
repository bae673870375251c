/*
 * Loading scene shown before play. Init resets the intro animation and progress bar, and onAttach
 * initializes the world systems and takes a root loader that tracks resource loading. The first
 * update registers three managers as engine callbacks and starts the level, command and analytics
 * services. Later updates move the bar toward timer/15 and begin the fade-out only when a session
 * exists, nothing is pending, loading is done, quests are ready and the intro has finished. When
 * the fade ends it pushes StoreScene if the game is over, otherwise ReplayScene.
 */
package com.teltatra.a.f.scenes;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.game.StateIds;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.app.tables.ColorTableA;
import com.teltatra.app.tables.ColorTableC;
import com.teltatra.app.tables.ColorTableJ;
import com.teltatra.app.tables.net.msg.MsgTableA;
import com.teltatra.app.tables.net.msg.MsgTableB;
import com.teltatra.app.tables.net.msg.MsgTableC;
import com.teltatra.app.tables.net.msg.MsgTableD;
import com.teltatra.app.tables.net.msg.MsgTableE;
import com.teltatra.app.tables.net.msg.MsgTableF;
import com.teltatra.app.tables.net.msg.MsgTableG;
import com.teltatra.app.tables.net.msg.MsgTableH;
import com.teltatra.app.tables.render.RenderTableB;
import com.teltatra.app.tables.render.RenderTableC;
import com.teltatra.app.tables.render.RenderTableE;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.SlotTableA;
import com.teltatra.level.ui.SlotTableD;
import com.teltatra.level.ui.SlotTableF;
import com.teltatra.level.ui.SlotTableH;
import com.teltatra.level.ui.SlotTableI;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.game.ui.popups.PopupDrawing;
import com.teltatra.math.Interpolator;
import com.teltatra.math.KahanSum;
import com.teltatra.math.TouchGesture;
import com.teltatra.intro.IntroAnimation;
import com.teltatra.board.BoardPlacement;
import com.teltatra.game.scene.SceneRenderer;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.game.scene.play.world.entities.shots.ShotManager;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.gameplay.AnalyticsBridge;
import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.CreditTracker;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.Engine;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.Scheduler;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.StringTable;
import com.teltatra.collections.TextLayout;
import com.teltatra.app.ratemyapp.RateMyApp;
import com.teltatra.state.State;
import com.teltatra.state.StateManager;
import com.teltatra.rfnative.rflib.Renderer;

public class GameScene extends State
{
	// Set once the first update has run the one-time setup
	public boolean initialized;
	
	/**
	 * Progress-bar value: update moves it toward timer/15 and onRender draws its current value.
	 */
	public Interpolator particles;
	/**
	 * Loading step shared by all instances; onRender uses it as an index into frameIds, so only 0
	 * through 15 show a message and larger values show none.
	 */
	public static int timer;
	
	// Resource loading progress
	public CreditTracker loader;
	
	
	public static void setTimer(int timer) {
		GameScene.timer = timer;
	}
	
	// Resource tables loaded while this scene is shown
	public static int[][] layouts;
	
	// Message ids shown under the loading bar, one per step
	public static int[] frameIds;
	
	public static void initTables() {
		GameScene.timer = 0;

		// The whole array is passed to SpriteRenderer.removeSprites in onAttach, so initTables
		// must run before a GameScene is attached.
		GameScene.layouts = new int[][] { ColorTableJ.table, ColorTableC.table, ColorTableA.table,
				SlotTableA.slotIndices, SlotTableD.slotIndices, SlotTableF.slotIndices,
				SlotTableH.slotIndices, SlotTableI.slotIndices, RenderTableC.table,
				RenderTableB.table, RenderTableE.table, MsgTableB.table, MsgTableA.table,
				MsgTableD.table, MsgTableC.table, MsgTableF.table, MsgTableE.table,
				MsgTableH.table, MsgTableG.table };
		
		// Sixteen entries, indexes 0 to 15, matching the timer <= 0xf bound in onRender.
		GameScene.frameIds = new int[]
		{
			854680198, 854680198, 854680198, 854680198,
			-2027260406, -2027260406, -2027260406, -2027260406,
			-2027260406, -2027260406, -2027260406, 
			-2027260406, -2027260406, 1842396064, 596633683,
			596633683
		};
	}
	
	public static TouchGesture cameraManager;
	public static AmbientSoundController resourceManager;
	public static CommandQueue hudManager;
	
	public static GameScene create()
	{
		return (new GameScene()).init();
	}
	
	public static void registerManagers() {
		// Assumes the engine's listener is a StateManager; the cast throws otherwise.
		StateManager manager = (StateManager) Engine.listener;
		
		cameraManager = TouchGesture.create();
		manager.addCallbacks(cameraManager);
		
		resourceManager = AmbientSoundController.getInstance();
		manager.addCallbacks(resourceManager);
		
		hudManager = CommandQueue.create();
		manager.addCallbacks(hudManager);
	}
	
	/**
	 * Removes the instances held in the static fields, so it pairs with the registerManagers call
	 * that stored them; sounds are cleared before the sound controller is detached.
	 */
	public static void unregisterManagers() {
		StateManager manager = (StateManager) Engine.listener;
		manager.removeCallbacks(cameraManager);
		
		AmbientSoundController.getInstance().clearSounds();
		manager.removeCallbacks(resourceManager);
		manager.removeCallbacks(hudManager);
	}
	
	@Override
	public void update(boolean hasFocus, boolean ended) {
		super.update(hasFocus, ended);
		
		IntroAnimation.update(FrameTimer.smoothedDelta);
		particles.update();
		// Example: timer 6 targets 6/15 = 0.4 of the bar, and timer 15 targets a full bar.
		particles.moveTo(GameScene.timer / 15.0f);
		
		if (!initialized)
		{
			initialized = true;
			
			// Runs once per instance, on the first update, after onAttach has set up the world.
			registerManagers();
			
			LevelController.start();
			CommandQueue.getServerUrl();
			
			CommandHub.initialize();
			
			AnalyticsBridge.initSdk();
		}
		
		LevelController.flush(true);
			
		if (CommandQueue.hasSession() && !CommandQueue.hasPending()
				&& !removing)
		{
			// While loading is unfinished the timer is held at 15, which fills the bar and shows
			// the last step's message.
			if (!isLoaded())
			{		
				timer = 0xf;
			}
			else
			{
				// Leaving also waits for the quest data and the intro animation, so a finished
				// load alone does not exit.
				if (QuestGlobals.ready && IntroAnimation.isFinished())
				{
					exit();
				}
			}
		}
		
		// Reached once the fade-out has run down to zero; the quest set is flushed before the next
		// scene is pushed.
		if (removing && progress <= 0.0f)
		{
			QuestGlobals.currentScene.questSet.flushPending();
			// The restart's loads are done: a friend's state may be made from now on
			// (FriendManager.remainingSlots), after the friend visits were loaded.
			GameMain.restartPending = false;
			if (GameMain.gameOver)
			{
				getManager().push(StoreScene.create());
			}
			else
			{
				getManager().push(ReplayScene.create());
			}
		}
	}
	
	/**
	 * loader is only assigned in onAttach, so this needs onAttach to have run.
	 */
	public final boolean isLoaded() {
		return loader.isExhausted();
	}
	
	@Override
	public void onRender() {
		Renderer.clearScreen(0);

		IntroAnimation.draw();
		PopupDrawing.drawBar(particles.getCurrent(), 1.0f);
		
		// Message for the current loading step
		if (GameScene.timer <= 0xf) {
			
			// The text sits 50 scaled units above DeviceInfo.lastStatus, at x equal to half of
			// DeviceInfo.pendingCount.
			float start = DeviceInfo.lastStatus - 50.0f * ConfigDefaults.scaleFactor;
            float textH = StateIds.menuStateId1 / TextLayout.getFont(-303980165).lineHeight;
            
            TextLayout.drawString(-303980165,
                    StringTable.lookup(GameScene.frameIds[GameScene.timer]),
                    DeviceInfo.pendingCount / 2, start, textH, textH, 0.0f, 1.0f,
                    0, -1, 1, 3);
		}
		
		LevelController.update();
		
	}
	
	@Override
	public void onAttach() {
		super.onAttach();
		
		// A fresh shared sum is made on each attach; the play scenes call add on KahanSum.shared
		// every update, so it must exist before they run.
		KahanSum.shared = KahanSum.create();
		
		SceneRenderer.init();
		ShotManager.init();
		TutorialHighlightManager.initialize();
			
		TextLayout.uploadGlyphs(-303980165);
		TextLayout.uploadGlyphs(-1386032032);
		
		SpriteRenderer.removeSprites(GameScene.layouts);
		// From here on, isLoaded reads loading progress through loader.
		loader = Scheduler.getRoot();
		
		GameWorld.init();
		
		WorldManager.init();
		
		BoardPlacement.reset();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	public final GameScene init() {
		reset();

		fadeOutTime = 0.5f;
		fadeInTime = 0.5f;

		this.phase = 0;
		
		particles = Interpolator.create(0.0f, 100, 0);

		IntroAnimation.reset();
		// Cleared here so update cannot exit until the quest side sets it again.
		QuestGlobals.ready = false;
		
		RateMyApp.triggerRating();
		
		return this;
	}
}
