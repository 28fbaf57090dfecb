/*
 * Builds random tokens from 16 SecureRandom bytes, encoded as URL-safe Base64 with no padding or
 * line breaks, which gives 22 characters.
 */
package com.misadex;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomTokenGenerator  {

  public static final Random RANDOM = new SecureRandom();

  public static String generateToken() {
    final byte[] randomBytes = new byte[16];
    RANDOM.nextBytes(randomBytes);
    return Base64.encodeToString(randomBytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
  }
}
