/*
 * Finds the rule whose name equals a request's name and routes the request to a single
 * RuleHandler. dispatch runs the handler's handle step, marking type 1 rules done first so that
 * they run only once. resolveResult wraps the handler's createResult in a completion job and adds
 * an owned-items sync for unfinished type 1 rules. configure must run before these methods, since
 * each one reads handler or rules.
 */
package com.teltatra.message;

import com.teltatra.async.tasks.FlagBase;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.RecordHolder;
import com.teltatra.a.e.purchase.BulkPurchase;
import com.teltatra.a.e.purchase.OwnedItemsSync;
import com.teltatra.a.e.purchase.PurchaseCompletion;
import com.teltatra.a.e.purchase.StoreInitializer;
import com.teltatra.a.e.purchase.StoreSession;
import com.teltatra.rfnative.platform.Platform;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class RuleEngine {

    public RuleHandler handler;
    public Rule[] rules;

    /**
     * The shared engine; isReady also requires the platform to report that it is available.
     */
    public static RuleEngine instance;

    public static RecordHolder createInitializer(RuleHandler handler, int[] ids) {
        return StoreInitializer.create(handler, ids);
    }

    public static RuleEngine create(RuleHandler handler, Rule[] rules) {
        return new RuleEngine().configure(handler, rules);
    }

    public final RuleEngine configure(RuleHandler handler, Rule[] rules) {
        this.handler = handler;
        this.rules = rules;
        return this;
    }

    public static void init() {}

    public static RuleEngine getInstance() {
        return RuleEngine.instance;
    }

    public static boolean isReady() {
        return instance != null && Platform.isAvailable();
    }

    public final Job resolveResult(Request request) {
        // This is null when no rule has the request's name, and then only the completion job is
        // returned.
        Rule rule = findRule(request);
        // process runs before the rule check, so createResult is called even when no rule matches.
        Job e = PurchaseCompletion.create(request, process(request));
        // an unfinished type 1 rule also syncs owned items
        if (rule != null && !rule.done && rule.type == 1) {
            e = Job.join(e, OwnedItemsSync.create());
        }
        return e;
    }

    public final Rule findRule(Request request) {
        // A linear scan in array order, so when names repeat the earliest rule wins; rules must
        // already be set, or rules.length throws.
        for (int i = 0; i < rules.length; ++i) {
            if (StringUtils.stringEqualsNullSafe(rules[i].name, request.name)) {
                return rules[i];
            }
        }
        return null;
    }

    public final void dispatch(Request request) {
        Rule rule = findRule(request);
        if (rule != null) {
            if (!rule.done) {
                // type 1 rules are handled only once
                if (rule.type == 1) {
                    // Because done is set before handle runs, the rule stays marked even if handle
                    // throws; type 0 rules are never marked and so dispatch every time.
                    rule.done = true;
                }
                handler.handle(rule, request);
            }
        }
    }

    public final FlagBase process(Request request) {
        return handler.createResult(request);
    }

    public final Job buildDefault() {
        // Joins a store session, a bulk purchase over all rules, and then an owned-items sync.
        return Job.join(Job.join(StoreSession.create(), BulkPurchase.create(rules)), OwnedItemsSync.create());
    }
}
