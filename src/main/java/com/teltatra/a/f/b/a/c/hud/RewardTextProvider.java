/*
 * Exposes a chest rewards record to templates. Two boolean keys report a flag for each reward
 * list, and two child tags expand the lists into groups of ItemTextProvider children. create
 * starts with a record from ChestRewards.create(), and accepts replaces it when given a
 * ChestRewards.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class RewardTextProvider extends BaseProps {
    public com.teltatra.net.reply.ChestRewards rewards;

    public static RewardTextProvider create() {
        return new RewardTextProvider().initRewards();
    }

    @Override
    public String localize(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // "{HasFacebookReward}" reads hasBonus and "{HasMSPReward}" reads hasExtra, both
            // rendered with booleanToString.
            if (key.equals("{HasFacebookReward}")) {
                key = ValueConverter.booleanToString(hasFacebookReward());
            } else if (key.equals("{HasMSPReward}")) {
                key = ValueConverter.booleanToString(hasMspReward());
            } else {
                key = super.localize(key);
            }
        }
        return key;
    }

    @Override
    public int intValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // No integer keys of its own, so braced keys go to the base class and unbraced ones
            // give 0.
            return super.intValueOf(key);
        }
        return 0;
    }

    @Override
    public float floatValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            return super.floatValueOf(key);
        }
        return 0F;
    }

    @Override
    public boolean accepts(Record record) {
        // A null or other record type returns false and keeps the current rewards.
        if (record instanceof com.teltatra.net.reply.ChestRewards) {
            this.rewards = (com.teltatra.net.reply.ChestRewards)record;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasKey(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // Answers with the flag value, so a false flag and an unbraced key both give false.
            if (key.equals("{HasFacebookReward}")) {
                return hasFacebookReward();
            } else if (key.equals("{HasMSPReward}")) {
                return hasMspReward();
            } else {
                return super.hasKey(key);
            }
        }
        return false;
    }

    @Override
    public ActionGroup findChild(String childTag) {
        // "{FacebookRewards}" draws from the rewards array and "{MSPRewards}" from extraRewards.
        // Each call builds a fresh group of one ItemTextProvider per entry between suppress() and
        // unsuppress(0), so a three-entry array gives three children.
        if (childTag.equals("{FacebookRewards}")) {
            ActionGroup facebookRewards = ActionGroup.createSized(rewards.rewards.length);
            facebookRewards.suppress();
            for (int i = 0; i < rewards.rewards.length; i++) {
                facebookRewards.addAction(ItemTextProvider.create(rewards.rewards[i]));
            }
            facebookRewards.unsuppress(0);
            return facebookRewards;
        } else if (childTag.equals("{MSPRewards}")) {
            ActionGroup mspRewards = ActionGroup.createSized(rewards.extraRewards.length);
            mspRewards.suppress();
            for (int i = 0; i < rewards.extraRewards.length; i++) {
                mspRewards.addAction(ItemTextProvider.create(rewards.extraRewards[i]));
            }
            mspRewards.unsuppress(0);
            return mspRewards;
        } else {
            return super.findChild(childTag);
        }
    }

    public final boolean hasFacebookReward() {
        return rewards.hasBonus;
    }

    public final boolean hasMspReward() {
        return rewards.hasExtra;
    }

    public final RewardTextProvider initRewards() {
        // self() is called first, then a fresh record from ChestRewards.create() replaces any
        // earlier one.
        self();
        this.rewards = com.teltatra.net.reply.ChestRewards.create();
        return this;
    }
}
