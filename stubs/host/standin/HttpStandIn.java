/*
 * Stand-in for the outside HTTP hosts (course-material CDN, profile API, log gateway and
 * collector, object store): one small file server on 127.0.0.1 over a folder.
 * GET returns the file at the path (404 when missing), PUT stores the body as that file,
 * POST appends one line, "<query>\t<body>", to that file and answers {"code":200}.
 * Start alone: java standin.HttpStandIn <port> <folder>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public final class HttpStandIn {
    private static HttpStandIn shared;

    public final File root;
    private final HttpServer server;

    public HttpStandIn(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /** One server per JVM, on a free port over a temporary folder. */
    public static synchronized HttpStandIn shared() {
        if (shared == null) {
            try {
                shared = new HttpStandIn(0, Files.createTempDirectory("http-standin").toFile());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File file(String path) {
        return new File(root, path);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        byte[] body = readAll(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        byte[] reply = new byte[0];
        int code = 200;
        if ("GET".equals(method)) {
            if (file.isFile()) {
                reply = Files.readAllBytes(file.toPath());
            } else {
                code = 404;
            }
        } else {
            file.getParentFile().mkdirs();
            if ("PUT".equals(method)) {
                Files.write(file.toPath(), body);
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                String line = (query == null ? "" : query) + "\t" + new String(body, StandardCharsets.UTF_8) + "\n";
                Files.write(file.toPath(), line.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                reply = "{\"code\":200,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = new File(args.length > 1 ? args[1] : ".");
        HttpStandIn server = new HttpStandIn(port, root);
        System.out.println("HTTP stand-in on " + server.url() + " over " + root.getAbsolutePath());
    }
}
