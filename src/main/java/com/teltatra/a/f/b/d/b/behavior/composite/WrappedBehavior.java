/*
 * Base for behaviors that move a person with a UnitMover: create picks a linked behavior for
 * catalog personType 1 and a wandering one otherwise. Each update drives the mover with the ending
 * flag and copies its position into x, y and baseY. Drawing, hit tests and collisions go straight
 * to the mover, and subclasses override these to add rules.
 */
package com.teltatra.a.f.b.d.b.behavior.composite;

import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.PersonEntity;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.a.f.b.d.c.unit.bone.UnitMover;
import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;

public class WrappedBehavior implements Behavior {

	public float x;
	public float y;
	/**
	 * The mover that owns position, pathing and drawing; the subclasses' init builds it.
	 */
	public UnitMover behavior;
	public PersonEntityRecord person;
	/**
	 * Depth value returned by getDrawY; update keeps it equal to y.
	 */
	public float baseY;
	public boolean done;
	/**
	 * Set by subclasses and passed to the mover on the next update.
	 */
	public boolean ending;
	/**
	 * The tile the mover was last sent to.
	 */
	public Point target;

	public static WrappedBehavior create(PersonEntityRecord person, boolean firstTime) 
	{
		PersonEntity entity = CatalogData.bundles.get(person.personId);
		if(entity.personType == 1) {
			return LinkedBehavior.createLinked(person, firstTime);
		}
		return WanderBehavior.createWandering(person, firstTime);
	}

	@Override
	public float getBoundLeft() { return getX(); }

	@Override
	public float getBoundRight() { return getY(); }

	@Override
	public float getBoundTop() { return getX(); }

	@Override
	public float getBoundBottom() { return getY(); }

	@Override
	public float getX() { return x; }

	public float setX(float x) {
		this.x = x; 		
		return x;
	}

	@Override
	public float getY() { return y; }

	public float setY(float y) { 
		this.y = y;
		return y; 
	}

	@Override
	public float getDrawY() { return baseY; }

	public float setBaseY(float change) { 
		baseY = change;
		return change;
	}

	@Override
	public boolean isDone() 
	{
		return done;
	}

	public boolean setDone(boolean done) 
	{
		this.done = done;
		return done;
	}

	@Override
	public void onEvent(Point touch, boolean endEvent) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
		// Stopping calls the mover's drawSelection.
		behavior.drawSelection();
	}

	@Override
	public void onResume() 
	{
		// nothing
	}

	@Override
	public boolean collides(Rect bounds) 
	{
		return behavior.canEnter(bounds);
	}

	@Override
	public void update(float dt) 
	{
		// Subclasses call this first, so x and y hold this frame's position before their own logic
		// runs.
		behavior.update(dt, ending);

		setX(behavior.getPosition().x);	
		setY(behavior.getPosition().y);
		setBaseY(getY());
	}

	@Override
	public boolean containsPoint(Vec2 touch) 
	{
		return behavior.isVisible(touch);
	}

	@Override
	public void draw() 
	{
		behavior.draw();
	}

	@Override
	public void reset() 
	{
		
	}

	@Override
	public boolean triggerEvent() 
	{
		return false;
	}
		
	public final WrappedBehavior initBase() 
	{
		return this;
	}
}
