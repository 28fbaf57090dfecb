/*
 * Public static, non-final int codes 0, 1, 2, 100 and 101 for player states.
 */
package com.misadex;

public class PlayerStateCodes {
    public static int STATE_NONE = 0;
    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;
    public static int STATE_HUNDRED = 100;
    public static int STATE_HUNDRED_ONE = 101;
}
