package com.belnotro.util;

/**
 * Checks on text that comes from the servers.
 */
public class StringUtil {

    /**
     * True for null, for text that is empty or only blanks, and for the word "null".
     */
    public static boolean isEmptyandnull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
