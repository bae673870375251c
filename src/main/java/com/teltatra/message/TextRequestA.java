/*
 * A request variant with one text string, which NameRule sends as its second name.
 */
package com.teltatra.message;

public class TextRequestA extends Request {

    public String text;
}
