/*
 * Supplies a trie tree map base with a shared static cache map, and a word list formed from the
 * union of the keys of two OpenCC phrase data sets.
 */
package com.misadex;

import com.github.houbb.nlp.common.dfa.tree.impl.AbstractTrieTreeMap;
import com.github.houbb.opencc4j.support.data.impl.OpenccDatas;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CacheMapProvider extends AbstractTrieTreeMap {

    /**
     * Static and volatile, so every instance returns the same map object.
     */
    public static volatile Map cache = CollectionFactory.newHashMap();

    @Override
    public Map getStaticVolatileMap() {
        return cache;
    }

    @Override
    public Collection<String> getWordCollection() {
        // A set, so a key present in both data sets appears once.
        Set<String> keys = CollectionFactory.newHashSet();
        keys.addAll(OpenccDatas.stPhrase().data().getDataMap().keySet());
        keys.addAll(OpenccDatas.tsPhrase().data().getDataMap().keySet());
        return keys;
    }

}
