package com.misadex;

public final class OrdinalLookup {
    /** Maps a zero-based ordinal to its one-based value, falling back to 1 when out of range. */
    public static int lookupValue(int i) {
        int[] iArr = {1, 2, 3, 4, 5, 6};
        for (int i2 = 0; i2 < 6; i2++) {
            int i3 = iArr[i2];
            if (i3 == 0) {
                throw null;
            }
            if (i3 - 1 == i) {
                return i3;
            }
        }
        // Example: 2 gives 3, while -1 and 6 both fall through to 1, the same as 0.
        return 1;
    }
}
