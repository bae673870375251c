/*
 * A rule handler that turns a request into a device registration result and, when handling a rule,
 * grants the payout of a matching catalogue theme. createResult picks two strings and a mode label
 * according to the concrete request type, then wraps the registration job in a RuleResult. handle
 * matches the rule message's valueY against theme object ids and credits the first match.
 */
package com.teltatra.message;

import com.teltatra.analytics.StringTables;
import com.teltatra.collections.Base64Codec;
import com.teltatra.async.tasks.FlagBase;
import com.teltatra.math.EventLogger;
import com.teltatra.level.ui.LevelController;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.rl.records.InAppPurchaseEntity;
import com.teltatra.auth.thirdparty.CommandQueue;

public class NameRule extends RuleHandler {

    public static NameRule create() {
        return new NameRule().init();
    }

    public final NameRule init() {
        this.self();
        return this;
    }

    @Override
    public FlagBase createResult(Request request) {
        String name = request.name;
        String nameB = "";
        String nameC = "";
        // This is the default mode for WebRequest, TextRequestA, TextRequestB and any other type;
        // only iOS and Android requests replace it.
        String mode = "Android";
        if (request instanceof IosRequest) {
            IosRequest req = ((IosRequest) request);
            // The raw bytes are passed as text encoded with Base64Codec.
            nameB = Base64Codec.encode(req.data);
            nameC = req.text;
            mode = "iosmsp";
        } else if (request instanceof AndroidRequest) {
            AndroidRequest req = ((AndroidRequest) request);
            nameB = req.fieldA;
            nameC = req.fieldB;
            mode = "androidmsp";
        } else if (request instanceof WebRequest) {
            WebRequest wr = ((WebRequest) request);
            nameB = wr.fieldB;
            nameC = wr.fieldA;
        } else if (request instanceof TextRequestA) {
            TextRequestA f = ((TextRequestA) request);
            nameB = f.text;
        } else if (request instanceof TextRequestB) {
            TextRequestB f = ((TextRequestB) request);
            nameB = f.text;
        }

        // RuleResult.visit deactivates this same id once the registration job finishes, so the two
        // calls bracket the request on both success and failure.
        LevelController.activateById(-956874183);
        return RuleResult.wrap(CommandQueue.session.registerDevice("", name, nameB, nameC, mode));
    }

    @Override
    public void handle(Rule rule, Request request) {
        // The cast requires the rule's message to be an ExtendedMessage; its valueY holds the
        // theme object id to look for.
        ExtendedMessage rr = (ExtendedMessage) rule.message;
        for (int i = 0; i < CatalogData.themes.size(); ++i) {
            if (CatalogData.themes.get(i).objectId == rr.valueY) {
                CommandQueue.createIapEntity(InAppPurchaseEntity.of((int) CommandQueue.getTime(), CatalogData.themes.get(i).objectId));
                CommandQueue.currentActor.addCoins(0, CatalogData.themes.get(i).payout, true);
                EventLogger.logEvent(StringTables.stringTableR, null, rule.name, CatalogData.themes.get(i).payout);
                LevelController.activateById(894406616);
                // Stops at the first theme with that id, so duplicate ids pay out only once; if
                // nothing matches, nothing is granted.
                break;
            }
        }
    }
}
