// Stand-in for Jetty's HttpOutput as the copied EncodingWriter uses it: the served Jetty 8 keeps
// these fields package-private, under other names. Only the fields EncodingWriter reads and sets.
package com.misadex;

import java.io.Writer;

import javax.servlet.ServletOutputStream;

import org.eclipse.jetty.http.AbstractGenerator;

public abstract class ResponseOutput extends ServletOutputStream {
    public AbstractGenerator generator;
    public String characterEncoding;
    public Writer converter;
    public ExposedByteArrayOutputStream byteBuffer;
    public char[] charBuffer;
}
