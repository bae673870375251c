/*
 * Maps sort-order names to int codes and back: ASC is 1, DESC is 2, and anything else is 0.
 */
package com.teltatra.itemservice;

public class SortOrders {
    public static int parseSortOrder(String text) {
        // Matching is case-sensitive, so asc gives 0, and a null text throws NullPointerException.
        if(text.equals("ASC")) {
            return 1;
        } else if(text.equals("DESC")) {
            return 2;
        } else {
            return 0;
        }
    }

    public static String toSortOrderName(int sortOrder) {
        String result;

        switch(sortOrder) {
            case 1: {
                result = "ASC";
                break;
            }
            case 2: {
                result = "DESC";
                break;
            }
            // Code 0 or any other unknown code has no name, so it maps to null.
            default: {
                result = null;
                break;
            }
        }

        return result;
    }
}
