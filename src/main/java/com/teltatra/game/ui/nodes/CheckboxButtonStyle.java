/*
 * Turns a button into a checkbox that holds a checked flag and an image id for each state. Each of
 * the three values can be bound to a named expression: update, measure and draw resolve the names,
 * so a bound value replaces the stored number. When checkedName is null, the checkbox flips its
 * own flag on a qualifying touch, sets toggled for that pass, runs the event scripts and locks the
 * touch. When checkedName is set, only the scripts run and the flag follows the expression on the
 * next update.
 */
package com.teltatra.game.ui.nodes;

import com.teltatra.collections.SpriteRenderer;
import com.teltatra.collections.TouchTracker;
import com.teltatra.a.h.pages.PageSwipeHandler;
import com.teltatra.ui.style2.DefaultButtonStyle;
import com.teltatra.rfnative.rflib.MathUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class CheckboxButtonStyle extends DefaultButtonStyle {
    public boolean checked;
    public String checkedName;
    public int checkedImage;
    public String checkedImageName;
    public int uncheckedImage;
    public String uncheckedImageName;
    /**
     * True only during the event pass in which the checkbox flipped itself, because applyEvent
     * clears it before every dispatch.
     */
    public boolean toggled;

    public static CheckboxButtonStyle create() {
        return new CheckboxButtonStyle().initCheckboxButtonStyle();
    }

    public final CheckboxButtonStyle initCheckboxButtonStyle() {
        initButtonStyle();
        this.toggled = false;
        return this;
    }

    public void update() {
        // A non-null name overrides the stored image id every frame, so the template's numeric id
        // only counts while the name is null.
        if (!StringUtils.stringEqualsNullSafe(this.checkedImageName, null)) {
            this.checkedImage = resolveInt(this.checkedImageName);
        }
        if (!StringUtils.stringEqualsNullSafe(this.uncheckedImageName, null)) {
            this.uncheckedImage = resolveInt(this.uncheckedImageName);
        }
        if (!StringUtils.stringEqualsNullSafe(this.checkedName, null)) {
            this.checked = resolveBoolean(this.checkedName);
        }
        super.update();
    }

    public void measure(float parentWidth, float parentHeight) {
        super.measure(parentWidth, parentHeight);
        // Here a name is resolved only while the id is still 0, so ids that were already set are
        // kept during measuring.
        if (this.checkedImage == 0 && !StringUtils.stringEqualsNullSafe(this.checkedImageName, null)) {
            this.checkedImage = resolveInt(this.checkedImageName);
        }
        if (this.uncheckedImage == 0 && !StringUtils.stringEqualsNullSafe(this.uncheckedImageName, null)) {
            this.uncheckedImage = resolveInt(this.uncheckedImageName);
        }
        // With a non-zero alignment and both images known, the size takes the larger sprite so
        // that toggling never resizes the button; for example widths 20 and 24 give a width of 24.
        if (this.horizontalAlign != 0 && this.uncheckedImage > 0 && this.checkedImage > 0) {
            this.width = MathUtils.maxInt(SpriteRenderer.getSpriteX(this.checkedImage), SpriteRenderer.getSpriteX(this.uncheckedImage));
        }
        if (this.verticalAlign != 0 && this.uncheckedImage > 0 && this.checkedImage > 0) {
            this.height = MathUtils.maxInt(SpriteRenderer.getSpriteY(this.checkedImage), SpriteRenderer.getSpriteY(this.uncheckedImage));
        }
    }

    public void draw(boolean parentAlive) {
        if (!StringUtils.stringEqualsNullSafe(this.checkedImageName, null)) {
            this.checkedImage = resolveInt(this.checkedImageName);
        }
        if (!StringUtils.stringEqualsNullSafe(this.uncheckedImageName, null)) {
            this.uncheckedImage = resolveInt(this.uncheckedImageName);
        }
        super.draw(parentAlive);
    }

    public void applyEvent(PageSwipeHandler event) {
        this.toggled = false;
        super.applyEvent(event);
    }

    public void applyEventScripts(PageSwipeHandler event) {
        // Nothing happens when the node is hidden or disabled, when no touch is active, or when
        // the phase is not 1.
        if (isHidden() || isDisabled() || TouchTracker.activeCount == 0 || this.phase != 1) {
            return;
        }
        if (!StringUtils.stringEqualsNullSafe(this.checkedName, null)) {
            super.applyEventScripts(event);
        } else if (!event.touchLocked && event.dragPageId != -1) {
            // Without a bound checked expression the checkbox keeps its own state.
            this.checked = !this.checked;
            this.toggled = true;
            super.applyEventScripts(event);
            event.lockTouch();
        }
    }

    public String getDefaultScript() {
        return "DefaultCheckboxButtonStyle";
    }
}
