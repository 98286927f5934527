/*
 * Stand-in for the game's score server, which can't be had here. It answers
 * GET /submitscoreglobal.php?score=&pseudo=&type=&source= on 127.0.0.1, keeps each entry and
 * prints it. Run it with: java stubs/score-server/ScoreServer.java [port] (80 by default).
 */
package scoreserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    public static final List<Map<String, String>> entries = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/submitscoreglobal.php", exchange -> {
            Map<String, String> entry = new LinkedHashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    entry.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            entries.add(entry);
            System.out.println("score entry " + entry);
            byte[] body = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("score server stand-in listening on 127.0.0.1");
    }
}
