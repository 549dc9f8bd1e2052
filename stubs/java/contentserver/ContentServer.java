// Stand-in for the app's content hosts (api-host.example, themes.example, api.example, assets.example,
// emoji-service.example, emojiassets.example, ...), which can't be had. A small HTTP/1.1 server on 127.0.0.1:80
// (plain ServerSocket: the app's URLs have a double slash, e.g. http://api-host.example//TelroTro/x.php, which the
// JDK's HttpServer rejects). It serves everything from data files under stubs/server/<host>/<path>:
//  - a folder holding endpoint.properties: JSON built from its items/*.json (paging, filtering by form fields),
//    or a Java Handler named in endpoint.properties;
//  - plain files as they are; a zero-length image/sound file, or a missing one, gets a placeholder (an image: one solid shape);
//  - <name>.zip built on the fly from the folder <name> (or a folder called <name>.zip).
// Host names resolve to 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file).
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers each HTTP request for the app's hosts from files on this machine rather than from the
 * hosts themselves. start binds a loopback socket on port 80; if that fails, a daemon thread
 * retries every 200 ms. Once bound, an accept thread hands each connection to serve on its own
 * daemon thread. serve reads one request line, the headers and a chunked or Content-Length body,
 * and merges query and form fields into Request.params. It then calls handle, which looks under
 * root() for an endpoint folder, a plain file, a folder to zip or a generated placeholder, and
 * otherwise answers 404. Each connection carries exactly one response with Connection: close, and
 * any exception from handle becomes a 500 that carries the exception text. The static socket,
 * waiter, root and placeholder cache are shared by all threads. start, root and placeholder
 * synchronize on the class, and a placeholder once made is reused for the same path.
 */
public final class ContentServer {

    /** Takes over an endpoint folder: endpoint.properties line {@code handler=<class>}; needs a public no-arg constructor. */
    public interface Handler {
        Response handle(Request request, File endpointDir) throws IOException;
    }

    public static final class Request {
        public String method, host, path, rawPath;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Query string and url-encoded form fields together (form wins). */
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }
    }

    public static final class Response {
        public int status = 200;
        public String contentType = "application/octet-stream";
        public byte[] body = new byte[0];

        public static Response of(int status, String contentType, byte[] body) {
            Response r = new Response();
            r.status = status;
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        public static Response json(String text) {
            return of(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return of(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final int PORT = 80;
    private static ServerSocket socket;
    private static Thread waiter;
    private static File root;

    private ContentServer() {
    }

    /**
     * Starts the server in this JVM (idempotent). If another JVM already serves port 80 from the same tree, returns
     * at once and keeps trying in the background, so this JVM takes over when the other one exits.
     */
    public static synchronized void start() {
        if (socket != null || waiter != null) return;
        if (tryBind()) return;
        waiter = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (ContentServer.class) {
                    if (tryBind()) {
                        waiter = null;
                        return;
                    }
                }
            }
        }, "content-server-waiter");
        waiter.setDaemon(true);
        waiter.start();
    }

    /** By hand: {@code java -Djdk.net.hosts.file=stubs/hosts -cp target/classes:<gson jar> contentserver.ContentServer} */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("content server on 127.0.0.1:" + PORT + ", data " + root().getAbsolutePath());
        Thread.currentThread().join();
    }

    /** The data folder: system property contentserver.root, else stubs/server found from the working directory up. */
    public static synchronized File root() {
        if (root == null) {
            String p = System.getProperty("contentserver.root");
            if (p != null) {
                root = new File(p);
            } else {
                File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
                while (d != null && !new File(d, "stubs/server").isDirectory()) d = d.getParentFile();
                root = d == null ? new File("stubs/server") : new File(d, "stubs/server");
            }
        }
        return root;
    }

    private static boolean tryBind() {
        try {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50);
            socket = s;
        } catch (IOException e) {
            return false;
        }
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket c = socket.accept();
                    Thread w = new Thread(() -> serve(c), "content-server-conn");
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "content-server");
        t.setDaemon(true);
        t.start();
        return true;
    }

    // ---------------------------------------------------------------- HTTP

    private static void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            // "METHOD target HTTP/1.1"; the target is taken whole, even with raw spaces in it
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(" HTTP/");
            if (first < 0) return;
            Request r = new Request();
            r.method = line.substring(0, first).toUpperCase(Locale.ROOT);
            r.rawPath = (last > first ? line.substring(first + 1, last) : line.substring(first + 1)).trim();
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) r.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(r.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            r.body = readBody(in, r.headers);
            parseTarget(r);
            String ct = r.headers.getOrDefault("content-type", "");
            if (ct.startsWith("application/x-www-form-urlencoded") || (ct.isEmpty() && r.body.length > 0)) {
                parseParams(new String(r.body, StandardCharsets.UTF_8), r.params);
            }
            Response resp;
            try {
                resp = handle(r);
            } catch (Exception e) {
                resp = Response.text(500, "Internal Server Error: " + e);
            }
            String head = "HTTP/1.1 " + resp.status + " " + reason(resp.status) + "\r\n"
                    + "Content-Type: " + resp.contentType + "\r\n"
                    + "Content-Length: " + resp.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(r.method)) out.write(resp.body);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            default: return "Status";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1 && ch != '\n') if (ch != '\r') b.write(ch);
        if (ch == -1 && b.size() == 0) return null;
        return b.toString("ISO-8859-1");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((size = readLine(in)) != null && !size.isEmpty()) { }
                    break;
                }
                b.write(readN(in, n));
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            b.write(readN(in, Integer.parseInt(headers.get("content-length").trim())));
        }
        return b.toByteArray();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(buf, off, n - off);
            if (k < 0) break;
            off += k;
        }
        return off == n ? buf : Arrays.copyOf(buf, off);
    }

    private static void parseTarget(Request r) {
        String target = r.rawPath;
        String host = r.headers.getOrDefault("host", "");
        if (target.startsWith("http://")) { // absolute form (proxies)
            int slash = target.indexOf('/', 7);
            host = slash < 0 ? target.substring(7) : target.substring(7, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int colon = host.indexOf(':');
        r.host = (colon >= 0 ? host.substring(0, colon) : host).toLowerCase(Locale.ROOT);
        int q = target.indexOf('?');
        if (q >= 0) {
            parseParams(target.substring(q + 1), r.params);
            target = target.substring(0, q);
        }
        // the app's URLs carry a double slash (api-host.example//TelroTro/...): take the path as it comes
        r.path = decode(target.replace("+", "%2B")).replaceAll("/+", "/");
    }

    private static void parseParams(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- routing

    static Response handle(Request r) throws Exception {
        File hostDir = new File(root(), r.host);
        String rel = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        if (rel.contains("..")) return Response.text(404, "Not Found");
        File f = rel.isEmpty() ? hostDir : new File(hostDir, rel);
        if (f.isDirectory() && new File(f, "endpoint.properties").isFile()) return endpoint(r, f);
        String ext = ext(f.getName());
        if (f.isFile()) {
            if (f.length() == 0 && placeholder(rel) != null) return Response.of(200, mime(ext), placeholder(rel));
            return Response.of(200, mime(ext), Files.readAllBytes(f.toPath()));
        }
        if (ext.equals("zip")) {
            File dir = f.isDirectory() ? f : new File(f.getParentFile(), f.getName().substring(0, f.getName().length() - 4));
            if (dir.isDirectory()) return Response.of(200, "application/zip", zip(dir));
        }
        byte[] ph = placeholder(rel);
        if (ph != null) return Response.of(200, mime(ext), ph);
        return Response.text(404, "Not Found");
    }

    private static Response endpoint(Request r, File dir) throws Exception {
        Properties p = new Properties();
        try (Reader rd = new InputStreamReader(new FileInputStream(new File(dir, "endpoint.properties")), StandardCharsets.UTF_8)) {
            p.load(rd);
        }
        String handler = p.getProperty("handler");
        if (handler != null) {
            return ((Handler) Class.forName(handler.trim()).getDeclaredConstructor().newInstance()).handle(r, dir);
        }
        JsonArray all = items(dir);
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            boolean keep = true;
            for (String k : p.stringPropertyNames()) {
                if (!k.startsWith("filter.")) continue;
                String want = r.params.get(p.getProperty(k).trim());
                String field = k.substring(7);
                if (want == null) continue;
                JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(field) : null;
                if (v == null || v.isJsonNull() || !v.getAsString().equalsIgnoreCase(want)) keep = false;
            }
            if (keep) list.add(e);
        }
        int from = 0, count = Integer.MAX_VALUE;
        if (p.getProperty("offset") != null) from = intParam(r, p.getProperty("offset"), 0);
        if (p.getProperty("limit") != null) count = intParam(r, p.getProperty("limit"), Integer.MAX_VALUE);
        if (p.getProperty("page") != null) {
            int size = Integer.parseInt(p.getProperty("pageSize", "10").trim());
            int first = Integer.parseInt(p.getProperty("firstPage", "1").trim());
            from = (intParam(r, p.getProperty("page"), first) - first) * size;
            count = size;
        }
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, from); i < list.size() && (long) i < (long) from + count; i++) slice.add(list.get(i));
        String contentType = p.getProperty("contentType", "application/json; charset=utf-8");
        if (slice.size() == 0 && p.getProperty("whenEmpty") != null) {
            return Response.of(200, contentType, Files.readAllBytes(new File(dir, p.getProperty("whenEmpty").trim()).toPath()));
        }
        String body;
        if (p.getProperty("envelope") != null) {
            String env = new String(Files.readAllBytes(new File(dir, p.getProperty("envelope").trim()).toPath()), StandardCharsets.UTF_8);
            body = env.replace("\"$items\"", slice.toString());
        } else if (p.getProperty("key") != null) {
            JsonObject o = new JsonObject();
            o.add(p.getProperty("key").trim(), slice);
            body = o.toString();
        } else {
            body = slice.toString();
        }
        return Response.of(200, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static int intParam(Request r, String name, int def) {
        try {
            return Integer.parseInt(r.params.get(name.trim()).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The items of an endpoint folder: items/*.json in file-name order, each an object or an array of them. */
    public static JsonArray items(File endpointDir) throws IOException {
        JsonArray out = new JsonArray();
        File[] files = new File(endpointDir, "items").listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return out;
        Arrays.sort(files);
        for (File f : files) {
            JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            if (e.isJsonArray()) out.addAll(e.getAsJsonArray());
            else out.add(e);
        }
        return out;
    }

    /** A zip of the folder's contents (entry names relative to the folder; empty image files become placeholders). */
    public static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            addToZip(z, dir, "");
        }
        return b.toByteArray();
    }

    private static void addToZip(ZipOutputStream z, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            String name = prefix + f.getName();
            if (f.isDirectory()) {
                z.putNextEntry(new ZipEntry(name + "/"));
                z.closeEntry();
                addToZip(z, f, name + "/");
            } else {
                z.putNextEntry(new ZipEntry(name));
                byte[] ph = f.length() == 0 ? placeholder(f.getPath()) : null;
                z.write(ph != null ? ph : Files.readAllBytes(f.toPath()));
                z.closeEntry();
            }
        }
    }

    // ---------------------------------------------------------------- placeholders

    private static final Map<String, byte[]> PLACEHOLDERS = new HashMap<>();
    private static String ext(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Placeholder bytes for image and sound paths, else null: an image is one solid shape in a colour of its own path
     * (a key background a rounded key, pressed lighter than unpressed, dark enough for white key text; a keyboard
     * background or preview the whole image; a keyboard top icon one form each, another icon a circle; an emoji maker
     * part a small dot off the face's centre; anything else a rounded square). WebP is answered as
     * PNG, which Android decodes all the same.
     */
    public static synchronized byte[] placeholder(String path) {
        if (PLACEHOLDERS.containsKey(path)) return PLACEHOLDERS.get(path);
        String name = new File(path).getName().toLowerCase(Locale.ROOT), ext = ext(name);
        byte[] b = null;
        try {
            switch (ext) {
                case "png": case "jpg": case "jpeg": case "gif": case "bmp": case "webp":
                    boolean alpha = !ext.startsWith("jp") && !ext.equals("bmp");
                    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, alpha
                            ? java.awt.image.BufferedImage.TYPE_INT_ARGB : java.awt.image.BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics2D g = img.createGraphics();
                    if (!alpha) {
                        g.setColor(java.awt.Color.WHITE);
                        g.fillRect(0, 0, 64, 64);
                    }
                    String key = path.replace("unpresed", "presed").replace("unpressed", "pressed"); // a key's two states share a hue
                    boolean pressed = key.equals(path) && name.contains("pres");
                    float brightness = pressed || name.startsWith("ic_") ? 0.62f : name.startsWith("keyboard_image") ? 0.25f : 0.42f;
                    g.setColor(java.awt.Color.getHSBColor((key.hashCode() & 0x7fffffff) % 360 / 360f, 0.6f, brightness));
                    if (name.startsWith("keyboard_image") || name.contains("preview")) g.fillRect(0, 0, 64, 64);
                    else if (name.startsWith("ic_")) { // the keyboard's top icons, which a menu colour tints alike: one form each
                        switch ("tfekv".indexOf(name.charAt(3))) {
                            case 0: g.fillPolygon(new int[]{32, 60, 4}, new int[]{4, 60, 60}, 3); break;         // theme
                            case 1: g.fillPolygon(new int[]{32, 60, 32, 4}, new int[]{4, 32, 60, 32}, 4); break; // fancy
                            case 2: g.fillRect(4, 22, 56, 20); break;                                             // emoji
                            case 3: g.fillRect(22, 4, 20, 56); break;                                             // keyboard
                            case 4: g.fillRoundRect(6, 6, 52, 52, 16, 16); break;                                 // voice
                            default: g.fillOval(4, 4, 56, 56);
                        }
                    } else if (name.contains("icon")) g.fillOval(4, 4, 56, 56);
                    else if (name.matches("0[1-9]f\\.png")) { // an emoji maker part, over the face: small, off its centre
                        double a = (name.charAt(1) - '0') * Math.PI / 3;
                        g.fillOval((int) (24 + 20 * Math.cos(a)), (int) (24 + 20 * Math.sin(a)), 16, 16);
                    } else g.fillRoundRect(3, 3, 58, 58, 16, 16);
                    g.dispose();
                    ByteArrayOutputStream o = new ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(img, ext.startsWith("jp") ? "jpeg" : ext.equals("webp") ? "png" : ext, o);
                    b = o.toByteArray();
                    break;
                case "svg":
                    b = ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\" viewBox=\"0 0 64 64\">"
                            + String.format("<circle cx=\"32\" cy=\"32\" r=\"28\" fill=\"#%06x\"/></svg>", path.hashCode() & 0xffffff))
                            .getBytes(StandardCharsets.UTF_8);
                    break;
                case "wav": case "mp3": case "ogg":
                    b = silentWav();
                    break;
                default:
            }
        } catch (IOException e) {
            b = null;
        }
        if (b != null) PLACEHOLDERS.put(path, b);
        return b;
    }

    private static byte[] silentWav() {
        int n = 800; // 0.1 s, 8 kHz, 8-bit mono
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(o);
        try {
            d.writeBytes("RIFF");
            d.writeInt(Integer.reverseBytes(36 + n));
            d.writeBytes("WAVEfmt ");
            d.writeInt(Integer.reverseBytes(16));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeInt(Integer.reverseBytes(8000));
            d.writeInt(Integer.reverseBytes(8000));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 8));
            d.writeBytes("data");
            d.writeInt(Integer.reverseBytes(n));
            for (int i = 0; i < n; i++) d.writeByte(128);
        } catch (IOException ignored) {
        }
        return o.toByteArray();
    }

    private static String mime(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "svg": return "image/svg+xml";
            case "wav": return "audio/wav";
            case "mp3": return "audio/mpeg";
            case "ogg": return "audio/ogg";
            case "json": return "application/json; charset=utf-8";
            case "txt": case "php": return "text/plain; charset=utf-8";
            case "zip": return "application/zip";
            case "ttf": case "otf": return "font/ttf";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }
}
