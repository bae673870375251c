package com.teltatra.state;

import com.teltatra.collections.StateCallbacksList;
import com.teltatra.collections.AppLifecycle;
import com.teltatra.collections.StateList;
import com.teltatra.collections.Logger;

/**
 * Holds a stack of states, last element on top, and drives their transitions and rendering through
 * the lifecycle hooks.
 */
public class StateManager extends AppLifecycle {

	public StateList states = StateList.create();

	public StateList transitionQueue = StateList.create();

	public StateCallbacksList callbacks = StateCallbacksList.create();

	/**
	 * Returns the current top state or null if there are no states active.
	 */
	public final State peekState() {
		// An empty stack yields null rather than an index error.
		return (states.getSize() == 0) ? null : states.get(states.getSize() - 1);
	}

	/**
	 * Resets the state manager and returns a reference to itself.
	 */
	public final StateManager start() {
		resetMemoryLevel();
		return this;
	}

	public final void addCallbacks(StateCallbacks callback) {
		callbacks.add(callback);
	}
	
	public final void removeCallbacks(StateCallbacks callback) {
		callbacks.remove(callback);
	}
	
	/**
	 * Adds the given state to the state list.
	 */
	public final void push(State state) {
		state.attach(this);
		state.removing = false;
		state.onAttach();
		states.add(state);
		transitionQueue.add(state);
	}

	/**
	 * Removes the given state from the state list.
	 */
	public final void pop(State state) {
		state.onDetach();
		states.remove(state);
		transitionQueue.remove(state);
	}

	/**
	 * Engine.setListener suspends a new listener once, which is where it starts.
	 */
	@Override
	public void onSuspend() {
		startup();
	}

	/**
	 * The first scenes are pushed here; the base pushes none.
	 */
	public void startup() {
	}

	@Override
	public void onResumeState() {
		int idx;

		for (idx = 0; idx < callbacks.getSize(); ++idx) {
			callbacks.get(idx).onPreUpdate();
		}

		// The queue is rebuilt from the stack each pass, then drained from the top down, so upper
		// states are updated first.
		transitionQueue.clear();
		for (idx = 0; idx < states.getSize(); ++idx) {
			transitionQueue.add(states.get(idx));
		}

		boolean covered = false;
		boolean active = false;
		while (transitionQueue.getSize() > 0) {
			State state = transitionQueue.get(transitionQueue
					.getSize() - 1);
			transitionQueue.removeAt(transitionQueue.getSize() - 1);

			if (state == states.get(states.getSize() - 1)) {
				active = false;
			}

			state.update(covered, active);

			// The topmost visible state gets onActivate
			if (state.phase == 0
					|| state.phase == 1) {
				// Only the first visible state from the top gets onActivate; every state below it
				// is updated as covered.
				if (!covered) {
					state.onActivate();
					covered = true;
				}

				// A visible, unfinished state marks the states below it active, which sends them
				// toward fade-out.
				if (!state.finished) {
					active = true;
				}
			}
		}

		for (idx = 0; idx < callbacks.getSize(); ++idx) {
			callbacks.get(idx).onPostUpdate();
		}
	}

	@Override
	public void onDestroy() {
		int idx;

		for (idx = 0; idx < callbacks.getSize(); ++idx) {
			callbacks.get(idx).onPreRender();
		}

		// This is only logged; the callbacks still run.
		if (states.getSize() == 0) {
			Logger.logInfo(
					"No active states to be rendered. This is most likely an error.",
					"StateManager");
		}

		for (idx = 0; idx < states.getSize(); ++idx) {
			State state = states.get(idx);

			// Rendered bottom to top; hidden states (phase 3) are skipped.
			if (state.phase != 3) {
				state.onRender();
			}
		}

		for (idx = 0; idx < callbacks.getSize(); ++idx) {
			callbacks.get(idx).onPostRender();
		}
	}

	@Override
	public void initialize() {
		int idx;
		for (idx = 0; idx < callbacks.getSize(); ++idx) {
			callbacks.get(idx).onPause();
		}
	}

	@Override
	public void shutdown() {
		int idx;
		for (idx = 0; idx < callbacks.getSize(); ++idx) {
			callbacks.get(idx).onResume();
		}
	}

	public final int size() {
		return states.getSize();
	}

}
