/*
 * Stand-in for the app's JSJ servers (test code only): the one address the app is pointed at
 * (nngjs.server). The app reaches http://HOST/... and ws://HOST/tradeweb/... on the same host and
 * port, but the JDK HTTP server and the Java-WebSocket server each need their own socket, so this
 * reads each connection's request head and passes the connection through to the one it is for.
 */
package com.ralvevik.nngjs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

final class FrontDoor {
    private static final Pattern UPGRADE = Pattern.compile("(?im)^upgrade:\\s*websocket\\s*$");

    private final ServerSocket socket;
    private final int httpPort, wsPort;

    FrontDoor(int port, int httpPort, int wsPort) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.httpPort = httpPort;
        this.wsPort = wsPort;
        daemon(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                daemon(() -> pass(c));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void pass(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, state = 0;
            while (state < 4 && head.size() < 65536 && (b = in.read()) >= 0) {
                head.write(b);
                state = (b == '\r' && state % 2 == 0) || (b == '\n' && state % 2 == 1) ? state + 1 : (b == '\r' ? 1 : 0);
            }
            boolean ws = UPGRADE.matcher(head.toString(StandardCharsets.ISO_8859_1)).find();
            try (Socket t = new Socket("127.0.0.1", ws ? wsPort : httpPort)) {
                t.getOutputStream().write(head.toByteArray());
                Thread back = daemon(() -> copy(t, c));
                copy(c, t);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // connection gone
        }
    }

    /** Copies until either end stops, then closes both so the other direction ends too. */
    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in front door");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
