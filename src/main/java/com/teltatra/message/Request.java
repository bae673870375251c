/*
 * The common base for all request variants; name is the key that RuleEngine.findRule compares
 * against rule names.
 */
package com.teltatra.message;

public abstract class Request {

    public final Request self() {
        return this;
    }
    public String name;
}
