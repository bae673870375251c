/*
 * A FallbackTask that carries a group name. configure first binds the resolver, store, state
 * record and counter through the parent, then stores the name. When finish runs, the task is
 * handed to SaveDataTasks.saveSlot.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.CounterHolder1;
import com.teltatra.async.tasks.FallbackTask;
import com.teltatra.async.tasks.ResolverTask;
import com.teltatra.rfnative.rflib.SaveDataTasks;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class NamedAction extends FallbackTask {
    public String groupName;

    public static NamedAction create(String name, ResolverTask resolver, CounterHolder1 store, Record state, int counter) {
        return new NamedAction().configure(name, resolver, store, state, counter);
    }

    /**
     * With no group name, only the fallback index is returned; otherwise the name, an underscore
     * and the index are joined through concatNonEmpty.
     */
    public final String getQualifiedName() {
        if (StringUtils.stringEqualsNullSafe(this.groupName, null)) {
            return ValueConverter.intToString(this.fallbackIndex);
        }
        return StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.groupName, "_"), ValueConverter.intToString(this.fallbackIndex));
    }

    public final NamedAction configure(String name, ResolverTask resolver, CounterHolder1 store, Record state, int counter) {
        super.bindWithFallback(resolver, store, state, counter);
        this.groupName = name;
        return this;
    }

    @Override
    public void finish() {
        SaveDataTasks.saveSlot(this);
    }
}
