// Stand-in for the maker's more-apps server, which cannot be had here: it serves the app list
// from a JSON file, the icons beside that file, and takes the install-count post.
// Run: java stubs/server/moreapps/MoreAppsServer.java stubs/server/moreapps/apps.json [port]
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class MoreAppsServer {
    /** The status that ApiClient's callers take for success (DWIConst.SUCEESS). */
    static final String SUCCESS = "1";

    private final HttpServer server;
    private final Map<String, Integer> installs = new HashMap<>();

    /**
     * Serves GET /apps from appsFile (a JSON array of apps), GET /icons/NAME from the icons folder
     * beside it, and POST /install-count.
     */
    public MoreAppsServer(Path appsFile, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/apps", exchange -> answer(exchange, 200, "application/json",
                ("{\"status\":\"" + SUCCESS + "\",\"result\":" + Files.readString(appsFile) + "}")
                        .getBytes(StandardCharsets.UTF_8)));
        Path icons = appsFile.toAbsolutePath().getParent().resolve("icons");
        server.createContext("/icons/", exchange -> {
            Path icon = icons.resolve(exchange.getRequestURI().getPath().substring("/icons/".length())).normalize();
            if (icon.startsWith(icons) && Files.isRegularFile(icon)) {
                answer(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                answer(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/install-count", this::countInstall);
    }

    private void countInstall(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String packageName = form.get("packageName");
        String body;
        if (!"POST".equals(exchange.getRequestMethod()) || packageName == null || packageName.isEmpty()) {
            body = "{\"status\":\"0\",\"message\":\"a POST with packageName is needed\"}";
        } else {
            int count;
            synchronized (installs) {
                count = installs.merge(packageName, 1, Integer::sum);
            }
            body = "{\"status\":\"" + SUCCESS + "\",\"message\":\"install " + count + " of "
                    + packageName.replace("\\", "\\\\").replace("\"", "\\\"") + " counted\"}";
        }
        answer(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** How many installs of packageName were posted. */
    public int installs(String packageName) {
        synchronized (installs) {
            return installs.getOrDefault(packageName, 0);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        new MoreAppsServer(Path.of(args[0]), port).start();
        System.out.println("more-apps stand-in listening on http://localhost:" + port + "/");
    }
}
