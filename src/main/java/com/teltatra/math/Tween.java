/*
 * Eases a float from start to start + change over a duration in seconds, after an optional delay.
 * step uses up the delay, then advances elapsed and sets currentValue with the easing chosen by
 * easeType: 0 is linear and 1 to 7 are the ease methods below. Outside the time range, step clamps
 * to the exact start or end value. update steps by FrameTimer.smoothedDelta. The ease methods take
 * elapsed time, scale it to progress through invDuration, and return an absolute value rather than
 * a fraction.
 */
package com.teltatra.math;

import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.rflib.MathUtils;

public class Tween {
    public float delay;
    public float change;
    public float duration;
    public float elapsed;
    public float start;
    public float currentValue;
    public float invDuration;
    public int easeType;

    public static Tween create( float start, float end, float duration, int easing ) {
        return new Tween().initTween( start, end, duration, easing );
    }

    public final Tween initTween( float start, float end, float duration, int easing ) {
        this.delay = 0.0f;
        configure( start, end, duration, easing );
        return this;
    }

    /**
     * Unlike initTween, this leaves delay untouched, so a pending delay carries over to the new
     * range.
     */
    public final void configure( float start, float end, float duration, int easing ) {
        this.easeType = easing;
        this.start = start;
        this.change = end - start;
        this.duration = duration;
        this.invDuration = duration > 0.0f ? 1.0f / duration : 0.0f;
        this.elapsed = 0.0f;
        this.currentValue = start;
        // A zero duration jumps straight to the end value, since elapsed 0 already reaches the
        // duration.
        if( duration == 0.0f ) {
            step( 0.0f );
        }
    }

    public final void step( float deltaTime ) {
        if( this.delay > 0.0f ) {
            this.delay -= deltaTime;
            if( this.delay > 0.0f ) {
                return;
            }
        }
        // Once the delay runs out, the whole deltaTime is added, not just the part past the delay.
        // So a delay of 0.1 with deltaTime 0.25 advances elapsed by 0.25.
        this.elapsed += deltaTime;
        if( this.elapsed >= this.duration ) {
            this.elapsed = this.duration;
            this.currentValue = this.start + this.change;
        } else if( this.elapsed <= 0.0f ) {
            this.elapsed = 0.0f;
            this.currentValue = this.start;
        } else {
            switch( this.easeType ) {
                case 0:
                    // With start 10, end 30, duration 2 and elapsed 0.5, this gives 10 + 0.25 · 20
                    // = 15.
                    this.currentValue = this.start + ( ( this.elapsed * this.invDuration ) * this.change );
                    return;
                case 1:
                    this.currentValue = easeInBack( this.elapsed );
                    return;
                case 2:
                    this.currentValue = easeOutBack( this.elapsed );
                    return;
                case 3:
                    this.currentValue = easeOutOvershoot( this.elapsed );
                    return;
                case 4:
                    this.currentValue = easeOutBounce( this.elapsed );
                    return;
                case 5:
                    this.currentValue = easeOutElastic( this.elapsed );
                    return;
                case 6:
                    this.currentValue = easeInExpo( this.elapsed );
                    return;
                case 7:
                    this.currentValue = easeOutExpo( this.elapsed );
                    return;
                // An unknown easeType leaves currentValue unchanged until elapsed reaches either
                // end.
                default:
                    return;
            }
        }
    }

    public final void update() {
        step( FrameTimer.smoothedDelta );
    }

    public final float getEnd() {
        return this.start + this.change;
    }

    /**
     * target is a tolerance on the distance to the end value, not a value to compare with.
     */
    public final boolean isAt( float target ) {
        return MathUtils.absFloat( this.currentValue - getEnd() ) <= target;
    }

    public final float easeOutBack( float time ) {
        float t = ( time * this.invDuration ) - 1.0f;
        // With s = 1.70158 and t = progress − 1, this is (s + (s + 1)t)t² + 1. It is 0 at the
        // start and 1 at the end, and already 1.0877 at half time, so it overshoots before
        // settling.
        return ( ( 1.70158f + t * ( 1.70158f + 1.0f ) ) * ( t * t ) + 1.0f ) * this.change + this.start;
    }

    public final float easeOutOvershoot( float time ) {
        float t = ( time * this.invDuration ) - 1.0f;
        // Same form as easeOutBack with s = 4, which gives a larger overshoot.
        return ( ( 4.0f + t * ( 4.0f + 1.0f ) ) * ( t * t ) + 1.0f ) * this.change + this.start;
    }

    public final float easeOutElastic( float time ) {
        float progress = time * this.invDuration;
        float amp = this.change;
        float period = this.duration * 0.3f;
        // The swing around the end value shrinks by 2^(−10·progress), down to 1/1024 of change at
        // the end.
        float amp2 = amp * MathUtils.powFloat( 2.0f, -10.0f * progress );
        return ( amp2 * MathUtils.sinTurns( ( ( ( ( progress * this.duration ) - ( 0.25f * period ) ) * 6.2831855f ) / period ) ) ) + this.change + this.start;
    }

    public final float easeOutBounce( float time ) {
        float t2 = time * this.invDuration;
        // The segment breaks are 1/2.75, 2/2.75 and 2.5/2.75, and 7.5625 is 2.75², so each arc
        // touches the end value. Progress 0.5 falls in the second arc and gives 0.765625 of
        // change.
        if( t2 < 0.36363637f ) {
            return ( ( ( 7.5625f * t2 ) * t2 ) * this.change ) + this.start;
        }
        if( t2 < 0.72727275f ) {
            float t22 = t2 - 0.54545456f;
            return ( ( ( 7.5625f * t22 ) * t22 ) + 0.75f ) * this.change + this.start;
        } else if( t2 < 0.90909094f ) {
            float t23 = t2 - 0.8181818f;
            return ( ( ( t23 * t23 ) * 7.5625f ) + 0.9375f ) * this.change + this.start;
        } else {
            float t24 = t2 - 0.95454544f;
            return ( ( ( t24 * t24 ) * 7.5625f ) + 0.984375f ) * this.change + this.start;
        }
    }

    public final float easeInExpo( float time ) {
        // The 0.001 · change offset cancels most of the 2^−10 left over at progress 0, leaving
        // about −0.00002 of change.
        return ( ( this.change * MathUtils.powFloat( 2.0f, 10.0f * ( ( this.invDuration * time ) - 1.0f ) ) ) + this.start ) - ( this.change * 0.001f );
    }

    public final float easeOutExpo( float time ) {
        // The 1.001 factor makes up for the 2^−10 missing at progress 1: 1.001 · (1 − 1/1024) ≈
        // 0.99999.
        return ( ( this.change * 1.001f ) * ( ( -MathUtils.powFloat( 2.0f, ( -10.0f * time ) * this.invDuration ) ) + 1.0f ) ) + this.start;
    }

    public final float easeInBack( float time ) {
        float t = time * this.invDuration;
        // This equals ((s + 1)p³ − s·p²) · change, which dips below start early on: at progress
        // 0.2 it is about −0.046 of change.
        return ( t * ( 1.0f + 1.70158f ) - 1.70158f ) * ( this.change * t * t ) + this.start;
    }
}
