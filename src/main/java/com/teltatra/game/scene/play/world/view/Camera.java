/*
 * Tracks the play view's pan offset and zoom, driven once per frame through update. update
 * refreshes the view center from DeviceInfo and advances any zoomTween, then acts on mode.
 * MODE_IDLE runs step, which handles a one-finger drag, a two-finger pinch zoom, and the glide or
 * bounce after release. MODE_BOUNCE runs endBounce until the tweens from startBounce settle or a
 * touch arrives. The allowed offsets come from the setBounds values, scaled by zoom and moved
 * inward by the center in the min and max screen methods, so they change whenever zoom does.
 * GameWorld reads zoom and screenOffsetX/Y to place everything it draws.
 */
package com.teltatra.game.scene.play.world.view;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.TouchTracker;
import com.teltatra.level.ui.LevelController;
import com.teltatra.math.TouchGesture;
import com.teltatra.math.Tween;
import com.teltatra.math.Vec2;
import com.teltatra.rfnative.rflib.MathUtils;

public class Camera {
    
    // ## class members
    
    private static final int MODE_IDLE = 0;
    /**
     * Only startBounce enters this mode, and it sets both bounce tweens first; endBounce relies on
     * both being present.
     */
    private static final int MODE_BOUNCE = 1;
    
    
    // ## member data
    
    // camera state
    public int mode;
    
    // drag state
    public boolean dragging;
    /**
     * Holds the last per-frame pointer delta; after release it keeps moving the offset and decays
     * by the friction factor in step.
     */
    public float velocityX;
    public float velocityY;
    
    // boundaries
    public float maxY;
    /**
     * World-space limits from setBounds; they become offset limits only through the min and max
     * screen methods.
     */
    public float maxX;
    public float minX;
    public float minY;
    
    // zoom and position
    public float zoom;
    /**
     * Pan offset that screenOffsetX/Y add to the center; clampOffset keeps it within
     * minScreen..maxScreen.
     */
    public float offsetX;
    public float offsetY;
    
    // center of the view
    public float centerX;
    public float centerY;
    
    
    // scratch and temporary data
    public boolean panDisabled;
    public Tween bounceX;
    public Tween bounceY;
    public Tween zoomTween;
    /**
     * pinchMidpoint and applyPinchZoom both reuse firstPoint and secondPoint, so the midpoint
     * returned is overwritten by the next call.
     */
    public Vec2 firstPoint;
    public Vec2 secondPoint;
    public Vec2 scratch;
    
    
    // ## instantiation
    
    public static Camera create() {
        return new Camera().init();
    }
    
    public Camera init() {
        this.reset();
        return this;
    }
    
    
    // ## member functions
    
    public void update(float fraction) {
        // update the view center
        this.centerX = DeviceInfo.pendingCount / 2;
        this.centerY = DeviceInfo.lastStatus / 2;
        
        // zoom tween, if any
        if (this.zoomTween != null) {
            this.zoomTween.update();
            this.zoom = this.zoomTween.currentValue;
            // The bounds scale with zoom, so the offset is clamped again on every tween step, not
            // only when the tween ends.
            this.offsetX = MathUtils.clampFloat(this.offsetX, this.minScreenX(), this.maxScreenX());
            this.offsetY = MathUtils.clampFloat(this.offsetY, this.minScreenY(), this.maxScreenY());
            
            // The tween is dropped once isAt(0.001f) holds, and zoom keeps its last value.
            if (this.zoomTween.isAt(0.001f)) {
                this.zoomTween = null;
            }
        }
        
        // aspect-sensitive panning
        switch (this.mode) {
        case Camera.MODE_IDLE: {
            this.step(fraction);
        } break;
            
        case Camera.MODE_BOUNCE: {
            this.endBounce(fraction);
        } break;
            
        default: {
        } break;
        }
    }
    
    
    // ## tool functions
    
    public void step(float fraction) {
        // used during idle state
        
        if (this.panDisabled) {
            // panning is disabled
        }
        else if (
                LevelController.hasPendingAction
        ) {
            // pending action, no panning
        } else if (
                TouchTracker.activeCount == 1 && 
                TouchTracker.getPointState(0) == 3
        ) {
            // set pan status
            if (!this.dragging) {
                // Starting a drag cancels any bounce tweens so they stop pulling the offset.
                this.dragging = true;
                this.bounceX = null;
                this.bounceY = null;
            }
            
            // apply panning
            if (this.dragging) {
                // The velocity is this frame's pointer delta, and it is kept after release as the
                // glide speed.
                this.velocityX = TouchTracker.getPointDeltaX(0);
                this.velocityY = TouchTracker.getPointDeltaY(0);
                
                this.offsetX += this.velocityX;
                this.offsetY += this.velocityY;
            }
        } else if (
                TouchTracker.activeCount == 2 && 
                TouchTracker.getPointState(0) == 3 && 
                TouchTracker.getPointState(1) == 3
        ) {
            // execute pinch zoom    ...aspect-sensitive bounds *after* pinch!
            this.applyPinchZoom();
            // A pinch changes zoom and therefore the bounds, so the offsets are clamped after
            // applyPinchZoom rather than before.
            this.offsetX = MathUtils.clampFloat(this.offsetX, this.minScreenX(), this.maxScreenX());
            this.offsetY = MathUtils.clampFloat(this.offsetY, this.minScreenY(), this.maxScreenY());
        } else {
            // check for end panning (or pinch zoom)
            if (this.dragging && this.isOutOfBounds()) {
                // Only a drag that ends out of bounds starts bounce tweens; a release inside the
                // bounds just glides.
                this.clampWithBounce();
            }
            
            // update panning state
            this.dragging = false;
            
            // update panning - aspect-sensitive bounds
            if (this.bounceX != null) {
                // While a bounce tween runs, it sets the offset outright and that axis ignores the
                // glide velocity. Otherwise the offset moves by the velocity and is clamped.
                this.bounceX.update();
                this.offsetX = this.bounceX.currentValue;
                if (this.bounceX.isAt(0.001f)) {
                    this.bounceX = null;
                }
            } else {
                this.offsetX += this.velocityX;
                this.offsetX = MathUtils.clampFloat(this.offsetX, this.minScreenX(), this.maxScreenX());
            }
            if (this.bounceY != null) {
                this.bounceY.update();
                this.offsetY = this.bounceY.currentValue;
                if (this.bounceY.isAt(0.001f)) {
                    this.bounceY = null;
                }
            } else {
                this.offsetY += this.velocityY;
                this.offsetY = MathUtils.clampFloat(this.offsetY, this.minScreenY(), this.maxScreenY());
            }
            
            // apply friction
            float friction = CameraSettings.zoomSpeed * fraction;
            // With zoomSpeed 0.9, fraction 1 gives a factor of 0.9. Fraction 2 gives 1.8, which is
            // replaced by 0.95, so the factor never exceeds 1. Fraction 0.01 gives 0.009, which is
            // below 0.01, so the velocity drops to 0 at once.
            if (friction > 1) {
                friction = 0.95f;
            }
            if (friction < 0.01f) {
                friction = 0;
            }
            
            this.velocityX *= friction;
            this.velocityY = friction * this.velocityY;
        }
        
        // enforce camera bounds
        this.clampOffset();
    }
    
    public void pan(float x, float y) {
        this.offsetX += x;
        this.offsetY += y;
        
        // enforce camera bounds
        this.clampOffset();
    }
    
    public void startBounce(float x, float y) {
        // The bounce tweens head to the negated arguments, so startBounce(10, 0) moves the offset
        // toward -10 on x and toward 0 on y.
        this.bounceX = Tween.create(this.offsetX, -x, 1.5f, 7);
        this.bounceY = Tween.create(this.offsetY, -y, 1.5f, 7);
        
        // Switching mode makes update call endBounce instead of step, until the tweens settle or a
        // touch begins.
        this.mode = Camera.MODE_BOUNCE;
    }
    
    public void reset() {
        this.offsetX = 0;
        this.offsetY = 0;
        
        this.dragging = false;
        // reset leaves mode, the velocities and the bounds untouched; zoom returns to 1, the lower
        // limit pinch zoom enforces.
        this.zoom = 1;
        this.firstPoint = Vec2.zero();
        this.secondPoint = Vec2.zero();
        this.scratch = Vec2.zero();
        this.zoomTween = null;
        this.bounceX = null;
        this.bounceY = null;
    }
    
    public void setBounds(float negatedMaxX, float negatedMinX, float maxY, float minY) {
        // the x bounds arrive negated
        this.setMaxX(-negatedMaxX);
        this.setMinX(-negatedMinX);
        this.setMaxY(maxY);
        this.setMinY(minY);
    }
    
    public float setMaxX(float x) {
        this.maxX = x;
        return x;
    }
    
    public float setMinX(float x) {
        this.minX = x;
        return x;
    }
    
    public float setMaxY(float y) {
        this.maxY = y;
        return y;
    }
    
    public float setMinY(float y) {
        this.minY = y;
        return y;
    }
    
    
    public float maxScreenX() {
        // With maxX 1024, zoom 1 and centerX 512, the offset may reach 512; at zoom 2 it may reach
        // 1536, so zooming in widens the pan range.
        return this.maxX*this.zoom - this.centerX;
    }
    
    public float minScreenX() {
        // In the same example, minX -1024 gives -1024 + 512 = -512 at zoom 1 and -1536 at zoom 2.
        return this.minX*this.zoom + this.centerX;
    }
    
    public float maxScreenY() {
        return this.maxY*this.zoom - this.centerY;
    }
    
    public float minScreenY() {
        return this.minY*this.zoom + this.centerY;
    }
    
    public float screenOffsetX() {
        // The offset is measured from the view center; worldToScreen and the tilemap draw both add
        // this value to world coordinates.
        return this.centerX + this.offsetX;
    }
    
    public float screenOffsetY() {
        return this.centerY + this.offsetY;
    }
    
    
    // ## tool functions
    
    public void applyPinchZoom() {
        // pinchDistanceDelta is the current squared distance minus the squared distance of the
        // points after their deltas, and the result is divided by the current squared distance.
        // Points 100 apart that would be 110 apart give (10000 - 12100) / 10000 = -0.21, so zoom
        // rises by 0.147. A zero distance skips the whole step.
        float distanceDelta = this.pinchDistanceDelta();
        float pinchDistance = this.pinchDistanceSquared();
        if (pinchDistance != 0) {
            float zoomChange = distanceDelta / pinchDistance;
            float originalZoom = this.zoom;
            
            // compute new value
            this.zoom -= zoomChange * 0.7f;
            
            this.zoom = this.zoom > CameraSettings.maxZoom ? CameraSettings.maxZoom : this.zoom;
            // Zoom stays within 1..CameraSettings.maxZoom.
            this.zoom = this.zoom < 1 ? 1 : this.zoom;
            
            // The offsets move only when the clamped zoom actually changed, so pushing past a
            // limit leaves the view still.
            if (originalZoom != this.zoom) {
                Vec2 zoomCenterOnScreen = this.pinchMidpoint();
                // screenToWorld reads the current offsets and the zoom already updated above.
                Vec2 zoomCenter = GameWorld.screenToWorld(zoomCenterOnScreen.x, zoomCenterOnScreen.y);
                
                this.secondPoint.setXY(this.offsetX, this.offsetY);
                
                // subtract zoom center from camera position
                this.secondPoint.subtract(zoomCenter);
                
                // shift the camera by the scaled zoom center
                zoomCenter.scale(zoomChange * 0.7f);
                
                // The offset shifts by the pinch center's world position times the same zoomChange
                // * 0.7 that was applied to zoom.
                this.offsetX += zoomCenter.x;
                this.offsetY = zoomCenter.y + this.offsetY;
            }
        }
    }
    
    public Vec2 pinchMidpoint() {
        this.firstPoint.setXY(TouchTracker.getPointX(0), TouchTracker.getPointY(0));
        this.secondPoint.setXY(TouchTracker.getPointX(1), TouchTracker.getPointY(1));
        
        // Computes (first - second) * 0.5 + second, the midpoint, in place in firstPoint: touches
        // at (0, 0) and (100, 40) give (50, 20).
        this.firstPoint.subtract(this.secondPoint);
        this.firstPoint.scale(0.5f);
        this.firstPoint.add(this.secondPoint);
        
        return this.firstPoint;
    }
    
    public float pinchDistanceSquared() {
        float dx = TouchTracker.getPointX(0) - TouchTracker.getPointX(1);
        float dy = TouchTracker.getPointY(0) - TouchTracker.getPointY(1);
        float pinchDistance = dx*dx + dy*dy;
        return pinchDistance;
    }
    
    public float pinchDistanceDelta() {
        // difference between the current squared distance and the squared distance after applying the deltas
        float fprev = TouchTracker.getPointX(0) + TouchTracker.getPointDeltaX(0);
        float sprev = TouchTracker.getPointY(0) + TouchTracker.getPointDeltaY(0);
        float fnext = TouchTracker.getPointX(1) + TouchTracker.getPointDeltaX(1);
        float snext = TouchTracker.getPointY(1) + TouchTracker.getPointDeltaY(1);

        float dx = fnext - fprev;
        float dy = snext - sprev;
        float distanceDelta = dx*dx + dy*dy;
        float distanceCurrent = pinchDistanceSquared();
        return (distanceCurrent - distanceDelta);
    }
    
    public void clampWithBounce() {
        // An axis gets a new tween only if none is running on it, and the tween targets the bound
        // that was crossed.
        if (this.bounceX == null) {
            if (this.offsetX > this.maxScreenX() || this.offsetX < this.minScreenX()) {
                if (this.offsetX > this.maxScreenX()) {
                    this.bounceX = Tween.create(this.offsetX, this.maxScreenX(), 0.5f, 7);
                }
                if (this.offsetX < this.minScreenX()) {
                    this.bounceX = Tween.create(this.offsetX, this.minScreenX(), 0.5f, 7);
                }
            }
        }
        if (this.bounceY == null) {
            if (this.offsetY > this.maxScreenY() || this.offsetY < this.minScreenY()) {
                if (this.offsetY > this.maxScreenY()) {
                    this.bounceY = Tween.create(this.offsetY, this.maxScreenY(), 0.5f, 7);
                }
                if (this.offsetY < this.minScreenY()) {
                    this.bounceY = Tween.create(this.offsetY, this.minScreenY(), 0.5f, 7);
                }
            }
        }
    }
    
    public void clampOffset() {
        // Order matters when minScreen exceeds maxScreen: on x the min check runs last and wins,
        // and on y the max check does.
        if (this.offsetX > this.maxScreenX()) {
            this.offsetX = this.maxScreenX();
        }
        if (this.offsetX < this.minScreenX()) {
            this.offsetX = this.minScreenX();
        }
        if (this.offsetY < this.minScreenY()) {
            this.offsetY = this.minScreenY();
        }
        if (this.offsetY > this.maxScreenY()) {
            this.offsetY = this.maxScreenY();
        }
    }
    
    public boolean isOutOfBounds() {
        boolean oob = false;
        if (
                this.offsetX > this.maxScreenX() || this.offsetX < this.minScreenX() ||
                this.offsetY > this.maxScreenY() || this.offsetY < this.minScreenY()
        ) {
            oob = true;
        }
        return oob;
    }
    
    public void endBounce(float fraction) {
        // if user is touching, or if bounce has finished, then can restore
        if (TouchGesture.isDown() || (this.bounceX.isAt(0.001f) && this.bounceY.isAt(0.001f))) {
            this.mode = Camera.MODE_IDLE;
            this.bounceX = null;
            this.bounceY = null;
        } else {
            this.bounceX.update();
            this.bounceY.update();
            this.offsetX = this.bounceX.currentValue;
            this.offsetY = this.bounceY.currentValue;
            // Tween values are clamped each frame, so the offset stops at a bound even when the
            // tween target lies beyond it.
            this.offsetX = MathUtils.clampFloat(this.offsetX, this.minScreenX(), this.maxScreenX());
            this.offsetY = MathUtils.clampFloat(this.offsetY, this.minScreenY(), this.maxScreenY());
        }
    }
    
}
