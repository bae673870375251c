/*
 * Plugs FadeAnimation into the component registry: register stores one shared factory under the
 * fade name, and each create call builds a fresh animation from script arguments.
 */
package com.teltatra.ui.component;

/**
 * Builds FadeAnimation components for the animation scripts, registered under "fade".
 */
public class FadeAnimationFactory implements ComponentFactory {

    /**
     * Component.initRegistry must run first.
     */
    public static void register() {
        Component.registry.put(FadeAnimation.NAME, new FadeAnimationFactory());
    }

    @Override
    public Component create(String[] args) {
        return FadeAnimation.create(args);
    }
}
