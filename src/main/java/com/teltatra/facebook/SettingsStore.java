/*
 * Key-value store that also keeps, in errorLog, each key in the order it was first stored; get
 * passes null as the default.
 */
package com.teltatra.facebook;

import com.teltatra.collections.ObjectMap;
import com.teltatra.collections.StringList;

public class SettingsStore {
	public ObjectMap store = ObjectMap.create();
	public StringList errorLog = StringList.create();
	
	public static SettingsStore create() {
		return new SettingsStore().self();
	}
	
	public final SettingsStore self() {
		return this;
	}
	
	public final Object get(String key) {
		return store.get(key, null);
	}
	
	public final Object put(Object value, String key) {
		// keys are recorded the first time they are stored
		if (!store.containsKey(key)) {
			errorLog.add(key);
		}
		// The put runs after the check, so a new key is logged once and a repeated key only
		// replaces its value.
		store.putValue(value, key);
		return value;
	}
}
