package com.teltatra.collections;

import com.teltatra.engine.collections.tasks.CounterTask;
import com.teltatra.async.tasks.FallbackTask;

public class ComponentFactory {
    /**
     * Passes index as the action argument and no CounterHolder input.
     */
    public static CounterTask createTask(int index, String name) {
        return NamedTask.create(name, null, index);
    }

    public static FallbackTask createAction(Record data, int action, String name) {
        return NamedAction.create(name, null, null, data, action);
    }
}
