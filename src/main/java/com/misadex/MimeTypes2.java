/*
 * Maps file names to MIME types and extracts charsets from Content-Type values. A shared static
 * typeCache holds every known type as a cached value with an ordinal. The static block seeds it
 * with fixed types, loads extension and encoding tables from resource bundles, and pairs the base
 * text types with their charset variants. getMimeType reads the extension maps, getOrAddType grows
 * the cache on demand, and getCharset answers from the ordinal when it can and otherwise scans the
 * bytes.
 */
package com.misadex;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jetty.util.StringUtil;
import org.eclipse.jetty.util.log.Logger;

public class MimeTypes2
{
    public static final Logger LOG = LoggerFactory.getLogger(MimeTypes2.class);
    /**
     * Next ordinal handed out by getOrAddType. It starts at 15 so that new types never collide
     * with the predefined ordinals 1 to 14.
     */
    public static int nextTypeIndex = 15;
    public static final HttpHeaderValueEnum typeCache = new HttpHeaderValueEnum();
    public static final HttpHeaderValueEnum.CachedValue FORM_URLENCODED;
    public static final HttpHeaderValueEnum.CachedValue MESSAGE_HTTP;
    public static final HttpHeaderValueEnum.CachedValue MULTIPART_BYTERANGES;
    /**
     * Maps a lower-cased file extension to its cached type and is filled from the mime bundle. A
     * "*" key, if present, is the default type.
     */
    public static final Map MIME_TYPES;
    /**
     * Maps a cached type to an encoding name. It is filled from the encoding bundle and is
     * getCharset's last resort.
     */
    public static final Map ENCODINGS;
    /**
     * Per-instance extension map consulted before MIME_TYPES. While it is null, getMimeType uses
     * only the static map.
     */
    public Map customMimeTypes;
    public static final HttpHeaderValueEnum.CachedValue TEXT_HTML;
    public static final HttpHeaderValueEnum.CachedValue TEXT_PLAIN;
    public static final HttpHeaderValueEnum.CachedValue TEXT_XML;
    public static final HttpHeaderValueEnum.CachedValue TEXT_JSON;
    public static final HttpHeaderValueEnum.CachedValue TEXT_HTML_ISO88591;
    public static final HttpHeaderValueEnum.CachedValue TEXT_PLAIN_ISO88591;
    public static final HttpHeaderValueEnum.CachedValue TEXT_XML_ISO88591;
    public static final HttpHeaderValueEnum.CachedValue TEXT_HTML_UTF8;
    public static final HttpHeaderValueEnum.CachedValue TEXT_PLAIN_UTF8;
    public static final HttpHeaderValueEnum.CachedValue TEXT_XML_UTF8;
    public static final HttpHeaderValueEnum.CachedValue TEXT_JSON_UTF8;
    public static final HttpHeaderValueEnum.CachedValue TEXT_HTML_ISO88591_SPACED;
    public static final HttpHeaderValueEnum.CachedValue TEXT_PLAIN_ISO88591_SPACED;
    public static final HttpHeaderValueEnum.CachedValue TEXT_XML_ISO88591_SPACED;
    public static final HttpHeaderValueEnum.CachedValue TEXT_HTML_UTF8_SPACED;
    public static final HttpHeaderValueEnum.CachedValue TEXT_PLAIN_UTF8_SPACED;
    public static final HttpHeaderValueEnum.CachedValue TEXT_XML_UTF8_SPACED;
    public static final HttpHeaderValueEnum.CachedValue TEXT_JSON_UTF8_SPACED;

    static
    {
        FORM_URLENCODED = typeCache.add("application/x-www-form-urlencoded", 1);
        MESSAGE_HTTP = typeCache.add("message/http", 2);
        MULTIPART_BYTERANGES = typeCache.add("multipart/byteranges", 3);
        TEXT_HTML = typeCache.add("text/html", 4);
        TEXT_PLAIN = typeCache.add("text/plain", 5);
        TEXT_XML = typeCache.add("text/xml", 6);
        TEXT_JSON = typeCache.add("text/json", 7);
        TEXT_HTML_ISO88591 = typeCache.add("text/html;charset=ISO-8859-1", 8);
        TEXT_PLAIN_ISO88591 = typeCache.add("text/plain;charset=ISO-8859-1", 9);
        TEXT_XML_ISO88591 = typeCache.add("text/xml;charset=ISO-8859-1", 10);
        TEXT_HTML_UTF8 = typeCache.add("text/html;charset=UTF-8", 11);
        TEXT_PLAIN_UTF8 = typeCache.add("text/plain;charset=UTF-8", 12);
        TEXT_XML_UTF8 = typeCache.add("text/xml;charset=UTF-8", 13);
        TEXT_JSON_UTF8 = typeCache.add("text/json;charset=UTF-8", 14);
        // The spaced spellings reuse ordinals 8 to 14, so getCharset's ordinal switch answers for
        // them exactly as it does for the unspaced forms.
        TEXT_HTML_ISO88591_SPACED = typeCache.add("text/html; charset=ISO-8859-1", 8);
        TEXT_PLAIN_ISO88591_SPACED = typeCache.add("text/plain; charset=ISO-8859-1", 9);
        TEXT_XML_ISO88591_SPACED = typeCache.add("text/xml; charset=ISO-8859-1", 10);
        TEXT_HTML_UTF8_SPACED = typeCache.add("text/html; charset=UTF-8", 11);
        TEXT_PLAIN_UTF8_SPACED = typeCache.add("text/plain; charset=UTF-8", 12);
        TEXT_XML_UTF8_SPACED = typeCache.add("text/xml; charset=UTF-8", 13);
        TEXT_JSON_UTF8_SPACED = typeCache.add("text/json; charset=UTF-8", 14);
        MIME_TYPES = new HashMap<Object, Object>();
        ENCODINGS = new HashMap<Object, Object>();
        try
        {
            // Each bundle key is an extension and each value is a type string. Values pass through
            // getOrAddType, so equal types share one cached entry.
            final ResourceBundle mime = ResourceBundle.getBundle("org/eclipse/jetty/http/mime");
            final Enumeration<String> i = mime.getKeys();
            while (i.hasMoreElements())
            {
                final String ext = i.nextElement();
                final String m = mime.getString(ext);
                MimeTypes2.MIME_TYPES.put(StringUtil.asciiToLowerCase(ext), getOrAddType(m));
            }
        }
        catch (MissingResourceException x)
        {
            // A missing bundle is only logged. MIME_TYPES then stays empty and extension lookups
            // yield null.
            MimeTypes2.LOG.warn(x.toString());
            MimeTypes2.LOG.debug(x);
        }
        try
        {
            final ResourceBundle encoding = ResourceBundle.getBundle("org/eclipse/jetty/http/encoding");
            final Enumeration<String> j = encoding.getKeys();
            while (j.hasMoreElements())
            {
                // Keys are type strings interned through getOrAddType, so ENCODINGS is keyed by
                // cached values.
                final ByteBuffer2 type = getOrAddType(j.nextElement());
                MimeTypes2.ENCODINGS.put(type, encoding.getString(type.toString()));
            }
        }
        catch (MissingResourceException x)
        {
            // Without the encoding bundle, ENCODINGS stays empty. getCharset then returns null for
            // values that have no charset parameter and no known ordinal.
            MimeTypes2.LOG.warn(x.toString());
            MimeTypes2.LOG.debug(x);
        }
        // Each base text type is paired with its combined charset type under several spellings of
        // the charset name: upper and lower case, with and without the hyphen.
        TEXT_HTML.setAssociate("ISO-8859-1", TEXT_HTML_ISO88591);
        TEXT_HTML.setAssociate("ISO_8859_1", TEXT_HTML_ISO88591);
        TEXT_HTML.setAssociate("iso-8859-1", TEXT_HTML_ISO88591);
        TEXT_PLAIN.setAssociate("ISO-8859-1", TEXT_PLAIN_ISO88591);
        TEXT_PLAIN.setAssociate("ISO_8859_1", TEXT_PLAIN_ISO88591);
        TEXT_PLAIN.setAssociate("iso-8859-1", TEXT_PLAIN_ISO88591);
        TEXT_XML.setAssociate("ISO-8859-1", TEXT_XML_ISO88591);
        TEXT_XML.setAssociate("ISO_8859_1", TEXT_XML_ISO88591);
        TEXT_XML.setAssociate("iso-8859-1", TEXT_XML_ISO88591);
        TEXT_HTML.setAssociate("UTF-8", TEXT_HTML_UTF8);
        TEXT_HTML.setAssociate("UTF8", TEXT_HTML_UTF8);
        TEXT_HTML.setAssociate("utf8", TEXT_HTML_UTF8);
        TEXT_HTML.setAssociate("utf-8", TEXT_HTML_UTF8);
        TEXT_PLAIN.setAssociate("UTF-8", TEXT_PLAIN_UTF8);
        TEXT_PLAIN.setAssociate("UTF8", TEXT_PLAIN_UTF8);
        TEXT_PLAIN.setAssociate("utf8", TEXT_PLAIN_UTF8);
        TEXT_PLAIN.setAssociate("utf-8", TEXT_PLAIN_UTF8);
        TEXT_XML.setAssociate("UTF-8", TEXT_XML_UTF8);
        TEXT_XML.setAssociate("UTF8", TEXT_XML_UTF8);
        TEXT_XML.setAssociate("utf8", TEXT_XML_UTF8);
        TEXT_XML.setAssociate("utf-8", TEXT_XML_UTF8);
        TEXT_JSON.setAssociate("UTF-8", TEXT_JSON_UTF8);
        TEXT_JSON.setAssociate("UTF8", TEXT_JSON_UTF8);
        TEXT_JSON.setAssociate("utf8", TEXT_JSON_UTF8);
        TEXT_JSON.setAssociate("utf-8", TEXT_JSON_UTF8);
    }

    /**
     * Tries the text after each dot, starting from the first dot, until one matches. For
     * "a.tar.gz" it looks up "tar.gz" and then "gz". Each try checks customMimeTypes before
     * MIME_TYPES, using keys lower-cased as ASCII.
     */
    public ByteBuffer2 getMimeType(final String filename) {
        ByteBuffer2 type = null;
        if (filename != null) {
            int i = -1;
            while (type == null) {
                i = filename.indexOf(".", i + 1);
                if (i < 0 || i >= filename.length())
                    break;
                final String ext = StringUtil.asciiToLowerCase(filename.substring(i + 1));
                if (this.customMimeTypes != null)
                    type = (ByteBuffer2)this.customMimeTypes.get(ext);
                if (type == null)
                    type = (ByteBuffer2)MimeTypes2.MIME_TYPES.get(ext);
            }
        }
        // Reached when no extension matched or the name was null. It falls back to the "*" entry,
        // again checking the custom map first, and returns null if neither map has one.
        if (type == null) {
            if (this.customMimeTypes != null)
                type = (ByteBuffer2)this.customMimeTypes.get("*");
            if (type == null)
                type = (ByteBuffer2)MimeTypes2.MIME_TYPES.get("*");
        }
        return type;
    }
    
    /**
     * Synchronized so that two threads adding types at once cannot take the same ordinal or add
     * one type twice. The first unknown type gets 15, and the next gets 16.
     */
    public static synchronized ByteBuffer2 getOrAddType(final String type) {
        final HttpHeaderValueEnum f = MimeTypes2.typeCache;
        ByteBuffer2 b = f.get(type);
        if (b == null)
            b = f.add(type, MimeTypes2.nextTypeIndex++);
        return b;
    }
    
    /**
     * A cached value with ordinal 8 to 10 answers ISO-8859-1, and one with ordinal 11 to 14
     * answers UTF-8, without any scan. For example, "text/plain; charset=UTF-8" has ordinal 12.
     */
    public static String getCharset(final ByteBuffer2 value) {
        if (value instanceof HttpHeaderValueEnum.CachedValue) {
            switch (((HttpHeaderValueEnum.CachedValue) value).getOrdinal()) {
                case 8:
                case 9:
                case 10: {
                    return "ISO-8859-1";
                }
                case 11:
                case 12:
                case 13:
                case 14: {
                    return "UTF-8";
                }
                default: {
                    break;
                }
            }
        }
        // scans for a ";charset=" parameter whose value may be quoted
        int state = 0;
        // Start of the charset value in the buffer, set when state 9 sees the first byte of the
        // value.
        int mark = 0;
        boolean quoted = false;
        // Only the bytes from getIndex up to getPutIndex are scanned.
        final int end = value.getPutIndex();
        int i;
        for (i = value.getIndex(); i < end; ++i) {
            final byte b = value.getAt(i);
            // Before the value is reached, quoted text is skipped up to its closing quote, so a
            // semicolon inside quotes does not start a parameter.
            if (quoted && state != 10) {
                if (34 != b) {
                    continue;
                }
                quoted = false;
            }
            else {
                switch (state) {
                    // State 0 waits for an unquoted ';'. States 1 to 8 then match the lower-case
                    // ASCII letters of charset followed by '=', allowing spaces after ';' and
                    // before '='. Any other byte returns the scan to state 0, so an upper-case
                    // "Charset" is not found.
                    case 0: {
                        if (34 == b) {
                            quoted = true;
                            continue;
                        }
                        if (59 != b) {
                            continue;
                        }
                        state = 1;
                        continue;
                    }
                    case 1: {
                        if (99 == b) {
                            state = 2;
                            continue;
                        }
                        if (32 == b) {
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    case 2: {
                        if (104 == b) {
                            state = 3;
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    case 3: {
                        if (97 == b) {
                            state = 4;
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    case 4: {
                        if (114 == b) {
                            state = 5;
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    case 5: {
                        if (115 == b) {
                            state = 6;
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    case 6: {
                        if (101 == b) {
                            state = 7;
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    case 7: {
                        if (116 == b) {
                            state = 8;
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    case 8: {
                        if (61 == b) {
                            state = 9;
                            continue;
                        }
                        if (32 == b) {
                            continue;
                        }
                        state = 0;
                        continue;
                    }
                    // State 9 skips spaces before the value. An opening quote moves the mark past
                    // itself, so the quotes are not part of the result.
                    case 9: {
                        if (32 == b) {
                            continue;
                        }
                        if (34 == b) {
                            quoted = true;
                            mark = i + 1;
                            state = 10;
                            continue;
                        }
                        mark = i;
                        state = 10;
                        continue;
                    }
                    // An unquoted value ends at ';' or a space, and a quoted one ends at its
                    // closing quote. For text/html; charset="utf-8" the slice is utf-8, which is
                    // passed through typeCache.lookup and returned as a UTF-8 String.
                    case 10: {
                        if (!quoted && (59 == b || 32 == b) || quoted && 34 == b) {
                            return MimeTypes2.typeCache.lookup(value.subBuffer(mark, i - mark)).toString("UTF-8");
                        }
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
            }
        }
        // The value ran to the end of the buffer, so the slice from mark to the end is the
        // charset. With an unclosed quote, this still returns the text after the quote.
        if (state == 10) {
            return MimeTypes2.typeCache.lookup(value.subBuffer(mark, i - mark)).toString("UTF-8");
        }
        // No charset parameter was found, so the whole value is looked up in ENCODINGS, which
        // gives null for types it lacks.
        return (String)MimeTypes2.ENCODINGS.get(value);
    }
}
