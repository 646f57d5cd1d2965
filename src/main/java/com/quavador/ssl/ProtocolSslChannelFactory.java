/*
 * Server-side TLS channel factory that lets the caller fix which protocol versions and cipher
 * suites the SSL engine enables. Each wrapped socket gets a fresh SSLEngine from the shared
 * context. That engine is configured, then handed with the shared executor to SslSocketChannel,
 * while connection creation and close are inherited.
 */
package com.quavador.ssl;

import com.quavador.socket.SslSocketChannel;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class ProtocolSslChannelFactory extends SslChannelFactory
{
    public final String[] protocols;
    public final String[] cipherSuites;
    
    public ProtocolSslChannelFactory(final SSLContext sslContext, final String[] protocols, final String[] cipherSuites) {
        // Defaults to a single-thread scheduled executor, which the inherited close() shuts down.
        this(sslContext, Executors.newSingleThreadScheduledExecutor(), protocols, cipherSuites);
    }
    
    public ProtocolSslChannelFactory(final SSLContext sslContext, final ExecutorService executor, final String[] protocols, final String[] cipherSuites) {
        super(sslContext, executor);
        this.protocols = protocols;
        this.cipherSuites = cipherSuites;
    }
    
    @Override
    public ByteChannel wrapChannel(final SocketChannel channel, final SelectionKey key) throws IOException {
        final SSLEngine sslEngine = this.sslContext.createSSLEngine();
        // A null array leaves the engine's default protocols or cipher suites in place.
        if (this.protocols != null) {
            sslEngine.setEnabledProtocols(this.protocols);
        }
        if (this.cipherSuites != null) {
            sslEngine.setEnabledCipherSuites(this.cipherSuites);
        }
        sslEngine.setUseClientMode(false);
        return new SslSocketChannel(channel, sslEngine, this.executor, key);
    }
}
