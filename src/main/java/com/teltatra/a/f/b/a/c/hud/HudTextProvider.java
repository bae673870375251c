/*
 * Resolves HUD placeholders wrapped in braces, such as {Coins} or {Level}, into numbers or text
 * taken from one StatsRecord held in playerData. The record is set by of or setData, or by accepts
 * when the caller offers a generic Record. It is replaced by StatsRecord.empty() through ofDefault
 * or withDefaultData. intValueOf and localize share the same brace check and the same
 * key-to-getter table, so a new key must go into both to be readable as a number and as text.
 * Unbraced keys never reach the base class in hasKey, intValueOf, floatValueOf or localize.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.net.reply.StatsRecord;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;
import com.teltatra.collections.Record;

public class HudTextProvider extends BaseProps {
    /**
     * intValueOf and localize match these placeholder keys exactly and case-sensitively. Each key
     * maps to one getter below, which reads a single StatsRecord field; for example, {ServerCoins}
     * reads bonus.
     */
    private static final String HUD_CREATOR_ID = "{CreatorId}";
    private static final String HUD_ITEM_BOUGHT_MSP = "{MSPCoins}";
    private static final String HUD_ITEM_BOUGHT_MSP_FAME = "{MSPFame}";
    private static final String HUD_ITEM_COINS = "{Coins}";
    private static final String HUD_ITEM_DIAMONDS = "{Diamonds}";
    private static final String HUD_ITEM_FAME = "{Fame}";
    private static final String HUD_ITEM_FAME_NEXT_LEVEL = "{FameNextLevel}";
    private static final String HUD_ITEM_FRIEND_ACTIONS_LEFT = "{FriendActionsLeft}";
    private static final String HUD_ITEM_LEVEL = "{Level}";
    private static final String HUD_ITEM_PROGRESS = "{Progress}";
    private static final String HUD_ITEM_QUEUE_SIZE = "{QueueSize}";
    private static final String HUD_ITEM_SERVER_COINS = "{ServerCoins}";
    private static final String HUD_ITEM_SERVER_COINS_TINT = "{ServerCoinsTint}";
    private static final String HUD_ITEM_SERVER_DIAMONDS = "{ServerDiamonds}";
    private static final String HUD_ITEM_SERVER_DIAMONDS_TINT = "{ServerDiamondsTint}";
    private static final String HUD_ITEM_SERVER_EXP = "{ServerExp}";
    private static final String HUD_ITEM_SERVER_EXP_TINT = "{ServerExpTint}";
    private static final String HUD_ITEM_SERVER_MSP_COINS = "{ServerMSPCoins}";
    private static final String HUD_ITEM_SERVER_MSP_COINS_TINT = "{ServerMSPCoinsTint}";
    private static final String HUD_ITEM_SERVER_MSP_FAME = "{ServerMSPFame}";
    private static final String HUD_ITEM_SERVER_MSP_FAME_TINT = "{ServerMSPFameTint}";
    private static final String HUD_ITEM_TOTAL_FAME = "{TotalFame}";
    /**
     * Every getter reads this field. It stays null on a new instance until setData,
     * withDefaultData or a successful accepts runs, and a getter called before then throws
     * NullPointerException.
     */
    public StatsRecord playerData;

    /**
     * Builds a provider already bound to stats. Passing null leaves playerData null, so the
     * getters would throw.
     */
    public static HudTextProvider of(StatsRecord stats) {
        return new HudTextProvider().setData(stats);
    }

    public static HudTextProvider ofDefault() {
        return new HudTextProvider().withDefaultData();
    }

    public final HudTextProvider setData(StatsRecord data) {
        self();
        this.playerData =  data;
        return this;
    }

    /**
     * Binds data only when it is a StatsRecord and reports whether it did so. For any other type,
     * or for null, it returns false and keeps the previous record.
     */
    @Override
    public boolean accepts(Record data) {
        boolean result = false;
        if (data instanceof StatsRecord) {
            this.playerData = (StatsRecord) data;
            result = true;
        }
        return result;
    }

    // Only keys wrapped in braces are resolved here.
    @Override
    public boolean hasKey(String key) {
        // The length check rejects a lone "{". "{}" passes and is handed to the base class. A null
        // key throws NullPointerException.
        if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
            return false;
        }
        return super.hasKey(key);
    }

    @Override
    public int intValueOf(String key) {
        // An unbraced key reads as 0 without consulting the base class. For example, "Coins" gives
        // 0, while "{Coins}" gives playerData.count.
        if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
            return 0;
        }
        // The keys are compared one at a time. All constants differ, so at most one branch can
        // match, and the order affects only how many comparisons run.
        if (key.equals(HUD_ITEM_COINS)) {
            return getCoins();
        }
        if (key.equals(HUD_ITEM_DIAMONDS)) {
            return getDiamonds();
        }
        if (key.equals(HUD_ITEM_PROGRESS)) {
            return getProgress();
        }
        if (key.equals(HUD_ITEM_LEVEL)) {
            return getLevel();
        }
        if (key.equals(HUD_ITEM_FAME)) {
            return getFame();
        }
        if (key.equals(HUD_CREATOR_ID)) {
            return getCreatorId();
        }
        if (key.equals(HUD_ITEM_FRIEND_ACTIONS_LEFT)) {
            return getFriendActionsLeft();
        }
        if (key.equals(HUD_ITEM_BOUGHT_MSP)) {
            return getMspCoins();
        }
        if (key.equals(HUD_ITEM_BOUGHT_MSP_FAME)) {
            return getMspFame();
        }
        if (key.equals(HUD_ITEM_FAME_NEXT_LEVEL)) {
            return getFameNextLevel();
        }
        if (key.equals(HUD_ITEM_SERVER_COINS)) {
            return getServerCoins();
        }
        if (key.equals(HUD_ITEM_SERVER_COINS_TINT)) {
            return getServerCoinsTint();
        }
        if (key.equals(HUD_ITEM_SERVER_DIAMONDS)) {
            return getServerDiamonds();
        }
        if (key.equals(HUD_ITEM_SERVER_DIAMONDS_TINT)) {
            return getServerDiamondsTint();
        }
        if (key.equals(HUD_ITEM_SERVER_EXP)) {
            return getServerExp();
        }
        if (key.equals(HUD_ITEM_SERVER_EXP_TINT)) {
            return getServerExpTint();
        }
        if (key.equals(HUD_ITEM_SERVER_MSP_COINS)) {
            return getServerMspCoins();
        }
        if (key.equals(HUD_ITEM_SERVER_MSP_COINS_TINT)) {
            return getServerMspCoinsTint();
        }
        if (key.equals(HUD_ITEM_SERVER_MSP_FAME)) {
            return getServerMspFame();
        }
        if (key.equals(HUD_ITEM_SERVER_MSP_FAME_TINT)) {
            return getServerMspFameTint();
        }
        if (key.equals(HUD_ITEM_TOTAL_FAME)) {
            return getTotalFame();
        }
        if (key.equals(HUD_ITEM_QUEUE_SIZE)) {
            return getQueueSize();
        }
        // A braced key outside the table, such as {Gems}, falls back to BaseProps.
        return super.intValueOf(key);
    }

    @Override
    public float floatValueOf(String key) {
        // No float placeholders are defined here. Braced keys go straight to BaseProps, and
        // unbraced ones read as 0.0f.
        if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
            return 0.0f;
        }
        return super.floatValueOf(key);
    }

    @Override
    public String localize(String key) {
        // An unbraced key is returned unchanged, so plain text such as "Level up" passes through
        // as it is.
        if (key.length() < 2 || key.charAt(0) != '{' || key.charAt(key.length() - 1) != '}') {
            return key;
        }
        // Each known placeholder is replaced by its getter's int, converted with
        // ValueConverter.intToString. For example, with count 250, {Coins} becomes the string that
        // ValueConverter produces for 250.
        if (key.equals(HUD_ITEM_COINS)) {
            key = ValueConverter.intToString(getCoins());
        } else if (key.equals(HUD_ITEM_DIAMONDS)) {
            key = ValueConverter.intToString(getDiamonds());
        } else if (key.equals(HUD_ITEM_PROGRESS)) {
            key = ValueConverter.intToString(getProgress());
        } else if (key.equals(HUD_ITEM_LEVEL)) {
            key = ValueConverter.intToString(getLevel());
        } else if (key.equals(HUD_ITEM_FAME)) {
            key = ValueConverter.intToString(getFame());
        } else if (key.equals(HUD_CREATOR_ID)) {
            key = ValueConverter.intToString(getCreatorId());
        } else if (key.equals(HUD_ITEM_FRIEND_ACTIONS_LEFT)) {
            key = ValueConverter.intToString(getFriendActionsLeft());
        } else if (key.equals(HUD_ITEM_BOUGHT_MSP)) {
            key = ValueConverter.intToString(getMspCoins());
        } else if (key.equals(HUD_ITEM_BOUGHT_MSP_FAME)) {
            key = ValueConverter.intToString(getMspFame());
        } else if (key.equals(HUD_ITEM_FAME_NEXT_LEVEL)) {
            key = ValueConverter.intToString(getFameNextLevel());
        } else if (key.equals(HUD_ITEM_SERVER_COINS)) {
            key = ValueConverter.intToString(getServerCoins());
        } else if (key.equals(HUD_ITEM_SERVER_COINS_TINT)) {
            key = ValueConverter.intToString(getServerCoinsTint());
        } else if (key.equals(HUD_ITEM_SERVER_DIAMONDS)) {
            key = ValueConverter.intToString(getServerDiamonds());
        } else if (key.equals(HUD_ITEM_SERVER_DIAMONDS_TINT)) {
            key = ValueConverter.intToString(getServerDiamondsTint());
        } else if (key.equals(HUD_ITEM_SERVER_EXP)) {
            key = ValueConverter.intToString(getServerExp());
        } else if (key.equals(HUD_ITEM_SERVER_EXP_TINT)) {
            key = ValueConverter.intToString(getServerExpTint());
        } else if (key.equals(HUD_ITEM_SERVER_MSP_COINS)) {
            key = ValueConverter.intToString(getServerMspCoins());
        } else if (key.equals(HUD_ITEM_SERVER_MSP_COINS_TINT)) {
            key = ValueConverter.intToString(getServerMspCoinsTint());
        } else if (key.equals(HUD_ITEM_SERVER_MSP_FAME)) {
            key = ValueConverter.intToString(getServerMspFame());
        } else if (key.equals(HUD_ITEM_SERVER_MSP_FAME_TINT)) {
            key = ValueConverter.intToString(getServerMspFameTint());
        } else if (key.equals(HUD_ITEM_TOTAL_FAME)) {
            key = ValueConverter.intToString(getTotalFame());
        } else if (key.equals(HUD_ITEM_QUEUE_SIZE)) {
            key = ValueConverter.intToString(getQueueSize());
        } else {
            // Only braced keys that are missing from the table reach the base localization.
            key = super.localize(key);
        }
        return key;
    }

    /**
     * Children are looked up without the brace check that the value methods apply.
     */
    @Override
    public ActionGroup findChild(String key) {
        return super.findChild(key);
    }

    /**
     * intValueOf and localize both read through these getters, so changing a mapping here changes
     * the number and the text together. Field names differ from the placeholder names; for
     * example, MSP fame reads lastIndex and MSP coins read startIndex.
     */
    public final int getMspFame() {
        return this.playerData.lastIndex;
    }

    public final int getMspCoins() {
        return this.playerData.startIndex;
    }

    public final int getCoins() {
        return this.playerData.count;
    }

    public final int getDiamonds() {
        return this.playerData.countB;
    }

    public final int getProgress() {
        return this.playerData.ratio;
    }

    public final int getFame() {
        return this.playerData.delta;
    }

    public final int getFriendActionsLeft() {
        return this.playerData.limit;
    }

    public final int getCreatorId() {
        return this.playerData.kind;
    }

    public final int getLevel() {
        return this.playerData.rowCount;
    }

    public final int getFameNextLevel() {
        return this.playerData.total;
    }

    public final int getServerCoins() {
        return this.playerData.bonus;
    }

    public final int getServerCoinsTint() {
        return this.playerData.bonusB;
    }

    public final int getServerDiamonds() {
        return this.playerData.extraA;
    }

    public final int getServerDiamondsTint() {
        return this.playerData.extraB;
    }

    public final int getServerExp() {
        return this.playerData.extraC;
    }

    public final int getServerExpTint() {
        return this.playerData.extraD;
    }

    public final int getServerMspCoins() {
        return this.playerData.extraE;
    }

    public final int getServerMspCoinsTint() {
        return this.playerData.extraF;
    }

    public final int getServerMspFame() {
        return this.playerData.extraG;
    }

    public final int getServerMspFameTint() {
        return this.playerData.extraH;
    }

    /**
     * Total fame reads maxValue, not delta, which backs getFame.
     */
    public final int getTotalFame() {
        return this.playerData.maxValue;
    }

    /**
     * The queue size reads extraI. extraA through extraH back the eight server values above.
     */
    public final int getQueueSize() {
        return this.playerData.extraI;
    }

    /**
     * Swaps in StatsRecord.empty(), so the getters return what that record holds instead of
     * throwing; ofDefault relies on this.
     */
    public final HudTextProvider withDefaultData() {
        self();
        this.playerData = StatsRecord.empty();
        return this;
    }
}
