/*
 * Opens blocking client sockets for HTTP destinations. openConnection connects a socket, wraps it
 * in a connection that is registered with the destination, and hands that connection to the
 * client's thread pool, where it is driven until it ends.
 */
package com.misadex;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

import javax.net.SocketFactory;

import org.eclipse.jetty.client.HttpDestination;

public class SocketConnector extends LifeCycleComponent implements WebClient.ConnectionStarter
{
    public static final Logger3 LOG = LogRegistry.getLogger(SocketConnector.class);

    public static Logger3 getLogger()
    {
        return LOG;
    }

    public final WebClient client;

    public SocketConnector(WebClient client)
    {
        this.client = client;
    }

    @Override
    public void openConnection(final HttpDestination destination) throws IOException
    {
        Socket socket;
        // The socket comes from the destination's own factory when OooOOO() is true, and otherwise
        // from the default plain-socket factory.
        if (destination.OooOOO()) {
            socket = destination.OooOO0o().o00000();
        } else {
            socket = SocketFactory.getDefault().createSocket();
        }

        try
        {
            // A read timeout of 0 means reads block without limit. TCP_NODELAY makes small writes
            // go out at once.
            socket.setSoTimeout(0);
            socket.setTcpNoDelay(true);

            // OooOOO0() picks which of the destination's addresses to connect to, and the client's
            // connect timeout bounds the attempt.
            HostPort address = destination.OooOOO0() ? destination.OooOO0() : destination.OooO0o();
            socket.connect(address.toInetSocketAddress(), client.getConnectTimeout());
        }
        catch (IOException e)
        {
            try
            {
                // The unconnected socket is closed so that it does not leak, and the original
                // exception is rethrown.
                socket.close();
            }
            catch (IOException x)
            {
                getLogger().ignore(x);
            }
            throw e;
        }

        NetEndPoint endPoint = new BlockingSocketEndPoint(socket);
        final PoolingHttpConnection connection = new BlockingClientConnection(client.getRequestBuffers(), client.getResponseBuffers(), endPoint);
        connection.setDestination(destination);

        destination.OooOOo0(connection);

        client.getThreadPool().dispatch(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    AsyncConnection con = connection;
                    // handle() may return a different connection that takes over. The loop follows
                    // each one and stops when a connection returns itself.
                    while (true)
                    {
                        AsyncConnection next = con.handle();
                        if (next == con)
                            break;
                        con = next;
                    }
                }
                catch (IOException e)
                {
                    // An InterruptedIOException is ignored, while other I/O errors are reported to
                    // the destination through OooOOOo.
                    if (e instanceof InterruptedIOException)
                        getLogger().ignore(e);
                    else
                    {
                        getLogger().debug(e);
                        destination.OooOOOo(e);
                    }
                }
                finally
                {
                    try
                    {
                        // Runs on every exit from the loop, handing the connection back through
                        // OooOOoo with true.
                        destination.OooOOoo(connection, true);
                    }
                    catch (IOException e)
                    {
                        getLogger().debug(e);
                    }
                }
            }
        });
    }
}
