/*
 * A WrapperNode whose default script is named DefaultUIButtonStyle, which by itself makes
 * acceptsFocus return true.
 */
package com.teltatra.ui.style2;

import com.teltatra.a.h.pages.PageSwipeHandler;

public class DefaultButtonStyle extends WrapperNode {


	@Override
	public String getDefaultScript() {
		String ret = "DefaultUIButtonStyle";
		return ret;
	}
	public static DefaultButtonStyle create() {
		return new DefaultButtonStyle()
			.initButtonStyle();
	}

	public final DefaultButtonStyle initButtonStyle() {
		this.initWrapper();
		return this;
	}

	@Override
	public void applyEventScripts(PageSwipeHandler handler) {
		// Enter scripts run for the handler's enterPageId every time; exit scripts run for
		// dragPageId only while that page is visible.
		applyScripts(onEnterScripts, handler.enterPageId, handler);
		if(handler.isPageVisible(handler.dragPageId)) {
			applyScripts(onExitScripts, handler.dragPageId, handler);
		}
	}





}
