/*
 * Accepts TCP connections on a server socket channel and hands each one to a selector manager for
 * non-blocking I/O. open() binds the channel in blocking mode, acceptConnection then blocks in
 * accept, switches the new channel to non-blocking and registers it, and close() releases it. The
 * inner ConnectorSelectorManager calls back into the connector to build endpoints and connections,
 * to run tasks on a thread pool and to report opened, closed and upgraded connections.
 * serverChannel and localPort are shared across threads under this object's monitor, and accepting
 * does nothing until open() has run and the selector manager has started.
 */
package com.misadex;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.eclipse.jetty.io.nio.SelectChannelEndPoint;

public class ChannelConnector extends DirectBufferPolicy {
    /**
     * -1 until open() binds, then the bound port, and -2 once close() has run.
     */
    public int localPort = -1;
    public ServerSocketChannel serverChannel;
    public int maxIdleTime;
    public int lowResourceMaxIdleTime;
    public final SelectorManager selectorManager = new ConnectorSelectorManager();

    public ChannelConnector() {
        // doStart sets this again from the current value, so a change made after construction
        // still applies.
        this.selectorManager.setSelectorCount(getSelectorCount());
        addBean(this.selectorManager, true);
        // One acceptor per four processors, rounded up, with at least one: 8 processors give
        // (8+3)/4 = 2, and 1 processor gives 1.
        setAcceptors(Math.max(1, (Runtime.getRuntime().availableProcessors() + 3) / 4));
    }

    @Override
    public void acceptConnection(int acceptorID) throws IOException {
        ServerSocketChannel server;
        // The field is copied under the lock and used outside it, so the blocking accept below
        // does not hold the monitor that close() and open() need.
        synchronized (this) {
            server = this.serverChannel;
        }
        // Returns without accepting when the connector has not been opened, has been closed, or
        // the selector manager is not running.
        if (server != null && server.isOpen() && this.selectorManager.isStarted()) {
            // Blocks because open() put the server channel in blocking mode. The accepted channel
            // must be made non-blocking before selector registration, since NIO refuses to
            // register a blocking channel.
            SocketChannel channel = server.accept();
            channel.configureBlocking(false);
            Socket socket = channel.socket();
            configureSocket(socket);
            this.selectorManager.registerChannel(channel);
        }
    }

    @Override
    public void close() throws IOException {
        // localPort is set to -2 and serverChannel is cleared even when no channel was open, so
        // calling close() twice is harmless.
        synchronized (this) {
            if (this.serverChannel != null) {
                closeChannel(this.serverChannel);
                if (this.serverChannel.isOpen()) {
                    this.serverChannel.close();
                }
            }
            this.serverChannel = null;
            this.localPort = -2;
        }
    }

    @Override
    public void onConnectionOpened(ReadableStream endpoint, BaseRequest request) throws IOException {
        request.setRequestTime(System.currentTimeMillis());
        endpoint.setScheduler(this.scheduler);
        super.onConnectionOpened(endpoint, request);
    }

    /**
     * Casts to ChannelConnection, so every endpoint passed in must be one.
     */
    @Override
    public void onEndPointOpened(ReadableStream endpoint) throws IOException {
        ((ChannelConnection) endpoint).setConnected(true);
        super.onEndPointOpened(endpoint);
    }

    @Override
    public synchronized Object getServerChannel() {
        return this.serverChannel;
    }

    @Override
    public int getLocalPort2() {
        int i;
        synchronized (this) {
            i = this.localPort;
        }
        return i;
    }

    @Override
    public void open() throws IOException {
        // Does nothing if a channel is already open, so repeated calls keep the first binding.
        synchronized (this) {
            if (this.serverChannel == null) {
                this.serverChannel = ServerSocketChannel.open();
                this.serverChannel.configureBlocking(true);
                this.serverChannel.socket().setReuseAddress(isReuseAddress());
                InetSocketAddress addr;
                // With no host, the channel binds the wildcard address on getPort().
                if (getHost() == null) {
                    addr = new InetSocketAddress(getPort());
                } else {
                    addr = new InetSocketAddress(getHost(), getPort());
                }
                this.serverChannel.socket().bind(addr, getAcceptQueueSize());
                this.localPort = this.serverChannel.socket().getLocalPort();
                // ServerSocket.getLocalPort gives -1 for an unbound socket. With port 0, it gives
                // the port the system picked.
                if (this.localPort <= 0) {
                    throw new IOException("Server channel not bound");
                }
                configureServer(this.serverChannel);
            }
        }
    }

    public int getMaxIdleTime() {
        return this.maxIdleTime;
    }

    @Override
    public int getLowResourceMaxIdleTime() {
        return this.lowResourceMaxIdleTime;
    }

    /**
     * Copies the current settings into the selector manager before super.doStart, so the selectors
     * start with them.
     */
    @Override
    public void doStart() throws Exception {
        this.selectorManager.setConnectTimeout(getConnectTimeout());
        this.selectorManager.setSelectorCount(getSelectorCount());
        this.selectorManager.setMaxIdleTime(getMaxIdleTime());
        this.selectorManager.setLowResourcesMaxIdleTime(getLowResourceMaxIdleTime());
        super.doStart();
    }

    public SelectChannelEndPoint newEndPoint(SocketChannel channel, SelectorManager.SelectSet selectSet, SelectionKey selectionKey) throws IOException {
        SelectChannelEndPoint endp = new SelectChannelEndPoint(channel, selectSet, selectionKey, this.scheduler);
        // The selectSet's manager is the ConnectorSelectorManager, whose newConnection ignores the
        // key attachment and delegates to newConnection below.
        endp.setConnection(selectSet.getManager().newConnection(channel, endp, selectionKey.attachment()));
        return endp;
    }

    public void endPointOpened(SelectChannelEndPoint endpoint) {
        connectionOpened(endpoint.getConnection());
    }

    /**
     * The channel argument is not used. Each connection is tied to this connector, the endpoint
     * and the server.
     */
    public Connection newConnection(SocketChannel channel, ChannelConnection endpoint) {
        return new DefaultConnection(this, endpoint, getServer());
    }

    public final class ConnectorSelectorManager extends SelectorManager {
        public ConnectorSelectorManager() {
        }

        @Override
        public boolean dispatch(Runnable task) {
            // Uses the connector's own pool and falls back to the server's default pool when none
            // is set. The pool's result is returned unchanged.
            ThreadPool pool = ChannelConnector.this.getThreadPool();
            if (pool == null) {
                pool = ChannelConnector.this.getServer().getDefaultThreadPool();
            }
            return pool.dispatch(task);
        }

        @Override
        public void endPointOpened(SelectChannelEndPoint endpoint) {
            ChannelConnector.this.endPointOpened(endpoint);
        }

        @Override
        public void endPointClosed(SelectChannelEndPoint endpoint) {
            ChannelConnector.this.connectionClosed(endpoint.getConnection());
        }

        @Override
        public void connectionUpgraded(TargetHolder endpoint, AsyncConnection oldConnection) {
            // After an upgrade, the connector swaps the old connection for the endpoint's current
            // target.
            ChannelConnector.this.replaceConnection(oldConnection, endpoint.getTarget());
        }

        @Override
        public Connection newConnection(SocketChannel channel, ChannelConnection endpoint, Object attachment) {
            return ChannelConnector.this.newConnection(channel, endpoint);
        }

        @Override
        public SelectChannelEndPoint newEndPoint(SocketChannel channel, SelectorManager.SelectSet selectSet, SelectionKey sKey) throws IOException {
            return ChannelConnector.this.newEndPoint(channel, selectSet, sKey);
        }
    }
}
