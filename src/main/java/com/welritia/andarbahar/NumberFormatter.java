/*
 * Joins a prefix and a number's decimal text, with no padding or digit grouping.
 */
package com.welritia.andarbahar;

/**
 * Number helpers.
 */
public class NumberFormatter {
    /** The value in decimal after the prefix, e.g. ("0", 7) gives "07". */
    public static String format(String prefix, long value) {
        return prefix + value;
    }
}
