/*
 * Describes what one tutorial step highlights: a UI label, a unit type id or a group id, where -1
 * marks an id as unused. hasLabel and hasGroup let the manager pick a highlight kind.
 */
package com.teltatra.tutorial.highlight;

import com.teltatra.rfnative.rflib.util.StringUtils;

public class HighlightConfig {
    public String label;
    public int groupId;
    public int typeId;

    // region Constructors

    public final HighlightConfig init(String label, int typeId, int groupId) {
        this.label = label;
        this.typeId = typeId;
        this.groupId = groupId;
        return this;
    }

    public static HighlightConfig create(String label, int typeId, int groupId) {
        return new HighlightConfig().init(label, typeId, groupId);
    }

    // endregion

    public final boolean hasLabel() {
        return !StringUtils.isEmpty(label);
    }

    public final boolean hasGroup() {
        return groupId != -1;
    }
}
