/*
 * Holds a set of special characters; isSpecialChar accepts an apostrophe or any char that
 * CharUtils.isValidChar accepts.
 */
package com.misadex;

public final class SpecialChars {
    public static final char[] SPECIAL_CHARS = "+#&.-_'".toCharArray();

    public static boolean isSpecialChar(char c) {
        return c == '\'' || CharUtils.isValidChar(c);
    }
}
