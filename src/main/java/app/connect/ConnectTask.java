/*
 * Runnable that connects a channel only if its registration succeeded, and otherwise fails the
 * connect promise with the registration's cause; it checks regFuture once, so it expects
 * registration to be complete when run.
 */
package app.connect;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelPromise;

import java.net.SocketAddress;

/**
 * Do the connect operation
 */
final class ConnectTask implements Runnable {
    final ChannelFuture regFuture;
    final Channel channel;
    final SocketAddress remoteAddress;
    final ChannelPromise promise;

    ConnectTask(ChannelFuture regFuture, Channel channel, SocketAddress remoteAddress, ChannelPromise promise) {
        this.regFuture = regFuture;
        this.channel = channel;
        this.remoteAddress = remoteAddress;
        this.promise = promise;
    }

    @Override
    public final void run() {
        if(regFuture.isSuccess()){
            channel.connect(remoteAddress, promise);
            // After connecting, the listener constant ChannelFutureListener.CLOSE_ON_FAILURE is attached to the promise.
            promise.addListener(ChannelFutureListener.CLOSE_ON_FAILURE);
        } else {
            // Reports the registration error through the connect promise, so listeners waiting on
            // the connect see why no connect was attempted.
            promise.setFailure(regFuture.cause());
        }
    }
}
