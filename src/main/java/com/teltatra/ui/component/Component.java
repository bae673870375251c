/*
 * Builds components by name through factories kept in a static registry, and caches each
 * component's computed size in an Attributes object. initRegistry must run before create, because
 * create reads registry directly.
 */
package com.teltatra.ui.component;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.StringList;
import com.teltatra.collections.ValueMap;

public abstract class Component {

    public static ValueMap registry;
    public static Component[] pool;

    public float elapsed;

    public static Component create(String name, String[] params) {
        Component result = null;
        // An unregistered name finds no factory, so create returns null rather than throwing.
        ComponentFactory fac = registry.getOrDefault(name, null);
        if (fac != null)
            result = fac.create(params);
        return result;
    }

    public static Component createFromParams(String name, StringList params) {
        String[] data = null;
        // A null list passes a null array through to the factory.
        if (params != null) {
            data = new String[params.getSize()];
            for (int i = 0; i < params.getSize(); i++)
                data[i] = params.get(i);
        }
        Component result = create(name, data);
        return result;
    }

    public abstract String describe();

    public abstract boolean isFinished();

    public abstract float computeSize();

    public Attributes measure(Attributes out) {
        // computeSize runs once per Attributes until resetText clears measured; later calls return
        // the stored size.
        if (!out.measured) {
            out.size = computeSize();
            out.measured = true;
        }
        return out;
    }

    public void tick()
    {
        elapsed += FrameTimer.smoothedDelta;
    }

    public static void initRegistry()
    {
        pool = new Component[0];
        registry = ValueMap.create(48);
    }

}
