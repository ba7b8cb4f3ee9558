// Stand-in for the app's config server (the real one can't be reached here). It answers
// POST /newapps/api.php with the JSON config stored for the form field "package", read from
// <folder>/<package>.json; an unknown package gets an empty body.
// Run by itself: java stubs/server/configserver/ConfigServer.java PORT FOLDER
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/newapps/api.php", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String pkg = "";
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("package")) {
                    pkg = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            Path config = folder.resolve(pkg + ".json");
            byte[] body = !pkg.isEmpty() && Files.isRegularFile(config) ? Files.readAllBytes(config) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Config server: http://127.0.0.1:" + server.getAddress().getPort()
                + "/newapps/api.php, configs from " + Paths.get(args[1]).toAbsolutePath());
    }
}
