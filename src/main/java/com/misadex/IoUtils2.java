package com.misadex;

import org.eclipse.jetty.util.log.Logger;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * IO Utilities. Small utilities to help with IO.
 */
public class IoUtils2
{
    public static final Logger LOG = LoggerFactory.getLogger(IoUtils2.class);
    public static final byte[] CRLF = {'\r', '\n'};
    /**
     * Read on every copy call, so changing it affects later copies. Each call allocates one buffer
     * of this size, 64 KiB by default.
     */
    public static int bufferSize = 65536;
    public static NullOutputStream NULL_OUTPUT_STREAM = new NullOutputStream();
    public static NullInputStream NULL_INPUT_STREAM = new NullInputStream();
    public static NullWriter NULL_WRITER = new NullWriter();
    /**
     * Wraps NULL_WRITER, so everything printed is discarded.
     */
    public static PrintWriter NULL_PRINT_WRITER = new PrintWriter(NULL_WRITER);

    /**
     * Copy Stream in to Stream out until Stream in end of input.
     *
     * @throws IOException in case of I/O errors
     */
    public static void copy(InputStream in, OutputStream out) throws IOException
    {
        // A negative count means copy until end of input.
        copyBytes(in, out, -1);
    }

    /**
     * Copy Stream in to Stream out for byteCount bytes or until Stream in end of input.
     *
     * @throws IOException in case of I/O errors
     */
    public static void copyBytes(InputStream in, OutputStream out, long byteCount) throws IOException
    {
        byte buffer[] = new byte[bufferSize];
        int len = bufferSize;

        // A non-negative count copies at most that many bytes, and 0 copies nothing. A negative
        // count copies to end of input.
        if (byteCount >= 0)
        {
            while (byteCount > 0)
            {
                // Reads are capped at the remaining count so no extra bytes are consumed from in.
                // For example, 70000 bytes read 65536, then 4464.
                if (byteCount < bufferSize)
                    len = in.read(buffer, 0, (int)byteCount);
                else
                    len = in.read(buffer, 0, bufferSize);

                // Input ending early stops the copy without error, so fewer bytes than requested
                // may be written.
                if (len == -1)
                    break;

                byteCount -= len;
                out.write(buffer, 0, len);
            }
        }
        else
        {
            while (true)
            {
                len = in.read(buffer, 0, bufferSize);
                if (len < 0)
                    break;
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Copy Reader to Writer for byteCount bytes or until Reader EOF
     *
     * @throws IOException in case of I/O errors
     */
    public static void copyChars(Reader in, Writer out, long byteCount) throws IOException
    {
        // Here the count is in characters, not bytes.
        char buffer[] = new char[bufferSize];
        int len = bufferSize;

        if (byteCount >= 0)
        {
            while (byteCount > 0)
            {
                if (byteCount < bufferSize)
                    len = in.read(buffer, 0, (int)byteCount);
                else
                    len = in.read(buffer, 0, bufferSize);

                if (len == -1)
                    break;

                byteCount -= len;
                out.write(buffer, 0, len);
            }
        }
        else
        {
            // PrintWriter swallows IOExceptions, so checkError() is polled to stop copying once a
            // write has failed.
            if (out instanceof PrintWriter)
            {
                PrintWriter pout = (PrintWriter)out;
                while (!pout.checkError())
                {
                    len = in.read(buffer, 0, bufferSize);
                    if (len == -1)
                        break;
                    out.write(buffer, 0, len);
                }
            }
            else
            {
                while (true)
                {
                    len = in.read(buffer, 0, bufferSize);
                    if (len == -1)
                        break;
                    out.write(buffer, 0, len);
                }
            }
        }
    }

    /**
     * Delete File.
     * This delete will recursively delete directories - BE CAREFUL
     *
     * @param file File to delete
     * @return True if file was deleted.
     */
    public static boolean delete(File file)
    {
        if (!file.exists())
            return false;

        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            // listFiles returns null on error, in which case only the directory itself is
            // attempted. Failures on children are ignored.
            for (int i = 0; files != null && i < files.length; i++)
            {
                delete(files[i]);
            }
        }
        // The result covers this file only; a directory whose children could not all be removed
        // stays and yields false.
        return file.delete();
    }

    /**
     * Close InputStream.
     * The inputstream is closed without raising any exceptions;
     *
     * @param in The stream to close.
     */
    public static void closeQuietly(InputStream in)
    {
        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (IOException ex)
            {
                // Close failures are logged as warnings, never thrown.
                LOG.warn(ex);
            }
        }
    }

    /**
     * Close OutputStream.
     * The outputstream is closed without raising any exceptions;
     *
     * @param out The stream to close.
     */
    public static void closeQuietly(OutputStream out)
    {
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (IOException ex)
            {
                LOG.warn(ex);
            }
        }
    }

    /**
     * A shared stream that is always at end of input.
     */
    public static InputStream getNullInputStream()
    {
        return NULL_INPUT_STREAM;
    }

    public static PrintWriter getNullPrintWriter()
    {
        return NULL_PRINT_WRITER;
    }

    /**
     * Writer that discards everything written to it.
     */
    public static class NullWriter extends Writer
    {
        @Override public void close()
        {
        }

        @Override public void flush()
        {
        }

        @Override public void write(char[] b)
        {
        }

        @Override public void write(char[] b, int o, int l)
        {
        }

        @Override public void write(int c)
        {
        }

        @Override public void write(String s)
        {
        }

        @Override public void write(String s, int o, int l)
        {
        }
    }

    /**
     * Discards every byte written to it.
     */
    public static class NullOutputStream extends OutputStream
    {
        @Override public void close()
        {
        }

        @Override public void flush()
        {
        }

        @Override public void write(byte[] b)
        {
        }

        @Override public void write(byte[] b, int off, int len)
        {
        }

        @Override public void write(int b)
        {
        }
    }

    public static class NullInputStream extends InputStream
    {
        @Override public int read() throws IOException
        {
            // Always reports end of input.
            return -1;
        }

    }
}
