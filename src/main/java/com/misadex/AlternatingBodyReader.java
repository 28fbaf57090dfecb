package com.misadex;

public class AlternatingBodyReader extends PointCollector {
    /**
     * Starts true, so the first wrapSource call flips it to false and wraps source.altered().
     */
    public boolean alternate = true;

    public AlternatingBodyReader(SourceReader delegate) {
        super(delegate);
    }

    // Alternates between the altered source and the original source on each call
    @Override
    public AdaptedInput wrapSource(InputSource source) {
        alternate = !alternate;
        return new AdaptedInput(alternate ? new SourceAdapter(source) : new SourceAdapter(source.altered()));
    }
}
