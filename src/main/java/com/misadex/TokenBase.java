package com.misadex;

/**
 * A token at an offset of the tokenized string.
 */
public abstract class TokenBase {
    public final int position;

    public TokenBase(int position) {
        this.position = position;
    }
}
