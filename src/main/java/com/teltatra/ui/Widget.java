/*
 * A top-level widget holding a view tree, position, alignment and size. layout stores new geometry
 * and, when anything changed or the update is forced, computes alignment offsets against the
 * DeviceInfo extents, then measures and places the view. refresh first catches up with changes to
 * the extents, re-measures or re-places the view only when it reports itself dirty, then updates
 * it. A nonzero templateId lets startEffect begin a chain whose handle reapplies the builder.
 */
package com.teltatra.ui;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.PoolRegistry;
import com.teltatra.collections.TouchTracker;
import com.teltatra.async.tasks.ResolverNotifier;
import com.teltatra.async.tasks.CounterTask2;
import com.teltatra.async.tasks.DateLeafBase;
import com.teltatra.async.tasks.Handler;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class Widget implements Handler {

	public PageSwipeHandler state = PageSwipeHandler.create();

	public Widget() { }

	public float posX;
	public float posY;
	public float width;
	public float height;
	public int alignH;
	public int alignV;
	public float alignOffsetX;
	public float alignOffsetY;
	public int templateId;
	public CounterTask2 effect;
	public com.teltatra.ui.style2.Widget view;
	public String label;
	public boolean clipped;

	public static DateLeafBase buildDrawable(int[] childIds) {
		return IndexedLayout.create(PoolRegistry.createIntBufferHandle(childIds), childIds);
	}

	public static Widget create() {
		return new Widget().self();
	}

	public void startEffect() {
		if (templateId != 0) {
			effect = PoolRegistry.createBufferHandle(templateId);
			// With templateId 0 nothing starts, and effect keeps its current value.
			effect.startChain(this, null).start();
		}
	}

	@Override public void handle(final ResolverNotifier ay) {
		WidgetBuilder builder = (WidgetBuilder)ay.resolver;
		// Clearing effect after the builder is applied makes hasEffect false once the chain has
		// delivered.
		builder.applyTo(this, builder, templateId);
		effect = null;
	}

	public void layout(final float width, final float height, final int alignH, final int alignV, final float posx, final float posy, boolean forceUpdate) {
		// Each argument that differs from the stored value is written and sets reapply; position
		// goes through setPosX and setPosY so the view's shift follows.
		boolean reapply = forceUpdate;
		if (width != this.width) {
			this.width = width;
			reapply = true;
		}
		if (height != this.height) {
			this.height = height;
			reapply = true;
		}
		if (alignH!=this.alignH) {
			this.alignH = alignH;
			reapply = true;
		}
		if (alignV!=this.alignV) {
			this.alignV = alignV;
			reapply = true;
		}
		if (posx != getPosX()) {
			setPosX(posx);
			reapply = true;
		}
		if (posy != getPosY()) {
			setPosY(posy);
			reapply = true;
		}

		if (reapply) {
			// 0 stretches over the screen, 1 sticks to the start, 3 to the end, anything else centers
			switch (this.alignH) {
			case 0:
				// Stretching overwrites the width passed in, so a later call with the old width
				// counts as a change.
				this.width = DeviceInfo.pendingCount;
				setAlignOffsetX(0);
				break;
			case 1:
				setAlignOffsetX(0);
				break;
			case 3:
				setAlignOffsetX(DeviceInfo.pendingCount - this.width);
				break;
			default:
				// The centering default also covers alignH 2: an extent of 1080 and a width of 400
				// give (1080 - 400) / 2 = 340, while alignH 3 would give 680.
				setAlignOffsetX((DeviceInfo.pendingCount - this.width)/2);
			}
			switch (this.alignV) {
			case 0:
				this.height = DeviceInfo.lastStatus;
				setAlignOffsetY(0);
				break;
			case 1:
				setAlignOffsetY(0);
				break;
			case 3:
				setAlignOffsetY(DeviceInfo.lastStatus - this.height);
				break;
			default:
				setAlignOffsetY((DeviceInfo.lastStatus - this.height) / 2);
			}

			if (view != null) {
				view.measure(this.width, this.height);
				// The view is measured with the final size before it is laid out at the alignment
				// offset.
				view.layoutTo(alignOffsetX, alignOffsetY, this.width, this.height);
			}
		}
	}

	public final com.teltatra.ui.style2.Widget findView(String viewId) {
		return !StringUtils.isBlank(viewId) && view != null
				? view.ifNameMatches(viewId)
				: null;
	}

	public void setPosition(final float posx, final float posy, boolean forceLayout) {
		// Without forceLayout, only the position and the view's shift change; size and alignment
		// offsets stay as they were.
		if (forceLayout) layout(width, height, alignH, alignV, posx, posy, true);
		else {
			this.setPosX(posx);
			this.setPosY(posy);
		}
	}

	public void hide() {
		if (view != null ) view.draw(false);
	}

	public void refresh(boolean deferred) {
		if (view != null) {
			this.deferred = deferred;
			com.teltatra.ui.style2.Widget ref = view;
			// applyOrigin runs first, so the dirty checks below work with the size it adjusts.
			applyOrigin();
			if (ref.isSizeDirty()) ref.measure(width, height);
			if (ref.isPositionDirty()) ref.layoutTo(this.alignOffsetX, this.alignOffsetY, width, height);
			ref.update();
			state.reset();
			// When deferred, with touches active but isPressedAt over the full extent from (0, 0)
			// false, the freshly reset state is sent to the view as an event.
			if (deferred
					&& TouchTracker.activeCount > 0
					&& !TouchTracker.isPressedAt(0, 0, DeviceInfo.pendingCount, DeviceInfo.lastStatus)) {
				ref.applyEvent(state);
			}
		}
	}

	/**
	 * Extents captured at construction, which applyOrigin compares against.
	 */
	public int originX = DeviceInfo.pendingCount;
	public int originY = DeviceInfo.lastStatus;

	// shifts the size by the change of the screen extent since the last call
	public final void applyOrigin() {
		if (originX != DeviceInfo.pendingCount || originY != DeviceInfo.lastStatus) {
			// With originX at 1080 and a current extent of 1200, width gains 120; a shrink
			// subtracts in the same way.
			width -= (float)(originX - DeviceInfo.pendingCount);
			height -= (float)(originY - DeviceInfo.lastStatus);
			view.refreshAll(true, true, true);
			originX = DeviceInfo.pendingCount;
			originY = DeviceInfo.lastStatus;
		}
	}

	public final float setAlignOffsetX(float val) {
		alignOffsetX = val;
		return val;
	}

	public final float setAlignOffsetY(float val) {
		alignOffsetY = val;
		return val;
	}

	public final float getPosX() {
		return posX;
	}

	public final float setPosX(float val) {
		posX = val;
		// Forwards the new x as the view's shift, so a position change reaches the view even
		// without a layout.
		if (view != null) view.setShiftX(posX);
		return val;
	}

	public final boolean hasEffect() {
		return effect != null;
	}

	public final float getPosY() {
		return posY;
	}

	public final float setPosY(float val) {
		posY = val;
		if (view != null) view.setShiftY(posY);
		return val;
	}

	public final boolean hasFlag() {
		return state.pageChanged;
	}

	public final Widget self() { return this; }

	public boolean deferred;
}
