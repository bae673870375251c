/*
 * Animates a 2D point as two Interpolator instances, one per axis, that are driven together.
 * moveTo and moveToPoint retarget both axes, and update and advance step both. getTarget and
 * getCurrent pack the two axis values into a Vec2. isMoving stays true until both axes have
 * finished.
 */
package com.teltatra.math;

public class Interpolator2D {
    public Interpolator xAnim;
    public Interpolator yAnim;

    public static Interpolator2D create( float x, float y, int speed, int type ) {
        return new Interpolator2D().initSmooth( x, y, speed, type );
    }

    public static Interpolator2D createFromPoint( Vec2 pos, int speed, int type ) {
        return new Interpolator2D().initFromPoint( pos, speed, type );
    }

    public static Interpolator2D createLinear( float x, float y, int frames ) {
        return new Interpolator2D().initLinear( x, y, frames );
    }

    /**
     * createWithCurve leaves each axis threshold at 0. Any retarget to a value other than the
     * current end therefore restarts the animation.
     */
    public final Interpolator2D initSmooth( float x, float y, int speed, int type ) {
        this.xAnim = Interpolator.createWithCurve( x, speed, type );
        this.yAnim = Interpolator.createWithCurve( y, speed, type );
        return this;
    }

    public final Interpolator2D initFromPoint( Vec2 pos, int speed, int type ) {
        this.xAnim = Interpolator.createWithCurve( pos.x, speed, type );
        this.yAnim = Interpolator.createWithCurve( pos.y, speed, type );
        return this;
    }

    /**
     * Interpolator.create uses curve type 2, the cosine table, with snap threshold 0.
     */
    public final Interpolator2D initLinear( float x, float y, int frames ) {
        this.xAnim = Interpolator.create( x, frames, 0 );
        this.yAnim = Interpolator.create( y, frames, 0 );
        return this;
    }

    public final void moveToPoint( Vec2 pos ) {
        this.xAnim.moveTo( pos.x );
        this.yAnim.moveTo( pos.y );
    }

    public final boolean isMoving() {
        return this.xAnim.isMoving() || this.yAnim.isMoving();
    }

    public final void moveTo( float x, float y ) {
        this.xAnim.moveTo( x );
        this.yAnim.moveTo( y );
    }

    public final void update() {
        this.xAnim.update();
        this.yAnim.update();
    }

    /**
     * Each axis keeps its own time accumulator, so both step the same number of frames only while
     * they receive identical elapsed values.
     */
    public final void advance( float elapsed ) {
        this.xAnim.advance( elapsed );
        this.yAnim.advance( elapsed );
    }

    public final Vec2 getTarget() {
        return Vec2.of( this.xAnim.getTarget(), this.yAnim.getTarget() );
    }

    public final Vec2 getCurrent() {
        return Vec2.of( this.xAnim.getCurrent(), this.yAnim.getCurrent() );
    }
}
