/*
 * Stand-in for the ad server: answers the app's key exchange, ad lists, welfare update times, files
 * and statistics from a data folder (stubs/adserver), and logs what it receives.
 *
 * Protocol (AES below: base64 without line breaks of a random 16-byte IV followed by the
 * AES/CBC/PKCS5Padding cipher text; RSA: RSA/ECB/PKCS1Padding, 2048-bit key made at start):
 * - GET  /api.php/v3/get_token: {"pubKey":base64 X.509 RSA public key,"token":a new token}
 * - POST /api.php/v3/get_ad_list, form fields: aeskey = base64 RSA(AES key), token = AES(token),
 *   data = AES({"list":"appKey|2|channel|language|type|age"}). No readable aeskey or data: HTTP 400.
 *   Answer: AES of the ADBean JSON: {"status":"1","data":<list_TYPE.json>}, {"status":"0"} when the
 *   type has no list file (switched off), {"status":"1009"} no token, "1008" token unreadable,
 *   "1007" token not issued by this server.
 * - GET  /api.php/v3/get_ad_activity_updatetime/platform/2: welfare.json as it is.
 * - GET  /res/PATH: the file PATH of the data folder.
 * - any other GET (statistics): logged, 200.
 * Run alone: java adserver.AdServer PORT DATA_DIR
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the key exchange, encrypted ad lists and data files over HTTP on the loopback address,
 * using one RSA key pair made per instance. get_token adds each new token to a shared set, and
 * get_ad_list then needs that token encrypted with the AES key the client sends under RSA. It
 * answers with the same AES key. Lists and files are read from dataDir on every request, so they
 * can be changed while the server runs. Counters let callers check how many key exchanges and
 * statistics calls arrived.
 */
public class AdServer {

    private static final Pattern LIST = Pattern.compile("\"list\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final File dataDir;
    private final KeyPair keys;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger keyExchanges = new AtomicInteger();
    private final AtomicInteger statisticsHits = new AtomicInteger();

    private AdServer(int port, File dataDir) throws Exception {
        this.dataDir = dataDir.getCanonicalFile();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No executor: one thread answers the requests one after another, in order.
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on port (0: any free port) with its lists and files in dataDir. */
    public static AdServer start(int port, File dataDir) throws Exception {
        return new AdServer(port, dataDir);
    }

    public static void main(String[] args) throws Exception {
        AdServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        log("listening on http://127.0.0.1:" + server.getPort() + ", data " + server.dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public int getKeyExchanges() {
        return keyExchanges.get();
    }

    public int getStatisticsHits() {
        return statisticsHits.get();
    }

    private static void log(String msg) {
        System.out.println("[AdServer] " + msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        log(ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            if (path.equals("/api.php/v3/get_token")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                keyExchanges.incrementAndGet();
                String pubKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
                send(ex, 200, "{\"pubKey\":\"" + pubKey + "\",\"token\":\"" + token + "\"}");
            } else if (path.equals("/api.php/v3/get_ad_list") && "POST".equals(ex.getRequestMethod())) {
                list(ex);
            } else if (path.equals("/api.php/v3/get_ad_activity_updatetime/platform/2")) {
                file(ex, new File(dataDir, "welfare.json"));
            } else if (path.startsWith("/res/")) {
                file(ex, new File(dataDir, path.substring(5)));
            } else {
                statisticsHits.incrementAndGet();
                send(ex, 200, "");
            }
        } catch (Exception e) {
            log("error " + e);
            send(ex, 500, "");
        }
    }

    private void list(HttpExchange ex) throws Exception {
        Map<String, String> form = form(ex);
        SecretKeySpec key;
        String type;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            key = new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(form.get("aeskey"))), "AES");
            Matcher m = LIST.matcher(aes(Cipher.DECRYPT_MODE, key, form.get("data")));
            m.find();
            // The fifth field of the list string is the ad type, so "k|2|c|en|3|18" reads
            // list_3.json; a string with fewer fields throws here and gets 400.
            type = m.group(1).split("\\|")[4];
            log("list " + m.group(1));
        } catch (Exception e) {
            log("no readable key or data: " + e);
            send(ex, 400, "no readable key or data");
            return;
        }
        String status = "1";
        String token = form.get("token");
        if (token == null || token.isEmpty()) {
            status = "1009";
        } else {
            try {
                if (!tokens.contains(aes(Cipher.DECRYPT_MODE, key, token))) {
                    status = "1007";
                }
            } catch (Exception e) {
                status = "1008";
            }
        }
        File list = new File(dataDir, "list_" + type + ".json");
        String answer;
        if (!"1".equals(status)) {
            answer = "{\"status\":\"" + status + "\"}";
        } else if (type.matches("\\d+") && list.isFile()) {
            answer = "{\"status\":\"1\",\"data\":" + new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8) + "}";
        } else {
            answer = "{\"status\":\"0\"}";
        }
        log("answer " + answer);
        send(ex, 200, aes(Cipher.ENCRYPT_MODE, key, answer));
    }

    private Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Encrypts text to base64(IV + cipher text), or decrypts such base64 to text. */
    private static String aes(int mode, SecretKeySpec key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, key, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + data.length);
            System.arraycopy(data, 0, out, 16, data.length);
            return Base64.getEncoder().encodeToString(out);
        }
        byte[] in = Base64.getDecoder().decode(text);
        cipher.init(mode, key, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private void file(HttpExchange ex, File file) throws IOException {
        File f = file.getCanonicalFile();
        // Canonical paths turn "/res/../x" into a path outside dataDir, and such paths get 404,
        // like files that do not exist.
        if (!f.isFile() || !f.getPath().startsWith(dataDir.getPath() + File.separator)) {
            send(ex, 404, "");
            return;
        }
        send(ex, 200, Files.readAllBytes(f.toPath()), f.getName().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] body, String contentType) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        // A length of -1 sends no body (0 would mean chunked).
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
