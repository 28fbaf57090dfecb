/*
 * Tells whether a character is in SpecialChars.SPECIAL_CHARS, by linear scan.
 */
package com.misadex;

public final class CharUtils {
    public static boolean isValidChar(char c) {
        for (char special : SpecialChars.SPECIAL_CHARS) {
            if (special == c) {
                return true;
            }
        }
        return false;
    }
}
