package com.teltatra.collections;

import com.teltatra.async.tasks.CounterTask1;
import com.teltatra.async.tasks.FallbackTask;

public class ComponentFactory {
    /**
     * Passes index as the action argument and no CounterHolder1 input.
     */
    public static CounterTask1 createTask(int index, String name) {
        return NamedTask.create(name, null, index);
    }

    public static FallbackTask createAction(Record data, int action, String name) {
        return NamedAction.create(name, null, null, data, action);
    }
}
