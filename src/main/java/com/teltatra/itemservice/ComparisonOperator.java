/*
 * Converts comparison operator names to integer codes 1 to 7 and back; anything unrecognised gives
 * 0 or null.
 */
package com.teltatra.itemservice;

public class ComparisonOperator {
    /**
     * Matching uses String.equals, so it is case-sensitive ("like" gives 0), and a null str throws
     * NullPointerException.
     */
    public static int parseOperator(String str) {
        return str.equals("GreaterThan") ? 1
                : str.equals("LessThan") ? 2
                : str.equals("Equal") ? 3
                : str.equals("NotEqual") ? 4
                : str.equals("GreaterThanOrEqual") ? 5 : str.equals("LessThanOrEqual") ? 6 : str.equals("Like") ? 7 : 0;
    }

    public static String operatorName(int op) {
        switch (op) {
        case 1:
            return "GreaterThan";
        case 2:
            return "LessThan";
        case 3:
            return "Equal";
        case 4:
            return "NotEqual";
        case 5:
            return "GreaterThanOrEqual";
        case 6:
            return "LessThanOrEqual";
        case 7:
            return "Like";
        default:
            return null;
        }
    }
}
