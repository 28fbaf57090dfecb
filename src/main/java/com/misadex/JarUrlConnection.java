package com.misadex;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.eclipse.jetty.util.log.Logger;

/**
 * Resource for an entry or a directory inside a Jar file.
 */
public class JarUrlConnection extends JarUrlResource {
    public static final Logger LOG3 = LoggerFactory.getLogger(JarUrlConnection.class);

    /** The JarFile that refers to the url. */
    public JarFile cachedJarFile;
    /** The JarEntry that refers to the url. */
    public JarEntry jarEntry;
    /** The path of the Jar file on disk. */
    public File jarFileOnDisk;
    /** The jar-url of the Jar file that is used to create a JarURLConnection */
    public String jarFileUrl;
    /** The name of the entry that <code>urlString</code> refers to. */
    public String entryName;
    /** The exists() call has returned true */
    public boolean entryExists;
    /** Whether the entry that urlString refers to is a directory (or a Jar) */
    public boolean entryIsDirectory;
    /** List of content members. Note this array is null'ed out by {@link #release} */
    public String[] entryNames;

    /**
     * Construct.
     * 
     * @param url
     *            The URL requested
     */
    public JarUrlConnection(URL url, boolean useCaches) {
        super(url, useCaches);
    }

    /**
     * Closes the JarFile only when caches are off, because a cached JarFile may be shared with
     * other connections to the same jar.
     */
    @Override
    public synchronized void release() {
        entryNames = null;
        jarEntry = null;
        jarFileOnDisk = null;

        if (!isUseCaches() && cachedJarFile != null) {
            try {
                LOG3.debug("Closing JarFile " + cachedJarFile.getName());

                cachedJarFile.close();
            } catch (IOException ioe) {
                LOG3.ignore(ioe);
            }
        }

        cachedJarFile = null;
        super.release();
    }

    /**
     * Ensure that the Jar connection is connected.
     * 
     * @return True if the connection opened otherwise false.
     */
    @Override
    public boolean ensureConnection() {
        // The finally also runs when super throws, so fields derived from a lost connection are
        // cleared either way; true only while a JarFile is held.
        try {
            super.ensureConnection();
        } finally {
            if (super.jarConnection == null) {
                jarEntry = null;
                jarFileOnDisk = null;
                cachedJarFile = null;
                entryNames = null;
            }
        }
        return cachedJarFile != null;
    }

    /**
     * Connect to the resource.
     * 
     * @exception IOException
     * 
     */
    @Override
    public synchronized void openJarConnection() throws IOException {
        super.openJarConnection();

        jarEntry = null;
        jarFileOnDisk = null;
        cachedJarFile = null;
        entryNames = null;

        // Splits at the first "!/": "jar:file:/a.jar!/dir/x.txt" gives jarFileUrl
        // "jar:file:/a.jar!/" and entryName "dir/x.txt"; an empty entry means the jar itself and
        // becomes null.
        int sep = urlString.indexOf("!/");
        jarFileUrl = urlString.substring(0, sep + 2);
        entryName = urlString.substring(sep + 2);
        if (entryName.length() == 0) {
            entryName = null;
        }

        cachedJarFile = super.jarConnection.getJarFile();
        jarFileOnDisk = new File(cachedJarFile.getName());
    }

    /**
     * Check file existence. Jar file entries don't always appear in the directory, so we need to
     * scan all the entries to get an exact match for a file. Because we need to scan all entries,
     * we cache the found JarEntry.
     * 
     * @return True if the URL exists.
     */
    @Override
    public boolean exists() {
        if (entryExists) {
            return true;
        }

        if (urlString.endsWith("!/")) {
            // Drops "jar:" and the trailing "!/", so "jar:file:/a.jar!/" checks "file:/a.jar".
            String fileUrl = urlString.substring(4, urlString.length() - 2);
            try {
                return Resource2.newResource(fileUrl).exists();
            } catch (Exception e) {
                LOG3.ignore(e);
                return false;
            }
        }

        boolean check = ensureConnection();

        // is there a jar file?
        if (jarFileUrl != null && entryName == null) {
            // The jar root counts as existing; it is a directory only if the connection opened.
            this.entryIsDirectory = check;
            return true;
        }

        JarFile jarFile = null;
        if (check) {
            jarFile = cachedJarFile;
        } else {
            // Without a connection, the jar is opened through a separate connection just for this
            // check.
            try {
                JarURLConnection c = (JarURLConnection) (new URL(jarFileUrl)).openConnection();
                c.setUseCaches(isUseCaches());
                jarFile = c.getJarFile();
            } catch (Exception e) {
                LOG3.ignore(e);
            }
        }

        // The scan runs only while the entry is still unresolved.
        if (jarFile != null && jarEntry == null && !entryIsDirectory) {
            Enumeration<JarEntry> e = jarFile.entries();
            while (e.hasMoreElements()) {
                JarEntry entry = e.nextElement();
                String name = entry.getName().replace('\\', '/');

                if (name.equals(entryName)) {
                    jarEntry = entry;
                    entryIsDirectory = entryName.endsWith("/");
                    break;
                }

                // A name with a trailing "/" is a directory if any entry lies under it; without
                // one, a '/' must follow the prefix, so "lib" matches "lib/a" but not "library".
                if (entryName.endsWith("/")) {
                    if (name.startsWith(entryName)) {
                        entryIsDirectory = true;
                        break;
                    }
                } else {
                    if (name.startsWith(entryName) && name.length() > entryName.length()
                            && name.charAt(entryName.length()) == '/') {
                        entryIsDirectory = true;
                        break;
                    }
                }
            }

            // Directories get a trailing "/" so isDirectory and list can rely on the URL alone.
            if (entryIsDirectory && !urlString.endsWith("/")) {
                urlString += "/";
                try {
                    super.url = new URL(urlString);
                } catch (MalformedURLException e1) {
                    LOG3.warn(e1);
                }
            }
        }

        // Only a true result short-circuits later calls; false is rechecked each time.
        entryExists = entryIsDirectory || (jarEntry != null);

        return entryExists;
    }

    /**
     * Whether the URL refers to a directory inside the jar file.
     */
    @Override
    public boolean isDirectory() {
        // A trailing "/" is taken as a directory without opening the jar.
        return urlString.endsWith("/") || (exists() && entryIsDirectory);
    }

    /**
     * Last modified time. Returns the time of the jar entry if it is known, else the time the Jar
     * file on disk was modified, or -1 if the jar file is not available.
     * 
     * @see java.io.File#lastModified()
     */
    @Override
    public long lastModified() {
        // Entry time if the entry was found, else the jar file's time on disk; -1 when not
        // connected.
        if (ensureConnection() && jarFileOnDisk != null) {
            if (exists() && jarEntry != null) {
                return jarEntry.getTime();
            } else {
                return jarFileOnDisk.lastModified();
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns the list of resources contained in the directory within the jar file.
     * 
     * @see java.io.File#list()
     */
    @Override
    public synchronized String[] list() {
        // Result is cached in entryNames until release; on failure it closes and retries once, and
        // a second failure propagates.
        if (isDirectory() && entryNames == null) {
            List<String> entries;

            try {
                entries = listEntries();
            } catch (Exception e) {
                LOG3.warn("Retrying list:" + e);
                LOG3.debug(e);
                release();
                entries = listEntries();
            }

            if (entries != null) {
                entryNames = new String[entries.size()];
                entries.toArray(entryNames);
            }
        }

        return entryNames;
    }

    /**
     * Lists immediate children only. With dir "a/", entries "a/b.txt", "a/c/d.txt" and "a/c/" give
     * ["b.txt", "c/"].
     */
    public final List<String> listEntries() {
        ensureConnection();
        List<String> list = new ArrayList<String>(32);

        JarFile jarFile = cachedJarFile;
        if (jarFile == null) {
            try {
                URL url = new URL(jarFileUrl);
                JarURLConnection c = (JarURLConnection) url.openConnection();
                c.setUseCaches(isUseCaches());
                jarFile = c.getJarFile();
            } catch (Exception e) {
                e.printStackTrace();
                LOG3.ignore(e);
            }
        }

        Enumeration<JarEntry> e = jarFile.entries();
        String dir = urlString.substring(urlString.indexOf("!/") + 2);
        while (e.hasMoreElements()) {
            JarEntry entry = e.nextElement();
            String name = entry.getName().replace('\\', '/');
            // Skips entries outside dir and the entry for dir itself.
            if (!name.startsWith(dir) || name.length() == dir.length()) {
                continue;
            }

            String listName = name.substring(dir.length());
            int dash = listName.indexOf('/');
            if (dash >= 0) {
                // skip a bare "/" remainder
                if ((dash == 0) && (listName.length() == 1)) {
                    continue;
                }

                // When dir lacks a trailing "/", a leading "/" is dropped: dir "a" with "a/b"
                // gives "b".
                if (dash == 0) {
                    listName = listName.substring(dash + 1, listName.length());
                } else {
                    listName = listName.substring(0, dash + 1);
                }

                // Only names holding a '/' are checked for duplicates; subdirectories appear once.
                if (list.contains(listName)) {
                    continue;
                }
            }

            list.add(listName);
        }
        return list;
    }

    /**
     * Returns the size of the jar entry pointed to by this connection.
     * 
     * @see java.net.URLConnection#getContentLength
     */
    @Override
    public long length() {
        // -1 for directories or when no entry was resolved earlier; JarEntry.getSize may itself
        // return -1 when the size is unknown.
        if (isDirectory()) {
            return -1L;
        }

        if (jarEntry != null) {
            return jarEntry.getSize();
        }

        return -1L;
    }
}
