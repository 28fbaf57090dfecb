/*
 * Checked exception carrying only a message, which goes to Exception's constructor.
 */
package com.misadex;

public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
