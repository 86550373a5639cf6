// Stand-in for the app's parse and announcement server, which resolves share links of the video
// app and cannot be had here: a small HTTP server on 127.0.0.1 answering from the files beside it
// (stubs/server/files): app/announcement.json and app/version.json, and the media of each share
// link under that link's code (files/<code>/*.mp4 or images, *.mp3 for music).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ParseServer {
    /** The system property that entity/Constant.java reads for the server's base address. */
    public static final String PROPERTY = "xyz.bratarex.dove.server";
    public static final File FILES = new File(System.getProperty("basedir", "."), "stubs/server/files");
    private static HttpServer server;
    private static int port;

    private ParseServer() {
    }

    /** Starts the server (again on the same port after stop) and points the app at it. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            port = server.getAddress().getPort();
            server.createContext("/", ParseServer::handle);
            server.start();
        }
        String base = "http://127.0.0.1:" + port;
        System.setProperty(PROPERTY, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/app/")) {
                send(exchange, 200, Files.readAllBytes(new File(FILES, path.substring(1) + ".json").toPath()));
            } else if (path.equals("/dy/urls") || path.equals("/dyzl")) {
                send(exchange, 200, parse(exchange, path.equals("/dyzl")).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, Files.readAllBytes(new File(FILES, path.substring(1)).toPath()));
            }
        } catch (Exception e) {
            send(exchange, 404, ("{\"code\":404,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers for the share link in the request body from the files kept under its code. */
    private static JSONObject parse(HttpExchange exchange, boolean single) throws Exception {
        String url = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getString("url");
        Matcher code = Pattern.compile("https?://[^/]+/(\\w+)/?").matcher(url);
        File[] media = code.matches() ? new File(FILES, code.group(1)).listFiles() : null;
        if (media == null) {
            throw new IOException("unknown link " + url);
        }
        Arrays.sort(media);
        String base = "http://127.0.0.1:" + port + "/" + code.group(1) + "/";
        JSONArray videos = new JSONArray(), images = new JSONArray(), musics = new JSONArray();
        for (File file : media) {
            String name = file.getName();
            (name.endsWith(".mp4") ? videos : name.endsWith(".mp3") ? musics : images).put(base + name);
        }
        if (single) {
            return new JSONObject().put("url", videos.get(0));
        }
        JSONObject data = new JSONObject().put("type", videos.length() > 0 ? 0 : 1)
                .put("urls", videos.length() > 0 ? videos : images).put("musics", musics);
        return new JSONObject().put("code", 200).put("data", data);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
