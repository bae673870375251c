/*
 * A widget that holds a list of children and forwards drawing, events, fades, state flags, shifts
 * and name lookups to each one. Children come either from addChild, which ArrayNode uses for its
 * choices, or from buildChildren, which instantiates nodeTemplate once per entry of the
 * ActionGroup in template. loadTemplate resolves that group from the style name and registers this
 * node with it. reset and onLayoutComplete unregister the node, and refreshChildren reloads the
 * group lazily on update.
 */
package com.teltatra.ui.style2;

import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.a.h.pages.ScissorStack;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.DuodecenaryArrayList;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;
import com.teltatra.ui.ResourceCache;

public class GroupNode extends Widget {


	@Override
	public float setShiftX(float x) {
		super.setShiftX(x);
		// Each child gets the same shift value, not one added to the group's.
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setShiftX(x);
		}
		return x;
	}
	@Override
	public float setShiftY(float y) {
		super.setShiftY(y);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setShiftY(y);
		}
		return y;
	}
	public final void setTemplate(ComponentStyle tmpl) {
		this.nodeTemplate = tmpl;
		loadTemplate();
	}
	@Override
	public void applyEvent(PageSwipeHandler handler) {
		// Walks from the last child to the first, re-checking the size at each step so the index
		// stays valid if a handler shrinks the list. Children lying wholly left of or above zero,
		// or starting beyond DeviceInfo.pendingCount or DeviceInfo.lastStatus, are skipped, and
		// the group itself handles the event last.
		for(int i = children.getSize() - 1; i >= 0 && i < children.getSize(); --i) {
			Widget child = children.get(i);
			if(child != null && 
			!(child.getAbsoluteX() + child.contentWidth < 0) && 
			!(child.getAbsoluteY() + child.contentHeight < 0) && 
			!(child.getAbsoluteX() > DeviceInfo.pendingCount) && 
			!(child.getAbsoluteY() > DeviceInfo.lastStatus)) {
				child.applyEvent(handler);
			}
		}
		super.applyEvent(handler);
	}
	@Override
	public Widget ifNameMatches(String name) {
		// Depth-first: checks this node, then each child in order, and returns the first match or
		// null.
		Widget ret = super.ifNameMatches(name);
		if(ret == null) {
			for(int i = 0; i < children.getSize(); ++i) {
				ret = children.get(i).ifNameMatches(name);
				if(ret != null)
					return ret;
			}
			return null;
		}
		return ret;
	}
	public final void buildChildren(int dims) {
		// Creates one child per template entry, each built from nodeTemplate via
		// NodeTemplate.instantiate, given that entry's action as its style sheet and this group's
		// offsets as its shift.
		this.children.clear();
		for(int i = 0; i < template.size(); ++i) {
			Widget child = NodeTemplate.instantiate(getOwner(), nodeTemplate);
			child.addParentLink(this);
			child.setStyleSheet(template.getAction(i));
			child.setShiftX(getOffsetX());
			child.setShiftY(getOffsetY());
			children.add(child);
		}
		// With dims 6 nothing is propagated and refreshAll gets false as its last argument; any
		// other value is first handed to the nearest ScrollContainer ancestor.
		switch(dims) {
			case 6:
				refreshAll(true, true, false);
				break;
			default:
				propagateIndex(dims);
				refreshAll(true, true, true);
		}
	}
	public final void propagateIndex(int val) {
		// Only the nearest ScrollContainer ancestor gets barMode; if there is none, nothing
		// changes.
		Widget current = getParent();
		while(current != null) {
			if(current instanceof ScrollContainer) {
				ScrollContainer scr = (ScrollContainer)current;
				scr.barMode = val;
				return;
			}
			current = current.getParent();
		}
	}
	@Override
	public void update() {
		super.update();
		refreshChildren();
	}
	public void addChild(Widget element) {
		element.addParentLink(this);
		children.add(element);
	}
	@Override
	public void reset() {
		super.reset();
		// Drops the template link when a style name is set but no action group is registered under
		// that raw name, unregistering this node first.
		if(!StringUtils.isEmpty(getStyleName()) && ResourceCache.findActionGroup(getStyleName()) == null) {
			if(this.template != null)
				this.template.removeElement(this);
			this.template = null;
		}
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).reset();
		}
	}
	@Override
	public void draw(boolean hasCache) {
		// Child culling and the after-handlers run only when the group intersects the scissor
		// area; children use the same bounds test as applyEvent.
		super.draw(true);
		if(ScissorStack.intersectsElement(this)) {
			for(int i = 0; i < children.getSize(); ++i) {
				Widget element = children.get(i);
				if(element.getAbsoluteX() + element.contentWidth < 0) continue;
				if(element.getAbsoluteY() + element.contentHeight < 0) continue;
				if(element.getAbsoluteX() > DeviceInfo.pendingCount)
					continue;
				if(element.getAbsoluteY() > DeviceInfo.lastStatus)
					continue;
				element.draw(false);
			}
			super.runAfterHandlers();
		}
	}
	@Override
	public void startFadeIn(boolean maxHistBins) {
		// The group fades itself without recursion. With the flag set, it reloads the template,
		// updates the children and then fades each child recursively.
		super.startFadeIn(false);
		if(maxHistBins) {
			refreshChildren();
			for(int i = 0; i < children.getSize(); ++i) {
				children.get(i).startFadeIn(true);
			}
		}
	}
	@Override
	public void startFadeOut(boolean maxHistBins) {
		super.startFadeOut(false);
		if(maxHistBins) {
			for(int i = 0; i < children.getSize(); ++i) {
				children.get(i).startFadeOut(true);
			}
		}
	}
	@Override
	public boolean setFocused(boolean focus) {
		// Focus is pushed down to the children as their forced flag; setEnabledByExpr and
		// setHiddenByExpr likewise push the disabled and hidden flags with the same value.
		super.setFocused(focus);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setForcedFlag(focus);
		}
		return focus;
	}
	@Override
	public boolean setForcedFlag(boolean forced) {
		super.setForcedFlag(forced);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setForcedFlag(forced);
		}
		return forced;
	}
	@Override
	public boolean setEnabledByExpr(boolean enabled) {
		super.setEnabledByExpr(enabled);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setDisabledFlag(enabled);
		}
		return enabled;
	}
	@Override
	public boolean setDisabledFlag(boolean disabled) {
		super.setDisabledFlag(disabled);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setDisabledFlag(disabled);
		}
		return disabled;
	}
	@Override
	public boolean setHiddenByExpr(boolean hidden) {
		super.setHiddenByExpr(hidden);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setHiddenFlag(hidden);
		}
		return hidden;
	}
	@Override
	public boolean setHiddenFlag(boolean hidden) {
		super.setHiddenFlag(hidden);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).setHiddenFlag(hidden);
		}
		return hidden;
	}
	public void refreshChildren() {
		// Loads the template lazily, and only when a node template exists, none is loaded yet, the
		// style name is non-empty and the node is neither hidden nor focused.
		if(nodeTemplate != null && template == null && 
		!StringUtils.isEmpty(getStyleName()) && 
		!isHidden() && 
		!isFocused())
			loadTemplate();
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).update();
		}
	}
	@Override
	public boolean canHaveChildren() {
		// Returns true when any child returns true, and false when there are no children.
		boolean ret = false;
		if(children != null) {
			for(int i = 0; i < children.getSize(); ++i) {
				if(children.get(i).canHaveChildren())
					return true;
			}
		}
		return ret;
	}
	@Override
	public boolean acceptsFocus() {
		return beforeHandlerNames != null || 
		!StringUtils.stringEqualsNullSafe(getDefaultScript(), null) || 
		onEnterScripts != null && onEnterScripts.length > 0 || 
		onExitScripts != null && onExitScripts.length > 0;
	}
	public final GroupNode init() {
		initDefaults();
		children = DuodecenaryArrayList.create();
		return this;
	}
	public final void loadTemplate() {
		if(nodeTemplate != null && 
		(!StringUtils.stringEqualsNullSafe(getStyleName(), null) || template != null)) {
			// Example: a style name that expands to row is looked up as {row} in the style sheet
			// first, then as row in ResourceCache.
			if(this.template == null && !StringUtils.isEmpty(getStyleName())) {
				String ruleName2 = expandTemplate(getStyleName());
				BaseProps ss = getStyleSheet();
				if(ss != null) {
					// style sheet entries are keyed as "{name}"
					template = ss.findChild(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("{", ruleName2), "}"));
				}
				if(template == null)
					template = ResourceCache.findActionGroup(ruleName2);
			}
			// Every call with a template set registers this node, including when the template was
			// loaded earlier.
			if(template != null)
				template.addElement(this);
		}
	}
	@Override
	public void onLayoutComplete() {
		super.onLayoutComplete();
		if(template != null)
			template.removeElement(this);
		for(int i = 0; i < children.getSize(); ++i) {
			children.get(i).onLayoutComplete();
		}
	}

	// fields
	public ActionGroup template;
	public ComponentStyle nodeTemplate;
	public DuodecenaryArrayList children = DuodecenaryArrayList.create();

}
