/*
 * Portal stand-in used by tests and the start command: a small HTTP server (JDK
 * com.sun.net.httpserver) on 127.0.0.1 that speaks the app's portal protocol. Each POST is a
 * multipart form whose part "json" is the request JSON passed through the app's own cipher
 * (util.Utils.cipher with ph.ApiConfig's secret key); the reply body is the reply JSON passed
 * through the same cipher. Every content reply is computed from the request and the data in
 * stubs/portal/portal-data.json (filter by category, find by id, search by title); posted comments
 * are kept in memory. Activation and login (modes "active" and "login") are always refused.
 * GET /streams/*, /live/* (a short silent WAV) and /images/* (a 1x1 PNG) are served; any other
 * path answers 404.
 */
package portal;

import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import ph.ApiConfig;
import util.Utils;

public final class PortalServer {
    /** Data file, relative to the working directory (the project root); system property portal.data overrides it. */
    public static final String DATA_FILE = "stubs/portal/portal-data.json";
    /** The system property the app's ApiConfig.getBaseUrl() reads. */
    public static final String URL_PROPERTY = "portal.url";
    public static final int STATUS_OK = 100;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String[] QUALITIES = {"480p", "720p", "1080p", "4k"};
    private static final Pattern JSON_PART = Pattern.compile("(?i)content-disposition:[^\r\n]*\\bname=\"json\"");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final byte[] WAV = silentWav();

    private static HttpServer server;
    private static ExecutorService executor;
    private static String base;
    private static JsonNode data;
    private static final List<JsonNode> requests = new CopyOnWriteArrayList<>();
    private static final List<ObjectNode> posted = new CopyOnWriteArrayList<>();
    private static final List<String> fileRequests = new CopyOnWriteArrayList<>();

    private PortalServer() {
    }

    // ---- public API ----

    /**
     * Starts a fresh stand-in on a free port of 127.0.0.1 (stopping one already running, clearing
     * recorded requests and posted comments), sets the system property portal.url to its API URL
     * and returns that URL, e.g. http://127.0.0.1:PORT/api.
     */
    public static synchronized String start() {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("portal.data", DATA_FILE))), StandardCharsets.UTF_8);
            data = JSON.readTree(text.replace("{base}", base));
        } catch (IOException e) {
            if (server != null) server.stop(0);
            server = null;
            throw new IllegalStateException("portal stand-in cannot start", e);
        }
        reset();
        server.createContext("/api", PortalServer::handleApi);
        server.createContext("/", PortalServer::handleFile);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "portal-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        System.setProperty(URL_PROPERTY, url());
        return url();
    }

    /** Stops the stand-in (if running) and clears portal.url when it still points at it. */
    public static synchronized void stop() {
        if (server == null) return;
        if (url().equals(System.getProperty(URL_PROPERTY))) System.clearProperty(URL_PROPERTY);
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** Clears the recorded requests, the posted comments and the recorded file requests. */
    public static void reset() {
        requests.clear();
        posted.clear();
        fileRequests.clear();
    }

    /** The API URL (what portal.url is set to), e.g. http://127.0.0.1:PORT/api; null when not running. */
    public static synchronized String url() {
        return server == null ? null : base + "/api";
    }

    /** http://127.0.0.1:PORT, the prefix of every stream and picture URL in the data; null when not running. */
    public static synchronized String baseUrl() {
        return server == null ? null : base;
    }

    /** The loaded data ({base} already filled in). */
    public static JsonNode data() {
        return data;
    }

    /** Every deciphered request JSON received, oldest first. */
    public static List<JsonNode> requests() {
        return new ArrayList<>(requests);
    }

    /** The last deciphered request JSON with this mode, or null. */
    public static JsonNode lastRequest(String mode) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (mode.equals(requests.get(i).path("mode").asText())) return requests.get(i);
        }
        return null;
    }

    public static int requestCount(String mode) {
        int n = 0;
        for (JsonNode r : requests) if (mode.equals(r.path("mode").asText())) n++;
        return n;
    }

    /** Comments posted with comment_add: fields for, id, name, comment (decoded), rating, dtime. */
    public static List<ObjectNode> postedComments() {
        return new ArrayList<>(posted);
    }

    /** Paths of every GET (streams, live, pictures, unknown), oldest first. */
    public static List<String> fileRequests() {
        return new ArrayList<>(fileRequests);
    }

    /** Runs the stand-in alone: prints its API URL and serves until the JVM ends. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private static void handleApi(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String part = jsonPart(ex.getRequestHeaders().get("Content-Type"), ex.getRequestBody().readAllBytes());
            if (part == null) {
                send(ex, 400, "text/plain", "no part named json".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = new ApiConfig().getSecretKey();
            JsonNode request = JSON.readTree(Utils.cipher(part, key));
            requests.add(request);
            JsonNode reply = answer(request);
            String text = reply == null ? "" : JSON.writer().with(JsonWriteFeature.ESCAPE_NON_ASCII).writeValueAsString(reply);
            send(ex, 200, "text/plain; charset=utf-8", Utils.cipher(text, key).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handleFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        fileRequests.add(path);
        if (path.startsWith("/images/")) send(ex, 200, "image/png", PNG);
        else if (path.startsWith("/streams/") || path.startsWith("/live/")) send(ex, 200, "audio/wav", WAV);
        else send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    /** The text of the multipart part named json (UTF-8), or null. Boundary from Content-Type, else from the body's first line. */
    static String jsonPart(List<String> contentTypes, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = null;
        for (String ct : contentTypes == null ? Collections.<String>emptyList() : contentTypes) {
            int i = ct.indexOf("boundary=");
            if (i >= 0) boundary = ct.substring(i + 9).split(";")[0].trim().replace("\"", "");
        }
        if (boundary == null && text.startsWith("--") && text.indexOf("\r\n") > 2) {
            boundary = text.substring(2, text.indexOf("\r\n"));
        }
        if (boundary == null) return null;
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !JSON_PART.matcher(part.substring(0, h)).find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        return null;
    }

    // ---- replies ----

    /** The reply to one request; null means an empty body. */
    static JsonNode answer(JsonNode req) {
        String mode = req.path("mode").asText("");
        switch (mode) {
            case "active":
                return status(102, "Invalid activation code");
            case "login":
                return status(103, "Invalid user name or password");
            case "trends":
                return trends();
            case "latest":
                return obj("trends", trends(), "latest_movies", movies(m -> true, null, true), "latest_series", series(s -> true, null, true));
            case "packages":
                return packages();
            case "channels":
                return channels(c -> true);
            case "movies_list": {
                Integer cat = intField(req, "catid");
                return movies(m -> inCategory(m, cat), cat, false);
            }
            case "series_list": {
                Integer cat = intField(req, "catid");
                return series(s -> inCategory(s, cat), cat, false);
            }
            case "search_movies":
                return movies(titleMatches(req), null, false);
            case "search_series":
                return series(titleMatches(req), null, false);
            case "search":
                return obj("movies", movies(titleMatches(req), null, false), "series", series(titleMatches(req), null, false),
                        "live", channels(titleMatches(req)));
            case "movies_info":
                return movieInfo(find("movies", intField(req, "movie_id", "id", "series_id")));
            case "series_details":
                return seriesDetails(find("series", intField(req, "series_id", "id")));
            case "comment_get":
                return comments(req);
            case "comment_add":
                return addComment(req);
            default:
                if (data.path("categories").has(mode)) return categories(mode);
                return status(404, "Unknown mode: " + mode);
        }
    }

    private static ObjectNode status(int status, String message) {
        return obj("status", status, "message", message);
    }

    /** TCategoryMovies list of one section; stream_count counts the movies and series in each category. */
    private static ArrayNode categories(String mode) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode c : data.path("categories").path(mode)) {
            int id = c.path("id").asInt();
            int count = 0;
            for (JsonNode item : all("movies", false)) if (inCategory(item, id)) count++;
            for (JsonNode item : all("series", false)) if (inCategory(item, id)) count++;
            out.add(obj("id", id, "category_name", c.path("category_name").asText(), "parent_id", "0",
                    "category_icon", c.path("category_icon").asText(""), "stream_count", count,
                    "cat_order", String.valueOf(out.size() + 1), "isLocked", false));
        }
        return out;
    }

    /** TMovies list; latest = newest (last in the data) first. category_id is the asked category, else the first. */
    private static ArrayNode movies(Predicate<JsonNode> filter, Integer cat, boolean latest) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode m : all("movies", latest)) {
            if (!filter.test(m)) continue;
            out.add(copy(m, obj("id", m.path("id").asInt(), "stream_display_name", m.path("title").asText(),
                    "stream_url", bestStream(m.path("streams")), "category_id", String.valueOf(cat != null ? cat : firstCategory(m)),
                    "stream_icon", m.path("icon").asText(), "rating", m.path("rating").asText(),
                    "view_order", String.valueOf(out.size() + 1)), "genre", "backdrop", "trailer", "year", "cast", "plot"));
        }
        return out;
    }

    /** TSeries list; latest = newest (last in the data) first. catid is the asked category, else the first. */
    private static ArrayNode series(Predicate<JsonNode> filter, Integer cat, boolean latest) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode s : all("series", latest)) {
            if (!filter.test(s)) continue;
            String icon = s.path("icon").asText();
            out.add(copy(s, obj("id", s.path("id").asInt(), "title", s.path("title").asText(),
                    "stream_display_name", s.path("title").asText(), "icon", icon, "stream_icon", icon, "icon_big", icon,
                    "catid", String.valueOf(cat != null ? cat : firstCategory(s)), "rating", s.path("rating").asDouble(),
                    "releaseDate", s.path("release_date").asText(), "view_order", out.size() + 1),
                    "backdrop", "cast", "director", "genre", "plot", "last_modified"));
        }
        return out;
    }

    /** A list with one TMoviesDetails, or an empty list for an unknown id. */
    private static ArrayNode movieInfo(JsonNode m) {
        ArrayNode out = JSON.createArrayNode();
        if (m == null) return out;
        double rating = m.path("rating").asDouble();
        out.add(copy(m, obj("id", m.path("id").asInt(), "catid", firstCategory(m), "rating", rating,
                "user_rating", (int) Math.round(rating / 2), "MPAA", m.path("mpaa").asText(),
                "stream", bestStream(m.path("streams")), "stream_url", qualities(m.path("streams"))),
                "title", "icon", "plot", "cast", "cast_images", "director", "genre", "duration", "release_date", "year",
                "likes", "dislikes", "trailer"));
        return out;
    }

    /** TSeriesResponse {info, seasons}; null (an empty body) for an unknown id. */
    private static ObjectNode seriesDetails(JsonNode s) {
        if (s == null) return null;
        ObjectNode info = copy(s, obj("id", s.path("id").asInt(), "catid", String.valueOf(firstCategory(s)),
                "icon_big", s.path("icon").asText(), "backdrop", JSON.createArrayNode().add(s.path("backdrop").asText()),
                "rating", s.path("rating").asText(), "releaseDate", s.path("release_date").asText()),
                "title", "plot", "cast", "cast_images", "director", "genre", "icon", "trailer", "likes", "dislikes", "last_modified");
        ArrayNode seasons = JSON.createArrayNode();
        for (JsonNode season : s.path("seasons")) {
            ArrayNode eps = JSON.createArrayNode();
            for (JsonNode e : season.path("episodes")) {
                eps.add(obj("episode_num", e.path("num").asText(), "episode_name", e.path("name").asText(),
                        "stream_url", bestStream(e.path("streams")), "streams", qualities(e.path("streams"))));
            }
            seasons.add(obj("season_num", season.path("num").asInt(), "season_name", season.path("name").asText(), "episodes", eps));
        }
        return obj("info", info, "seasons", seasons);
    }

    /** TTrend list: a trend takes title, icon, category, rating and stream from the movie or series it names (type, id). */
    private static ArrayNode trends() {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode t : data.path("trends")) {
            ObjectNode o = ((ObjectNode) t.deepCopy()).put("view_order", String.valueOf(out.size() + 1));
            out.add(o);
            JsonNode item = t.path("id").isNull() ? null : find("series".equals(t.path("type").asText()) ? "series" : "movies", t.path("id").asInt());
            if (item == null) continue;
            o.setAll(obj("title", item.path("title").asText(), "icon", item.path("icon").asText(),
                    "catid", String.valueOf(firstCategory(item)), "ratting", (int) Math.round(item.path("rating").asDouble()),
                    "stream", bestStream(item.path("streams"))));
            for (JsonNode season : item.path("seasons")) {
                for (JsonNode e : season.path("episodes")) {
                    if (season.path("num").asInt() == t.path("season").asInt() && e.path("num").asInt() == t.path("episode").asInt()) {
                        o.put("stream", bestStream(e.path("streams")));
                    }
                }
            }
        }
        return out;
    }

    /** TCategoryChannels list; ch_count and stream_count count the channels of each package. */
    private static ArrayNode packages() {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode p : data.path("packages")) {
            int count = 0;
            for (JsonNode c : data.path("channels")) if (c.path("package").asInt() == p.path("id").asInt()) count++;
            out.add(obj("id", p.path("id").asInt(), "category_name", p.path("category_name").asText(),
                    "category_icon", p.path("category_icon").asText(""), "category_type", 0, "parent", 0,
                    "view_order", out.size() + 1, "isLocked", false, "ch_count", count, "stream_count", count));
        }
        return out;
    }

    /** TChannel list; stream URLs keep their {user}/{pass} placeholders. */
    private static ArrayNode channels(Predicate<JsonNode> filter) {
        ArrayNode out = JSON.createArrayNode();
        int order = 0;
        for (JsonNode c : data.path("channels")) {
            order++;
            if (!filter.test(c)) continue;
            out.add(obj("id", c.path("id").asInt(), "stream_display_name", c.path("name").asText(),
                    "stream_url", c.path("stream_url").asText(), "category_id", c.path("package").asInt(),
                    "catid", c.path("package").asText(), "stream_icon", c.path("icon").asText(), "type", "live",
                    "has_epg", 0, "tv_archive", "0", "view_order", order));
        }
        return out;
    }

    /** CommentBaseResponce with the comments on one movie or series (for + series_id), newest first. */
    private static ObjectNode comments(JsonNode req) {
        String forX = req.path("for").asText("movie");
        Integer id = intField(req, "series_id", "movie_id", "id");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode c : data.path("comments")) if (isFor(c, forX, id)) found.add(c);
        for (JsonNode c : posted) if (isFor(c, forX, id)) found.add(c);
        found.sort((a, b) -> b.path("dtime").asText().compareTo(a.path("dtime").asText()));
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode c : found) list.add(copy(c, JSON.createObjectNode(), "name", "comment", "rating", "dtime"));
        ObjectNode reply = find(kind(forX), id) == null ? status(104, "Item not found") : status(STATUS_OK, "OK");
        return reply.set("comments", list);
    }

    /** Stores a posted comment (its text may be "base64:..."); replies with status 100 and the stored comment. */
    private static ObjectNode addComment(JsonNode req) {
        String forX = req.path("for").asText("movie");
        Integer id = intField(req, "series_id", "movie_id", "id");
        String text = decode(req.path("comment").asText("")).trim();
        if (text.isEmpty()) return status(102, "Comment is empty");
        if (find(kind(forX), id) == null) return status(104, "Item not found");
        ObjectNode c = obj("for", forX, "id", id, "name", req.path("name").asText(""), "comment", text,
                "rating", req.path("ratingPoints").asInt(), "dtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        posted.add(c);
        return status(STATUS_OK, "Comment added").set("comments",
                JSON.createArrayNode().add(copy(c, JSON.createObjectNode(), "name", "comment", "rating", "dtime")));
    }

    // ---- helpers ----

    private static List<JsonNode> all(String kind, boolean newestFirst) {
        List<JsonNode> list = new ArrayList<>();
        data.path(kind).forEach(list::add);
        if (newestFirst) Collections.reverse(list);
        return list;
    }

    private static JsonNode find(String kind, Integer id) {
        if (id == null) return null;
        for (JsonNode item : data.path(kind)) if (item.path("id").asInt() == id) return item;
        return null;
    }

    private static boolean inCategory(JsonNode item, Integer cat) {
        if (cat == null) return false;
        for (JsonNode c : item.path("categories")) if (c.asInt() == cat) return true;
        return false;
    }

    private static int firstCategory(JsonNode item) {
        return item.path("categories").path(0).asInt();
    }

    private static boolean isFor(JsonNode comment, String forX, Integer id) {
        return id != null && forX.equals(comment.path("for").asText()) && comment.path("id").asInt() == id;
    }

    /** The first of these request fields that holds an integer (number or digits), or null. */
    private static Integer intField(JsonNode req, String... names) {
        for (String name : names) {
            JsonNode v = req.get(name);
            if (v == null) continue;
            if (v.isInt()) return v.asInt();
            if (v.isTextual() && v.asText().trim().matches("-?\\d+")) return Integer.parseInt(v.asText().trim());
        }
        return null;
    }

    /** Case-insensitive title (or channel name) match on the request's search term; a blank term matches nothing. */
    private static Predicate<JsonNode> titleMatches(JsonNode req) {
        String term = decode(req.path("search").asText("")).trim().toLowerCase(Locale.ROOT);
        return item -> !term.isEmpty()
                && item.path(item.has("title") ? "title" : "name").asText().toLowerCase(Locale.ROOT).contains(term);
    }

    /** "base64:..." (Android Base64.DEFAULT, may end with a newline) decoded as UTF-8; other text as is. */
    private static String decode(String s) {
        if (!s.startsWith("base64:")) return s;
        return new String(Base64.getMimeDecoder().decode(s.substring(7)), StandardCharsets.UTF_8);
    }

    private static String bestStream(JsonNode streams) {
        for (int i = QUALITIES.length - 1; i >= 0; i--) {
            String url = streams.path(QUALITIES[i]).asText("");
            if (!url.isEmpty()) return url;
        }
        return "";
    }

    /** StreamUrl: all four quality keys, "" where the item has no such stream. */
    private static ObjectNode qualities(JsonNode streams) {
        ObjectNode o = JSON.createObjectNode();
        for (String q : QUALITIES) o.put(q, streams.path(q).asText(""));
        return o;
    }

    private static ObjectNode copy(JsonNode from, ObjectNode to, String... fields) {
        for (String f : fields) if (from.has(f)) to.set(f, from.get(f).deepCopy());
        return to;
    }

    /** An object from key, value pairs (values: JsonNode, String, Number, Boolean or null). */
    private static ObjectNode obj(Object... kv) {
        ObjectNode o = JSON.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) o.set((String) kv[i], JSON.valueToTree(kv[i + 1]));
        return o;
    }

    private static String kind(String forX) {
        return "series".equals(forX) ? "series" : "movies";
    }

    /** One second of 8 kHz mono 16-bit silence, a stream ExoPlayer can open. */
    private static byte[] silentWav() {
        int dataLen = 16000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
        return b.array();
    }
}
