/*
 * Emptiness checks on collections in which null counts as empty, plus one shared immutable empty
 * list.
 */
package com.misadex;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {
    /**
     * Raw-typed and immutable; adding to it throws.
     */
    public static final List EMPTY_LIST = Collections.emptyList();

    public static <C> boolean isEmpty(Collection<C> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <C> boolean isNotEmpty(Collection<C> collection) {
        return !isEmpty(collection);
    }
}
