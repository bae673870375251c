/*
 * Drives the level's UI panels. start registers styles, commands and default data, then starts
 * loading the templates listed in SoundIdTableD.ids, and accept stores the loaded templates in
 * buildingList. Panels are shown by template id through activateById or setState, which resolve
 * ids with findById and keep matches in activeList; ids asked for before loading ends wait in
 * pendingIds. Dialogs take two steps: closeDialog pushes an element and its props, flush pops one
 * pair into openDialog, and a later flush activates it once its effect ends. All state lives in
 * static fields shared by every caller.
 */
package com.teltatra.level.ui;

import com.teltatra.collections.CallbackRingBuffer;
import com.teltatra.collections.HandleRingBuffer;
import com.teltatra.collections.IntList2;
import com.teltatra.collections.QuinaryArrayList;
import com.teltatra.collections.TredecenaryArrayList;
import com.teltatra.async.tasks.DateLeafNotifier;
import com.teltatra.async.tasks.BrVisitor;
import com.teltatra.a.f.game.SoundIdTableD;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.net.reply.EmptyMessage;
import com.teltatra.net.reply.FlagSet;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.app.level.data.net.reply.hud.MspSignInProps;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.game.scene.play.world.entities.shots.Ammo;
import com.teltatra.commands.CancelBuildCommand;
import com.teltatra.commands.ClosePageCommand;
import com.teltatra.commands.ConfirmBuildCommand;
import com.teltatra.commands.CreateVisitorCommand;
import com.teltatra.commands.EnterBuildModeCommand;
import com.teltatra.commands.FacebookSendMsgCommand;
import com.teltatra.commands.FacebookSignInCommand;
import com.teltatra.commands.GiveCurrencyCommand;
import com.teltatra.commands.HandleErrorCloseCommand;
import com.teltatra.commands.IAPBuyCommand;
import com.teltatra.commands.LoadFriendStudioCommand;
import com.teltatra.commands.MSPSignInCommand;
import com.teltatra.commands.OpenPageCommand;
import com.teltatra.commands.OpenPageKeepDataContextCommand;
import com.teltatra.commands.PlaySfxCommand;
import com.teltatra.commands.RateMyAppCommand;
import com.teltatra.commands.ResetAchievementsCommand;
import com.teltatra.commands.ResetQuestsCommand;
import com.teltatra.commands.ResizeAreaCommand;
import com.teltatra.commands.RestartGameCommand;
import com.teltatra.commands.ReturnHomeCommand;
import com.teltatra.commands.SelectMSPServerCommand;
import com.teltatra.commands.SellBuildingAction;
import com.teltatra.commands.SetVolumeAction;
import com.teltatra.commands.ShowAchievementsAction;
import com.teltatra.commands.ShowLeaderboardsAction;
import com.teltatra.commands.SkipWaitCommand;
import com.teltatra.commands.ToggleMusicCommand;
import com.teltatra.commands.ToggleSfxCommand;
import com.teltatra.commands.UpdateGameCommand;
import com.teltatra.commands.UpgradeBuildingCommand;
import com.teltatra.game.action.build.CancelBuildItemAction;
import com.teltatra.game.action.build.ConfirmBuildItemAction;
import com.teltatra.game.action.build.EditMovieSetAction;
import com.teltatra.game.action.build.EnterBuildItemModeAction;
import com.teltatra.game.action.build.ExitEditMovieSetAction;
import com.teltatra.game.action.build.MirrorItemAction;
import com.teltatra.game.action.build.MoveItemDownAction;
import com.teltatra.game.action.build.MoveItemUpAction;
import com.teltatra.game.action.build.SellItemAction;
import com.teltatra.game.action.quest.AdvisorMessageDismissedAction;
import com.teltatra.game.action.quest.QuestCompleteDismissedAction;
import com.teltatra.game.action.quest.RunQuestActionSetAction;
import com.teltatra.game.action.quest.SkipQuestAction;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.game.ui.popups.PopupManager;
import com.teltatra.ui.style.CheckboxButtonStyle;
import com.teltatra.ui.style.FullScreenMenuBackgroundStyle;
import com.teltatra.ui.style.ImageStyle;
import com.teltatra.ui.style.LoadingIconStyle;
import com.teltatra.ui.style.MenuBackgroundStyle;
import com.teltatra.ui.style.ProgressBarStyle;
import com.teltatra.ui.style.SliderStyle;
import com.teltatra.ui.style.StandardDialogStyle;
import com.teltatra.ui.style.TextBox;
import com.teltatra.ui.style.TextBoxBackgroundOnly;
import com.teltatra.ui.style.UniformScaleUIImageStyle;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;
import com.teltatra.ui.Bootstrap;
import com.teltatra.ui.Handler;
import com.teltatra.ui.Panel;
import com.teltatra.ui.Widget;

/**
 * Implements BrVisitor so the single instance can take the load result in accept; every other
 * member is static.
 */
public class LevelController implements BrVisitor {
	/**
	 * setState sets this to 0, 1 or 2 to pick a panel set, and start sets it to DISABLED; while
	 * DISABLED, flush opens no queued dialog.
	 */
	public static int currentState;
	

	public static FlagSet 					   lockList;
	/**
	 * Holds the dialog whose start effect is running; while it is non-null, flush pops nothing
	 * more from queue.
	 */
	public static SizeLimitedBox 				   pendingDialog;
	/**
	 * Holds the panels currently shown, with no duplicates; flush refreshes them and removes the
	 * ones that have faded out.
	 */
	public static QuinaryArrayList                       activeList;
	/**
	 * Holds template ids requested before accept has stored the templates; accept replays them and
	 * then clears the list.
	 */
	public static IntList2 					   pendingIds;
	/**
	 * Holds all loaded templates, which findById searches by templateId; the list stays empty
	 * until accept runs.
	 */
	public static TredecenaryArrayList buildingList;
	/**
	 * Holds dialog elements waiting to open; each push is matched by a push of its props into
	 * rewardTracker, so the two buffers pop as a pair.
	 */
	public static CallbackRingBuffer  queue ;
	public static HandleRingBuffer 			   rewardTracker;
	public static QuinaryArrayList                       tempList;
	/**
	 * update draws it, flush updates it on a forced pass, and drawText spawns text on it.
	 */
	public static PopupManager	   mapRenderer;
	/**
	 * Becomes true once accept has stored the templates; while it is false, activateById also
	 * records ids in pendingIds.
	 */
	public static boolean					   isLoading;
	/**
	 * flush resets this at the start of each pass and sets it when any refreshed element has
	 * clampEnabled or a flag.
	 */
	public static boolean					   hasPendingAction;
	/**
	 * The first start call creates it, and later calls reuse it.
	 */
	public static LevelController       instance;
	
	/**
	 * Must run before the other methods here, since it creates the lists, buffers and lockList
	 * they use; tempList is the exception and comes from initTempList.
	 */
	public static void start(){
		if(instance == null)
			instance = LevelController.create();
		// Starts disabled, so flush opens no queued dialog until setState picks a state.
		currentState = DISABLED;
		
		mapRenderer = PopupManager.create();
		// The default entries must exist before the addItem call below looks up "UIElementLocks".
		UserDataRegistry.registerDefaults();
        Bootstrap.registerAll();
        registerTypes();
        registerStates();
        setupNone();
        // Sized to the number of template ids requested for loading.
        buildingList = TredecenaryArrayList.createWithCapacity(SoundIdTableD.ids.length);
        pendingIds = IntList2.create();
        activeList = QuinaryArrayList.create();
        queue = CallbackRingBuffer.create();
        rewardTracker = HandleRingBuffer.create();
        lockList = FlagSet.create();
        // The flags are loaded before the set is handed to the registry entry.
        lockList.loadFlags();
        UserDataRegistry.addItem("UIElementLocks", lockList);
        // Reset so that ids requested from now until accept runs are kept in pendingIds.
        isLoading = false;
        // Starts loading the listed templates; instance is bound here, and its accept is where the
        // loaded bindings enter buildingList.
        Widget.buildDrawable(SoundIdTableD.ids).bind(instance, null).start();
	}
	
	/**
	 * Lies outside the 0 to 2 range that setState switches on, so this state activates no panels.
	 */
	private static final int DISABLED         = 3;
	
	public static void setupNone(){}
 	
 	/**
 	 * Registers one instance of each UI style with Handler; start calls this before
 	 * registerStates.
 	 */
 	public static void registerTypes(){
        Handler.register(ImageStyle.create());
        Handler.register(CheckboxButtonStyle.create());
        Handler.register(StandardDialogStyle.create());
        Handler.register(ProgressBarStyle.create());
        Handler.register(MenuBackgroundStyle.create());
        Handler.register(FullScreenMenuBackgroundStyle.create());
        Handler.register(TextBox.create());
        Handler.register(TextBoxBackgroundOnly.create());
        Handler.register(SliderStyle.create());
        Handler.register(UniformScaleUIImageStyle.create());
        Handler.register(LoadingIconStyle.create());
 	}
 	
 	public static LevelController create(){
 		return new LevelController().init();
 	}
 	
 	public final LevelController init(){
 		return this;
 	}
 	
 	/**
 	 * Registers one instance of each command and action type with Panel.
 	 */
 	public static void registerStates() {
        Panel.register(OpenPageCommand.create());
        Panel.register(OpenPageKeepDataContextCommand.create());
        Panel.register(ClosePageCommand.create());
        Panel.register(RestartGameCommand.create());
        Panel.register(PlaySfxCommand.create());
        Panel.register(EnterBuildModeCommand.create());
        Panel.register(ConfirmBuildCommand.create());
        Panel.register(CancelBuildCommand.create());
        Panel.register(CreateVisitorCommand.create());
        Panel.register(EditMovieSetAction.createEditMovieSet());
        Panel.register(ExitEditMovieSetAction.createExitEditMovieSet());
        Panel.register(EnterBuildItemModeAction.createEnterBuildItemMode());
        Panel.register(ConfirmBuildItemAction.createConfirmBuildItem());
        Panel.register(CancelBuildItemAction.createCancelBuildItem());
        Panel.register(SellBuildingAction.createSellBuilding());
        Panel.register(SellItemAction.createSellItem());
        Panel.register(SkipWaitCommand.create());
        Panel.register(LoadFriendStudioCommand.create());
        Panel.register(ReturnHomeCommand.create());
        Panel.register(FacebookSignInCommand.create());
        Panel.register(FacebookSendMsgCommand.create());
        Panel.register(SkipQuestAction.createSkipQuest());
        Panel.register(IAPBuyCommand.create());
        Panel.register(UpgradeBuildingCommand.create());
        Panel.register(HandleErrorCloseCommand.create());
        Panel.register(MoveItemUpAction.createMoveItemUp());
        Panel.register(MoveItemDownAction.createMoveItemDown());
        Panel.register(MirrorItemAction.createMirrorItem());
        Panel.register(UpdateGameCommand.create());
        Panel.register(RateMyAppCommand.create());
        Panel.register(RunQuestActionSetAction.createRunQuestActionSet());
        Panel.register(AdvisorMessageDismissedAction.createAdvisorMessageDismissed());
        Panel.register(QuestCompleteDismissedAction.createQuestCompleteDismissed());
        Panel.register(GiveCurrencyCommand.create());
        Panel.register(ResetQuestsCommand.create());
        Panel.register(ResizeAreaCommand.create());
        Panel.register(ShowAchievementsAction.createShowAchievements());
        Panel.register(ShowLeaderboardsAction.createShowLeaderboards());
        Panel.register(ResetAchievementsCommand.create());
        Panel.register(SelectMSPServerCommand.create());
        Panel.register(MSPSignInCommand.create());
        Panel.register(SetVolumeAction.createSetVolume());
        Panel.register(ToggleMusicCommand.create());
        Panel.register(ToggleSfxCommand.create());
 	}

  /**
   * flush clears and refills tempList, and start does not create it, so this must run before the
   * first flush.
   */
  public static void initTempList() {
    tempList = QuinaryArrayList.create();
  }
  
  /**
   * Draws mapRenderer, then calls hide on each panel in activeList; the list itself is left
   * unchanged.
   */
  public static void update(){
    mapRenderer.draw();
    
    for(int i = 0; i < activeList.getSize(); ++i) {
      SizeLimitedBox juiStyleElement = activeList.get(i);
      juiStyleElement.hide();
      }
    }
  
  /**
   * Example of a forced pass: with panels A, B and C added in that order, C is refreshed first
   * with true; if C has clampEnabled, B and A get false, and no queued dialog opens this pass.
   */
  public static void flush(boolean forceRefresh){
    if(forceRefresh)
      mapRenderer.update();
    
    hasPendingAction = false;
    tempList.clear();
    
    // Copies activeList so that deactivate can remove entries during the walk without skipping
    // any.
    for(int i=0;i<activeList.getSize(); ++i) {
      tempList.add(activeList.get(i));
    }
    
    // process the snapshot from the top down
    while(tempList.getSize() > 0) {
      SizeLimitedBox element = tempList.get(tempList.getSize() - 1);
      tempList.removeAt(tempList.getSize() - 1);
      element.refresh(forceRefresh);
      
      // The first element needing action turns forcing off for the rest of this pass and for the
      // dialog check below.
      if(element.clampEnabled || element.hasFlag()) {
        hasPendingAction = true;
        forceRefresh = false;
      }
      
      // Elements whose view is at phase 2 and fully transparent leave activeList.
      if(element.view.phase == 2
          && element.view.opacity == 0)
        deactivate(element);
    }
    
    // A started dialog waits until its effect ends, then is activated and cleared; only then can
    // the next pair be popped, so at most one dialog is in flight.
    if(pendingDialog != null) {
      if(!pendingDialog.hasEffect()) {
        activate(pendingDialog);
        pendingDialog = null;
      }
    } else {
      // Pops only on a forced pass where no element set hasPendingAction, and never while
      // DISABLED; queue and rewardTracker pop together.
      if(forceRefresh && queue.getSize() > 0 && currentState != DISABLED){
        openDialog(queue.pop(), rewardTracker.pop());
      }
    }
  }
  
  //--------start element access--------
  public static void activate(SizeLimitedBox elem) {
    // handleEvent runs its side effects first and returns true for every element, so only a null
    // element skips the rest.
    if(elem != null && handleEvent(elem)) {
      // The membership check keeps repeated activations from adding a second entry.
      if(activeList.indexOf(elem, 0) == -1) {
        activeList.add(elem);
      }
      // Refresh runs both before and after startFadeIn.
      elem.refresh(false);
      elem.view.startFadeIn(true);
      elem.refresh(false);
    }
  }

  /**
   * Runs data loading tied to certain template ids before they are shown, for example publishing
   * placeables, or filling "FriendList" with a fresh empty group and then loading users; any other
   * id does nothing extra.
   */
  public static boolean handleEvent(SizeLimitedBox element) {
    if(element.templateId == -443204849) {
      CatalogData.publishPlaceables();
      }
    else if(element.templateId == 34704617) {
      UserDataRegistry.populateList("FriendList", ActionGroup.create());
      CommandQueue.loadAllUsers();
    }
    else if(element.templateId == 1933340588) {
      UserDataRegistry.populateList("FriendList", ActionGroup.create());
      FriendManager.load();
    }
    else if(element.templateId == -994066249) {
      QuestGlobals.currentScene.refreshPanels();
    }
    else if(element.templateId == -286417088) {
      CommandQueue.ensureTimerCommand();
    }
    else if(element.templateId == -1521425300) {
    }
    return true;
  }
  
  public static void deactivate(SizeLimitedBox elem) {
    if(elem != null)
      activeList.remove(elem);
  }
  
  /**
   * Replaces the shown panels: it clears activeList, then activates template -1521425300 plus one
   * per state, so state 1 shows -1521425300 and -851939900; any other value, such as DISABLED,
   * leaves the list empty.
   */
  public static void setState(int state) {
    activeList.clear();
    currentState = state;
    
    switch(currentState) {
      case 0:
        activateById(-1521425300);
        activateById(-980074285);
        break;
      case 1:
        activateById(-1521425300);
        activateById(-851939900);
        break;
      case 2:
        activateById(-1521425300);
        activateById(-1578493131);
        break;
    }
  }
  
  /**
   * Queues the template with id adding, together with showProps, for flush to open; closeDialog
   * drops an id that is not loaded.
   */
  public static void showState(int adding, BaseProps showProps) {
    closeDialog(findById(adding), showProps);
  }
  
  /**
   * Before loading ends, findById returns null and activate ignores it, so the id kept in
   * pendingIds is what brings the panel up later.
   */
  public static void activateById(int id) {
    // until the templates have loaded, remember the id so it is activated later
    if(!isLoading)
      pendingIds.add(id);
    
    activate(findById(id));
  }
  
  public static void deactivateById(int id) {
    deactivate(findById(id));
  }

  /**
   * Linear scan that returns the first template with that id, or null when none matches, as on
   * every call before accept runs.
   */
  public static SizeLimitedBox findById(int id) {
    
    for(int i = 0; i < buildingList.getSize(); ++i) {
      if(buildingList.get(i).templateId == id)
        return (SizeLimitedBox) buildingList.get(i);
      
      }
    
    return null;
  }

  /**
   * Applies props as the view's style sheet unless they are MspSignInProps, starts the element's
   * effect and parks it in pendingDialog; flush activates it once hasEffect turns false.
   */
  public static void openDialog(SizeLimitedBox element, BaseProps props) {

    if(!(props instanceof MspSignInProps))
      element.view.setStyleSheet(props);
    
    element.startEffect();
    pendingDialog = element;
  }
  
  /**
   * Both queues are always pushed together. Null props are replaced by a HUD entry for an empty
   * message, so the two queues stay the same length. A null element (template not loaded) is not
   * queued.
   */
  public static void closeDialog(SizeLimitedBox element, BaseProps state) {
    if(element == null)
      return;
    queue.push(element);
    if(state == null)
      state = HudFactory.create(EmptyMessage.create());
    rewardTracker.push(state);
  }
  
  /**
   * Forwards to mapRenderer.spawn with the same arguments; mapRenderer exists only after start has
   * run.
   */
  public static void drawText(Ammo sortKey, float x, float y, String text, int anchor) {
    mapRenderer.spawn(sortKey, x, y, text, anchor);
    }
  
  //--------end element access--------
  
  //--------start bootstrap--------
  @Override
  public void accept(DateLeafNotifier task) {
    // On a failed task nothing changes, and pendingIds keeps waiting.
    if(task.isSuccessful()) {
      
      for(int i = 0; i < task.bindings.getSize(); ++i) {
        buildingList.add(task.bindings.get(i));
        }
      
      // Set before the replay because activateById appends to pendingIds only while isLoading is
      // false; flipping it first stops the loop below from growing the list it walks.
      isLoading = true;
      
      for(int i = 0; i < pendingIds.size(); ++i) {
        activateById(pendingIds.get(i));
      }

      // Each replayed id has been activated once, so the list is emptied.
      pendingIds.clear();
    }
  }
  //--------end bootstrap--------

}
