/*
 * Builds a Component from string arguments; Component.create picks the factory by name.
 */
package com.teltatra.ui.component;

public interface ComponentFactory {
    Component create(String[] args);
}
