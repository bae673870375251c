/*
 * Base for one screen on a StateManager stack. Transition progress runs from 0 to 1 while fading
 * in and back to 0 while fading out, and update sets phase from it each frame. The manager is
 * reached through a WeakRef set by attach. exit pops the state at once when fadeOutTime is zero;
 * otherwise it flags removing, so update fades the state out and pops it when progress reaches 0.
 */
package com.teltatra.state;

import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.rflib.WeakRef;

public abstract class State {

	public float progress;
	
	public float fadeInTime;
	
	public float fadeOutTime;

	// 0 = transitioning in, 1 = shown, 2 = transitioning out, 3 = hidden
	public int phase;

	public boolean finished;
	
	public boolean covered;
	
	public boolean removing;

	public WeakRef stateStack = WeakRef.create();

	public final State reset() {
		progress = 0f;
		phase = 1;
		return this;
	}

	public void onActivate() {}

	public final void exit() {
		if (fadeOutTime == 0) {
			getManager().pop(this);
		} else {
			removing = true;
		}
	}
	
	public final StateManager getManager() {
		return (StateManager) stateStack.get();
	}

	public final StateManager attach(StateManager manager) {
		stateStack.set(manager);
		return manager;
	}

	/**
	 * Advances the transition and returns true if the transition could be
	 * advanced normally, or false if the transition is finished.
	 */
	public final boolean advance(float time, int dir) {
		// A zero time makes the step a full 1, which ends the transition at once. Example:
		// fadeInTime 0.5 with smoothedDelta 0.1 adds 0.2 per call, so progress reaches 1 on the
		// fifth call, is clamped, and false is returned.
		progress += dir * ((time == 0f) ? 1f
				: FrameTimer.smoothedDelta / time);

		boolean finished;
		if ((dir < 0 && progress <= 0f) || (dir > 0 && progress >= 1f)) {
			finished = false;
			if (progress > 1f) {
				progress = 1f;
			} else if (progress < 0f) {
				progress = 0f;
			}
		} else {
			finished = true;
		}
		return finished;
	}

	/**
	 * StateManager walks the stack top-down and passes active true once a state above this one is
	 * in phase 0 or 1 and not finished. Such a state fades out toward phase 3; otherwise it fades
	 * in toward phase 1.
	 */
	public void update(boolean covered, boolean active) {
		this.covered = covered;

		if (removing) {
			phase = 2;
			boolean advancing = advance(fadeOutTime, -1);

			if (!advancing) {
				getManager().pop(this);
			}
		} else if (active) {
			boolean transition = advance(fadeOutTime, -1);
			if (transition) {
				phase = 2;
			} else {
				phase = 3;
			}
		} else {
			boolean transition = advance(fadeInTime, 1);

			if (transition) {
				phase = 0;
			} else {
				phase = 1;
			}
		}
	}

	public void onAttach() {}

	public void onDetach() {}

	public void onRender() {}

}
