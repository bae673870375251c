/*
 * Moves one launched Ammo batch through the air and draws it. ShotManager creates each Shot
 * through create, which runs init to copy position and velocity, take the size from the Ammo's
 * spriteId and set a lifetime of 10. Each frame, updateAndCheckDone first uses up the launch
 * delay, then moves the shot, bounces it on the ground, applies gravity and tests for a tap.
 * render draws nothing until the delay is over. When updateAndCheckDone returns true, explode
 * hands the world position to Ammo.draw.
 */
package com.teltatra.game.scene.play.world.entities.shots;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.TouchTracker;
import com.teltatra.a.l.pool.Vector3;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.Vec2;
import com.teltatra.game.scene.play.world.view.GameWorld;

public class Shot {
    
    // ## instantiation
    
    public static Shot create(
        Vector3 position, Vector3 velocityIn, float delayIn, 
        Ammo targetIn)
    {
        return new Shot().init(position, velocityIn, delayIn, targetIn);
    }
    
    public Shot init(
        Vector3 position, Vector3 velocityIn, float delayIn, 
        Ammo targetIn)
    {
        this.position =  this.position.set(position);
        this.velocity = this.velocity.set(velocityIn);
        this.delay = delayIn;
        this.target = targetIn;
        
        // The size comes from SpriteRenderer unscaled; the tap test multiplies it by scale, the
        // camera zoom copied in render.
        this.width = SpriteRenderer.getSpriteX(this.target.spriteId);
        this.height = SpriteRenderer.getSpriteY(this.target.spriteId);
        
        // counted down by FrameTimer.smoothedDelta each frame, but only after the delay has reached zero
        this.lifetime = 10;
        
        return this;
    }
    
    
    // ## member data
    
    // the shared zero vector: init's set copies into a vector of the shot's own, never a pooled one
    public Vector3 position = Vector3.shared;
    public Vector3 velocity = Vector3.shared;
    public float delay;
    public float lifetime;
    public float width;
    public float height;
    public float scale;
    
    public Ammo target;
    
    
    // ## member functions
    
    public void render() {
        this.scale = GameWorld.camera.zoom;
        
        if (this.delay <= 0) {
            Vec2 screenposition = GameWorld.gridToScreen(this.position.copy());
            // The shadow uses the plain x, y so it stays on the ground, while the sprite drawn
            // next is moved by gridToScreen by half its height z.
            Vec2 shadowposition = GameWorld.worldToScreen(this.position.x, this.position.y);
            SpriteRenderer.drawSpriteById(this.target.shadowSpriteId, shadowposition.x, shadowposition.y, false, 0, 1, this.scale, this.scale);
            SpriteRenderer.drawSpriteById(this.target.spriteId, screenposition.x, screenposition.y, false, 0, 1, this.scale, this.scale);
        }
    }
    
    public boolean updateAndCheckDone() {
        boolean arrived = false;
        
        if (this.delay > 0) {
            // if delay is in effect, just countdown, no need to process rest of variables
            this.delay -= FrameTimer.smoothedDelta;
        } else {
            // move shot
            this.position = this.position.set(Vector3.add(this.position, Vector3.scale(this.velocity, FrameTimer.smoothedDelta) ));
            
            // check against ground
            if (this.position.z < 0) {
                // Ground contact resets z to 0, halves the velocity and reverses its z part, so
                // (4, 2, -6) becomes (2, 1, 3). Gravity below then subtracts 8 under the prepared
                // settings, leaving z at 3 - 8 = -5. Gravity is taken off once per call and is not
                // scaled by smoothedDelta.
                this.position = this.position.set(Vector3.create(this.position.x, this.position.y, 0));
                this.velocity = this.velocity.set(Vector3.create(this.velocity.x*0.5f, this.velocity.y*0.5f, -this.velocity.z*0.5f));
            }
            
            // apply gravity
            this.velocity = this.velocity.set(Vector3.create(this.velocity.x, this.velocity.y, this.velocity.z - ShotSettings.gravity));
        
            // screen hit test
            Vec2 screenposition = GameWorld.gridToScreen(this.position.copy());
            // The box is centered on x and ends at the screen position: for width 20, height 30
            // and scale 1 at (100, 200) it spans x 90..110 and y 170..200. A release inside it
            // ends the shot this frame and sets LevelController.hasPendingAction, which
            // Camera.step checks to skip panning.
            if (TouchTracker.isReleasedAt(screenposition.x-this.width/2*this.scale, screenposition.y-this.height*this.scale, this.width*this.scale, this.height*this.scale)) {
                this.lifetime = 0;
                LevelController.hasPendingAction = true;
                
            }
                
            
            // lifetime decrement
            this.lifetime -= FrameTimer.smoothedDelta;
            // check if we're done
            arrived = (this.lifetime <= 0);
        }
        
        return arrived;
    }
    
    public void explode() {
        this.target.draw(this.position.x, this.position.y);
    }
    
}
