/*
 * Base segmenter: null text gives an empty list, blank text comes back as one unsplit chunk, and
 * only non-blank text reaches the subclass's splitChunks.
 */
package com.misadex;

import com.github.houbb.nlp.common.segment.ICommonSegment;

import java.util.Collections;
import java.util.List;

public abstract class TextSplitBase implements ICommonSegment {

    @Override
    public List<String> segment(String text) {
        if (text == null) return Collections.emptyList();
        if (StringUtils2.isBlank(text)) return Collections.singletonList(text);
        return splitChunks(text);
    }

    public abstract List<String> splitChunks(String text);
}
