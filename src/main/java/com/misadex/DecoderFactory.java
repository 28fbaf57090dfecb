/*
 * Builds a barcode decoder on each call. It merges the caller's base hints with this factory's own
 * hints, format list and character set into a new MultiFormatReader, then wraps that reader in a
 * PointCollector variant chosen by scanType. The no-argument constructor leaves every field null
 * or 0, which gives the default wrapper configured with the base hints only.
 */
package com.misadex;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class DecoderFactory implements DecoderProvider {
    public Map<DecodeHintType, ?> hints;
    public String characterSet;
    public Collection<BarcodeFormat> decodeFormats;
    public int scanType;

    public DecoderFactory() {
    }

    public DecoderFactory(Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> hints, String characterSet, int scanType) {
        this.decodeFormats = decodeFormats;
        this.hints = hints;
        this.characterSet = characterSet;
        this.scanType = scanType;
    }

    @Override
    public PointCollector createDecoder(Map<DecodeHintType, ?> baseHints) {
        // Copies into a new EnumMap, so neither input map is changed; baseHints must be non-null
        // for putAll. Later puts win: factory hints override base hints, and explicit formats and
        // charset override both.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.putAll(baseHints);
        if (this.hints != null) {
            hints.putAll(this.hints);
        }

        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        PointCollector decoder;
        // scanType 1 selects ResponseDecoder and 2 selects AlternatingBodyReader; any other value,
        // including the default 0, gives a plain PointCollector.
        switch (scanType) {
            case 1:
                decoder = new ResponseDecoder(reader);
                break;
            case 2:
                decoder = new AlternatingBodyReader(reader);
                break;
            default:
                decoder = new PointCollector(reader);
                break;
        }
        return decoder;
    }
}
