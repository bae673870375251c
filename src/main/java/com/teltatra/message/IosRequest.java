/*
 * A request variant that holds raw bytes and a text string; NameRule reads both.
 */
package com.teltatra.message;

public class IosRequest extends Request {

    public byte[] data;
    public String text;
}
