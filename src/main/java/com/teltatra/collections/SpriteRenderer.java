/*
 * Keeps sprite states in the static sprites map, keyed by id, and tracks recent use in
 * activeQueue. Each active sprite adds one to its profile's slotIndex, which serves as a reference
 * count: queueSprite raises it and requests the profile with engine.enqueueFront, while
 * unqueueSprite and drainQueue lower it and pass the profile on at zero. loadSpriteData fills
 * states from SpriteData records, and drawSpriteTransformed marks a sprite used before drawing it,
 * drawing only when its profile state is 1. initRenderer must run before any method that reads
 * sprites or activeQueue.
 */
package com.teltatra.collections;

import com.teltatra.a.l.uniform.UniformProgram;
import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.async.tasks.Job;
import com.teltatra.model.IntrusiveList;
import com.teltatra.model.LevelRegistry;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.Renderer;

public class SpriteRenderer
{
	public static int usedArea;
	public static IntEntryMap sprites;
	public static IntrusiveList activeQueue;
	public static UniformProgram defaultTexture;

	public static void resetArea()
	{
		usedArea = 0;
	}

	// Drops sprites not used since the previous frame; if that frees no atlas,
	// keeps dropping from the queue until one atlas is no longer referenced.
	public static int drainQueue()
	{
		int accumulator;
		int depth;
		SpriteState current;

		accumulator = 0;
		// A sprite whose depth is below frameCount - 1 counts as stale. With frameCount 10 the
		// cutoff is 9, so a tail sprite at depth 8 is dropped and one at depth 9 ends the first
		// loop.
		depth = FrameTimer.frameCount - 1;
		while (true)
		{
			current = activeQueue.getTail();
			if (current == null || current.depth >= depth)
			{
				break;
			}
			current.active = false;
			current.profile.slotIndex = current.profile.slotIndex - 1;
			activeQueue.unlink(current);
			// Only the release that brings a profile's count to zero reports it, so a profile
			// shared by several queued sprites is reported once.
			if (current.profile.slotIndex == 0)
			{
				accumulator++;
				LevelRegistry.listener.onUnitRemoved(current.profile);
			}
		}

		// This path frees at most one profile, and if the queue runs out first it returns 0.
		if (accumulator == 0)
		{
			do
			{
				current = activeQueue.getTail();
				if (current == null)
				{
					return accumulator;
				}
				current.active = false;
				current.profile.slotIndex = current.profile.slotIndex - 1;
				activeQueue.unlink(current);
			} while (current.profile.slotIndex != 0);
			{
				accumulator++;
				LevelRegistry.listener.onUnitRemoved(current.profile);
			}
		}

		return accumulator;
	}

	public static Job createDrawable(BufferedTask src, int index)
	{
		SpriteState state;
		SpriteDrawCommand command;

		// Nests an ObjectDrawCommand for the sprite's profile, with a null cache, inside a
		// SpriteDrawCommand with a null listener; the index must already be in the map.
		state = sprites.get(index);
		command = SpriteDrawCommand.create(state, ObjectDrawCommand.create(state.profile, src, null), null);
		return command;
	}

	public static void drawSpriteById(int spriteId, float x, float y, boolean flip, float rotation, float opacity, float scaleX, float scaleY)
	{
		SpriteState state;

		state = sprites.get(spriteId);
		drawSpriteTransformed(state, x, y, 0, 0, 1, 1, flip, rotation, opacity, scaleX, scaleY);
	}

	public static void drawSpriteTransformed(SpriteState state, float x, float y, float u0, float v0, float u1, float v1, boolean flip, float rotation, float opacity, float scaleX, float scaleY)
	{
		int maxVal;
		float val;

		if (UniformProgram.firstProgram == null)
		{
			return;
		}
		maxVal = 0;

		// Clamp opacity into [0, 1]
		if (opacity < 0 || opacity > 1)
		{
			val = MathUtils.minFloat(1.0f, opacity);
			opacity = MathUtils.maxIntFloat(maxVal, val);
		}
		// A draw that is invisible after the clamp, or has a zero scale, returns before
		// queueSprite, so it does not count as use of the sprite.
		if (opacity == 0 || scaleX == 0 || scaleY == 0)
		{
			return;
		}
		// The sprite is queued before the readiness check, so drawing a sprite whose profile is
		// not in state 1 still marks it used and raises its profile's count.
		SpriteRenderer.queueSprite(state);
		if (state.profile.getState() != 1)
		{
			// A profile not in state 1 is requested with enqueueFront only when it has no
			// attachment, is not locked and is not at level 1. In every case nothing is drawn on
			// this call.
			if (state.profile.attachment != null)
			{
				return;
			}
			if (state.profile.isLocked() || state.profile.level == 1)
			{
				return;
			}
			LevelRegistry.engine.enqueueFront(state.profile);
			return;
		}
		// Each frame step adds 0.25 to the rotation: frame 2 with rotation 1.0 gives 1.5.
		rotation = rotation + ((float) state.frame * 0.25f);
		opacity = opacity * state.alpha;
		// The XOR lets a caller's flip cancel a stored flip: stored true and flip true draw
		// unflipped. The mirroring itself is done by negating scaleX.
		if (state.flipped ^ flip)
		{
			scaleX = scaleX * -1;
		}
		if (defaultTexture == null)
		{
			Renderer.hasAsset(UniformProgram.firstProgram, true);
			Renderer.drawSprite(state, u0, v0, u1, v1, x, y, rotation, opacity, scaleX, scaleY);
		}
		else
		{
			Renderer.hasAsset(defaultTexture, true);
			Renderer.drawSprite(state, u0, v0, u1, v1, x, y, rotation, opacity, scaleX, scaleY);
		}
	}

	public static void loadSpriteData(SpriteData input)
	{
		SpriteState state;
		UnitState profile;
		int possibleArea;

		if (sprites.containsKey(input.spriteId))
		{
			state = sprites.get(input.spriteId);
		}
		else
		{
			state = SpriteState.create();
			state.spriteId = input.spriteId;
			sprites.put(state.spriteId, state);
		}

		state.x = input.x;
		state.y = input.y;
		state.u2 = input.u2;
		state.v2 = input.v2;
		state.width = input.width;
		state.height = input.height;
		state.u = input.u;
		state.v = input.v;
		state.scaleX = input.scaleX;
		state.scaleY = input.scaleY;
		state.flipped = input.flipped;
		state.frame = input.frame;
		state.alpha = input.alpha;

		// If an active sprite changes profile, it is first unqueued, which lowers the old
		// profile's count. removeSpriteById then re-queues it through queueSprite, so the count
		// moves to the new profile. An inactive sprite just switches profile.
		profile = LevelRegistry.levels.get((input.profileId));
		if (state.profile == null)
		{
			state.profile = profile;
		}
		else if (state.profile != profile)
		{
			if (state.active)
			{
				SpriteRenderer.unqueueById(state.spriteId);
				state.profile = profile;
				SpriteRenderer.removeSpriteById(state.spriteId);
			}
			else
			{
				state.profile = profile;
			}
		}

		// Example: a profile with delay 64 and cooldown 32 gives 2048, which replaces usedArea
		// only if it is larger.
		possibleArea = state.getProfileWidth() * state.getProfileHeight();
		if (usedArea < possibleArea)
		{
			usedArea = possibleArea;
		}
	}

	public static void loadSprites(SpriteData[] entries)
	{
		int idx;

		idx = 0;
		while (idx < (entries.length))
		{
			SpriteRenderer.loadSpriteData(entries[idx]);
			idx++;
		}
	}

	public static void removeSpritesOf(UnitState profile)
	{
		SpriteState[] values;
		int index;

		values = sprites.values();
		index = 0;
		while (index < values.length)
		{
			// values can hold null slots, which are skipped; only states that are still active
			// change, since unqueueSprite ignores inactive ones.
			if (values[index] != null && values[index].profile == profile)
			{
				SpriteRenderer.unqueueSprite(values[index]);
			}
			index++;
		}
	}

	public static void removeSprites(int[][] spriteIds)
	{
		int index;
		int subIndex;

		index = 0;
		while (index < spriteIds.length)
		{
			subIndex = 0;
			while (subIndex < spriteIds[index].length)
			{
				SpriteRenderer.removeSpriteById(spriteIds[index][subIndex]);
				subIndex++;
			}
			index++;
		}
	}

	public static void queueSprite(SpriteState state)
	{
		if (state.profile.level == 1)
		{
			return;
		}
		// Sprites of looping profiles are not added to activeQueue, so drainQueue never releases
		// them.
		if (!state.profile.looping)
		{
			activeQueue.append(state);
		}
		// Only the first use after activation raises slotIndex, so repeated draws count a sprite
		// once.
		if (!state.active)
		{
			state.active = true;
			state.profile.slotIndex = state.profile.slotIndex + 1;
			LevelRegistry.engine.enqueueFront(state.profile);
		}
	}

	public static void unqueueSprite(SpriteState state)
	{
		// The active check turns a second unqueue into a no-op, so slotIndex is never lowered
		// twice for one sprite.
		if (state.active)
		{
			state.active = false;
			state.profile.slotIndex = state.profile.slotIndex - 1;
			activeQueue.unlink(state);
			if (state.profile.slotIndex == 0)
			{
				// At zero, a level 1 profile goes to listener.onUnitUpdated and any other profile
				// goes to the back of the engine queue.
				if (state.profile.level == 1)
				{
					LevelRegistry.listener.onUnitUpdated(state.profile);
				}
				else
				{
					LevelRegistry.engine.enqueueBack(state.profile);
				}
			}
		}
	}

	public static void removeSpriteById(int spriteId)
	{
		SpriteRenderer.queueSprite(sprites.get(spriteId));
	}

	public static boolean isSpriteActive(int spriteId)
	{
		SpriteState sprite = sprites.get(spriteId);
		return (sprite.active == true) && (sprite.profile.getState() == 1);
	}

	public static void unqueueById(int spriteId)
	{
		SpriteRenderer.unqueueSprite(sprites.get(spriteId));
	}

	public static int getSpriteX(int spriteId)
	{
		SpriteState sprite = sprites.get(spriteId);
		return sprite.x;
	}

	public static int getSpriteY(int spriteId)
	{
		SpriteState sprite = sprites.get(spriteId);
		return sprite.y;
	}

	public static float getSpriteScaleX(int spriteId)
	{
		SpriteState sprite = sprites.get(spriteId);
		return sprite.scaleX;
	}

	public static float getSpriteScaleY(int spriteId)
	{
		SpriteState sprite = sprites.get(spriteId);
		return sprite.scaleY;
	}

	public static SpriteState getSprite(int spriteId)
	{
		return sprites.get(spriteId);
	}

	public static void initRenderer()
	{
		sprites = IntEntryMap.create(0);
		activeQueue = IntrusiveList.create();
	}

	public static void setSpriteScale(int spriteId, float scaleX, float scaleY)
	{
		SpriteState sprite = sprites.get(spriteId);
		sprite.scaleX = scaleX;
		sprite.scaleY = scaleY;
	}
}
