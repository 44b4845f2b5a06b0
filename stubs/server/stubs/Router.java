package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the network between the app and its servers: a SOCKS5 proxy on 127.0.0.1 that
 * hands each connection to the stand-in registered for its host and port. Java's default proxy
 * selector sends the app's sockets here once {@link #useAsProxy()} sets socksProxyHost/Port, so
 * no address in the app is edited. A destination with no stand-in is refused; nothing leaves
 * this machine.
 */
public final class Router {
    private final Map<String, Integer> routes = new ConcurrentHashMap<>();
    private final ServerSocket server;

    public Router() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stand-in router");
        accept.setDaemon(true);
        accept.start();
    }

    /** Connections to host:port go to the stand-in listening on 127.0.0.1:localPort. */
    public void route(String host, int port, int localPort) {
        routes.put(host + ":" + port, localPort);
    }

    public void useAsProxy() {
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(server.getLocalPort()));
        System.setProperty("socksProxyVersion", "5");
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "stand-in route");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            // Greeting: version 5, the offered methods; answer "no authentication".
            in.readUnsignedByte();
            in.skipBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            // Request: version, CONNECT, reserved, address type, address, port.
            in.readUnsignedByte();
            int command = in.readUnsignedByte();
            in.readUnsignedByte();
            int type = in.readUnsignedByte();
            String host;
            if (type == 1) {
                byte[] ip = new byte[4];
                in.readFully(ip);
                host = InetAddress.getByAddress(ip).getHostAddress();
            } else if (type == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, StandardCharsets.US_ASCII);
            } else {
                byte[] ip = new byte[16];
                in.readFully(ip);
                host = InetAddress.getByAddress(ip).getHostAddress();
            }
            int port = in.readUnsignedShort();
            Integer local = routes.get(host + ":" + port);
            if (local == null && (host.equals("127.0.0.1") || host.equals("localhost"))) {
                local = port;
            }
            if (command != 1 || local == null) {
                out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                client.close();
                return;
            }
            // Proxy.NO_PROXY: the stand-in's own connection must not come back through the proxy.
            Socket upstream = new Socket(Proxy.NO_PROXY);
            upstream.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), local));
            out.write(new byte[]{5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
            out.flush();
            pipe(upstream.getInputStream(), out, client, upstream);
            pipe(in, upstream.getOutputStream(), client, upstream);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket a, Socket b) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = from.read(buffer)) != -1) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    a.close();
                    b.close();
                } catch (IOException ignored) {
                }
            }
        }, "stand-in pipe");
        t.setDaemon(true);
        t.start();
    }
}
