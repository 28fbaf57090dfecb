/*
 * Rewrites text unit by unit using the phrase and character tables of an opencc4j IDataMap.
 * convertForward uses the ts tables and convertBackward uses the st tables; both call convertWith.
 * convertWith segments the text, runs each unit through the MappedTextConverter from
 * ServiceLocator, and joins the results in order. The segmenter and dictionary are fixed at
 * construction, but they are public and can be replaced.
 */
package com.misadex;

import com.github.houbb.nlp.common.segment.ICommonSegment;
import com.github.houbb.nlp.common.segment.impl.CommonSegments;
import com.github.houbb.opencc4j.support.datamap.IDataMap;

import java.util.List;
import java.util.Map;

public class TextConverter {
    public ICommonSegment segmenter;
    public IDataMap dictionary;

    public static TextConverter create() {
        return new TextConverter();
    }

    public TextConverter() {
        this.segmenter = CommonSegments.defaults();
        this.dictionary = ServiceLocator2.getService();
    }

    /**
     * 正向转换
     *
     * @param originText 待转换字符串
     * @return 转换结果
     */
    public String convertForward(String originText) {
        return convertWith(originText,
                segmenter,
                dictionary.tsPhrase(), dictionary.tsChar());
    }

    /**
     * 反向转换
     *
     * @param originText 待转换字符串
     * @return 转换结果
     */
    public String convertBackward(String originText) {
        return convertWith(originText,
                segmenter,
                dictionary.stPhrase(), dictionary.stChar());
    }

    public String convertWith(String originText,
                              ICommonSegment segmenter,
                              Map<String, List<String>> phraseData,
                              Map<String, List<String>> charData) {
        // Input that StringUtils2.isEmpty treats as empty is returned exactly as given.
        if (StringUtils2.isEmpty(originText)) {
            return originText;
        }

        List<String> units = segmenter.segment(originText);
        // If segmentation yields no units, the original text is returned rather than an empty
        // string.
        if (CollectionUtils.isEmpty(units)) {
            return originText;
        }

        Formatter2 unitConvert = ServiceLocator.get(MappedTextConverter.class);
        // One context is shared by every unit: the two maps are set once and only the unit changes
        // on each pass, so format must not keep a reference to it.
        LexiconData unitConvertContext = new LexiconData();
        unitConvertContext.setPhraseData(phraseData);
        unitConvertContext.setCharData(charData);
        StringBuilder textBuilder = new StringBuilder();
        for (String unit : units) {
            unitConvertContext.setUnit(unit);
            String convertUnit = unitConvert.format(unitConvertContext);
            // The output is the converted units joined in segment order; for example, units "AB"
            // and "C" mapped to "ab" and "c" give "abc".
            textBuilder.append(convertUnit);
        }

        return textBuilder.toString();
    }
}
