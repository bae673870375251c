/*
 * Hooks that StateManager invokes on registered callbacks around its update and render passes.
 */
package com.teltatra.state;

public interface StateCallbacks {
	void onPreUpdate();
	
	void onPostUpdate();
	
	void onPreRender();
	
	void onPostRender();
	
	void onPause();
	
	void onResume();
	
}
