/*
 * Stand-in for the network-detection server the native detection client measures against, on
 * 127.0.0.1. Per connection: a "HELLO <userId> <key> <name>" line, then commands of one byte and
 * a 4-byte big-endian length: 'P' is echoed, 'U' reads that many bytes and answers 'A', 'D' sends
 * that many bytes, 'Q' ends. delayMs holds each echo back, as a slow network would. Start alone: java standin.DetectionServer <port>
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DetectionServer {
    private final ServerSocket server;
    /** The hello lines of the clients, in order. */
    public final List<String> hellos = new CopyOnWriteArrayList<>();
    /** Connections that ended without 'Q', such as a stopped detection. */
    public volatile int dropped;
    public volatile long delayMs;

    public DetectionServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "detection-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread client = new Thread(() -> serve(socket), "detection-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            StringBuilder hello = new StringBuilder();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) throw new IOException("no hello");
                hello.append((char) c);
            }
            hellos.add(new String(hello.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            while (true) {
                int cmd = in.read();
                int length = in.readInt();
                if (cmd == 'Q') return;
                if (cmd == 'P') {
                    Thread.sleep(delayMs);
                    out.write('P');
                } else if (cmd == 'U') {
                    in.readFully(new byte[length]);
                    out.write('A');
                } else if (cmd == 'D') {
                    out.write(new byte[length]);
                } else {
                    throw new IOException("unknown command " + cmd);
                }
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            dropped++;
        }
    }

    public static void main(String[] args) throws IOException {
        DetectionServer server = new DetectionServer(args.length > 0 ? Integer.parseInt(args[0]) : 5000);
        System.out.println("detection stand-in on 127.0.0.1:" + server.port());
    }
}
