/*
 * Server-side TLS channel factory. For each socket it creates a new SSLEngine from the shared
 * context, removes one cipher suite from the enabled list and puts the engine in server mode. It
 * then wraps the socket in an SslSocketChannel that uses the shared executor. Connections are
 * built straight from their arguments, and close shuts that executor down.
 */
package com.quavador.ssl;

import com.quavador.protocol.Protocol;
import com.quavador.socket.ChannelFactory;
import com.quavador.socket.Connection;
import com.quavador.socket.ConnectionHandler;
import com.quavador.socket.SslSocketChannel;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class SslChannelFactory implements ChannelFactory
{
    public SSLContext sslContext;
    public ExecutorService executor;
    
    public SslChannelFactory(final SSLContext sslContext) {
        this(sslContext, Executors.newSingleThreadScheduledExecutor());
    }

    public SslChannelFactory(final SSLContext sslContext, final ExecutorService executor) {
        // Both are required, so a null for either fails at construction instead of on the first
        // wrapped channel.
        if (sslContext == null || executor == null) {
            throw new IllegalArgumentException();
        }
        this.sslContext = sslContext;
        this.executor = executor;
    }
    
    @Override
    public ByteChannel wrapChannel(final SocketChannel channel, final SelectionKey key) throws IOException {
        final SSLEngine sslEngine = this.sslContext.createSSLEngine();
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and does not
        // support remove; remove does nothing if the suite is not enabled.
        final List<String> cipherSuites = new ArrayList<String>(Arrays.asList(sslEngine.getEnabledCipherSuites()));
        cipherSuites.remove("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
        sslEngine.setEnabledCipherSuites(cipherSuites.toArray(new String[cipherSuites.size()]));
        // In server mode the engine waits for the client to open the handshake.
        sslEngine.setUseClientMode(false);
        return new SslSocketChannel(channel, sslEngine, this.executor, key);
    }

    @Override
    public Connection createConnection(final ConnectionHandler channel, final List<Protocol> channels) {
        return new Connection(channel, channels);
    }
    
    @Override
    public Connection createConnection(final ConnectionHandler channel, final Protocol writeThread) {
        return new Connection(channel, writeThread);
    }

    @Override
    public void close() {
        this.executor.shutdown();
    }
}
