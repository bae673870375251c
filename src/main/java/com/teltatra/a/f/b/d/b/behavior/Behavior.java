package com.teltatra.a.f.b.d.b.behavior;

import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;

/**
 * Base interface for various different behaviors, which control
 * a particular type of entity, ranging from movement to collision.
 */
public interface Behavior {
	public float getBoundLeft();
	public float getBoundRight();
	public float getBoundTop();
	public float getBoundBottom();
	public float getX();
	public float getY();
	public float getDrawY();
	/**
	 * Returns the value of the done flag; no shown implementation sets it to false again once it
	 * is true.
	 */
	public boolean isDone();
	public void onEvent(Point touch, boolean endEvent);
	public boolean collides(Rect bounds);
	public boolean containsPoint(Vec2 touch);
	/**
	 * Returns true only when the call acted on the entity; IdleBehavior and PatrolBehavior always
	 * return false.
	 */
	public boolean triggerEvent();

	public void update(float dt);
	public void draw();
	public void reset();
	public void onStart();
	public void onStop();
	public void onResume();
}
