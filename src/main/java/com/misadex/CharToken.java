/*
 * Token that holds one character and its position, and can check whether the character is a dollar
 * sign.
 */
package com.misadex;

public final class CharToken extends TokenBase {
    public final char value;

    public CharToken(int position, char value) {
        super(position);
        this.value = value;
    }

    public char getValue() {
        return this.value;
    }

    public boolean isDollarSign() {
        return this.value == '$';
    }
}
