/*
 * A no-argument function object that returns the shared SocketClient from its companion. Its
 * single INSTANCE is passed to lazy in SocketViewModel, so the client is fetched on first access.
 */
package app.mp120;

import com.garveria.czi.kotlin.common.net.SocketClient;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SocketClientFactory extends Lambda implements Function0 {
    public static final SocketClientFactory INSTANCE = new SocketClientFactory(0);

    public SocketClientFactory(int i) {
        super(i);
    }

    @Override // function.Function0
    public final Object invoke() {
        return SocketClient.Companion.getInstance();
    }
}
