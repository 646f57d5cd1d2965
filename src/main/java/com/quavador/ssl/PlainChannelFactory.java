/*
 * Channel factory for connections without TLS. wrapChannel hands back the socket channel
 * unchanged, both createConnection overloads build a Connection straight from their arguments, and
 * close has nothing to release.
 */
package com.quavador.ssl;

import com.quavador.protocol.Protocol;
import com.quavador.socket.ChannelFactory;
import com.quavador.socket.Connection;
import com.quavador.socket.ConnectionHandler;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public class PlainChannelFactory implements ChannelFactory
{
    @Override
    public void close() {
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
    public SocketChannel wrapChannel(final SocketChannel channel, final SelectionKey key) {
        // Without wrapping, bytes go over the socket as they are.
        return channel;
    }
}
