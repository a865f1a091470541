/*
 * Stand-in for the statistics server, for trying the SDK on this machine; not the real server.
 * Run as: java stubs/StatsServer.java PORT FILE
 * It takes the SDK's form posts on /api/<kind>/index, appends one line a post to FILE (the path,
 * then each field as name=value, URL-decoded) and prints it, and answers 200.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class StatsServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String file = args[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = 404;
            if ("POST".equals(exchange.getRequestMethod()) && path.matches("/api/[a-z]+/index")) {
                InputStream in = exchange.getRequestBody();
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                StringBuilder line = new StringBuilder(path);
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    line.append('\t').append(name).append('=').append(value);
                }
                synchronized (StatsServer.class) {
                    try (Writer out = new FileWriter(file, true)) {
                        out.write(line + "\n");
                    }
                }
                System.out.println(line);
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("StatsServer on 127.0.0.1:" + port + ", writing " + file);
    }
}
