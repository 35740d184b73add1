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
    final ChannelFuture channel;
    final Channel connectPromise;
    final SocketAddress remoteAddress;
    final ChannelPromise promise;

    public ConnectListener(Connector connector, ChannelFuture channel, Channel connectPromise, SocketAddress remoteAddress, ChannelPromise promise) {
        this.connector = connector;
        this.channel = channel;
        this.connectPromise = connectPromise;
        this.remoteAddress = remoteAddress;
        this.promise = promise;
    }

    @Override
    public final void operationComplete(ChannelFuture future) {
        // Hands the stored channel, promises and address to Connector.doConnect.
        Connector.doConnect(channel, connectPromise, remoteAddress, promise);
    }
}
