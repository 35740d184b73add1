/*
 * Listener that, when the future it is added to completes, passes its stored registration future,
 * channel, remote address and promise to the static Connector.doConnect.
 */
package app.connect;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelPromise;

import java.net.SocketAddress;

/**
 *  Connect client的监听器
 */
public final class ConnectListener implements ChannelFutureListener {
    final Connector connector;
    final ChannelFuture regFuture;
    final Channel channel;
    final SocketAddress remoteAddress;
    final ChannelPromise promise;

    public ConnectListener(Connector connector, ChannelFuture regFuture, Channel channel, SocketAddress remoteAddress, ChannelPromise promise) {
        this.connector = connector;
        this.regFuture = regFuture;
        this.channel = channel;
        this.remoteAddress = remoteAddress;
        this.promise = promise;
    }

    /**
     * The completed future passed in is not read, so the same call is made whether it succeeded,
     * failed or was cancelled.
     */
    @Override
    public final void operationComplete(ChannelFuture future) {
        // Hands the stored registration future, channel, promise and address to Connector.doConnect.
        Connector.doConnect(regFuture, channel, remoteAddress, promise);
    }
}
