/*
 * Represents a unit that covers a square of grid cells and can be dragged to another cell, keeping
 * its saved record in step with its position and state. While the unit is selected, onEvent moves
 * cell and the tentative move area, and the view's team field becomes 1 when the cell is free or 2
 * when it is blocked. update then sees posX or posY differ from lastX/lastY, retargets the mover
 * at the cell and writes the cell into the record. A double tap commits the move by sending the
 * record, or returns the unit to savedCell when it is blocked, while startAction, finishAction and
 * triggerEvent drive the state codes and spend currency through CommandQueue.
 */
package com.teltatra.game.units;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.app.tables.render.ScaleConfig;
import com.teltatra.math.DisplayScale;
import com.teltatra.math.EventLogger;
import com.teltatra.math.Interpolator2D;
import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rl.records.BuildingEntityRecord;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.net.reply.UpgradeState;
import com.teltatra.board.BoardPlacement;
import com.teltatra.game.scene.SceneRenderer;
import com.teltatra.game.scene.WorldManager;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.a.f.b.d.c.unit.UnitView;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.app.quests.Quest;
import com.teltatra.analytics.StringTables;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class MovingUnit extends Quest implements Behavior {
  /**
   * Current grid cell, which may be tentative during a drag; savedCell holds the last committed
   * one.
   */
  public Point cell;
  /**
   * Set only while updateMoveState asks WorldManager whether the area is clear, so collides()
   * reports no overlap and the unit cannot block its own move.
   */
  public boolean inCheck;
  /**
   * Set by update after a position change; the double-tap branch in onEvent acts only while it is
   * true.
   */
  public boolean moveQueued;
  public Rect moveArea;
  public Rect tempArea;
  /**
   * Position last seen by update; a mismatch with posX/posY makes update retarget the mover.
   */
  public float lastX;
  public float lastY;
  public Interpolator2D mover;
  public float posX;
  public float posY;
  /**
   * Draw depth returned by getDrawY: the mover's current y minus half of pixelSizeY, using integer
   * division.
   */
  public float offsetY;
  public int pixelSizeX;
  public int pixelSizeY;
  public BuildingEntityRecord order;
  public UnitView controller;
  public UpgradeState commandMenu;
  public Point savedCell;
  public boolean done;

  public MovingUnit () {}

  public static MovingUnit create (BuildingEntityRecord newEntity) {
    MovingUnit movingUnit = new MovingUnit();
    
    movingUnit.init(newEntity);
    
    return movingUnit;
  }

  // Sets the controller's placement state: 2 when the cell is blocked, 1 when it is free.
  public final void updateMoveState (Point newCell) {
    int size = getUnitData().getSize();
    
    // The footprint covers size cells in each direction with inclusive bounds, so size 2 at (4,7)
    // spans columns 4..5 and rows 7..8.
    tempArea.setBounds(newCell.x, newCell.y, newCell.x + size - 1, newCell.y + size - 1);
    
    boolean obstructed = !GameWorld.isFree(newCell.x, newCell.y, size);
    
    if (!obstructed) {
      inCheck = true;
      
      boolean isClear = WorldManager.isClearFor(tempArea);
      
      if (!isClear) {
        obstructed = true;
      }
      
      inCheck = false;
    }
    
    if (obstructed) {
      controller.team = 2;
    } else {
      controller.team = 1;
    }
  }

  @Override
  public void onEvent (Point newCell, boolean doubleTap) {
    // Drags are ignored unless the view is selected.
    if (controller.isSelected()) {
      // Only a change of cell recomputes placement; a tap on the same cell goes straight to the
      // double-tap handling.
      if ((newCell.x != cell.x) || (newCell.y != cell.y)) {
        updateMoveState(newCell);
        
        Vec2 p = GameWorld.gridToIso(newCell.x, newCell.y);
        
        setPosX(p.x);
        setPosY(p.y);
        
        cell.assign(newCell);
        
        moveArea.copyFrom(tempArea);
        
        WorldManager.broadcast(this);
      }
      
      // moveQueued is set only by an update that saw a position change, so a double tap acts only
      // after a move has been picked up since the last commit.
      if (doubleTap && this.moveQueued) {
        if (controller.team == 2) {
          cell.assign(savedCell);
          
          Vec2 p = GameWorld.gridToIso(cell.x, cell.y);
          
          setPosX(p.x);
          setPosY(p.y);
          
          // Negating x makes lastX differ from getX for any nonzero x, so the next update
          // retargets the mover and rewrites the record's grid position.
          this.lastX = (-getX());
          
          int size = getUnitData().getSize();
          
          moveArea.setBounds(cell.x, cell.y, cell.x + size - 1, cell.y + size - 1);
          
          updateMoveState(cell);
          
          // If the saved cell is free again, the unit is marked committed (0); if it is still
          // blocked, team stays 2.
          if (controller.team == 1) {
            controller.team = 0;
          }
        } else {
          // The record is only sent when its count is positive.
          if (this.order.count > 0) {
            CommandQueue.sendDataWithValue(this.order, 0);
          }
          
          // The committed cell becomes the point that later reverts return to.
          this.savedCell.assign(this.cell);
          
          controller.team = 0;
        }
        
        this.moveQueued = false;
      }
    }
  }

  @Override
  public boolean collides (Rect other) {
    return !this.inCheck && other.intersects(this.moveArea);
  }

  @Override
  public void update (float deltaTime) {
    // Runs only after setPosX/setPosY changed the position, so a unit that has not moved neither
    // rewrites its cell into the record nor sets moveQueued.
    if ((getX() != this.lastX) || (getY() != this.lastY)) {
      this.mover.moveToPoint(GameWorld.gridToIso(this.cell.x, this.cell.y));
      
      this.lastX = getX();
      this.lastY = getY();
      
      // The record always carries the latest cell, committed or not; sending it is left to onEvent
      // and the action methods.
      this.order.gridPosX = this.cell.x;
      this.order.gridPosY = this.cell.y;
      
      this.moveQueued = true;
    }
    
    this.mover.update();
    
    // pixelSizeY / 2 is integer division, so pixelSizeY 5 subtracts 2.
    setOffsetY(this.mover.getCurrent().y - this.pixelSizeY / 2);
    
    this.controller.position = GameWorld.screenOfPoint(this.mover.getCurrent());
    
    controller.update(deltaTime);
  }

  @Override
  public boolean containsPoint (Vec2 worldPoint) {
    Point pt = Point.copyOf(GameWorld.isoToGrid(worldPoint.x, worldPoint.y));
    
    // True when the point's grid cell lies inside moveArea (bounds inclusive) or the point is over
    // the unit's sprite; false only when both tests fail.
    return ((pt.x < this.moveArea.left) || (pt.x > this.moveArea.right) || (pt.y < this.moveArea.top) || (pt.y > this.moveArea.bottom)) && (!isPointOverUnit(worldPoint)) ? false : true;
  }

  public final boolean isPointOverUnit (Vec2 worldPoint) {
    // Sprite hit testing applies only in states 1, 4 and 6; in other states only the grid area
    // counts.
    if ((getState() != 1) && (getState() != 6) && (getState() != 4)) {
      return false;
    }
    
    Vec2 p = GameWorld.screenOfPoint(worldPoint);
    
    float spriteWidth = SpriteRenderer.getSpriteX(969394871) * GameWorld.camera.zoom;
    float spriteHeight = SpriteRenderer.getSpriteY(969394871) * GameWorld.camera.zoom;
    
    // The box is centered horizontally on the view position and extends toward smaller y; at zoom
    // 1 with position (100,200) and a 40 by 60 sprite it covers x 80..120 and y 140..200, edges
    // excluded.
    float x = this.controller.position.x - spriteWidth / 2.0F;
    float y = this.controller.position.y - spriteHeight;
    
    if ((p.x > x) && (p.x < x + spriteWidth) && (p.y > y) && (p.y < y + spriteHeight)) {
      return true;
    }
    
    return false;
  }

  /**
   * Returns the value so init can assign lastX in the same expression.
   */
  public float setPosX (float newPosX) {
    this.posX = newPosX;
    return newPosX;
  }

  public float setPosY (float newPosY) {
    this.posY = newPosY;
    return newPosY;
  }

  @Override
  public void draw () {
    this.controller.draw();
  }

  public float setOffsetY (float newOffsetY) {
    this.offsetY = newOffsetY;
    return newOffsetY;
  }

  public final MovingUnit init (BuildingEntityRecord newEntity) {
    // The definition is set from buildingId first, because every getUnitData call below reads it.
    super.withDefinition(newEntity.buildingId);
    
    this.order = newEntity;
    
    // cell and savedCell start at the same stored grid position, so a revert before any commit
    // returns there.
    this.cell = Point.of(this.order.gridPosX, this.order.gridPosY);
    this.savedCell = Point.of(this.order.gridPosX, this.order.gridPosY);
    
    this.mover = Interpolator2D.createFromPoint(GameWorld.gridToIso(this.order.gridPosX, this.order.gridPosY), 10, 3);
    
    // lastX/lastY start equal to posX/posY, so the first update sees no change and leaves
    // moveQueued false.
    this.lastX = setPosX(this.mover.getTarget().x);
    this.lastY = setPosY(this.mover.getTarget().y);
    
    this.controller = UnitView.create(this);
    this.moveQueued = false;
    this.inCheck = false;
    
    // Pixel sizes are the footprint in cells scaled by ScaleConfig and rounded to int.
    this.pixelSizeY = MathUtils.roundToInt(getUnitData().getSize() * ScaleConfig.scaleY);
    this.pixelSizeX = MathUtils.roundToInt(getUnitData().getSize() * ScaleConfig.scaleX);
    this.deadline = order.finishTime;
    
    setState(order.state);
    
    this.moveArea = Rect.of(cell.x, cell.y, cell.x + getUnitData().getSize() - 1, cell.y + getUnitData().getSize() - 1);
    this.tempArea = Rect.empty();
    
    setOffsetY(this.mover.getCurrent().y - this.pixelSizeY / 2);
    
    return this;
  }

  @Override
  public boolean isDone () {
    return this.done;
  }

  @Override
  public float getDrawY () {
    return this.offsetY;
  }

  @Override
  public float getX () {
    return this.posX;
  }

  @Override
  public float getY () {
    return this.posY;
  }

  public final void resetPosition () {
    controller.setSelected(true);
    
    updateMoveState(this.cell);
  }

  @Override
  public boolean triggerEvent () {
    // Stays true for states 1, 4 and 6; only the default case can clear it.
    boolean showedDialog = true;
    
    // startAction moves states 0, 3 and 5 to 1, 4 and 6, and finishAction can set 2; other codes
    // fall to the selection branch.
    switch (getState()) {
    case 6: 
      EventLogger.logEvent(StringTables.stringTableX, null, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("(", IntegerUtils.integerToString(getUnitData().getIconId())), ") "), getUnitData().getName()), 0);
      
      // Both assignments read getNextType() from the old definition. Once definition is replaced,
      // getUnitData() returns the upgraded type, so the values tracked below describe it. The
      // order is sent after the swap, so the saved row has the upgraded type.
      this.order.buildingId = getUnitData().getNextType();
      this.definition = CatalogData.buildings.get(getUnitData().getNextType());
      
      CommandQueue.applyActionReset(this);
      
      this.controller.refreshSprite();
      
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[3], getUnitData().id, false);
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[4], getUnitData().getKind(), false);
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[5], getUnitData().getSize(), false);
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[6], getUnitData().getSubKind(), false);
      
      break;
    // Applies the reset, plays a sound and refreshes the sprite, then records the same four values
    // as case 6 but keeps the current type.
    case 1: 
      CommandQueue.applyActionReset(this);
      
      AmbientSoundController.getInstance().playSound(1839794614);
      
      this.controller.refreshSprite();
      
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[3], getUnitData().id, false);
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[4], getUnitData().getKind(), false);
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[5], getUnitData().getSize(), false);
      QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[6], getUnitData().getSubKind(), false);
      
      break;
    case 4: 
      // Draws an effect sprite at the unit's x and at y minus half pixelSizeY before the bonus
      // action is applied.
      SceneRenderer.drawSprite(2, getX(), getY() - this.pixelSizeY / 2);
      
      CommandQueue.applyActionWithBonus(this);
      
      AmbientSoundController.getInstance().playSound(-2144110917);
      
      break;
    default: 
      // The first tap on an unselected unit publishes its display info and command menu and opens
      // a level element; a tap on an already selected unit returns false.
      if (!this.controller.isSelected()) {
        UserDataRegistry.addItem("SelectedUnitClass", Casts.cast(UnitStats.class, this.definition).getDisplayInfo());
        
        UserDataRegistry.addItem("SelectedUnit", getCommandMenu());
        
        AmbientSoundController.getInstance().playSound(-1207199940);
        
        LevelController.activateById(827347054);
        
        showedDialog = true;
      } else {
        showedDialog = false;
      }
      
      this.controller.setSelected(true);
    }
    
    // A selected unit always leaves here with savedCell equal to its cell, after a blocked
    // placement has been moved back first.
    if (this.controller.isSelected()) {
      if (this.controller.team == 2) {
        this.cell.assign(this.savedCell);
        
        Vec2 p = GameWorld.gridToIso(this.cell.x, this.cell.y);
        
        setPosX(p.x);
        setPosY(p.y);
        
        this.controller.team = 0;
      }
      
      this.savedCell.assign(this.cell);
    }
    
    if (showedDialog) {
      TutorialHighlightManager.removeForEvent(this);
    }
    
    return showedDialog;
  }

  public final boolean isBusy () {
    // Busy means any state other than 0 and 1.
    return (getState() != 0) && (getState() != 1);
  }

  public final UnitStats getUnitData () {
    return Casts.cast(UnitStats.class, this.definition);
  }

  public final boolean isIdle () {
    // team 0 marks a committed placement, as set after a double tap or a revert.
    return this.controller.team == 0;
  }

  @Override
  public void reset () {
    // Only a selected unit is restored: it is deselected, sent back if blocked, and its moveArea
    // is rebuilt from the cell so later collisions use the committed footprint.
    if (controller.isSelected()) {
      controller.setSelected(false);
      
      this.inCheck = false;
      
      if (controller.team == 2) {
        this.cell.assign(this.savedCell);
        
        Vec2 p = GameWorld.gridToIso(this.cell.x, this.cell.y);
        
        setPosX(p.x);
        setPosY(p.y);
        
        this.controller.team = 0;
      }
      
      int size = getUnitData().getSize();
      
      this.moveArea.setBounds(this.cell.x, this.cell.y, this.cell.x + size - 1, this.cell.y + size - 1);
    }
  }

  @Override
  public float getBoundLeft () {
    return this.mover.getCurrent().x;
  }

  @Override
  public float getBoundRight () {
    return this.mover.getCurrent().y - this.pixelSizeY * 2;
  }

  @Override
  public float getBoundTop () {
    return this.mover.getCurrent().x;
  }

  @Override
  public float getBoundBottom () {
    return this.mover.getCurrent().y;
  }

  public final UpgradeState getCommandMenu () {
    // Built on first request and reused afterwards; onResume recomputes the same object.
    if (commandMenu == null) {
      commandMenu = UpgradeState.of(this);
    }
    return commandMenu;
  }

  @Override
  public void onStart () {
    this.controller.drawGround();
  }

  @Override
  public void onStop () {
    this.controller.drawEffects();
  }

  @Override
  public void onResume () {
    getCommandMenu().computeFromSource();
  }

  public final boolean isReady () {
    // These are the states from which startAction advances.
    return (getState() == 0) || (getState() == 3) || (getState() == 5);
  }

  public final int getDirection () {
    // timeLeft is mapped through DisplayScale, and startAction uses the result as the amount to
    // check and spend.
    return DisplayScale.sigmoidScale(timeLeft);
  }

  public final void startAction () {
    int direction = getDirection();
    
    // The check and the spend both use currency slot 0 with the amount from getDirection.
    if (CommandQueue.currentActor.canAfford(0, direction)) {
      switch (getState()) {
      case 3: 
        setState(4);
        
        // Remaining time is logged as a bucket before the deadline is cleared below.
        EventLogger.logEvent(StringTables.stringTableV, null, EventLogger.durationBucket(this.deadline - CommandQueue.getTime()), direction);
        
        QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[8], getUnitData().id, true);
        
        break;
      case 5: 
        setState(6);
        
        EventLogger.logEvent(StringTables.stringTableW, null, EventLogger.durationBucket(this.deadline - CommandQueue.getTime()), direction);
        
        break;
      case 0: 
        setState(1);
        
        EventLogger.logEvent(StringTables.stringTableU, null, EventLogger.durationBucket(this.deadline - CommandQueue.getTime()), direction);
        
        QuestGlobals.currentScene.setIntValue(AnalyticsEvents.eventNames[7], getUnitData().id, true);
        
        break;
      }
      
      // Once the amount is affordable, spending, clearing the deadline and sending the record run
      // whatever state the switch saw.
      CommandQueue.currentActor.spend(0, direction, true);
      
      this.deadline = 0.0D;
      
      // The new state is copied into the record before the record is sent.
      this.order.state = getState();
      
      CommandQueue.sendDataWithValue(this.order, 0);
      CommandQueue.replaceWithoutTimer();
      
      BoardPlacement.clearSelection();
      
      AmbientSoundController.getInstance().playSound(1555019467);
    } else {
      // When the amount is unaffordable, an error message is published and a dialog opened, and
      // state, record and currency stay unchanged.
      UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(-1946245322, -646983218, "", -1019898953, 1));
      
      SizeLimitedBox dialog = LevelController.findById(-2014856873);
      dialog.startEffect();
      LevelController.activate(dialog);
    }
  }

  public final void finishAction () {
    // Units of kind 3 skip the price check and go to state 2; other kinds pay the next type's rank
    // and subRank.
    if (!getUnitData().isTypeThree()) {
      UnitStats next = CatalogData.buildings.get(getUnitData().getNextType());
      
      if (!CommandQueue.currentActor.canAfford(next.getRank(), next.getSubRank())) {
        // The message code depends on whether rank alone is affordable, which separates a subRank
        // shortfall from a rank shortfall.
        UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofCodes(-1946245322, -646983218, "", CommandQueue.currentActor.canAfford(next.getRank(), 0) ? -1019898953 : 1675979041, 1));
        
        SizeLimitedBox dialog = LevelController.findById(-2014856873);
        dialog.startEffect();
        LevelController.activate(dialog);
        
        // A failed check returns before any state change or send.
        return;
      }
      
      CommandQueue.currentActor.spend(next.getRank(), next.getSubRank(), false);
    }
    
    if (getUnitData().isTypeThree()) {
      setState(2);
    } else {
      startTimed(getUnitData().getNextType());
    }
    
    CommandQueue.sendDataWithValue(this.order, 1);
    CommandQueue.replaceWithoutTimer();
  }

  public final Vec2 getCurrentCell () {
    return this.controller.drawPosition;
  }
}
