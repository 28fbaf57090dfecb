package com.misadex;

import java.util.Collections;
import java.util.List;

public abstract class TextSplitBase implements TextSplitter {

    @Override
    public List<String> split(String text) {
        if (text == null) return Collections.emptyList();
        // Blank text comes back as one element and never reaches splitChunks; null gives an empty
        // list.
        if (StringUtils2.isBlank(text)) return Collections.singletonList(text);
        return splitChunks(text);
    }

    public abstract List<String> splitChunks(String text);
}
