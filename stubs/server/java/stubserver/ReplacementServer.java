// Stand-in for the licensing office's backend and the outside hosts the app calls, which can't be had here.
// One listener on 127.0.0.1:80: plain requests by Host and path, absolute-URI requests as an HTTP proxy, and
// CONNECT tunnels answered with TLS under this folder's own certificate (server.p12). Answers are computed by the
// handlers in Backend from the request and the in-memory State.
package stubserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public class ReplacementServer implements Closeable {
    public static final int PORT = 80;
    public static final File HOME = new File(System.getProperty("stubs.server.dir", "stubs/server"));

    public interface Handler { Response handle(Request request) throws Exception; }

    public static class Request {
        public String method, host, path, query = "";
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        public String text() { return new String(body, StandardCharsets.UTF_8); }

        /** A parameter from the query string or a form body, URL-decoded; null when absent. */
        public String param(String name) {
            String form = headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded") ? text() : "";
            for (String src : new String[] {query, form})
                for (String pair : src.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equalsIgnoreCase(name))
                        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            return null;
        }
    }

    public static class Response {
        final int status; final String type; final byte[] body;
        public Response(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        public static Response json(Object json) { return text(200, "application/json; charset=utf-8", String.valueOf(json)); }
        public static Response text(int status, String type, String body) { return new Response(status, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    private final ServerSocket listener;
    private final SSLSocketFactory tls;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "replacement-server"); t.setDaemon(true); return t; });
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final State state;
    private volatile boolean failing;

    public ReplacementServer(State state) throws Exception {
        this.state = state;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(HOME, "server.p12"))) { keys.load(in, "replacement".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "replacement".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), PORT));
        new Backend(this).register();
        pool.execute(this::accept);
    }

    /** Starts the server with the state seeded from this folder's data files. */
    public static ReplacementServer start() throws Exception { return new ReplacementServer(State.load(new File(HOME, "data"))); }

    /** Handlers by path, matched without case and with runs of slashes taken as one. */
    public void route(String path, Handler handler) { routes.put(normalize(path), handler); }

    /** While set, every request is answered with 503, as a server that is down behind its front would be. */
    public void setFailing(boolean failing) { this.failing = failing; }

    /** The handler of a whole path, else of its nearest "prefix/*" route (paths that carry values), else "*". */
    Handler handlerFor(String path) {
        for (String p = path; ; p = p.substring(0, p.lastIndexOf('/'))) {
            Handler handler = routes.get(p.equals(path) ? p : p + "/*");
            if (handler != null) return handler;
            if (p.indexOf('/') < 0) return routes.get("*");
        }
    }

    static String normalize(String path) { return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase(Locale.ROOT); }

    @Override public void close() throws IOException { listener.close(); pool.shutdownNow(); }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) { return; }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null) return;
            if (!line.startsWith("CONNECT ")) {
                answer(in, s.getOutputStream(), line, null);
                return;
            }
            readHeaders(in);
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            s.getOutputStream().flush();
            try (SSLSocket secure = (SSLSocket) tls.createSocket(s, null, s.getPort(), false)) {
                secure.setUseClientMode(false);
                InputStream sin = new BufferedInputStream(secure.getInputStream());
                String inner = readLine(sin);
                if (inner != null) answer(sin, secure.getOutputStream(), inner, line.split(" ")[1].replaceAll(":\\d+$", ""));
            }
        } catch (Exception e) {
            log.add("! " + e);
        }
    }

    /** One request and its answer; the connection closes after it. */
    private void answer(InputStream in, OutputStream out, String line, String tunnelHost) throws IOException {
        Request request = new Request();
        String[] parts = line.split(" ");
        request.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        request.headers.putAll(readHeaders(in));
        if (target.matches("(?i)https?://.*")) {
            URI uri = URI.create(target);
            request.host = uri.getHost();
            target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        } else {
            request.host = tunnelHost != null ? tunnelHost : request.headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
        }
        int q = target.indexOf('?');
        request.path = q < 0 ? target : target.substring(0, q);
        request.query = q < 0 ? "" : target.substring(q + 1);
        request.body = readBody(in, request.headers);
        Response response;
        Handler handler = handlerFor(normalize(URLDecoder.decode(request.path, StandardCharsets.UTF_8)));
        try {
            response = failing ? Response.text(503, "text/plain", "unavailable")
                    : handler == null ? Response.text(404, "text/plain", "no such page") : handler.handle(request);
        } catch (Exception e) {
            response = Response.text(500, "text/plain", String.valueOf(e));
        }
        log.add(request.method + " " + request.host + request.path + " -> " + response.status);
        out.write(("HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error") + "\r\nContent-Type: " + response.type
                + "\r\nContent-Length: " + response.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(response.body);
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in))
                body.write(in.readNBytes(size));
            readHeaders(in);
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
            int colon = h.indexOf(':');
            if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        return headers;
    }
}
