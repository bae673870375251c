/*
 * A widget with at most one child, to which it forwards shifts, events, name lookups, layout,
 * updates, resets, drawing, fades, state flags and layout completion. measure sizes the child
 * within the wrapper's bounds and grows the wrapper to fit it, unless the wrapper is focused, in
 * which case it measures as zero. SingleChildNode.applyTo supplies the child through addChild.
 */
package com.teltatra.ui.style2;

import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.a.h.pages.ScissorStack;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class WrapperNode extends Widget {


	@Override
	public float setShiftX(float x) {
		super.setShiftX(x);
		if(child != null)
			child.setShiftX(x);
		return x;
	}
	@Override
	public float setShiftY(float y) {
		super.setShiftY(y);
		if(child != null)
			child.setShiftY(y);
		return y;
	}
	public static WrapperNode create() {
		return new WrapperNode()
			.initWrapper();
	}
	/**
	 * Sets the parent link before storing, and overwrites any earlier child.
	 */
	public final void addChild(Widget child2) {
		child2.addParentLink(this);
		this.child = child2;
	}
	@Override
	public void applyEvent(PageSwipeHandler handler) {
		// The child handles the event before the wrapper does.
		if(child != null) 
			child.applyEvent(handler);
		super.applyEvent(handler);
	}
	@Override
	public Widget ifNameMatches(String name) {
		Widget ret = super.ifNameMatches(name);
		if(ret == null) {
			if(child != null) {
				ret = child.ifNameMatches(name);
				if(ret != null)
					return ret;
			}
			return null;
		}
		return ret;
	}
	@Override
	public void layoutTo(float parW, float parH, float newW, float newH) {
		super.layoutTo(parW, parH, newW, newH);
		// The child is laid out at the wrapper's position, with the wrapper's content size as its
		// bounds.
		if(child != null)
			child.layoutTo(posX, posY, contentWidth, contentHeight);
	}
	@Override
	public void update() {
		super.update();
		if(child != null)
			child.update();
	}
	@Override
	public void reset() {
		super.reset();
		if(this.child != null)
			child.reset();
	}
	@Override
	public void draw(boolean hasCache) {
		// The wrapper always draws itself with true and the child with false; the child and the
		// after-handlers run only when the wrapper intersects the scissor area.
		super.draw(true);
		if(ScissorStack.intersectsElement(this)) {
			if(this.child != null)
				child.draw(false);
			super.runAfterHandlers();
		}
	}
	@Override
	public void measure(float parW, float parH) {
		super.measure(parW, parH);
		if(child != null && !isFocused()) {
			// Without a width or height expression, the child gets the parent's space and the
			// wrapper grows to at least the child's size. Example: parW 300, width 80 and child
			// width 120 give width 120. With an expression, the wrapper's own size bounds the
			// child and stays unchanged.
			float maxWidth = StringUtils.isEmpty(widthExpr) ? parW : width;
			float maxHeight = StringUtils.isEmpty(heightExpr) ? parH : height;
			child.measure(maxWidth, maxHeight);
			if(StringUtils.isEmpty(widthExpr))
				width = MathUtils.maxFloat(width, child.width);
			if(StringUtils.isEmpty(heightExpr))
				height = MathUtils.maxFloat(height, child.height);
		}
		// A focused wrapper skips measuring its child and reports a size of 0 by 0.
		if(isFocused()) {
			width = 0;
			height = 0;
		}
	}
	@Override
	public void startFadeIn(boolean maxHistBins) {
		// Unlike GroupNode, the flag is passed to the base class unchanged.
		super.startFadeIn(maxHistBins);
		if(maxHistBins) {
			if(this.child != null) {
				child.startFadeIn(true);
			}
		}
	}
	@Override
	public void startFadeOut(boolean maxHistBins) {
		super.startFadeOut(maxHistBins);
		if(maxHistBins) {
			if(this.child != null)
				child.startFadeOut(true);
		}
	}
	@Override
	public boolean setFocused(boolean focus) {
		// Focus reaches the child as its forced flag; enabled and hidden expressions likewise
		// reach it as the disabled and hidden flags.
		super.setFocused(focus);
		if(child != null)
			child.setForcedFlag(focus);
		return focus;
	}
	@Override
	public boolean setForcedFlag(boolean forced) {
		super.setForcedFlag(forced);
		if(child != null)
			child.setForcedFlag(forced);
		return forced;
	}
	@Override
	public boolean setEnabledByExpr(boolean enabled) {
		super.setEnabledByExpr(enabled);
		if(child != null)
			child.setDisabledFlag(enabled);
		return enabled;
	}
	@Override
	public boolean setDisabledFlag(boolean disabled) {
		super.setDisabledFlag(disabled);
		if(child != null)
			child.setDisabledFlag(disabled);
		return disabled;
	}
	@Override
	public boolean setHiddenByExpr(boolean hidden) {
		super.setHiddenByExpr(hidden);
		if(child != null)
			child.setHiddenFlag(hidden);
		return hidden;
	}
	@Override
	public boolean setHiddenFlag(boolean hidden) {
		super.setHiddenFlag(hidden);
		if(child != null)
			child.setHiddenFlag(hidden);
		return hidden;
	}
	public final WrapperNode initWrapper() {
		this.initDefaults();
		return this;
	}
	@Override
	public boolean canHaveChildren() {
		// Returns false when there is no child.
		return this.child != null && child.canHaveChildren();
	}
	@Override
	public boolean acceptsFocus() {
		return beforeHandlerNames != null || 
		!StringUtils.stringEqualsNullSafe(getDefaultScript(), null) || 
		onEnterScripts != null && onEnterScripts.length > 0 || 
		onExitScripts != null && onExitScripts.length > 0;
	}
	@Override
	public void onLayoutComplete() {
		super.onLayoutComplete();
		if(child != null)
			child.onLayoutComplete();
	}

	// fields
	public Widget child;


}
