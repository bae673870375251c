/*
 * Registers the built-in styles with Handler and the animation actions with Panel, and derives a
 * default size from the configured scale factor.
 */
package com.teltatra.ui;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.a.h.style.ButtonStyle;
import com.teltatra.a.h.style.ImageStyle;
import com.teltatra.a.h.style.LabelIdStyle;
import com.teltatra.a.h.style.LabelStyle;
import com.teltatra.a.h.style.PressedButtonStyle;
import com.teltatra.a.h.style.TextBlockStyle;

public class Bootstrap {
    /**
     * Handler.init, Panel.initRegistry and Component.initRegistry must run first; each style,
     * action and animation component is registered under its own key.
     */
    public static void registerAll() {
        // A handler whose key is already present takes the putAndReturn path in Handler.register
        // rather than put.
        Handler.register(ButtonStyle.create());
        Handler.register(PressedButtonStyle.create());
        Handler.register(LabelStyle.create());
        Handler.register(LabelIdStyle.create());
        Handler.register(ImageStyle.create());
        Handler.register(TextBlockStyle.create());

        Panel.register(com.teltatra.a.h.animation.AddAnimationAction.create());
        Panel.register(com.teltatra.a.h.animation.RemoveAnimationAction.create());
        Panel.register(com.teltatra.a.h.animation.SetAnimationAction.create());
        com.teltatra.ui.component.FadeAnimationFactory.register();
    }

    public static float defaultSize() {
        // Scales a base of 50 by ConfigDefaults.scaleFactor: a factor of 2 gives 100.
        return 50f * ConfigDefaults.scaleFactor;
    }
}
