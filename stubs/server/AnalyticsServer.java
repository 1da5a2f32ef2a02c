/*
 * Stand-in for the maker's analytics and page server, which can't be had here. It answers 200 to
 * the analytics hits (/link/cert.asp, /link/uv.asp) and to any other path (the banner and terms
 * pages get a plain page), and prints and keeps each hit: method, path, query and body.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AnalyticsServer extends StandInServer {
    public final BlockingQueue<String> hits = new LinkedBlockingQueue<>();

    public AnalyticsServer() throws IOException {
        super();
    }

    @Override
    protected byte[] answer(HttpExchange exchange, byte[] body) {
        String hit = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + (body.length > 0 ? " " + new String(body, StandardCharsets.UTF_8) : "");
        System.out.println("analytics stand-in: " + hit);
        hits.add(hit);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        return "<html><body>OK</body></html>".getBytes(StandardCharsets.UTF_8);
    }
}
