/*
 * A CounterTask1 that carries a group name: configure sets the input holder and action on the
 * parent, then stores the name, and onReady hands the task to SaveDataTasks.loadSlot.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.CounterHolder1;
import com.teltatra.async.tasks.CounterTask1;
import com.teltatra.rfnative.rflib.SaveDataTasks;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class NamedTask extends CounterTask1 {
    public String groupName;

    public static NamedTask create(String name, CounterHolder1 input, int action) {
        return new NamedTask().configure(name, input, action);
    }

    /**
     * Without a group name, only the index is returned; otherwise the name, an underscore and the
     * index are joined through concatNonEmpty.
     */
    public final String getQualifiedName() {
        if (StringUtils.stringEqualsNullSafe(this.groupName, null)) {
            return ValueConverter.intToString(this.index);
        }
        return StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.groupName, "_"), ValueConverter.intToString(this.index));
    }

    public final NamedTask configure(String name, CounterHolder1 input, int action) {
        super.setInput(input, action);
        this.groupName = name;
        return this;
    }

    @Override
    public void onReady() {
        SaveDataTasks.loadSlot(this);
    }
}
