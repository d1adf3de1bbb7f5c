// Plain stand-in for the app's game server, which can't be had: POST /login and /updateData on
// 127.0.0.1, JSON in and out, each user's game_data kept in memory.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServerStandIn {
    private static GameServerStandIn running;

    private final HttpServer server;
    private final Map<String, JSONObject> gameData = new ConcurrentHashMap<>();
    private final Map<String, String> uniqueIds = new ConcurrentHashMap<>();
    private volatile String latestVersion = "1.0";
    private volatile int fdownload = 0;

    private GameServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", exchange -> answer(exchange, true));
        server.createContext("/updateData", exchange -> answer(exchange, false));
        server.start();
    }

    /** Starts a server on the port (0: any free one), or returns the one already running. */
    public static synchronized GameServerStandIn start(int port) {
        if (running == null) {
            try {
                running = new GameServerStandIn(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public JSONObject gameData(String userId) {
        return gameData.get(userId);
    }

    public void setLatestVersion(String version, int fdownload) {
        this.latestVersion = version;
        this.fdownload = fdownload;
    }

    public void stop() {
        server.stop(0);
        synchronized (GameServerStandIn.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    private void answer(HttpExchange exchange, boolean login) throws IOException {
        String reply;
        try {
            reply = reply(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), login);
        } catch (Exception e) {
            reply = "{\"err\":1}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private String reply(JSONObject in, boolean login) throws Exception {
        String userId = in.optString("user_id");
        if (userId.isEmpty()) {
            return "{\"err\":1}";
        }
        JSONObject data = in.optJSONObject("game_data");
        if (data != null) {
            gameData.put(userId, data);
        }
        JSONObject out = new JSONObject().put("err", 0);
        if (login) {
            out.put("unique_id", uniqueIds.computeIfAbsent(userId, id -> UUID.randomUUID().toString()));
            out.put("version", latestVersion);
            out.put("fdownload", fdownload);
            JSONObject stored = gameData.get(userId);
            out.put("game_data", stored != null ? stored : new JSONObject());
        }
        return out.toString();
    }
}
