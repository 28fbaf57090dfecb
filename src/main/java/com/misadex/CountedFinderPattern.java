/*
 * A DataCharacter (value plus checksum portion) paired with the FinderPattern it was read with,
 * and a counter that callers raise through incrementCount and read through getCount.
 */
package com.misadex;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * 带有查找图形和计数的字符
 *                                                             <br/>
 * 首要表达式:Null                                                               <br/>
 * 待处理表达式:Null                                                            <br/>
 * 关联类:Null                                                                   <br/>
 */
public final class CountedFinderPattern extends DataCharacter {

    /**
     * Fixed at construction; the constructor does not check it, so it holds null if null is
     * passed.
     */
    public final FinderPattern finderPattern;
    /**
     * Starts at 0 as an int field default, and only incrementCount changes it, with no
     * synchronization.
     */
    public int count;

    public CountedFinderPattern(int value, int checksumPortion, FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }

    public FinderPattern getFinderPattern() {
        return finderPattern;
    }

    public int getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }
}
