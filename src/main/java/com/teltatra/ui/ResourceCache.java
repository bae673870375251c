/*
 * Static string-keyed caches of action groups and actions; init must run before any other call.
 */
package com.teltatra.ui;

import com.teltatra.collections.EntryMap;
import com.teltatra.collections.ActionGroupMap;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ResourceCache {
    public static ActionGroupMap actionGroups;
    public static EntryMap actions;

    public static void putAction(final String key, final BaseProps action) {
        actions.set(key, action);
    }

    public static void clear() {
        actionGroups.clear();
        actions.clear();
    }

    public static void init() {
        actionGroups = ActionGroupMap.create(48);
        actions = EntryMap.create(48);
    }

    public static ActionGroup findActionGroup(String mapName) {
        // An empty name, or a key not in the map, gives null without calling get.
        return !StringUtils.isEmpty(mapName) && actionGroups.containsKey(mapName) ? actionGroups.get(mapName) : null;
    }

    public static BaseProps findAction(String def) {
        return !StringUtils.isEmpty(def) && actions.containsKey(def) ? actions.getValue(def) : null;
    }

    public static void putActionGroup(final String key, final ActionGroup val) {
        actionGroups.put(key, val);
    }
}
