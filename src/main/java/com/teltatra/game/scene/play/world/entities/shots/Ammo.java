/*
 * Carries one batch of reward amounts, one count per color, together with the two sprite ids used
 * to draw the batch while it flies. ShotManager builds each batch through create, which runs set
 * on a new instance. Shot reads the sprite ids while the batch is in the air, and calls draw
 * through explode when it lands. commit marks the batch and pushes its amounts to
 * CommandQueue.currentActor.
 */
package com.teltatra.game.scene.play.world.entities.shots;

import com.teltatra.a.f.ambient.AmbientSoundController;
import com.teltatra.level.ui.LevelController;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Ammo {
    
    // ## member data
    
    public int redCount;
    public int greenCount;
    public int blueCount;
    public int yellowCount;
    public int purpleCount;
    
    /**
     * Sprite ids a Shot draws for this batch: spriteId at the lifted position and shadowSpriteId
     * on the ground; ShotManager picks them per color.
     */
    public int spriteId;
    public int shadowSpriteId;
    
    // set once the amounts have been committed
    public boolean committed = false;
    
    
    // ## instantiation
    
    public static Ammo create(int red, int green, int blue, int yellow, int purple, int missileSpriteIdIn, int missileShadowSpriteIdIn) {
        return new Ammo().set(red, green, blue, yellow, purple, missileSpriteIdIn, missileShadowSpriteIdIn);
    }
    
    public Ammo set(int red, int green, int blue, int yellow, int purple, int missileSpriteIdIn, int missileShadowSpriteIdIn) {
        this.redCount = red;
        this.greenCount = green;
        this.blueCount = blue;
        this.yellowCount = yellow;
        this.purpleCount = purple;
        
        this.spriteId = missileSpriteIdIn;
        this.shadowSpriteId = missileShadowSpriteIdIn;
        
        return this;
    }
    
    
    // ## member functions
    
    public void draw(float x, float y) {
        // show the gained amounts and play their sounds
        if (this.redCount > 0) {
            // Each color with a positive amount draws its own "+amount" text at the same x, y and
            // plays a sound, so a batch holding several colors stacks its labels; for example
            // blueCount 250 draws "+250". Zero and negative amounts draw and play nothing.
            LevelController.drawText(this, x, y, StringUtils.concatNonEmpty("+", ValueConverter.intToString(this.redCount)), 384458684);
            AmbientSoundController.getInstance().playSound(-1495168595);
        }
        if (this.greenCount > 0) {
            LevelController.drawText(this, x, y, StringUtils.concatNonEmpty("+", ValueConverter.intToString(this.greenCount)), 470077499);
            AmbientSoundController.getInstance().playSound(-1495168595);
        }
        if (this.blueCount > 0) {
            LevelController.drawText(this, x, y, StringUtils.concatNonEmpty("+", ValueConverter.intToString(this.blueCount)), 1191462974);
            AmbientSoundController.getInstance().playSound(1301249617);
        }
        if (this.yellowCount > 0) {
            LevelController.drawText(this, x, y, StringUtils.concatNonEmpty("+", ValueConverter.intToString(this.yellowCount)), 1049260540);
            AmbientSoundController.getInstance().playSound(70053773);
        }
        if (this.purpleCount > 0) {
            LevelController.drawText(this, x, y, StringUtils.concatNonEmpty("+", ValueConverter.intToString(this.purpleCount)), -445776783);
            AmbientSoundController.getInstance().playSound(70053773);
        }
    }
    
    public boolean hasShots() {
        return this.redCount > 0 ? true : false;
    }
    
    
    // ## committal functions
    
    public void commit() {
        // update the committed state
        this.committed = true;
        
        // queue the amounts
        CommandQueue.currentActor.addCoins(this.redCount, this.greenCount, false);
        // Red and green go in as coins, blue as fame, and yellow and purple as MspCurrency, each
        // call passing false as its last argument.
        CommandQueue.currentActor.addFame(this.blueCount, false);
        CommandQueue.currentActor.addMspCurrency(this.yellowCount, this.purpleCount, false);
        // Runs after all three add calls so every amount is already queued when it does.
        CommandQueue.replaceWithoutTimer();
    }
}
