/*
 * Presents several directory resources as one merged directory. The constructor flattens and
 * checks its inputs. Lookups then ask the wrapped resources in array order, so earlier entries win
 * for a file, URL, name, stream or time. addPath merges same-named subdirectories from several
 * entries into a new collection. Most query methods throw IllegalStateException when the array is
 * null.
 */
package com.misadex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * This {@link Resource2} implementation wraps other {@link Resource2}s.
 *
 * Every wrapped resource has to be an existing directory.
 */
public class ResourceCollection extends Resource2
{

    /** Resources
     */
    public Resource2[] resources;

    /** Constructor.
     * This constructor is used when the ResourceCollection should
     * be empty.
     */
    public ResourceCollection()
    {
        // An empty collection still passes the null checks. It lists nothing, its lookups return
        // null, and exists and isDirectory report true.
        resources = new Resource2[0];
    }

    /** Constructor.
     * Nested collections are flattened and null entries are skipped.
     * @param resources the directories to combine
     */
    public ResourceCollection(Resource2... resources)
    {
        List<Resource2> list = new ArrayList<>();
        for (Resource2 r : resources)
        {
            if (r == null)
                continue;
            // A nested collection's entries are added in their order, in place of the collection
            // itself.
            if (r instanceof ResourceCollection)
            {
                for (Resource2 r2 : ((ResourceCollection)r).getResources())
                {
                    list.add(r2);
                }
            }
            else
                list.add(r);
        }
        this.resources = list.toArray(new Resource2[list.size()]);
        // The check runs after flattening, so entries taken from nested collections are validated
        // too. Any entry that is missing or not a directory makes the constructor throw.
        for (Resource2 r : this.resources)
        {
            if (!r.exists() || !r.isDirectory())
                throw new IllegalArgumentException(r + " is not an existing directory.");
        }
    }

    /** Get the resources configured into this ResourceCollection.
     * @return The resources to iterate over
     */
    public Resource2[] getResources()
    {
        return resources;
    }

    /** @see Resource2#addPath(String)
     */
    @Override
    public Resource2 addPath(String subUriPath) throws IOException, MalformedURLException
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        if (subUriPath==null)
            throw new MalformedURLException();

        // An empty path or "/" names this collection itself.
        if (subUriPath.length()==0 || "/".equals(subUriPath))
            return this;
        Resource2 resource = null;
        ArrayList<Resource2> resources2 = null;
        int i;

        // Finds the first entry where the path exists. A file there is returned at once, and a
        // directory stops the loop with i at that entry.
        for (i=0;i<resources.length;i++)
        {
            resource=resources[i].addPath(subUriPath);

            if (!resource.exists())
                continue;

            if (!resource.isDirectory())
                return resource;

            // Leaves i at the matched entry so the next loop starts after it. When nothing
            // matched, i already equals the length, so the next loop is skipped.
            break;
        }

        // Do other resources exists that are directories?
        for (i++;i<resources.length;i++)
        {
            Resource2 r=resources[i].addPath(subUriPath);
            // Later entries count only where the path is also a directory; a file at the same path
            // in a later entry is ignored.
            if (!r.exists() || !r.isDirectory())
                continue;

            // Yes - then we need a collection of directories
            if (resource!=null)
            {
                // The first extra directory moves the earlier match into a new list and clears
                // resource, which signals that a merged collection must be returned.
                resources2=new ArrayList<>();
                resources2.add(resource);
                resource=null;
            }
            resources2.add(r);
        }
        // For example, with entries A, B, C and path "css": a directory in B only returns B's
        // directory itself, directories in both B and C return a collection of the two, and no
        // match anywhere returns null.
        if (resource!=null)
            return resource;
        if (resources2!=null)
            return new ResourceCollection(resources2.toArray(new Resource2[resources2.size()]));
        return null;
    }

    /* (non-Javadoc)
     * @see Resource2#delete()
     */
    @Override
    public boolean delete() throws SecurityException
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see Resource2#exists()
     */
    @Override
    public boolean exists()
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        // Always true once the array is set, because the constructor accepts only existing
        // directories.
        return true;
    }

    /* (non-Javadoc)
     * @see Resource2#getFile()
     */
    @Override
    public File getFile() throws IOException
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        // getFile, getName, getInputStream and getURL each return the first non-null answer in
        // array order, or null if there is none.
        for (Resource2 r : resources)
        {
            File f = r.getFile();
            if (f!=null)
                return f;
        }
        return null;
    }

    @Override
    public String getName()
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        for (Resource2 r : resources)
        {
            String n = r.getName();
            if (n!=null)
                return n;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see Resource2#getInputStream()
     */
    @Override
    public InputStream getInputStream() throws IOException
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        for (Resource2 r : resources)
        {
            InputStream is = r.getInputStream();
            if (is!=null)
                return is;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see Resource2#getURL()
     */
    @Override
    public URL getURL()
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        for (Resource2 r : resources)
        {
            URL url = r.getURL();
            if (url!=null)
                return url;
        }
        return null;
    }

    /* (non-Javadoc)
     * @see Resource2#isDirectory()
     */
    @Override
    public boolean isDirectory()
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        return true;
    }

    /* (non-Javadoc)
     * @see Resource2#lastModified()
     */
    @Override
    public long lastModified()
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        for (Resource2 r : resources)
        {
            long lm = r.lastModified();
            // -1 means no time is known, so the first entry that reports a time wins.
            if (lm!=-1)
                return lm;
        }
        return -1;
    }

    /* (non-Javadoc)
     * @see Resource2#length()
     */
    @Override
    public long length()
    {
        // Returns -1 without checking the array, unlike the other queries.
        return -1;
    }

    /* (non-Javadoc)
     * @see Resource2#list()
     */
    @Override
    public String[] list()
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        // A name present in several entries appears once, and the result is sorted rather than
        // kept in entry order.
        HashSet<String> set = new HashSet<>();
        for (Resource2 r : resources)
        {
            for (String s:r.list())
                set.add(s);
        }
        String[] result = set.toArray(new String[set.size()]);
        Arrays.sort(result);
        return result;
    }

    /* (non-Javadoc)
     * @see Resource2#release()
     */
    @Override
    public void release()
    {
        if (resources==null)
            throw new IllegalStateException("*resources* not set.");

        for (Resource2 r : resources)
            r.release();
    }

    @Override
    public String toString()
    {
        if (resources == null)
            return "[]";
        return String.valueOf(Arrays.asList(resources));
    }

}
