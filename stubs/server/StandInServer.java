/*
 * Base of the stand-in servers (stubs/, not the maker's servers): plain HTTP on 127.0.0.1 at a free
 * port. Each request's answer comes from answer(), sent with status, 200 unless a subclass sets it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public abstract class StandInServer {
    private final HttpServer server;
    protected int status = 200;

    protected StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] out = answer(exchange, exchange.getRequestBody().readAllBytes());
                exchange.sendResponseHeaders(status, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            }
        });
        server.start();
    }

    protected abstract byte[] answer(HttpExchange exchange, byte[] body) throws IOException;

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(1);
    }
}
