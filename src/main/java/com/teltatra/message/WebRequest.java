/*
 * A request variant with two strings, which NameRule passes in swapped order, fieldB before
 * fieldA.
 */
package com.teltatra.message;

public class WebRequest extends Request {

    public String fieldA;
    public String fieldB;
}
