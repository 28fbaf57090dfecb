package com.misadex;

public final class HashUtil {
  private static final long C1 = 0xcc9e2d51;
  private static final long C2 = 0x1b873593;

  // Scrambles a hash value with a multiply, rotate and multiply step.
  public static int mixHash(int currentHash) {
    return (int) (Integer.rotateLeft((int) (currentHash * C1), 15) * C2);
  }
}
