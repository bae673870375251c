/*
 * A join step that turns each builder in its table into a Widget, pairing the builder at position
 * i with childIndices[i] as the template id.
 */
package com.teltatra.ui;

import com.teltatra.collections.RecordList;
import com.teltatra.collections.TredecenaryArrayList;
import com.teltatra.async.tasks.TableRefBase;
import com.teltatra.async.tasks.CheckedJoinStep;

public class IndexedLayout extends CheckedJoinStep {
    public int[] childIndices;

    public static IndexedLayout create(TableRefBase value, int[] childIds) {
        return new IndexedLayout().init(value, childIds);
    }

    @Override public boolean isSync() {
        // childIndices must be at least as long as value.size(); the built widgets replace
        // bindings, and returning true reports that the step finished at once.
        final TredecenaryArrayList val = TredecenaryArrayList.createWithCapacity(value.size());
        for (int i = 0; i<value.size(); i++) {
            @SuppressWarnings("unchecked")
            WidgetBuilder charm = (WidgetBuilder)value.get(i);
            val.add(WidgetBuilder.build(charm, childIndices[i]));
        }
        bindings = val;
        return true;
    }

    public final IndexedLayout init(TableRefBase value, int[] childIds) {
        super.attach(value, (RecordList)null);
        childIndices = childIds;
        return this;
    }
}
