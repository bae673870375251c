/*
 * Converts each reply record type into a display-properties object by passing it to the static
 * factory of one matching adapter, so callers get a BaseProps without choosing the adapter. The
 * compiler picks the overload from the argument's declared type, so a record held in a more
 * general variable does not reach these methods. StatsRecord goes to HudTextProvider, which keeps
 * the record and reads HUD values from it.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.net.reply.ArmyList;
import com.teltatra.net.reply.BuildingState;
import com.teltatra.net.reply.ChannelConfig;
import com.teltatra.net.reply.Credentials;
import com.teltatra.net.reply.EmptyMessage;
import com.teltatra.net.reply.IntPair;
import com.teltatra.net.reply.Mission;
import com.teltatra.net.reply.QuestProgress;
import com.teltatra.net.reply.RewardItem;
import com.teltatra.net.reply.SessionInfo;
import com.teltatra.net.reply.StatsRecord;
import com.teltatra.ui.BaseProps;

public class HudFactory {
    public static BaseProps create(Credentials data) {
        return MessageAdapter.of(data);
    }

    public static BaseProps create(ArmyList data) {
        return PriceAdapter.of(data);
    }

    public static BaseProps create(BuildingState data) {
        return ItemAdapter.of(data);
    }

    public static BaseProps create(SessionInfo data) {
        return IapProductBinding.of(data);
    }

    public static BaseProps create(IntPair data) {
        return MspBalanceBinding.of(data);
    }

    public static BaseProps create(EmptyMessage data) {
        return EmptyMessageAdapter.of(data);
    }

    public static BaseProps create(QuestProgress data) {
        return QuestTextProvider.create(data);
    }

    public static BaseProps create(RewardItem data) {
        return ItemTextProvider.create(data);
    }

    public static BaseProps create(Mission data) {
        return MovieSetTextProvider.create(data);
    }

    public static BaseProps create(StatsRecord data) {
        return HudTextProvider.of(data);
    }

    public static BaseProps createFor(ChannelConfig value) {
        return CollectibleBinding.of(value);
    }
}
