/*
 * Quest condition that holds once the world has at least a set number of buildings of a given type
 * and theme. parse builds one from a NumberBuildings XML element by reading its three integer
 * attributes. evaluate then compares WorldManager.countWithFlags against count each time it is
 * asked.
 */
package com.teltatra.app.quest.condition;

import com.teltatra.game.scene.WorldManager;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.script.condition.ScriptCondition;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class BuildingCountCondition
    extends ScriptCondition
{
    public int buildingType;
    public int buildingTheme;
    public int count;

    public BuildingCountCondition() {}

    /**
     * Returns null for any element not named NumberBuildings, so a caller can try other condition
     * parsers on the same element.
     */
    public static BuildingCountCondition parse(SimpleXmlParser parser)
    {
        BuildingCountCondition condition = null;

        if (StringUtils.stringEquals(parser.getName(), "NumberBuildings"))
        {
            condition = BuildingCountCondition.create();
            condition.buildingType = ValueConverter.parseInt(parser.getAttribute("BuildingType"));
            condition.buildingTheme = ValueConverter.parseInt(parser.getAttribute("BuildingTheme"));
            condition.count = ValueConverter.parseInt(parser.getAttribute("Count"));
        }

        return condition;
    }

    public static BuildingCountCondition create()
    {
        return new BuildingCountCondition().init();
    }

    @Override
    public boolean evaluate(ScriptScope context)
    {
        boolean satisfied = false;

        // Equality meets the goal: with count 3, three matching buildings already satisfy it.
        if (WorldManager.countWithFlags(this.buildingType, this.buildingTheme) >= this.count)
        {
            satisfied = true;
        }

        return satisfied;
    }

    public final BuildingCountCondition init()
    {
        self();

        return this;
    }

}
