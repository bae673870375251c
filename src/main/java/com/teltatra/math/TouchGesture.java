/*
 * Folds raw touch points from TouchTracker into one shared gesture state: 0 idle, 1 pressed, 2
 * moving, 3 released. Each frame, onPreUpdate clears prevState and feeds every active point to
 * onTouchDown, onTouchMove or onTouchUp. updateFlick then drops the state to 0 if no handler ran,
 * so a release is visible for one frame only. All fields are static, so every point writes the
 * same state. initState must run before any handler, because it creates the position vectors.
 */
package com.teltatra.math;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.TouchTracker;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.state.StateAdapter;

public class TouchGesture extends StateAdapter {
    public static int state;
    public static int prevState;

    public static Vec2 startPos;
    public static Vec2 currentPos;
    public static Vec2 lastPos;

    public static boolean flick;

    public static double startTime;
    public static double endTime;
    public static double lastTime;

    public static void onTouchDown( float x, float y, int id ) {
        currentPos.setXY( x, y );
        startPos.setXY( x, y );
        startTime = FrameTimer.totalTime;
        state = 1;
        prevState = state;
    }

    public static void onTouchMove( float x, float y, int id ) {
        if( isTouching() ) {
            currentPos.setXY( x, y );
            state = 2;
            prevState = state;
        }
    }

    public static void onTouchUp( float x, float y, int id ) {
        // A release with no prior press or move resets to idle instead of reporting state 3.
        if( isTouching() ) {
            currentPos.setXY( x, y );
            endTime = FrameTimer.totalTime;
            state = 3;
            prevState = state;
            return;
        }
        state = 0;
        prevState = state;
    }

    public static void initState() {
        state = 0;
        startPos = Vec2.zero();
        currentPos = Vec2.zero();
        lastPos = Vec2.zero();
        flick = false;
    }

    public static void updateFlick() {
        // prevState is 0 only when no handler has run since onPreUpdate cleared it.
        if( prevState == 0 ) {
            state = 0;
        }
        // flick is cleared here, so it stays true for one frame at most.
        if( flick ) {
            flick = false;
        }
        if( state == 3 ) {
            // This release counts only if the press lasted under about 0.3 s. The previous counted
            // release must also have come under 0.5 s earlier and within flickDistance of this
            // one. This release then becomes the reference for the next.
            if( endTime - startTime < 0.30000001192092896d ) {
                Vec2 diff = Vec2.copyOf( lastPos );
                diff.subtract( currentPos );
                if( endTime - lastTime < 0.5d && diff.length() < TouchConfig.flickDistance ) {
                    flick = true;
                }
                lastPos.assignFrom( currentPos );
                lastTime = endTime;
            }
        }
    }

    public static void cancel() {
        state = 0;
        prevState = state;
    }

    public static boolean isDown() {
        return state == 1;
    }

    public static boolean isTouching() {
        return state == 1 || state == 2;
    }

    public static boolean isFlicking() {
        return state == 3;
    }

    public static boolean isTap() {
        // A tap is a release whose press moved less than tapSlop on each axis and lasted under 0.5
        // s.
        if( isFlicking() && startPos != null && currentPos != null && MathUtils.absFloat( startPos.x - currentPos.x ) < TouchConfig.tapSlop && MathUtils.absFloat( startPos.y - currentPos.y ) < TouchConfig.tapSlop && getElapsed() < 0.5d ) {
            return true;
        }
        return false;
    }

    public static double getElapsed() {
        if( state == 3 ) {
            return endTime - startTime;
        }
        return state != 0 ? FrameTimer.totalTime - startTime : 0.0d;
    }

    public static Vec2 getPosition() {
        // The returned Vec2 is the shared currentPos object, so its values change as later touches
        // arrive.
        return state != 0 ? currentPos : null;
    }

    @Override
    public void onPreUpdate() {
        prevState = 0;
        for( int i = 0; i < TouchTracker.activeCount; i++ ) {
            switch( TouchTracker.getPointState( i ) ) {
                case 2:
                    onTouchDown( TouchTracker.getPointX( i ), TouchTracker.getPointY( i ), i );
                    break;
                case 3:
                    onTouchMove( TouchTracker.getPointX( i ), TouchTracker.getPointY( i ), i );
                    break;
                case 4:
                    onTouchUp( TouchTracker.getPointX( i ), TouchTracker.getPointY( i ), i );
                    break;
            }
        }
        updateFlick();
    }

    public static TouchGesture create() {
        return new TouchGesture().setUp();
    }

    public final TouchGesture setUp() {
        self();
        initState();
        return this;
    }
}
