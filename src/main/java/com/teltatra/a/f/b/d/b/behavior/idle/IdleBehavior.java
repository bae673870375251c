/*
 * Shows a single looping sprite at the world origin that takes no part in play: its bounds are 0,
 * it never collides, and it never contains a touch. update only advances the animation. draw maps
 * the world position to the screen and scales by the camera zoom. getDrawY adds half of a sprite's
 * measured Y size to y, so this sprite sorts as if it stood lower than its drawn point.
 */
package com.teltatra.a.f.b.d.b.behavior.idle;

import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.app.scene.Sprite;

public class IdleBehavior implements Behavior {
	/**
	 * Half of the Y size that SpriteRenderer reports for a fixed sprite id, set once when the
	 * object is built.
	 */
	public float offset = SpriteRenderer.getSpriteY(-1332791764) / 2;
	public Sprite sprite;
	/**
	 * Nothing in this class sets it, so isDone stays false unless outside code sets it.
	 */
	public boolean done;
	public float x;
	public float y;

	public static IdleBehavior create() 
	{
		return new IdleBehavior().initialize();
	}

	public float getBoundLeft() 
	{ 
		return 0; 
	}

	public float getBoundRight() 
	{ 
		return 0; 
	}

	public float getBoundTop() 
	{ 
		return 0; 
	}

	public float getBoundBottom() 
	{ 
		return 0; 
	}

	public void onEvent(Point touch, boolean endEvent) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	@Override
	public void onResume() 
	{
		// nothing
	}

	public boolean collides(Rect bounds) 
	{
		return false;
	}

	public void update(float dt) 
	{
		sprite.update(dt);
	}

	public boolean containsPoint(Vec2 touch) 
	{
		return false;
	}

	public void draw() 
	{
		Vec2 screen = GameWorld.worldToScreen(getX(), getY());
		sprite.draw(screen.x, screen.y,
				GameWorld.camera.zoom, 1, 0, false);
	}

	public void reset() 
	{
		// nothing
	}

	@Override
	public boolean isDone() 
	{
		return done;
	}

	@Override
	public float getX() { 
		return x; 
	}

	public float setX(float x) {
		return this.x = x; 
	}

	@Override
	public float getY() { 
		return y; 
	}

	public float setY(float y) { 
		return this.y = y; 
	}

	@Override
	public float getDrawY() 
	{
		return getY() + offset;
	}

	@Override
	public boolean triggerEvent() 
	{
		return false;
	}
	
	public final IdleBehavior initialize() {
		setX(0);
		setY(0);
		// The sprite must exist before the first update or draw, so create() has to run
		// initialize.
		sprite = Sprite.create(-1442423299);
		sprite.setAnimation(0, true);

		return this;
	}
}
