// Stands in for the app's remote services (radio directory, search, recommendations, discovery, now playing, analytics, native ads, radio streams).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StubServer {

    private static final int METAINT = 16000;
    private static final Set<String> SEARCHED = new HashSet<>(Arrays.asList("name", "slug", "dial", "short_name", "full_name"));

    // The stream audio format lives here alone: WAV, PCM 16-bit 44100 Hz stereo, of open-ended size.
    private static final String AUDIO_TYPE = "audio/wav";
    private static final int RATE = 44100, CHANNELS = 2, BYTES_PER_SECOND = RATE * CHANNELS * 2;

    private static byte[] audioHeader() {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(-1).put(ascii("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) CHANNELS)
                .putInt(RATE).putInt(BYTES_PER_SECOND).putShort((short) (CHANNELS * 2)).putShort((short) 16).put(ascii("data")).putInt(-1);
        return b.array();
    }

    // One second of a sine tone; it loops without a click because hz is whole.
    private static byte[] audioSecond(int hz) {
        ByteBuffer b = ByteBuffer.allocate(BYTES_PER_SECOND).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < RATE; i++) {
            short s = (short) (6000 * Math.sin(2 * Math.PI * hz * i / RATE));
            for (int c = 0; c < CHANNELS; c++) b.putShort(s);
        }
        return b.array();
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject catalogue;
    private final Map<Long, JsonObject> radios = new LinkedHashMap<>();
    private final Map<String, JsonObject> streamRadios = new HashMap<>();
    private final Set<String> dead = new HashSet<>();
    private final AtomicInteger events = new AtomicInteger(), batches = new AtomicInteger();

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private StubServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stubserver.catalogue", "stubs/stubserver/catalogue.json")), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : catalogue.getAsJsonArray("radios")) {
            JsonObject radio = e.getAsJsonObject();
            radios.put(radio.get("id").getAsLong(), radio);
            for (JsonElement s : radio.getAsJsonArray("streams")) {
                String url = s.getAsJsonObject().get("url").getAsString();
                streamRadios.put(streamName(url.substring(url.lastIndexOf('/') + 1)), radio);
            }
        }
        for (JsonElement e : catalogue.getAsJsonArray("dead")) dead.add(e.getAsString());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/");
            if (path.startsWith("/streema/api/v1/radio/set/")) {
                JsonArray found = new JsonArray();
                for (String id : seg[6].split(";")) {
                    JsonObject radio = id.matches("\\d+") ? radios.get(Long.valueOf(id)) : null;
                    if (radio != null) found.add(served(radio));
                }
                json(ex, objects(found));
            } else if (path.startsWith("/streema/api/v1/radio/slug/")) {
                JsonObject found = null;
                for (JsonObject radio : radios.values()) if (radio.get("slug").getAsString().equals(seg[6])) found = radio;
                if (found == null) send(ex, 404, "text/plain", "not found"); else json(ex, served(found));
            } else if (path.equals("/algolia/1/indexes/*/queries") || path.equals("/algolia/1/indexes/*/objects")) {
                JsonArray results = new JsonArray();
                for (JsonElement e : body(ex).getAsJsonObject().getAsJsonArray("requests")) {
                    JsonObject request = e.getAsJsonObject();
                    if (path.endsWith("queries")) results.add(search(request.get("params").getAsString()));
                    else {
                        String id = request.get("objectID").getAsString();
                        JsonObject radio = id.matches("\\d+") ? radios.get(Long.valueOf(id)) : null;
                        results.add(radio != null ? served(radio) : null);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("results", results);
                json(ex, o);
            } else if (path.matches("/algolia/1/indexes/[^/]+/query")) {
                json(ex, search(body(ex).getAsJsonObject().get("params").getAsString()));
            } else if (path.equals("/recommendations/api/v1/radios")) {
                JsonArray found = new JsonArray();
                for (JsonElement id : catalogue.getAsJsonArray("recommended")) found.add(served(radios.get(id.getAsLong())));
                json(ex, objects(found));
            } else if (path.equals("/discovery/api/v2/curated-radios/job-list")) {
                json(ex, objects(served(catalogue.get("jobs"))));
            } else if (path.matches("/nowplaying/radios/\\d+/?")) {
                JsonObject radio = radios.get(Long.valueOf(seg[3]));
                if (radio == null) send(ex, 404, "text/plain", "not found"); else json(ex, nowPlaying(radio));
            } else if (path.equals("/clarice/events/")) {
                JsonElement body = body(ex);
                events.addAndGet(body.isJsonArray() ? body.getAsJsonArray().size() : 1);
                batches.incrementAndGet();
                send(ex, 202, "application/json", "{}");
            } else if (path.equals("/clarice/events/count")) {
                send(ex, 200, "application/json", "{\"events\":" + events.get() + ",\"batches\":" + batches.get() + "}");
            } else if (path.equals("/applovin/ad")) {
                String b = baseUrl();
                send(ex, 200, "text/xml", "<ad><Text id=\"1\" type=\"headline\">Loopback Radio Guide</Text>"
                        + "<Text id=\"2\" type=\"body\">Every station on this machine</Text><Text id=\"3\" type=\"cta\">Install</Text>"
                        + "<Text id=\"4\" type=\"rating\">4.5</Text><Image id=\"5\" type=\"icon\" width=\"75\" height=\"75\">" + b + "/images/ad/75x75.png</Image>"
                        + "<Action id=\"6\" type=\"click\">" + b + "/applovin/click</Action>"
                        + "<Tracker id=\"7\" type=\"impression\">" + b + "/applovin/track?event=impression</Tracker></ad>");
            } else if (path.startsWith("/applovin/")) {
                send(ex, 200, "text/plain", "");
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path.hashCode() & 0xffffff));
            } else if (path.startsWith("/streams/") && seg.length == 3) {
                stream(ex, seg[2]);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String streamName(String file) {
        return file.replaceFirst("\\.(pls|m3u|xspf)$", "");
    }

    private void stream(HttpExchange ex, String file) throws IOException, InterruptedException {
        String name = streamName(file), type = file.substring(name.length());
        JsonObject radio = streamRadios.get(name);
        if (radio == null || dead.contains(name)) {
            send(ex, 404, "text/plain", "off air");
            return;
        }
        String url = baseUrl() + "/streams/" + name, title = radio.get("name").getAsString();
        if (type.equals(".pls")) {
            send(ex, 200, "audio/x-scpls", "[playlist]\nFile1=" + url + "\nTitle1=" + title + "\nLength1=-1\nNumberOfEntries=1\nVersion=2\n");
        } else if (type.equals(".m3u")) {
            send(ex, 200, "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1," + title + "\n" + url + "\n");
        } else if (type.equals(".xspf")) {
            send(ex, 200, "application/xspf+xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><playlist version=\"1\" xmlns=\"http://xspf.org/ns/0/\">"
                    + "<trackList><track><location>" + url + "</location><title>" + title + "</title></track></trackList></playlist>");
        } else {
            boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
            ex.getResponseHeaders().set("Content-Type", AUDIO_TYPE);
            ex.getResponseHeaders().set("icy-name", title);
            ex.getResponseHeaders().set("icy-genre", radio.getAsJsonArray("genres").get(0).getAsJsonObject().get("name").getAsString());
            if (icy) ex.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
            ex.sendResponseHeaders(200, 0);
            OutputStream out = icy ? new IcyOutputStream(ex.getResponseBody(), radio) : ex.getResponseBody();
            byte[] second = audioSecond(220 + 40 * (int) (radio.get("id").getAsLong() % 10));
            int chunk = BYTES_PER_SECOND / 10;
            long start = System.nanoTime(), sent = 0;
            out.write(audioHeader());
            // Two seconds go at once to fill the player's buffer, then real time.
            for (int pos = 0; ; pos = (pos + chunk) % second.length) {
                out.write(second, pos, chunk);
                out.flush();
                sent += chunk;
                long ahead = sent - 2L * BYTES_PER_SECOND - (System.nanoTime() - start) / 1000 * BYTES_PER_SECOND / 1000000;
                if (ahead > 0) Thread.sleep(ahead * 1000 / BYTES_PER_SECOND);
            }
        }
    }

    // Puts a metadata block after every METAINT audio bytes: the current title when it changed, else an empty one.
    private class IcyOutputStream extends FilterOutputStream {
        private final JsonObject radio;
        private int left = METAINT;
        private String last;

        IcyOutputStream(OutputStream out, JsonObject radio) {
            super(out);
            this.radio = radio;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            while (len > 0) {
                int n = Math.min(left, len);
                out.write(b, off, n);
                off += n;
                len -= n;
                if ((left -= n) == 0) {
                    left = METAINT;
                    String title = title(radio, track(radio));
                    byte[] text = title.equals(last) ? new byte[0] : ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                    byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
                    block[0] = (byte) ((text.length + 15) / 16);
                    System.arraycopy(text, 0, block, 1, text.length);
                    out.write(block);
                    last = title;
                }
            }
        }
    }

    // The one clock that both the now-playing answer and the stream's ICY title read: each track plays trackSeconds.
    private int track(JsonObject radio) {
        return (int) (System.currentTimeMillis() / 1000 / catalogue.get("trackSeconds").getAsLong() % radio.getAsJsonArray("tracks").size());
    }

    private String title(JsonObject radio, int track) {
        return radio.getAsJsonArray("tracks").get(track).getAsString();
    }

    private JsonObject nowPlaying(JsonObject radio) {
        int track = track(radio);
        String title = title(radio, track);
        String[] parts = title.split(" - ", 2);
        long id = radio.get("id").getAsLong(), trackId = id * 1000 + track + 1;
        JsonObject response = new JsonObject(), itunes = new JsonObject(), o = new JsonObject();
        response.addProperty("clean_nowplaying", title);
        response.addProperty("nowplaying", title.toUpperCase());
        itunes.addProperty("trackId", trackId);
        itunes.addProperty("artistId", id * 1000 + (parts[0].hashCode() & 0xfff));
        itunes.addProperty("artistName", parts[0]);
        itunes.addProperty("trackName", parts.length > 1 ? parts[1] : title);
        itunes.addProperty("artworkUrl100", "/images/artwork/" + trackId + "/100x100bb.png");
        o.addProperty("status", "ok");
        o.addProperty("itunes_status", "ok");
        o.addProperty("age", System.currentTimeMillis() / 1000 % catalogue.get("trackSeconds").getAsLong());
        o.addProperty("timestamp", System.currentTimeMillis() / 1000.0);
        o.add("response", response);
        o.add("itunes", itunes);
        return (JsonObject) served(o);
    }

    private JsonObject search(String params) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : params.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        // Only query, hitsPerPage and page are read; any other search parameter Algolia would
        // apply, such as filters, is ignored.
        String query = p.containsKey("query") ? p.get("query") : "";
        int perPage = Integer.parseInt(p.containsKey("hitsPerPage") ? p.get("hitsPerPage") : "20");
        int page = Integer.parseInt(p.containsKey("page") ? p.get("page") : "0");
        List<JsonObject> found = new ArrayList<>();
        String[] words = query.trim().toLowerCase().split("\\s+");
        // An empty or blank query gives no hits here, unlike Algolia, where an empty query matches
        // every record.
        for (JsonObject radio : query.trim().isEmpty() ? new ArrayList<JsonObject>() : radios.values()) {
            StringBuilder text = new StringBuilder();
            searchedText(radio, null, text);
            boolean all = true;
            // Each word must appear as a substring of the searched text, and hits keep catalogue
            // order; Algolia instead ranks hits by relevance and tolerates typos.
            for (String word : words) all &= text.indexOf(word) >= 0;
            if (all) found.add(radio);
        }
        JsonArray hits = new JsonArray();
        for (int i = page * perPage; i < Math.min(found.size(), (page + 1) * perPage); i++) hits.add(served(found.get(i)));
        JsonObject o = new JsonObject();
        o.add("hits", hits);
        o.addProperty("nbHits", found.size());
        o.addProperty("page", page);
        o.addProperty("nbPages", (found.size() + perPage - 1) / perPage);
        o.addProperty("hitsPerPage", perPage);
        o.addProperty("query", query);
        // A fixed value, where Algolia reports the time the search actually took.
        o.addProperty("processingTimeMS", 1);
        return o;
    }

    // Name, slug, dial, genre names and city, state and country names.
    private static void searchedText(JsonElement e, String key, StringBuilder text) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) searchedText(m.getValue(), m.getKey(), text);
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) searchedText(x, key, text);
        } else if (e.isJsonPrimitive() && SEARCHED.contains(key)) {
            text.append(e.getAsString().toLowerCase()).append(' ');
        }
    }

    // A copy as the API gives it: without the server's own keys, and with "/..." paths made URLs of this server.
    private JsonElement served(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (!m.getKey().equals("tracks")) o.add(m.getKey(), served(m.getValue()));
            }
            return o;
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(served(x));
            return a;
        }
        return e.isJsonPrimitive() && e.getAsString().startsWith("/") ? new JsonPrimitive(baseUrl() + e.getAsString()) : e;
    }

    private static JsonObject objects(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("objects", list);
        return o;
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        return new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json", body.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) image.setRGB(i % 16, i / 16, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
