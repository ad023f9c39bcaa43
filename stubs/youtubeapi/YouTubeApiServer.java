/*
 * Stand-in for the YouTube Data API v3 server: the /subscriptions and /search answers that the app
 * reads, computed from youtube-data.tsv beside this file, and the placeholder thumbnail that they
 * point at. It listens on 127.0.0.1 at a free port.
 */
package youtubeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class YouTubeApiServer {
    /** Each row: channelId, channel title, then videoId and video title for each of its videos. */
    private final List<String[]> channels = new ArrayList<>();
    private final byte[] thumbnail;
    private final String base;

    private YouTubeApiServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                YouTubeApiServer.class.getResourceAsStream("youtube-data.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    channels.add(line.split("\t"));
                }
            }
        }
        try (InputStream in = YouTubeApiServer.class.getResourceAsStream("thumbnail.png")) {
            thumbnail = in.readAllBytes();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        handle(server, "/subscriptions", this::subscriptions);
        handle(server, "/search", this::search);
        server.createContext("/thumbnail.png", exchange -> send(exchange, 200, "image/png", thumbnail));
        server.start();
    }

    /** Starts a server and returns its base address, which stands for https://www.googleapis.com/youtube/v3. */
    public static String start() throws IOException {
        return new YouTubeApiServer().base;
    }

    /**
     * No parameter is checked here, while the YouTube Data API rejects a request that lacks part
     * or credentials.
     */
    private JSONObject subscriptions(Map<String, String> query) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (String[] channel : channels) {
            items.add(new JSONObject().put("snippet", new JSONObject()
                    .put("title", channel[1])
                    .put("resourceId", new JSONObject().put("channelId", channel[0]))
                    .put("thumbnails", thumbnails())));
        }
        return page(items, query);
    }

    /** Videos whose channel is channelId, when given, and whose title holds every word of q. */
    private JSONObject search(Map<String, String> query) throws JSONException {
        String channelId = query.get("channelId");
        Set<String> words = words(query.getOrDefault("q", ""));
        List<JSONObject> items = new ArrayList<>();
        for (String[] channel : channels) {
            if (channelId != null && !channelId.equals(channel[0])) {
                continue;
            }
            // Only videos are returned here; the real search also returns channels and playlists
            // unless type=video is given.
            for (int i = 2; i + 1 < channel.length; i += 2) {
                if (!words(channel[i + 1]).containsAll(words)) {
                    continue;
                }
                items.add(new JSONObject()
                        .put("id", new JSONObject().put("videoId", channel[i]))
                        .put("snippet", new JSONObject()
                                .put("channelId", channel[0])
                                .put("channelTitle", channel[1])
                                .put("title", channel[i + 1])
                                .put("thumbnails", thumbnails())));
            }
        }
        return page(items, query);
    }

    /** The items from pageToken (an offset) on, maxResults of them (5 by default, 50 at most). */
    private JSONObject page(List<JSONObject> items, Map<String, String> query) throws JSONException {
        // A larger maxResults is cut to 50 here, while the real API accepts only values from 0 to
        // 50.
        int size = Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5")));
        // The real API's page tokens are opaque strings, not offsets like these.
        int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int to = Math.min(items.size(), from + size);
        JSONObject response = new JSONObject().put("items", new JSONArray(items.subList(Math.min(from, to), to)));
        if (to < items.size()) {
            response.put("nextPageToken", String.valueOf(to));
        }
        return response;
    }

    private JSONObject thumbnails() throws JSONException {
        // Only the high size is listed here, whereas the real API also gives default and medium
        // thumbnails.
        return new JSONObject().put("high", new JSONObject().put("url", base + "/thumbnail.png"));
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("\\W+")));
        words.remove("");
        return words;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private interface Answer {
        JSONObject get(Map<String, String> query) throws JSONException;
    }

    /** Answers the path with JSON, or with 400 and the reason where the query is not understood. */
    private static void handle(HttpServer server, String path, Answer answer) {
        server.createContext(path, exchange -> {
            int status = 200;
            String body;
            try {
                body = answer.get(query(exchange)).toString();
            } catch (JSONException | RuntimeException e) {
                status = 400;
                body = "{\"error\":{\"code\":400,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}}";
            }
            send(exchange, status, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
