package com.teltatra.a.f.b.d.b.behavior.idle;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.b.d.b.behavior.Behavior;
import com.teltatra.game.scene.play.world.view.GameWorld;
import com.teltatra.math.Interpolator;
import com.teltatra.math.Point;
import com.teltatra.math.Rect;
import com.teltatra.math.Vec2;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.app.scene.Sprite;

/**
 * Scripted one-shot behavior: the sprite moves in, triggers a new person,
 * pauses, then moves out and reports itself done.
 */
public class PatrolBehavior implements Behavior {

	/**
	 * The vertical lift in world units scales with ConfigDefaults.scaleFactor: a factor of 2 gives
	 * 140.
	 */
	public float offset = 70 * ConfigDefaults.scaleFactor;
	public Sprite sprite;
	public Interpolator mover;
	public boolean done;
	public float y;
	/**
	 * startX and endX offset from the world edge by half of a sprite's X size, placing the sprite
	 * past the edge at both ends.
	 */
	public float startX = (GameWorld.worldWidth - (GameWorld.worldWidth * GameWorld.tileWidth)) + SpriteRenderer.getSpriteX(1117618456) / 2.0f;
	public float endX = (-GameWorld.worldWidth * GameWorld.tileWidth) - SpriteRenderer.getSpriteX(1117618456) / 2.0f;
	public int mState;
	public float timer;


	public static PatrolBehavior create() 
	{
		return new PatrolBehavior().initialize();
	}

	public float getBoundLeft() {
		return 0;
	}

	public float getBoundRight() {
		return 0;
	}

	public float getBoundTop() {
		return 0;
	}

	public float getBoundBottom() {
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

	/**
	 * The interpolator only moves x. States change only while it is at rest: 0 becomes 1 on
	 * arrival, 1 waits, 2 ends the behavior.
	 */
	public void update(float dt) 
	{
		mover.advance(dt);
		if(!mover.isMoving()) 
		{
			if(mState == 0) 
			{
				mState = 1;
				timer = 0;
				// Runs once, on the frame the first move ends, and adds one new person record.
				CommandQueue.createPerson(PersonEntityRecord.create(0,-1,1,false));
			}
			else if(mState == 1)
			{
				// The wait counts only frames after arrival. At dt = 0.016 it takes 188 frames for
				// timer to pass 3.
				timer += dt;
				if(timer > 3)
				{
					mState = 2;
					setX(endX);
				}
			}
			else if(mState == 2)
			{
				setDone(true);
			}
		}
		// The animation stops during the pause and runs while moving in and out.
		if(mState != 1) {
			sprite.update(dt);
		}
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
		// x lives only in the interpolator, so the drawn position follows the move each frame.
		return mover.getCurrent();
	}

	public float setX(float x) 
	{ 	
		// Starts an eased move toward x rather than jumping there.
		mover.moveTo(x);
		return x;
	}

	@Override
	public float getY() { 
		return y; 
	}

	public float setY(float y) { 
		this.y = y;
		return y; 
	}

	public boolean setDone(boolean done) {
		this.done = done;
		return done;
	}

	@Override
	public float getDrawY() 
	{
		return getY();
	}

	@Override
	public boolean triggerEvent() 
	{
		return false;
	}
	
	public final PatrolBehavior initialize() 
	{
		setY(GameWorld.worldHeight - (GameWorld.worldHeight * GameWorld.tileHeight));
		// y is set twice, so the lift applies on top of the world-based row.
		setY(getY() - offset);
		sprite = Sprite.create(383081609);
		sprite.setAnimation(0, true);
		// The interpolator must exist before setX, which starts the move from startX to 0.
		mover = Interpolator.createWithCurve(startX, 250, 1);
		setX(0);
		mState = 0;
		return this;
	}
}
