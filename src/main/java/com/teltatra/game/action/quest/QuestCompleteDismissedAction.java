/*
 * Quest command keyed by actionName3, which is null until setQuestCompleteActionName() assigns
 * "QuestCompleteDismissed", so the setter must run before getKey or buildKey. buildKey assembles
 * name(questId,base64Text,base64Record), and its first two arguments are an integer and Base64
 * Latin-1 text, the shape RunQuestActionSetAction.applyStyle parses from tags 0 and 1. applyStyle
 * here first fires a "QuestCompleteDismissedEvent" carrying the parsed tag 0 and the raw tag 2,
 * then delegates to the parent.
 */
package com.teltatra.game.action.quest;

import com.teltatra.rezquest.messages.FireCustomEvent;
import com.teltatra.collections.Base64Codec;
import com.teltatra.ui.ParamSet;
import com.teltatra.ui.style2.Widget;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class QuestCompleteDismissedAction extends RunQuestActionSetAction {
  public static String actionName3;

  public static void setQuestCompleteActionName() { actionName3 = "QuestCompleteDismissed"; }

  public static String buildKey(final int TVTropes_01, final String TVTropes_02, final int TVTropes_03, final int TVTropes_04) {
    String rfname2 = Base64Codec.encode( ValueConverter.stringToLatin1Bytes(TVTropes_02) );
    // decoded again, result not used
    ValueConverter.bytesToLatin1String( Base64Codec.decode(rfname2) );
    String rfname4 = Base64Codec.encode( ValueConverter.stringToLatin1Bytes( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( IntegerUtils.integerToString(TVTropes_01), "\t;\t"),TVTropes_02),"\t;\t"),IntegerUtils.integerToString(TVTropes_03)),"\t;\t"),IntegerUtils.integerToString(TVTropes_04)) ) );
    // For example buildKey(3, "x", 0, 5) returns QuestCompleteDismissed(3,<Base64 of x>,<Base64 of
    // 3\t;\tx\t;\t0\t;\t5>).
    String rfname5 = StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( StringUtils.concatNonEmpty( actionName3, "("), IntegerUtils.integerToString(TVTropes_01) ), "," ), rfname2 ), "," ), rfname4 ), ")" );
    return rfname5;
  }

  public static QuestCompleteDismissedAction createQuestCompleteDismissed() {
    return new QuestCompleteDismissedAction().initQuestCompleteDismissed();
  }

  @Override
  public String getKey() {
    return actionName3;
  }

  @Override
  public void applyStyle(Widget uiItem, ParamSet styleSheet) {
    String cmd = styleSheet.tags[2];
    FireCustomEvent.fireEvent("QuestCompleteDismissedEvent", new Object[]{ValueConverter.parseInt(styleSheet.tags[0]), cmd});
    super.applyStyle(uiItem, styleSheet);
  }

  public final QuestCompleteDismissedAction initQuestCompleteDismissed() {
    // Initialises through the parent's initRunQuestActionSet, which calls Panel.complete() and
    // returns this instance.
    initRunQuestActionSet();
    return this;
  }
}
