/*
 * The base for request handlers: subclasses must implement handle, and createResult defaults to a
 * fixed BoolPairResult, which NameRule replaces.
 */
package com.teltatra.message;

import com.teltatra.async.tasks.BoolPairResult;
import com.teltatra.async.tasks.FlagBase;

public abstract class RuleHandler {

    public final RuleHandler self() {
        return this;
    }

    public FlagBase createResult(Request request) {
        return BoolPairResult.create(true, true, 0, "");
    }

    public abstract void handle(Rule rule, Request request);
}
