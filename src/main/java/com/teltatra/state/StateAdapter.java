package com.teltatra.state;

/**
 * This class provides a default instance of the StateCallbacks methods so that subclasses can
 * override only desired methods.
 */
public class StateAdapter implements StateCallbacks {

	/**
	 * Returns this same instance, typed as StateAdapter; every callback below is an empty no-op.
	 */
	public final StateAdapter self() {
		return this;
	}

	@Override
	public void onPreUpdate() {}
	
	@Override
	public void onPostUpdate() {}
	
	@Override
	public void onPreRender() {}
	
	@Override
	public void onPostRender() {}
	
	@Override
	public void onPause() {}
	
	@Override
	public void onResume() {}
	
}
