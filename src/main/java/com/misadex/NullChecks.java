/*
 * Wraps reference-equality null tests, and isNotNull is simply the negation of isNull.
 */
package com.misadex;

public final class NullChecks {
    public static boolean isNull(final Object object){
        return object == null ;
    }

    public static boolean isNotNull(final Object object){
        return !isNull(object);
    }
}
