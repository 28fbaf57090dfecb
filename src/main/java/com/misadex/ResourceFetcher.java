/*
 * Defines access to one resource's content as buffers, a stream and a length, along with releasing
 * the resource. StreamResourceFetcher serves this content from a Resource2, and its encoded and
 * transformed forms are always null. The ETag buffer is built once at construction, and only if
 * requested. An in-memory copy is read fresh on each getMemoryData call when the resource fits
 * within the size limit.
 */
package com.misadex;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jetty.util.log.Logger;

public interface ResourceFetcher {

    ByteBuffer2 getMemoryData();

    ByteBuffer2 getEncodedData();

    ByteBuffer2 getTransformedData();

    ByteBuffer2 getEtagData();

    ByteBuffer2 getMimeType();

    long getContentLength();

    InputStream getInputStream() throws IOException;

    Resource2 getResource();

    void release();

    static class StreamResourceFetcher implements ResourceFetcher {
        public static final Logger LOG =
                LoggerFactory.getLogger(StreamResourceFetcher.class);

        public final Resource2 resource;
        public final ByteBuffer2 etagBuffer;
        public final ByteBuffer2 mimeType;
        public final int maxBuffer;

        public StreamResourceFetcher(Resource2 resource, ByteBuffer2 mimeType, boolean makeEtag) {
            // A limit of -1 makes getMemoryData always return null, since it needs a positive
            // length no larger than the limit.
            this(resource, mimeType, -1, makeEtag);
        }

        public StreamResourceFetcher(Resource2 resource, ByteBuffer2 mimeType, int maxBuffer,
                                     boolean makeEtag) {
            this.resource = resource;
            this.mimeType = mimeType;
            this.maxBuffer = maxBuffer;
            this.etagBuffer = makeEtag ? new ArrayBuffer(resource.getETag()) : null;
        }

        @Override
        public ByteBuffer2 getMimeType() {
            return mimeType;
        }

        @Override
        public ByteBuffer2 getEncodedData() {
            return null;
        }

        @Override
        public ByteBuffer2 getTransformedData() {
            return null;
        }

        @Override
        public ByteBuffer2 getEtagData() {
            return etagBuffer;
        }

        @Override
        public ByteBuffer2 getMemoryData() {
            InputStream inputStream = null;
            try {
                // only buffered when the whole resource fits into maxBuffer
                if (resource.length() > 0L && maxBuffer >= resource.length()) {
                    ArrayBuffer ret = new ArrayBuffer(
                            (int) resource.length());
                    inputStream = resource.getInputStream();
                    ret.readFrom(inputStream, (int) resource.length());
                    return ret;
                } else {
                    return null;
                }
            } catch (IOException e) {
                // Read failures reach the caller unchecked, whereas a failure to close the stream
                // in the finally block is only logged.
                throw new RuntimeException(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LOG.warn("Couldn't close inputStream. Possible file handle leak", e);
                    }
                }
            }
        }

        @Override
        public long getContentLength() {
            return resource.length();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return resource.getInputStream();
        }

        @Override
        public Resource2 getResource() {
            return resource;
        }

        @Override
        public void release() {
            resource.release();
        }
    }
}
