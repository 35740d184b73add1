package app.connect;

import a.a.c.bc_2;
import a.a.c.be_2;
import a.a.c.bf_2;
import a.a.c.s_2;

import java.net.SocketAddress;

/**
 * Do the connect operation
 */
final class ConnectTask implements Runnable {
    final be_2 channel;
    final bc_2 connectPromise;
    final SocketAddress remoteAddress;
    final s_2 promise;

    ConnectTask(be_2 channel, bc_2 connectPromise, SocketAddress remoteAddress, s_2 promise) {
        this.channel = channel;
        this.connectPromise = connectPromise;
        this.remoteAddress = remoteAddress;
        this.promise = promise;
    }

    @Override
    public final void run() {
        if(channel.f()){
            connectPromise.a(remoteAddress, promise);
            // After connecting, the listener constant bf_2.g is attached to the promise.
            promise.a_(bf_2.g);
        } else {
            promise.a(channel.d_());
        }
    }
}
