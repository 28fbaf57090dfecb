/*
 * Generic abstract base with no abstract members; subclasses inherit two final methods they cannot
 * override.
 */
package com.misadex;

import java.util.List;

public abstract class ItemLookup<T>  {
    // Always throws NullPointerException.
    public final int findItemIndex(List<T> data, int expectedSize) {
        throw null;
    }

    // Always throws NullPointerException.
    public final int getItemType(int layoutResId) {
       throw null;
    }
}
