// Stand-in for the app's own server (the real one is not available): serves every HttpUrlService path on 127.0.0.1.
package twistserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Data comes from data.json and images/ in the directory named by the system property
 * "twist.server.dir" (default "stubs/server"). Verification codes and new passwords are printed
 * instead of being e-mailed or texted, and kept for lastCode().
 */
public class TwistServer {

    private final HttpServer server;
    private final Store store;
    private final Path images;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private TwistServer(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("twist.server.dir", "stubs/server"));
        String json = new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8);
        store = new Store(JsonParser.parseString(json).getAsJsonObject());
        images = dir.resolve("images");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    TwistServer.this.handle(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = any free port).
     */
    public static TwistServer start(int port) {
        try {
            TwistServer twistServer = new TwistServer(port);
            twistServer.server.start();
            return twistServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last verification code (or new password) sent to an e-mail, or to area code + phone ("85291234567").
     */
    public synchronized String lastCode(String emailOrAreaCodePlusPhone) {
        return store.lastCode(emailOrAreaCodePlusPhone);
    }

    /**
     * What device/add stored for a push token (deviceType, language, memberId), or null.
     */
    public synchronized JsonObject device(String token) {
        return store.device(token);
    }

    public static void main(String[] args) {
        TwistServer twistServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(twistServer.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            serveImage(exchange, path.substring("/images/".length()));
            return;
        }
        String route = exchange.getRequestMethod() + " " + path.substring(1);
        JsonElement reply;
        String language = "";
        try {
            JsonObject in = exchange.getRequestMethod().equals("POST")
                    ? body(exchange.getRequestBody()) : query(exchange.getRequestURI().getRawQuery());
            language = in.has("language") ? in.get("language").getAsString() : "";
            reply = store.answer(route, in);
        } catch (Store.Fail fail) {
            JsonObject error = new JsonObject();
            // device/add answers with its own capitalised names
            boolean device = route.equals("POST device/add");
            error.addProperty(device ? "ErrorCode" : "code", fail.code);
            error.addProperty(device ? "Message" : "message", fail.getMessage());
            reply = error;
        }
        if (reply == null) {
            JsonObject notFound = new JsonObject();
            notFound.addProperty("code", 404);
            notFound.addProperty("message", "No such path: " + route);
            send(exchange, 404, "application/json; charset=utf-8", gson.toJson(notFound).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(absolute(reply, language)).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Store.Fail(Store.MISSING, "The request body is not a JSON object");
        }
    }

    private static JsonObject query(String rawQuery) throws IOException {
        JsonObject in = new JsonObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                in.addProperty(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return in;
    }

    /**
     * A copy of the reply with every "images/..." path made an absolute URL on this server, and in the
     * asked language: a seed value under "key@language" (e.g. "mallName@zh-hk") stands in for "key".
     */
    private JsonElement absolute(JsonElement e, String language) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getKey().contains("@")) {
                    copy.add(entry.getKey(), absolute(entry.getValue(), language));
                }
            }
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getKey().endsWith("@" + language)) {
                    copy.add(entry.getKey().substring(0, entry.getKey().indexOf('@')), absolute(entry.getValue(), language));
                }
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(absolute(item, language));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("images/")) {
            return new JsonPrimitive(baseUrl() + e.getAsString());
        }
        return e;
    }

    /**
     * A file of images/, or for images/qr/TEXT.png a QR code of TEXT.
     */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        byte[] png = null;
        if (name.startsWith("qr/") && name.endsWith(".png")) {
            png = qrPng(name.substring(3, name.length() - 4));
        } else if (name.matches("[A-Za-z0-9_.-]+") && Files.isRegularFile(images.resolve(name))) {
            png = Files.readAllBytes(images.resolve(name));
        }
        if (png == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", png);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * PNG of a QR code holding text.
     */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
