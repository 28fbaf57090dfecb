/*
 * Scrambles an int hash: multiply, rotate left 15 bits, multiply again, with wraparound.
 */
package com.misadex;

/**
 * Hash混淆
 */
public final class HashMixer {

    public static int mixHash(int k) {
        return Integer.rotateLeft((int)(k * -862048943L), 15) * 461845907;
    }
}
