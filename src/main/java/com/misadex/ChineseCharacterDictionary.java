/*
 * Loads the mainland traditional-to-simplified Chinese character table from the TSCharacters
 * resource once, in the static initializer. Every getDictionary call returns that same
 * ResponseData.
 */
package com.misadex;

import java.util.List;
import java.util.Map;

public class ChineseCharacterDictionary extends DictionarySource {

    public static final ResponseData dictionary;

    static {
        synchronized (ChineseCharacterDictionary.class) {
            dictionary = new ResponseData();
            Map<String, List<String>> loadedResourceTable = ResourceTableLoader.loadTable("/data/dictionary/TSCharacters.txt");
            dictionary.setDataMap(loadedResourceTable);

            dictionary.setName("中国大陆繁体转简体字符数据");
        }
    }
    @Override
    public ResponseData getDictionary() {
        return dictionary;
    }
}
