package app.connect;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelPromise;

import java.net.SocketAddress;

/**
 * Runs the connect step on the channel's event loop once registration is done.
 */
public final class Connector {

    static void doConnect(ChannelFuture regFuture, Channel channel, SocketAddress remoteAddress, ChannelPromise promise) {
        // Hands off to the channel's event loop, so the connect runs on the channel's own thread
        // whichever thread calls this.
        channel.eventLoop().execute(new ConnectTask(regFuture, channel, remoteAddress, promise));
    }
}
