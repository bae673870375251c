/*
 * Maps "And" and "Or" to codes 1 and 2 and back; other names give 0, other codes null.
 */
package com.teltatra.itemservice;

public class LogicalOperator {
    public static int parseOperator(String str) {
        return str.equals("And") ? 1 : str.equals("Or") ? 2 : 0;
    }

    public static String operatorName(int op) {
        switch (op) {
        case 1:
            return "And";
        case 2:
            return "Or";
        default:
            return null;
        }
    }
}
