/*
 * Exposes an ArmyList as one child list: findChild("{Prices}") builds an ActionGroup with one
 * ItemTextProvider per entry of its items array. Every scalar lookup with a braced key goes
 * straight to BaseProps. The list comes from of() through setDialog() or from accepts(); until
 * then dialog is null.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.ArmyList;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class PriceAdapter extends BaseProps {
    public static PriceAdapter of(ArmyList aDialog) {
        return (new PriceAdapter()).setDialog(aDialog);
    }

    public ArmyList dialog;

    @Override
    public String localize(String aKey) {
        // Unbraced keys never reach the superclass, and no keys of its own are resolved here.
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return aKey;
        }

        return super.localize(aKey);
    }

    @Override
    public int intValueOf(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return 0;
        }

        return super.intValueOf(aKey);
    }

    @Override
    public float floatValueOf(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return 0.0f;
        }

        return super.floatValueOf(aKey);
    }

    public final PriceAdapter setDialog(ArmyList aDialog) {
        this.self();
        this.dialog = aDialog;
        return this;
    }

    @Override
    public boolean accepts(Record aRecord) {
        boolean isAccepted = aRecord instanceof ArmyList;
        if (isAccepted) {
            this.dialog = (ArmyList) aRecord;
        }
        return isAccepted;
    }

    @Override
    public boolean hasKey(String aKey) {
        if (aKey.length() < 2 || aKey.charAt(0) != '{' || aKey.charAt(aKey.length() - 1) != '}') {
            return false;
        }

        return super.hasKey(aKey);
    }

    @Override
    public ActionGroup findChild(String aKey) {
        if (aKey.equals("{Prices}")) {
            // The group is sized to items.length, so three items give a group of three and an
            // empty array gives an empty group; the adds sit between suppress() and unsuppress(0).
            ActionGroup group = ActionGroup.createSized(this.dialog.items.length);
            group.suppress();
            for (int i = 0; i < this.dialog.items.length; i++) {
                group.addAction(ItemTextProvider.create(this.dialog.items[i]));
            }
            group.unsuppress(0);
            return group;
        }
        // Other keys go to the superclass without a brace check.
        return super.findChild(aKey);
    }
}
