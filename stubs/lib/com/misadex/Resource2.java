// Stand-in for Jetty's Resource under the tree's own name: the tree's resources (UrlResource,
// JarUrlResource, JarUrlConnection, ResourceCollection) implement Jetty 8's resource members but not
// the served jetty-util Resource's isContainedIn, getOutputStream and renameTo, so they can't extend
// it. Only the members the tree calls or overrides. newResource picks the tree's class for a URL:
// a jar file entry, another jar: URL, or any other URL; a string that is no URL is taken as a file path.
// getETag is a weak entity tag from the name, last change and length.
package com.misadex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class Resource2 {
    public static boolean DEFAULT_USE_CACHES = true;

    public static Resource2 newResource(String resource) throws IOException {
        URL url;
        try {
            url = new URL(resource);
        } catch (MalformedURLException e) {
            url = new File(resource).getCanonicalFile().toURI().toURL();
        }
        String name = url.toExternalForm();
        if (name.startsWith("jar:file:")) {
            return new JarUrlConnection(url, DEFAULT_USE_CACHES);
        }
        if (name.startsWith("jar:")) {
            return new JarUrlResource(url, DEFAULT_USE_CACHES);
        }
        return new UrlResource(url, null, DEFAULT_USE_CACHES);
    }

    public abstract boolean exists();

    public abstract boolean isDirectory();

    public abstract long lastModified();

    public abstract long length();

    public abstract URL getURL();

    public abstract File getFile() throws IOException;

    public abstract String getName();

    public abstract InputStream getInputStream() throws IOException;

    public abstract boolean delete() throws SecurityException;

    public abstract String[] list();

    public abstract Resource2 addPath(String path) throws IOException, MalformedURLException;

    public abstract void release();

    public String getETag() {
        long nameHash = getName() == null ? 0 : getName().hashCode();
        return "W/\"" + Long.toHexString(lastModified() ^ nameHash) + Long.toHexString(length() ^ nameHash) + "\"";
    }
}
