/*
 * Turns a numeric string into an int and returns 0 instead of throwing. It strips leading zeros,
 * cuts the string at the first dot, and gives 0 for null, empty, all zeros, a leading dot or
 * anything Integer.parseInt rejects. For example, "007.9" becomes "7.9" and then "7", and ".5"
 * returns 0.
 */
package com.test;

public class NumberParser {
    public static int parseIntSafely(String numberStr) {
        int result = 0;
        if (numberStr == null) {
            return result;
        }
        while (numberStr.startsWith("0")) {
            numberStr = numberStr.substring(1, numberStr.length());
        }
        if (numberStr == null || numberStr.equals("")) {
            return result;
        }
        int indexPoint = numberStr.indexOf(".");
        while (indexPoint >= 0 && numberStr.length() > 1) {
            if (indexPoint > 0) {
                numberStr = numberStr.substring(0, numberStr.indexOf("."));
            } else if (indexPoint == 0 && numberStr.length() > 1) {
                return result;
            }
            indexPoint = numberStr.indexOf(".");
        }
        try {
            result = Integer.parseInt(numberStr);
        } catch (NumberFormatException e) {

        }
        return result;
    }
}
