/*
 * Wraps a URL as a Resource2 and opens its URLConnection lazily through ensureConnection, which
 * every connection-based query calls first. exists() probes by opening an input stream and keeping
 * it. getInputStream() hands over that kept stream, or opens a fresh one, and then drops the
 * connection so the next query reconnects. release() closes any stream still held and forgets the
 * connection. Equality, hashing and toString all use the URL string captured at construction.
 */
package com.misadex;

import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Permission;

import org.eclipse.jetty.util.URIUtil;
import org.eclipse.jetty.util.log.Logger;

/**
 * URL resource. Handle resources obtained by URL.
 */
public class UrlResource
    extends Resource2
{
    public static final Logger LOG = LoggerFactory.getLogger(UrlResource.class);

    public URL url;
    public String urlString;
    /**
     * Null until ensureConnection opens it, and set back to null by getInputStream and release.
     */
    public URLConnection connection;
    public transient boolean useCaches = Resource2.DEFAULT_USE_CACHES;
    /**
     * Stream opened by exists(), owned here until getInputStream transfers it or release closes
     * it.
     */
    public InputStream inputStream = null;
    
    public UrlResource(final URL url, final URLConnection connection) {
        this.url = url;
        this.urlString = url.toString();
        this.connection = connection;
    }

    public UrlResource(final URL url, final URLConnection connection, final boolean useCaches) {
        this(url, connection);
        this.useCaches = useCaches;
    }

    /**
     * Opens the connection only if none is held, and applies the cache flag to it. A failed open
     * is logged and reported as false.
     */
    public synchronized boolean ensureConnection() {
        if (this.connection == null) {
            try {
                this.connection = this.url.openConnection();
                this.connection.setUseCaches(this.useCaches);
            }
            catch (IOException e) {
                LOG.ignore(e);
            }
        }
        return this.connection != null;
    }

    @Override
    public synchronized void release()
    {
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            }
            catch (IOException e) {
                LOG.ignore(e);
            }
            this.inputStream = null;
        }
        if (this.connection != null) {
            // Only drops the reference; the connection object itself is not closed here.
            this.connection = null;
        }
    }

    @Override
    public boolean exists()
    {
        try {
            synchronized (this){
                if (ensureConnection()) {
                    if (this.inputStream == null) {
                        // Opening a stream is the existence test; an IOException leaves
                        // inputStream null, so the result is false.
                        this.inputStream = this.connection.getInputStream();
                    }
                }
            }
        } catch (IOException e) {
            LOG.ignore(e);
        }
        return this.inputStream != null;
    }

    @Override
    public boolean isDirectory()
    {
        return exists() && this.url.toString().endsWith("/");
    }

    @Override
    public synchronized long lastModified()
    {
        if (ensureConnection()) {
            // URLConnection reports 0 when the header is unknown; -1 below means no connection.
            return this.connection.getLastModified();
        }
        return -1L;
    }

    @Override
    public synchronized long length()
    {
        if (ensureConnection()) {
            // URLConnection gives -1 for an unknown length, widened to long here.
            return this.connection.getContentLength();
        }
        return -1L;
    }

    @Override
    public URL getURL()
    {
        return this.url;
    }

    @Override
    public File getFile()
        throws IOException
    {
        if (ensureConnection()) {
            // A FilePermission's name is a local path, so it is preferred over the URL's own path.
            Permission p = this.connection.getPermission();
            if (p instanceof FilePermission) {
                return new File(p.getName());
            }
        }
        try {
            // Fallback uses the URL's path and query part, whatever the scheme.
            return new File(this.url.getFile());
        }
        catch (Exception e) {
            LOG.ignore(e);
        }
        return null;
    }

    @Override
    public String getName()
    {
        return this.url.toExternalForm();
    }

    @Override
    public synchronized InputStream getInputStream()
        throws IOException
    {
        if (!ensureConnection()) {
            throw new IOException("Invalid resource");
        }
        try {
            // Hand out the stream already opened by exists(), if any
            if (this.inputStream != null) {
                InputStream i = this.inputStream;
                // Cleared so the caller owns the stream and release will not close it.
                this.inputStream = null;
                return i;
            }
            return this.connection.getInputStream();
        }
        finally {
            // Runs on every path, so each call to getInputStream forces the next one to reconnect.
            this.connection = null;
        }
    }

    @Override
    public boolean delete()
        throws SecurityException
    {
        throw new SecurityException("Delete not supported");
    }

    @Override
    public String[] list()
    {
        return null;
    }

    @Override
    public Resource2 addPath(String path)
        throws IOException,
               MalformedURLException
    {
        if (path == null) {
            return null;
        }
        // The path is canonicalised before it is appended to the external form of the URL.
        path = URIUtil.canonicalPath(path);
        return Resource2.newResource(URIUtil.addPaths(this.url.toExternalForm(), path));
    }

    @Override
    public String toString()
    {
        return this.urlString;
    }

    @Override
    public int hashCode()
    {
        return this.urlString.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two resources are equal only when their URL strings match exactly.
        return (obj instanceof UrlResource) && this.urlString.equals(((UrlResource)obj).urlString);
    }

    public boolean isUseCaches()
    {
        return useCaches;
    }
}
