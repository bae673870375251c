/*
 * Receives draw commands and unit added, removed and updated events; LevelRegistry fires
 * onUnitAdded for changed units.
 */
package com.teltatra.model;

import com.teltatra.collections.ObjectDrawCommand;
import com.teltatra.collections.UnitState;

public interface LevelListener {
    void onDrawCommand(ObjectDrawCommand objectDrawCommand);

    void onUnitAdded(UnitState unitState);

    void onUnitRemoved(UnitState unitState);

    void onUnitUpdated(UnitState unitState);
}
