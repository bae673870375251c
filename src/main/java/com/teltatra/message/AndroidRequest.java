/*
 * A request variant that carries two strings; create builds one and runs init on it before
 * returning it.
 */
package com.teltatra.message;

public class AndroidRequest extends Request {

    public static AndroidRequest create() {
        return new AndroidRequest().init();
    }

    public final AndroidRequest init() {
        this.self();
        return this;
    }
    public String fieldA;
    public String fieldB;
}
