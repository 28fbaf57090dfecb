/*
 * Weight-code decoder variant that always appends the fixed text (3103) and returns weights
 * unchanged.
 */
package com.misadex;

public final class FixedCodeElement extends WeightCodeDecoder
{
    public FixedCodeElement(BitVector sym)
    {
        super(sym);
    }

    @Override
    public void appendWeightCode(StringBuilder sb, int i)
    {
        sb.append("(3103)");
    }

    @Override
    public int adjustWeight(int i)
    {
        return i;
    }
}
