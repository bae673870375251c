/*
 * Turns a TutorialHighlight script variable change into a tutorial highlight. The item property is
 * Base64-decoded as Latin-1 text and split on tab-semicolon-tab. The third and fourth fields are
 * parsed as integers, and the fourth also serves as the string-table id of the text. That text,
 * with the game object and target ids, is passed to TutorialHighlightManager.addHighlight.
 */
package com.teltatra.app.quest.event;

import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.StringTable;
import com.teltatra.tutorial.highlight.TutorialHighlightManager;
import com.teltatra.math.StringSplitter;
import com.teltatra.a.k.a.loading.VariableChangeHandler;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class TutorialHighlightEvent
    extends VariableChangeHandler
{
    public TutorialHighlightEvent() {}

    public static TutorialHighlightEvent create()
    {
        return new TutorialHighlightEvent().setUpEvent();
    }

    @Override
    public boolean onPairChanged(String variable, int gameObjectId, String itemProp, String targetId)
    {
        boolean handled = false;

        if (StringUtils.stringEqualsNullSafe(variable, "TutorialHighlight"))
        {
            String decoded = ValueConverter.bytesToLatin1String(Base64Codec.decode(itemProp));
            String[] parts = StringSplitter.split(decoded, "\t;\t");

            if (parts.length != 4)
            {
            }

            // Needs at least four fields; with fields 120 and 7, x is 120, y is 7 and the text is
            // string-table entry 7.
            int x = ValueConverter.parseInt(parts[2]);
            int y = ValueConverter.parseInt(parts[3]);
            String text = StringTable.lookup(y);

            TutorialHighlightManager.addHighlight(gameObjectId, targetId, x, y, text);

            handled = true;
        }

        return handled;
    }

    public final TutorialHighlightEvent setUpEvent()
    {
        super.setUp();

        return this;
    }
}
