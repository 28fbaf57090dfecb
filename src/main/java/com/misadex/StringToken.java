package com.misadex;

/**
 * Represents a string token.
 */
public final class StringToken extends TokenBase {

    public final String value;
    /**
     * This flag tells a real remaining value of 0 apart from an unknown one, which also reads as
     * 0.
     */
    public final boolean hasRemaining;
    public final int remaining;

    /**
     * Creates a new instance of this class.
     *
     * @param newPosition The offset in the tokenized string.
     * @param newString   The token value.
     */
    public StringToken(int newPosition, String newString) {
        // Without a remaining value the flag stays false and remaining is 0.
        super(newPosition);
        this.value = newString;
        this.hasRemaining = false;
        this.remaining = 0;
    }

    /**
     * Creates a new instance of this class.
     *
     * @param newPosition   The offset in the tokenized string.
     * @param newString     The token value.
     * @param newRemaining  The remaining value.
     */
    public StringToken(int newPosition, String newString, int newRemaining) {
        super(newPosition);
        // The flag is set even when newRemaining is 0.
        this.hasRemaining = true;
        this.remaining = newRemaining;
        this.value = newString;
    }

    /**
     * Gets the token value.
     *
     * @return The token value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Checks if the remaining value has been set.
     *
     * @return true if this token has the remaining value set, false otherwise.
     */
    public boolean isRemainingSet() {
        return this.hasRemaining;
    }

    /**
     * Gets the remaining value for this token if known.
     *
     * @return The remaining value, 0 if unknown.
     */
    public int getRemaining() {
        return this.remaining;
    }

}
