/*
 * Stand-in for the status server: keeps each phone's status in memory and answers the app's
 * form posts with JSON, on the loopback address in the app's status_server string. Not part of
 * the app.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatusServer {
    private final Map<String, String> statuses = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    public StatusServer(String address) throws IOException {
        URL url = new URL(address);
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * type=insert stores a under phone; type=get answers data.abs for a stored phone; anything
     * else answers code 404.
     */
    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String phone = form.get("phone");
        String type = form.get("type");
        JSONObject reply = new JSONObject();
        try {
            if ("insert".equals(type) && phone != null && form.get("a") != null) {
                statuses.put(phone, form.get("a"));
                reply.put("code", "200");
            } else if ("get".equals(type) && phone != null && statuses.containsKey(phone)) {
                reply.put("code", "200").put("data", new JSONObject().put("abs", statuses.get(phone)));
            } else {
                reply.put("code", "404");
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
