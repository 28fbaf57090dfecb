/*
 * Turns characters into bytes in chunks of at most 512 and pushes each chunk to a ResponseOutput.
 * That output also holds the state this writer shares with it: the encoding name, the byte buffer,
 * a reusable char array and a cached converter. setEncoding must run before any write, because it
 * creates the byte buffer that each write pass resets. String writes are copied into the shared
 * char array and handed to the char-array write, which encodes them by mode and then sends the
 * bytes out.
 */
package com.misadex;

import org.eclipse.jetty.http.AbstractGenerator;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writer that encodes characters into the byte buffer of a {@link ResponseOutput}, with
 * direct encoding for ISO-8859-1 and UTF-8 and an {@link OutputStreamWriter} for other encodings.
 */
public class EncodingWriter extends Writer
{
    public final ResponseOutput out;
    public final AbstractGenerator encoder;
    /**
     * High surrogate waiting for its low half, with zero meaning none is pending. It is kept
     * across write calls, so a pair split between two calls still becomes one code point.
     */
    public int highSurrogate;

    // 0: converter writer, 1: ISO-8859-1, 2: UTF-8
    public int mode;

    public EncodingWriter(ResponseOutput out)
    {
        this.out=out;
        this.encoder=out.generator;

        highSurrogate=0;
    }

    /**
     * Picks the encoding mode and records the name on the output. A null name counts as
     * ISO-8859-1.
     */
    public void setEncoding(String encoding)
    {
        if (encoding == null||"ISO-8859-1".equalsIgnoreCase(encoding))
        {
            mode=1;
        }
        else if ("UTF-8".equalsIgnoreCase(encoding))
        {
            mode=2;
        }
        else
        {
            mode=0;
            // Drops the cached converter only when the new name differs from the recorded one.
            // getConverter then builds a new OutputStreamWriter for the new charset, while an
            // unchanged charset keeps its converter.
            if(out.characterEncoding==null||!out.characterEncoding.equalsIgnoreCase(encoding))
                out.converter=null;
        }

        out.characterEncoding = encoding;

        if (out.byteBuffer==null)
            out.byteBuffer=new ExposedByteArrayOutputStream(512);
    }

    @Override
    public void close() throws IOException
    {
        out.close();
    }

    @Override
    public void flush() throws IOException
    {
        out.flush();
    }

    @Override
    public void write(String s, int offset, int length) throws IOException
    {
        // Splits long strings into 512-char pieces because the shared char array holds 512 chars.
        // For example, 1300 chars go out as 512, 512 and then 276.
        while (length > 512)
        {
            write(s, offset, 512);
            length -= 512;
            offset += 512;
        }

        // The char array is created once and shared through the output, so later writes reuse it.
        if (out.charBuffer == null)
            out.charBuffer = new char[512];
        char[] chars = out.charBuffer;
        s.getChars(offset,offset+length,chars,0);
        write(chars, 0, length);
    }

    @Override
    public void write(char[] s, int offset, int length) throws IOException
    {
        int chars;
        final ResponseOutput out = this.out;
        while (length > 0)
        {
            // Each pass starts from an empty buffer, so the bytes sent at the end of the pass are
            // exactly this pass's output.
            out.byteBuffer.reset();
            // At most 512 chars are encoded per pass. Length and offset then advance by the number
            // actually consumed, which the cases below may lower.
            chars = (length > 512) ? 512 : length;
            switch (mode)
            {
                case 0:
                {
                    Writer converter = getConverter();
                    converter.write(s, offset, chars);
                    // Flushing pushes the converter's bytes into the byte buffer before the buffer
                    // is written out. Without it they could stay inside the converter.
                    converter.flush();
                    break;
                }
                case 1:
                    byte[] buf1 = out.byteBuffer.getBuf();
                    int count1 = out.byteBuffer.getCount();

                    // Clamps the chunk to the free room in the backing array so no index runs past
                    // it. The remaining chars are handled in the next pass.
                    if (chars > buf1.length - count1)
                    {
                        chars = buf1.length - count1;
                    }

                    for (int i = 0; i < chars; i++)
                    {
                        int c = s[offset + i];
                        // Chars below 256 map to one byte of the same value and all others become
                        // '?'. For example, 'ü' (252) gives byte 252 and '€' (8364) gives '?'.
                        buf1[count1++] = (byte) (c < 256 ? c : '?');
                    }

                    if (count1 >= 0)
                        out.byteBuffer.setCount(count1);
                    break;

                case 2:
                    byte[] buf = out.byteBuffer.getBuf();
                    int count = out.byteBuffer.getCount();

                    if (count + chars > buf.length)
                    {
                        chars = buf.length - count;
                    }

                    for (int i = 0; i < chars; i++)
                    {
                        int code = s[offset + i];

                        // A high surrogate is only remembered and emits nothing until the next
                        // char shows whether it has a low partner.
                        if (highSurrogate == 0)
                        {
                            if (Character.isHighSurrogate((char)code))
                            {
                                highSurrogate = code;
                                continue;
                            }
                        }
                        else
                        {
                            // A matching low surrogate joins the pair. D83D followed by DE00 gives
                            // code point 0x1F600, which the four-byte branch writes as F0 9F 98
                            // 80.
                            if (Character.isLowSurrogate((char)code))
                                code = Character.toCodePoint((char)highSurrogate, (char)code);
                            else
                            {
                                // lone high surrogate: encode it alone and reprocess the current char
                                code = highSurrogate;
                                highSurrogate = 0;
                                i--;
                            }
                        }

                        // The branches choose the sequence length from the code point's high bits.
                        // For 'é' (233) the first mask is nonzero and the second is zero, giving
                        // the two bytes 0xC3 0xA9.
                        if ((code & 0xFFFFFF80) == 0)
                        {
                            // When a sequence does not fit, chars is cut to i, so the unwritten
                            // char at i starts the next pass.
                            if (count >= buf.length)
                            {
                                chars = i;
                                break;
                            }
                            buf[count++] = (byte)code;
                        }
                        else if ((code & 0xFFFFF800) == 0)
                        {
                            if (count + 2 > buf.length)
                            {
                                chars = i;
                                break;
                            }

                            buf[count++] = (byte)(0xC0 | (code >> 6));
                            buf[count++] = (byte)(0x80 | (code & 0x3F));
                        }
                        else if ((code & 0xFFFF0000) == 0)
                        {
                            if (count + 3 > buf.length)
                            {
                                chars = i;
                                break;
                            }

                            buf[count++] = (byte)(0xE0 | (code >> 12));
                            buf[count++] = (byte)(0x80 | ((code >> 6) & 0x3F));
                            buf[count++] = (byte)(0x80 | (code & 0x3F));
                        }
                        else if ((code & 0xFF200000) == 0)
                        {
                            if (count + 4 > buf.length)
                            {
                                chars = i;
                                break;
                            }
                            buf[count++] = (byte)(0xF0 | (code >> 18));
                            buf[count++] = (byte)(0x80 | ((code >> 12) & 0x3F));
                            buf[count++] = (byte)(0x80 | ((code >> 6) & 0x3F));
                            buf[count++] = (byte)(0x80 | (code & 0x3F));
                        }
                        else if ((code & 0xF4000000) == 0)
                        {
                            if (count + 5 > buf.length)
                            {
                                chars = i;
                                break;
                            }

                            buf[count++] = (byte)(0xF8 | (code >> 24));
                            buf[count++] = (byte)(0x80 | ((code >> 18) & 0x3F));
                            buf[count++] = (byte)(0x80 | ((code >> 12) & 0x3F));
                            buf[count++] = (byte)(0x80 | ((code >> 6) & 0x3F));
                            buf[count++] = (byte)(0x80 | (code & 0x3F));
                        }
                        else if ((code & 0x80000000) == 0)
                        {
                            if (count + 6 > buf.length)
                            {
                                chars = i;
                                break;
                            }
                            buf[count++] = (byte)(0xFC | (code >> 30));
                            buf[count++] = (byte)(0x80 | ((code >> 24) & 0x3F));
                            buf[count++] = (byte)(0x80 | ((code >> 18) & 0x3F));
                            buf[count++] = (byte)(0x80 | ((code >> 12) & 0x3F));
                            buf[count++] = (byte)(0x80 | ((code >> 6) & 0x3F));
                            buf[count++] = (byte)(0x80 | (code & 0x3F));
                        }
                        else
                            buf[count++] = '?';

                        highSurrogate = 0;

                        // A full array ends the pass, with chars set to the number of input chars
                        // used so far, including this one.
                        if (count==buf.length)
                        {
                            chars = i+1;
                            break;
                        }

                    }
                    out.byteBuffer.setCount(count);
                    break;

                default:
                    throw new IllegalStateException();
            }

            // Sends this pass's bytes to the output before moving on to the next chunk.
            out.byteBuffer.writeTo(out);
            length -= chars;
            offset += chars;
        }
    }

    /**
     * Builds the converter lazily over the shared byte buffer with the recorded encoding name. It
     * is reused until setEncoding clears it.
     */
    public final Writer getConverter() throws IOException
    {
        if (out.converter == null)
            out.converter = new OutputStreamWriter(out.byteBuffer, out.characterEncoding);
        return out.converter;
    }
}
