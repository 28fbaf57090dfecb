package com.misadex;

/**
 * 带有查找图形和计数的字符
 *                                                             <br/>
 * 首要表达式:Null                                                               <br/>
 * 待处理表达式:Null                                                            <br/>
 * 关联类:Null                                                                   <br/>
 */
public final class CountedFinderPattern extends BaseCodeword {

    public final ph1 finderPattern;
    /**
     * Starts at zero and is not set by the constructor. In the code here, incrementCount is its
     * only writer, adding one per call.
     */
    public int count;

    public CountedFinderPattern(int value, int checksumPortion, ph1 finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }

    public ph1 getFinderPattern() {
        return finderPattern;
    }

    public int getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }
}
