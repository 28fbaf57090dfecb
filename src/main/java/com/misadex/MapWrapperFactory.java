/*
 * Builds a FastForwardCommonSegment segmenter over the given trie tree map, so callers get an
 * ICommonSegment without naming the concrete class.
 */
package com.misadex;

import com.github.houbb.nlp.common.dfa.tree.ITrieTreeMap;
import com.github.houbb.nlp.common.segment.ICommonSegment;
import com.github.houbb.nlp.common.segment.impl.FastForwardCommonSegment;

public final class MapWrapperFactory {
    public static ICommonSegment wrap(ITrieTreeMap map) {
        return new FastForwardCommonSegment(map);
    }
}
