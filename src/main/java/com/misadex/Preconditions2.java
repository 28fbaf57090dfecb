/*
 * Throws IllegalArgumentException on null. For example, checkNotNull(null, "url") gives the
 * message "url can not be null!".
 */
package com.misadex;

public final class Preconditions2 {

    /*
    * 判空
    * */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message + " can not be null!");
        }
    }

}
