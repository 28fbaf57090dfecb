/*
 * Turns a bit field of at least 48 bits into text: a compressed GTIN read from bit 8, then "(392",
 * a two-bit value read at bit 48 and ")", then a general-purpose field decoded from bit 50.
 */
package com.misadex;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class Ai392Decoder extends ExpandedFieldDecoder {

    public Ai392Decoder(BitSequence information) {
        super(information);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {
        if (getInformation().getSize() < 48) {
            throw NotFoundException.getNotFoundInstance();
        }

        StringBuilder buf = new StringBuilder();
        encodeCompressedGtin(buf, 8);

        // A value of 2 here yields the label (3922).
        int lastAIdigit = getGeneralDecoder().extractNumericValue(48, 2);
        buf.append("(392");
        buf.append(lastAIdigit);
        buf.append(')');

        StringToken decodedInformation = getGeneralDecoder().decodeGeneralPurposeField(50, null);
        buf.append(decodedInformation.getValue());

        return buf.toString();
    }

}
