package com.telneria.playersdk.api;

/**
 * Decoder choice. toInt() is the player type handed to the player (1 hardware, 2 software) and the
 * value kept in the settings; 0 lets the controller pick per URL.
 */
public enum DecoderType {
    INTELLIGENT_DECODER(0),
    HARDWARE(1),
    SOFTWARE(2);

    private final int value;

    DecoderType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
