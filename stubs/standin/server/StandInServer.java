// Stand-in for the app's backend, for local runs and tests: an in-memory HTTP server on the loopback
// interface that answers the app's Retrofit calls (under /api/) and serves the files it hands out (under /files/).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Start with {@link #start(int)} (port 0 picks a free one), point the app at {@link #baseUrl()}, end with {@link #stop()}.
 * The master data is read from the directory in the system property standin.data (default stubs/standin/server/data).
 * Each OTP it "sends" is printed as "[standin] SMS to &lt;number&gt;: &lt;message&gt;" and kept for {@link #lastOtp(String)}.
 */
public final class StandInServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    private final Gson gson = new Gson();
    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-server");
        t.setDaemon(true);
        return t;
    });
    private final Path media, uploads = Files.createTempDirectory("standin-uploads");
    private final Api api;
    private int uploaded;
    private boolean log;

    private StandInServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("standin.data", "stubs/standin/server/data"));
        if (!Files.isDirectory(data)) throw new IOException("No master data at " + data.toAbsolutePath() + " (set -Dstandin.data)");
        media = MasterData.media(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(this, store, new MasterData(data, filesUrl()));
        http.createContext("/api/", this::answer);
        http.createContext("/files/", this::serveFile);
        http.createContext("/instagram/", Instagram::answer);
        http.setExecutor(threads);
        http.start();
    }

    /** Starts a server on the loopback interface; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app's Retrofit client, e.g. http://127.0.0.1:8089/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The Instagram user-info URL (the app's setting penmyth.instagram.user_info_url), the token to append. */
    public String instagramUserInfoUrl() {
        return "http://127.0.0.1:" + port() + "/instagram/v1/users/self/?access_token=";
    }

    String filesUrl() {
        return "http://127.0.0.1:" + port() + "/files/";
    }

    /** The code last sent to a 10-digit number and not yet used, or null. */
    public String lastOtp(String number) {
        synchronized (store) {
            Store.Otp otp = store.otps.get(number);
            return otp == null ? null : otp.code();
        }
    }

    /** The text of the SMS last sent to a number with a code not yet used, or null. */
    public String lastSms(String number) {
        synchronized (store) {
            Store.Otp otp = store.otps.get(number);
            return otp == null ? null : otp.sms();
        }
    }

    /** For tests: the fields a podcast was uploaded with, named as the upload's parts, or null. */
    public Map<String, String> uploadedPodcast(long id) {
        synchronized (store) {
            Store.Podcast p = store.podcasts.get(id);
            return p == null ? null : Map.of("Title", p.title, "Description", p.description, "CatId", "" + p.categoryId,
                    "LangID", "" + p.languageId, "IsPublic", "" + p.isPublic, "ContainsExpliciteLanguage", "" + p.explicit);
        }
    }

    /** For tests: the reports received, oldest first, e.g. "podcast 4 by user 2: Spam". */
    public List<String> reports() {
        synchronized (store) {
            return List.copyOf(store.reports);
        }
    }

    /** For tests: the push token the server keeps for a user (firbase/update, sign-in's DeviceId), or null. */
    public String pushToken(long userId) {
        synchronized (store) {
            Store.User user = store.user(userId);
            return user == null ? null : user.fcmToken;
        }
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        try (Stream<Path> files = Files.walk(uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temp directory left behind
        }
    }

    /** java standin.server.StandInServer [port]: runs until killed (default port 8089). */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.log = true;
        System.out.println("[standin] stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** Keeps an uploaded file and gives its URL; the name keeps the upload's extension. */
    String keep(Multipart.Part part, String defaultExt) throws IOException {
        String name = part.fileName, ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!ext.matches("[a-z0-9]{1,5}")) ext = defaultExt;
        String file = "u" + (++uploaded) + "." + ext;
        Files.write(uploads.resolve(file), part.data);
        return filesUrl() + file;
    }

    /** The length of a served audio file, by ffprobe; 0 when it can't tell. */
    long durationSeconds(String url) {
        Path file = uploads.resolve(url.substring(url.lastIndexOf('/') + 1));
        String out = MasterData.run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.toString());
        try {
            return Math.round(Double.parseDouble(out));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Api.Handler handler = api.routes.get(path);
            JsonObject body;
            int code = 200;
            if (handler == null) {
                code = 404;
                body = Api.fail("No such endpoint");
                body.addProperty("Response", 404);
            } else {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                byte[] content = exchange.getRequestBody().readAllBytes();
                Api.Request request = new Api.Request(query, Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), content));
                try {
                    synchronized (store) {
                        body = handler.handle(request);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    body = Api.fail("Server error: " + e);
                    body.addProperty("Response", 500);
                }
            }
            if (log) System.out.println("[standin] " + exchange.getRequestMethod() + " /api/" + path + " -> " + code + " Status " + body.get("Status"));
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    /** Uploaded and generated files, as they are, with byte ranges (players and ffmpeg seek). */
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            Path file = FILE_NAME.matcher(name).matches() ? uploads.resolve(name) : null;
            if (file != null && !Files.isRegularFile(file)) file = media.resolve(name);
            if (file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long size = Files.size(file), from = 0, to = size - 1;
            int code = 200;
            Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            if (range.matches() && !(range.group(1).isEmpty() && range.group(2).isEmpty())) {
                if (range.group(1).isEmpty()) from = Math.max(0, size - Long.parseLong(range.group(2))); // the last n bytes
                else {
                    from = Long.parseLong(range.group(1));
                    if (!range.group(2).isEmpty()) to = Math.min(to, Long.parseLong(range.group(2)));
                }
                if (from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
            }
            String type = Files.probeContentType(file);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            long length = to - from + 1;
            if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
                exchange.sendResponseHeaders(code, -1);
                return;
            }
            exchange.sendResponseHeaders(code, length);
            try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r"); OutputStream out = exchange.getResponseBody()) {
                in.seek(from);
                byte[] buffer = new byte[65536];
                for (int n; length > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length))) > 0; length -= n)
                    out.write(buffer, 0, n);
            }
        } finally {
            exchange.close();
        }
    }
}
