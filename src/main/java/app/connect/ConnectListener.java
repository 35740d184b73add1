package app.connect;

import a.a.c.bc_2;
import a.a.c.be_2;
import a.a.c.bf_2;
import a.a.c.s_2;
import a.a.e.a.l_2;

import java.net.SocketAddress;

/**
 *  Connect client的监听器
 */
public final class ConnectListener implements bf_2 {
    final Connector connector;
    final be_2 channel;
    final bc_2 connectPromise;
    final SocketAddress remoteAddress;
    final s_2 promise;

    public ConnectListener(Connector connector, be_2 channel, bc_2 connectPromise, SocketAddress remoteAddress, s_2 promise) {
        this.connector = connector;
        this.channel = channel;
        this.connectPromise = connectPromise;
        this.remoteAddress = remoteAddress;
        this.promise = promise;
    }

    @Override
    public final void a(l_2 future) {
        // Hands the stored channel, promises and address to Connector.doConnect.
        Connector.doConnect(channel, connectPromise, remoteAddress, promise);
    }
}
