/*
 * Holds one HTTP header as a name and value pair.
 */
package com.teltatra.web;

public class Header {
    public String name;
    public String value;
}
