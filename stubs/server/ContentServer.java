// Stands in for the app's content server: serves the feed, category, similar and deep-link answers, media and report counts from stubs/content.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

public class ContentServer {
    final File dir;
    final Map<Integer, Map<String, Object>> walls = new LinkedHashMap<>(), cols = new LinkedHashMap<>();
    final List<Object> feed;
    final Map<Integer, Integer> counts = new HashMap<>();
    String src;
    int pos;

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, new File(args.length > 1 ? args[1] : "stubs/content"));
        System.out.println("Content server ready on http://127.0.0.1:" + s.getAddress().getPort());
    }

    public static HttpServer start(int port, File contentDir) throws IOException {
        ContentServer cs = new ContentServer(contentDir);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", cs::handle);
        s.start();
        return s;
    }

    @SuppressWarnings("unchecked")
    ContentServer(File dir) throws IOException {
        this.dir = dir;
        src = Files.readString(new File(dir, "data.json").toPath());
        Map<String, Object> data = (Map<String, Object>) parse();
        for (Object o : (List<Object>) data.get("wallpapers")) walls.put((Integer) ((Map<String, Object>) o).get("id"), (Map<String, Object>) o);
        for (Object o : (List<Object>) data.get("collections")) cols.put((Integer) ((Map<String, Object>) o).get("id"), (Map<String, Object>) o);
        feed = (List<Object>) data.get("feed");
    }

    @SuppressWarnings("unchecked")
    static List<Integer> ids(Map<String, Object> c) {
        return (List<Integer>) c.get("wallpapers");
    }

    @SuppressWarnings("unchecked")
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        raw = (raw == null ? "" : raw) + "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (!p.isEmpty()) q.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        int id = num(q.get("id"));
        Object body = null;
        if (path.equals("/categories")) {
            List<Object> items = new ArrayList<>();
            for (Object o : feed) {
                if (o instanceof Map) {
                    Map<String, Object> g = new LinkedHashMap<>((Map<String, Object>) o);
                    List<Object> cs = new ArrayList<>();
                    for (Object c : (List<Object>) g.get("collections")) cs.add(collection(cols.get((Integer) c), base));
                    g.put("collections", cs);
                    items.add(g);
                } else items.add(collection(cols.get((Integer) o), base));
            }
            body = items;
        } else if (path.equals("/category") && cols.containsKey(id)) {
            body = collection(cols.get(id), base);
        } else if (path.equals("/similar")) {
            Set<Integer> similar = new LinkedHashSet<>();
            for (Map<String, Object> c : cols.values()) if (ids(c).contains(id)) similar.addAll(ids(c));
            similar.remove(id);
            body = collection(synth("Similar", new ArrayList<>(similar), base + ex.getRequestURI()), base);
        } else if (path.equals("/deeplink")) {
            Map<String, Object> c = synth("Wallpaper", List.of(), "");
            for (Map<String, Object> k : cols.values()) if (ids(k).contains(id)) { c = new LinkedHashMap<>(k); c.put("wallpapers", List.of(id)); break; }
            body = List.of(collection(c, base));
        } else if (path.equals("/report")) {
            counts.merge(id, 1, Integer::sum);
            send(ex, 200, "text/plain", "ok".getBytes());
            return;
        } else if (path.matches("/(images|videos)/[^/]+") && !path.contains("..") && new File(dir, path).isFile()) {
            send(ex, 200, path.startsWith("/images/") ? "image/jpeg" : "video/mp4", Files.readAllBytes(new File(dir, path).toPath()));
            return;
        }
        if (body == null) send(ex, 404, "text/plain", "not found".getBytes());
        else send(ex, 200, "application/json; charset=utf-8", json(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    Map<String, Object> synth(String title, List<Integer> list, String url) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", 0);
        c.put("title", title);
        c.put("image", (list.isEmpty() ? walls.values().iterator().next() : walls.get(list.get(0))).get("image"));
        c.put("description", "");
        c.put("source", "");
        c.put("type", 0);
        c.put("isLink", false);
        c.put("link", "");
        c.put("url", url);
        c.put("wallpapers", list);
        return c;
    }

    Map<String, Object> collection(Map<String, Object> c, String base) {
        Map<String, Object> o = new LinkedHashMap<>(c);
        o.put("image", base + "/images/" + c.get("image"));
        o.putIfAbsent("url", base + "/category?id=" + c.get("id"));
        List<Object> list = new ArrayList<>();
        for (Integer i : ids(c)) {
            Map<String, Object> w = walls.get(i), out = new LinkedHashMap<>();
            String img = base + "/images/" + w.get("image"), video = (String) w.get("video");
            out.put("id", i);
            out.put("title", w.get("title"));
            out.put("kind", w.get("kind"));
            out.put("thumbnailUrl", img);
            out.put("imageUrl", img);
            out.put("videoUrl", video.isEmpty() ? "" : base + "/videos/" + video);
            out.put("count", counts.getOrDefault(i, 0));
            list.add(out);
        }
        o.put("wallpapers", list);
        return o;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
        return String.valueOf(o);
    }

    Object parse() {
        while (Character.isWhitespace(src.charAt(pos))) pos++;
        char c = src.charAt(pos);
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            char end = c == '{' ? '}' : ']';
            do {
                pos++;
                while (Character.isWhitespace(src.charAt(pos))) pos++;
                if (src.charAt(pos) == end) break;
                if (c == '[') l.add(parse());
                else {
                    String k = (String) parse();
                    while (src.charAt(pos++) != ':') ;
                    m.put(k, parse());
                }
                while (Character.isWhitespace(src.charAt(pos))) pos++;
            } while (src.charAt(pos) == ',');
            pos++;
            return c == '{' ? m : l;
        }
        StringBuilder b = new StringBuilder();
        if (c == '"') {
            while ((c = src.charAt(++pos)) != '"') b.append(c == '\\' ? src.charAt(++pos) : c);
            pos++;
            return b.toString();
        }
        while (Character.isLetterOrDigit(src.charAt(pos)) || src.charAt(pos) == '-') b.append(src.charAt(pos++));
        String t = b.toString();
        return t.equals("true") ? Boolean.TRUE : t.equals("false") ? Boolean.FALSE : t.equals("null") ? null : (Object) Integer.valueOf(t);
    }
}
