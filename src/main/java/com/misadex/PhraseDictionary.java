/*
 * The static initializer loads the STPhrases table once into a single ResponseData labelled as
 * mainland simplified-to-traditional phrase data, and getDictionary returns that shared object
 * from every instance.
 */
package com.misadex;

import java.util.List;
import java.util.Map;

public class PhraseDictionary extends DictionarySource {
    public static final ResponseData dictionary;

    static {
        synchronized (PhraseDictionary.class) {
            dictionary = new ResponseData();
            Map<String, List<String>> dataMap = ResourceTableLoader.loadTable("/data/dictionary/STPhrases.txt");
            dictionary.setDataMap(dataMap);
            dictionary.setName("中国大陆简体转繁体词组数据");
        }
    }

    @Override
    public ResponseData getDictionary() {
        return dictionary;
    }
}
