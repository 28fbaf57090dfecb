/*
 * Reads the parts of a URI from the raw bytes and offsets kept by RawUri, decoding each slice with
 * the encoding given at construction. An empty slice, where the start and end offsets are equal,
 * gives null rather than an empty string. Query decoding fills a MultiMap, and toString caches its
 * decoded result.
 */
package com.misadex;

import java.io.UnsupportedEncodingException;

import org.eclipse.jetty.util.MultiMap;
import org.eclipse.jetty.util.UrlEncoded;

/**
 * A URI held as raw bytes whose parts are decoded with a fixed character encoding.
 */
public class ParsedUri extends RawUri
{
    public final String encoding;

    /**
     * @param encoding the character encoding used to decode the URI parts
     */
    public ParsedUri(String encoding)
    {
        super();
        this.encoding = encoding;
    }

    @Override
    public String getScheme()
    {
        // Equal offsets mean there is no scheme. Otherwise the slice includes one trailing byte,
        // so "https:" has length 6.
        if (schemeStart == super.authorityStart)
            return null;
        int l=super.authorityStart-schemeStart;
        // Common schemes skip decoding: a length of 5 or 6 whose first bytes spell http returns
        // the fixed string.
        if(l==5&&rawBytes[schemeStart]=='h'&&rawBytes[schemeStart+1]=='t'&&rawBytes[schemeStart+2]=='t'&&rawBytes[schemeStart+3]=='p')return "http";
        if(l==6&&rawBytes[schemeStart]=='h'&&rawBytes[schemeStart+1]=='t'&&rawBytes[schemeStart+2]=='t'&&rawBytes[schemeStart+3]=='p'&&rawBytes[schemeStart+4]=='s')return "https";
        // Decoding one byte less than the slice drops the trailing separator.
        return ByteStrings.decode(rawBytes,schemeStart,super.authorityStart-schemeStart-1,encoding);
    }

    @Override
    public String getHost()
    {
        if (hostStart == hostEnd)
            return null;
        return ByteStrings.decode(rawBytes,hostStart,hostEnd-hostStart,encoding);

    }

    @Override
    public int getPort()
    {
        // The port digits lie between hostEnd and pathStart, with the byte at hostEnd skipped. For
        // "host:8080/" the digits 8080 are parsed in base 10, and an empty slice gives -1.
        return (hostEnd==pathStart)?-1:NumberParser.parseInt(rawBytes,hostEnd+1,pathStart-hostEnd-1,10);
    }

    @Override
    public String getPath()
    {
        if (pathStart == pathEnd)
            return null;
        return ByteStrings.decode(rawBytes,pathStart,pathEnd-pathStart,encoding);
    }

    /**
     * @return Decoded URI path
     */
    @Override
    public String getDecodedPath()
    {
        if (pathStart == pathEnd)
            return null;
        // Percent-decoding is left to UriPaths, which is not given this object's encoding.
        return UriPaths.decodePath(rawBytes,pathStart,pathEnd-pathStart);
    }

    @Override
    public String getPathQuery()
    {
        if (pathStart == queryStart)
            return null;
        return ByteStrings.decode(rawBytes,pathStart,queryStart-pathStart,encoding);
    }

    @Override
    public String getParam()
    {
        if (pathStart == end)
            return null;
        return ByteStrings.decode(rawBytes,pathStart,end-pathStart,encoding);
    }

    @Override
    public String getFragment()
    {
        if (queryEnd == end)
            return null;
        // Skips the separator byte at queryEnd, so only the fragment text is returned.
        return ByteStrings.decode(rawBytes,queryEnd+1,end-queryEnd-1,encoding);
    }

    @Override
    public boolean hasQuery()
    {
        return queryEnd > queryStart;
    }

    @Override
    public void decodeQuery(MultiMap parameters)
    {
        if (queryStart == queryEnd)
            return;
        // The separator byte at queryStart is skipped, so only the query text is decoded into
        // parameters.
        UrlEncoded.decodeTo(ByteStrings.decode(rawBytes,queryStart+1,queryEnd-queryStart-1,encoding),parameters,encoding);
    }

    @Override
    public void decodeQuery(MultiMap parameters, String encoding)
            throws UnsupportedEncodingException
    {
        if (queryStart == queryEnd)
            return;

        // A null encoding falls back to the one fixed at construction.
        if (encoding == null)
            encoding = this.encoding;
        UrlEncoded.decodeTo(ByteStrings.decode(rawBytes,queryStart+1,queryEnd-queryStart-1,encoding),parameters,encoding);
    }

    @Override
    public String toString()
    {
        // The string is decoded once from schemeStart to end and then reused.
        if (cachedString == null)
        {
            cachedString = ByteStrings.decode(rawBytes,schemeStart,end-schemeStart, encoding);
        }
        return cachedString;
    }
}
