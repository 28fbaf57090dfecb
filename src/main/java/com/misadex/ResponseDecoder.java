package com.misadex;

public class ResponseDecoder extends PointCollector {
    public ResponseDecoder(SourceReader reader) {
        super(reader);
    }

    @Override
    public WrappedSource wrapSource(ContentSource source) {
        // Each call builds a new SourceBuffer over the source's content, so wrapped sources never
        // share a buffer.
        return new WrappedSource(new SourceBuffer(source.getContent()));
    }
}
