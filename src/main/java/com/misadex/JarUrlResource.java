/*
 * Represents a jar: URL resource by also holding the superclass connection as a JarURLConnection.
 * ensureConnection lets UrlResource open the connection and casts it again when it has changed.
 * exists and getInputStream treat a URL ending in "!/" as the whole jar file, and getFile always
 * returns null.
 */
package com.misadex;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;

import org.eclipse.jetty.util.log.Logger;

/*
 JarUrlResource
 jar: URL 对应的资源, 使用 {@link JarURLConnection}.
   以 "!/" 结尾的 URL 表示整个 jar 文件, 此时输入流直接读取去掉 "jar:" 前缀和 "!/" 后缀后的 URL.
 */
public class JarUrlResource extends UrlResource
{

    public static final Logger LOG2 = LoggerFactory.getLogger( JarUrlResource.class );

    public JarURLConnection jarConnection;

    public JarUrlResource( URL url, boolean useCaches )
    {
        super( url, null, useCaches );
    }


    @Override
    public synchronized void release()
    {
        jarConnection = null;
        super.release();
    }

    @Override
    public synchronized boolean ensureConnection()
    {
        super.ensureConnection();
        try
        {
            // The cast is redone only when the superclass holds a different connection, so
            // repeated calls keep the current jarConnection.
            if( jarConnection != connection )
            {
                openJarConnection();
            }
        }
        catch( final IOException e )
        {
            // A failed open is logged and clears jarConnection, so the method returns false
            // instead of throwing.
            LOG2.warn( e );
            jarConnection = null;
        }

        return jarConnection != null;
    }

    public void openJarConnection() throws IOException
    {
        jarConnection = ( JarURLConnection )connection;
    }

    @Override
    public boolean exists()
    {
        if( urlString.endsWith( "!/" ) )
        {
            return ensureConnection();
        }
        return super.exists();
    }


    @Override
    public File getFile() throws IOException
    {
        return null;
    }


    @Override
    public InputStream getInputStream() throws IOException
    {
        ensureConnection();
        if( urlString.endsWith( "!/" ) )
        {
            // substring(4, length-2) removes the four-character "jar:" prefix and the "!/" suffix;
            // for example "jar:file:/a.jar!/" becomes "file:/a.jar", which is opened directly.
            final URL url = new URL( urlString.substring( 4, urlString.length() - 2 ) );
            return url.openStream();
        }
        else
        {
            return new FilterInputStream( super.getInputStream() )
            {
                // close swaps in IoUtils2.getNullInputStream() and does not close the wrapped
                // stream.
                @Override
                public void close() throws IOException
                {
                    in = IoUtils2.getNullInputStream();
                }
            };
        }
    }

}
