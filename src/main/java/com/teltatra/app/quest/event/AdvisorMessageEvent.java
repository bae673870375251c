/*
 * Reacts to the AdvisorMessage script variable by opening an advisor dialog. onPairChanged
 * Base64-decodes the item property, reads it as Latin-1 text and splits it on tab-semicolon-tab.
 * The third field is a string-table id, and its text, together with a dismissal key from
 * AdvisorMessageDismissedAction.buildKey, becomes the dialog's content. Returning true tells the
 * caller the change was handled; other variables return false.
 */
package com.teltatra.app.quest.event;

import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.StringTable;
import com.teltatra.level.ui.LevelController;
import com.teltatra.game.action.quest.AdvisorMessageDismissedAction;
import com.teltatra.net.reply.Credentials;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.math.StringSplitter;
import com.teltatra.a.k.a.loading.VariableChangeHandler;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class AdvisorMessageEvent
    extends VariableChangeHandler
{
    public AdvisorMessageEvent() {}

    public static AdvisorMessageEvent create()
    {
        return new AdvisorMessageEvent().setUpEvent();
    }

    @Override
    public boolean onPairChanged(String variable, int sceneId, String itemProp, String targetId)
    {
        boolean handled = false;

        if (StringUtils.stringEqualsNullSafe(variable, "AdvisorMessage"))
        {
            byte[] data = Base64Codec.decode(itemProp);
            String decoded = ValueConverter.bytesToLatin1String(data);
            String[] parts = StringSplitter.split(decoded, "\t;\t");

            if (parts.length != 4)
            {
            }

            // Needs at least three fields, since index 2 holds the string-table id that is both
            // looked up for the text and folded into the key.
            int textId = ValueConverter.parseInt(parts[2]);
            int flags = 0;

            String key = AdvisorMessageDismissedAction.buildKey(sceneId, targetId, textId, flags);

            // The dialog is found by its fixed id, and the HUD built from the text and key is
            // passed along with it to LevelController.closeDialog.
            LevelController.closeDialog(LevelController.findById(-215568801), HudFactory.create(Credentials.of(StringTable.lookup(textId), key)));

            handled = true;
        }

        return handled;
    }

    public final AdvisorMessageEvent setUpEvent()
    {
        super.setUp();

        return this;
    }
}
