/*
 * Reacts to the ShowQuestComplete script variable by showing the completion panel of the quest
 * whose id arrives as sceneId. The item property is Base64-decoded to Latin-1 text and split on
 * tab-semicolon-tab. A dismissal key is built from sceneId, targetId and a zero reward level. The
 * quest's panel is reloaded, given that key as its iconName and handed to a HUD for
 * LevelController.closeDialog, while other variables leave the method returning false.
 */
package com.teltatra.app.quest.event;

import com.teltatra.collections.Base64Codec;
import com.teltatra.level.ui.LevelController;
import com.teltatra.game.action.quest.QuestCompleteDismissedAction;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.quest.QuestTask;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.math.StringSplitter;
import com.teltatra.a.k.a.loading.VariableChangeHandler;
import com.teltatra.rfnative.Casts;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class QuestCompleteEvent
    extends VariableChangeHandler
{
    public QuestCompleteEvent() {}

    public static QuestCompleteEvent create()
    {
        return new QuestCompleteEvent().setUpEvent();
    }

    @Override
    public boolean onPairChanged(String variable, int sceneId, String itemProp, String targetId)
    {
        boolean handled = false;

        if (StringUtils.stringEqualsNullSafe(variable, "ShowQuestComplete"))
        {
            byte[] data = Base64Codec.decode(itemProp);
            String decoded = ValueConverter.bytesToLatin1String(data);
            String[] parts = StringSplitter.split(decoded, "\t;\t");

            if (parts.length != 4)
            {
            }

            // The third field is only parsed here, so a non-numeric value still fails the parse.
            // The key is built with reward level 0 whatever that field holds.
            ValueConverter.parseInt(parts[2]);
            int rewardLevel = 0;

            String key = QuestCompleteDismissedAction.buildKey(sceneId, targetId, rewardLevel, 0);
            // The quest is looked up by sceneId in the current scene and cast to QuestTask, so the
            // pair's id must name a quest task there.
            QuestTask task = Casts.cast(QuestTask.class, QuestGlobals.currentScene.findQuestById(sceneId));

            // loadFromSource() runs before iconName is set, so the new key is the last write to the
            // panel.
            task.getPanel().loadFromSource();
            task.getPanel().iconName = key;

            LevelController.closeDialog(LevelController.findById(770545141), HudFactory.create(task.getPanel()));

            handled = true;
        }

        return handled;
    }

    public final QuestCompleteEvent setUpEvent()
    {
        super.setUp();

        return this;
    }
}
