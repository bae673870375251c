package com.teltatra.a.h.pages;

import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * One-axis scroll: target follows the finger or the fling, and position eases toward target. A
 * range where min equals max counts as locked.
 */
public class ScrollModel
{
	
	///////////////////////////////
	// public class ScrollModel
	///////////////////////////////
	
	/** Current position. */
	public float position;
	/** Target position. */
	public float target;
	/** Current movement velocity (integrated into position). */
	public float velocity;
	/** Min position (minimum of the scroll range). */
	public float minPosition;
	/** Max position (maximum of the scroll range). */
	public float maxPosition;
	/** Control flags. */
	public int flags;
	/** Whether or not this model is handling a touch event. */
	public boolean flinging;
	/** Drag start Y coordinate. */
	public float dragStartY;
	/** Drag start position. */
	public float dragStartPosition;
	
	/** Control friction. */
	public static float friction;
	/** Bounciness. */
	public static float springStiffness;
	/** Spring damping. */
	public static float springDamping;
	/** Edge bounciness. */
	public static float edgeBounce;
	/** Error threshold. */
	public static float restThreshold;
	
	/**
	 * Construct a new scroll model.
	 * @param inMin minimum value
	 * @param inMax maximum value
	 * @param inFlags flags to configure model behaviour
	 */
	public static ScrollModel create(float inMin, float inMax, int inFlags)
	{
		return (new ScrollModel()).init(inMin, inMax, inFlags);
	}
	
	/**
	 * Initialize constants.
	 */
	public static void initConstants()
	{
		// These rates are scaled by FrameTimer.smoothedDelta in each update step.
		ScrollModel.friction = 4;
		ScrollModel.springStiffness = 23;
		ScrollModel.springDamping = 10;
		ScrollModel.edgeBounce = 18;
		ScrollModel.restThreshold = 0.01f;
	}
	
	/**
	 * Snap to the given position (without easing).
	 * @return the requested, unclamped position
	 */
	public final float snapTo(float inPosition)
	{
		// Constrain to scroll range.
		if(inPosition < this.minPosition)
		{
			this.position = this.minPosition;
		}
		else if(inPosition > this.maxPosition)
		{
			this.position = this.maxPosition;
		}
		else
		{
			this.position = inPosition;
		}
		
		this.target = this.position;
		this.velocity = 0;
		// The position is clamped, but the caller gets back the unclamped request.
		return inPosition;
	}
	
	/**
	 * Begin dragging the object.
	 */
	public final void beginDrag(float inY)
	{
		// Flag bit 1 blocks input only while locked. Without it, a locked model still drags.
		if(((this.flags & 1) == 0)||(!this.isLocked()))
		{
			this.dragStartY = inY;
			this.dragStartPosition = this.position;
			this.target = this.position;
			this.flinging = true;
		}
	}
	
	/**
	 * Update the dragged position.
	 */
	public final void drag(float inY)
	{
		if(((this.flags & 1) == 0)||(!this.isLocked()))
		{
			// Update the target.
			this.target = this.dragStartPosition - (inY - this.dragStartY);
			
			// Add bouncy scroll extension.
			if(this.target < this.minPosition)
			{
				// Overscroll is halved: with min 0, a raw target of -40 becomes -20.
				this.target = this.minPosition - (this.minPosition - this.target) * 0.5f;
			}
			if(this.target > this.maxPosition)
			{
				this.target = this.maxPosition + (this.target - this.maxPosition) * 0.5f;
			}
		}
	}
	
	/**
	 * Release the dragged position and begin settling.
	 */
	public final void endDrag(float inY)
	{
		if(((this.flags & 1) == 0)||(!this.isLocked()))
		{
			// Fling speed comes from the remaining gap: a gap of 10 gives velocity 230.
			this.velocity = (this.target - this.position) * ScrollModel.springStiffness;
			this.flinging = false;
		}
	}
	
	/**
	 * Step the simulation.
	 */
	public final void update()
	{
		if(((this.flags & 1) == 0)||(!this.isLocked()))
		{
			
			// Compute velocity to avoid collisions.
			if(!this.flinging)
			{
				// Integrate velocity (pre-drag).
				float delta = this.velocity * FrameTimer.smoothedDelta;
				
				// Handle bouncy collision.
				if(this.target < this.minPosition)
				{
					// If this step brings the target back inside, it lands exactly on the edge and
					// stops. Otherwise the push back grows with the overshoot.
					if(this.target + delta >= this.minPosition)
					{
						this.velocity = 0;
						delta = this.minPosition - this.target;
					}
					else
					{
						this.velocity += (this.minPosition - this.target) * ScrollModel.edgeBounce * FrameTimer.smoothedDelta;
					}
				}
				if(this.target > this.maxPosition)
				{
					if(this.target + delta <= this.maxPosition)
					{
						this.velocity = 0;
						delta = this.maxPosition - this.target;
					}
					else
					{
						this.velocity -= (this.target - this.maxPosition) * ScrollModel.edgeBounce * FrameTimer.smoothedDelta;
					}
				}
				
				// Integrate velocity (applying friction & spring damping in the process).
				this.target += delta;
				float currentFriction = ScrollModel.friction;
				// Moving further out of range uses springDamping instead of friction.
				if(
					((this.target < this.minPosition)&&(this.velocity < 0))||
					((this.target > this.maxPosition)&&(this.velocity > 0))
				)
				{
					// Out of bounds.
					currentFriction = ScrollModel.springDamping;
				}
				// With friction 4 and a 1/60 step, velocity loses about 6.7% per step.
				this.velocity -= currentFriction * this.velocity * FrameTimer.smoothedDelta;
				
				// Stop once we're just about within range.
				if(
					(this.target >= this.minPosition)&&
					(this.target <= this.maxPosition)&&
					(MathUtils.absFloat(this.velocity) < ScrollModel.restThreshold)
				)
				{
					this.velocity = 0;
				}
			}
			
			// Integrate velocity (post-drag).
			float difference = (this.target - this.position);
			if(difference != 0)
			{
				// Each step closes springStiffness * delta of the gap, about 38% at 1/60. The
				// clamp stops overshoot once delta exceeds 1/23.
				float delta = ScrollModel.springStiffness * difference * FrameTimer.smoothedDelta;
				if(MathUtils.absFloat(delta) > MathUtils.absFloat(difference))
				{
					delta = difference;
				}
				this.position += delta;
			}
			
		}
	}
	
	/**
	 * Instance init.
	 * @param inMin minimum value
	 * @param inMax maximum value
	 * @param inFlags flags to configure model behaviour
	 */
	public final ScrollModel init(float inMin, float inMax, int inFlags)
	{
		// target and velocity are not touched here. Through create() they start at 0.
		this.position = 0;
		this.minPosition = inMin;
		this.maxPosition = inMax;
		this.flags = inFlags;
		this.flinging = false;
		return this;
	}
	
	/**
	 * Get the current scroll position.
	 */
	public final float getPosition()
	{
		return this.position;
	}
	
	/**
	 * Check if this sim is locked.
	 */
	public final boolean isLocked()
	{
		// An empty range means the model is locked.
		return this.minPosition == this.maxPosition;
	}
	
}
