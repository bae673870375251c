/*
 * A second request variant with one text string; NameRule treats it exactly like TextRequestA.
 */
package com.teltatra.message;

public class TextRequestB extends Request {

    public String text;
}
