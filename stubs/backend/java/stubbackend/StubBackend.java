/*
 * Stand-in for the servers the SDK talks to, none of which can be had here: the maker's backend
 * (cmediation, app-ad-placements, waterfall-error-event), its campaign and SSP ad endpoints, the
 * ads' tracking pixels and the AWS Firehose analytics stream. One JDK HTTP server on 127.0.0.1
 * that does their work from what the SDK sends: it checks the Authorization, serves the waterfall
 * kept for the app in stubs/backend/data/waterfalls.json encrypted as the protocol wants, serves
 * ads from stubs/backend/data/ads.json, verifies Firehose's AWS Signature V4 and records every
 * placement list, error event, analytics event, ad request and pixel hit.
 *
 * Start it alone with the README's command (port: first argument or -Dgarmedex.stub.port, 8089
 * by default); pointSettingsHere() points the SDK's URL settings at it.
 */
package stubbackend;

import android.util.Base64;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.http.HttpMethodName;
import com.garmedex.mediationlayer.utils.AesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubBackend {
    /** The token that network.Request and cc.Network send, and the key of the waterfall cipher. */
    static final String AUTH = "YOUR_AUTH_TOKEN";
    /** The Firehose endpoint the SDK signs its requests for. */
    static final String FIREHOSE_HOST = "firehose.eu-west-1.amazonaws.com";
    static final String FIREHOSE_REGION = "eu-west-1";
    static final String FIREHOSE_VERSION = "20150804";
    static final String DELIVERY_STREAM = "mediation-events";

    private final HttpServer server;
    private final JSONObject waterfalls;
    private final JSONObject ads;
    private final boolean printing;
    // The Firehose credentials this backend hands out in zon_uid and accepts.
    private final String accessKey = "AKIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.US);
    private final String secretKey = UUID.randomUUID().toString().replace("-", "");
    private volatile boolean refusing;

    private final List<JSONObject> placements = new CopyOnWriteArrayList<>();
    private final List<JSONObject> errors = new CopyOnWriteArrayList<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final List<JSONObject> adRequests = new CopyOnWriteArrayList<>();
    private final List<String> pixels = new CopyOnWriteArrayList<>();

    private StubBackend(int port, boolean printing) throws IOException {
        final String data = System.getProperty("garmedex.stub.data", "stubs/backend/data");
        this.waterfalls = readJson(data + "/waterfalls.json");
        this.ads = readJson(data + "/ads.json");
        this.printing = printing;

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            final Thread thread = new Thread(runnable, "stub-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/api/cmediation/", handler(this::mediations));
        server.createContext("/api/app-ad-placements/", handler(exchange -> record(exchange, placements)));
        server.createContext("/api/waterfall-error-event/", handler(exchange -> record(exchange, errors)));
        server.createContext("/api/campaign-get-assets", handler(exchange -> ad(exchange, true)));
        server.createContext("/ssp.php", handler(exchange -> ad(exchange, false)));
        server.createContext("/firehose/", handler(this::firehose));
        server.createContext("/pixel/", handler(this::pixel));
        server.start();
    }

    /**
     * Starts a backend on the port (0: any free port) that records quietly.
     */
    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port, false);
    }

    public static void main(String[] args) throws Exception {
        final String port = args.length > 0 ? args[0] : System.getProperty("garmedex.stub.port", "8089");
        final StubBackend backend = new StubBackend(Integer.parseInt(port), true);
        System.out.println("Stub backend on " + backend.url() + "; run the SDK with these settings:");
        for (String[] setting : backend.settings()) {
            System.out.println("  -D" + setting[0] + "=" + setting[1]);
        }
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The SDK's URL settings, each pointing at this backend.
     */
    public String[][] settings() {
        return new String[][]{
                {"garmedex.backend.url", url() + "/api"},
                {"garmedex.analytics.url", url() + "/firehose/"},
                {"garmedex.campaign.url", url() + "/api/campaign-get-assets"},
                {"garmedex.ssp.url", url() + "/ssp.php?origin=med"},
        };
    }

    /**
     * Sets the settings in this JVM; it must run before the SDK's network classes are loaded.
     */
    public void pointSettingsHere() {
        for (String[] setting : settings()) {
            System.setProperty(setting[0], setting[1]);
        }
    }

    /**
     * While refusing, cmediation and the ad endpoints answer 503, as a backend that is down.
     */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    public void stop() {
        server.stop(0);
    }

    /** Placement lists posted before init: {"appId", "params"}. */
    public List<JSONObject> placements() {
        return new ArrayList<>(placements);
    }

    /** Waterfall error events: {"appId", "params"}. */
    public List<JSONObject> errors() {
        return new ArrayList<>(errors);
    }

    /** Analytics events whose signature was valid: the decoded params. */
    public List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** Ad requests to the campaign and SSP endpoints: {"endpoint", "params"}. */
    public List<JSONObject> adRequests() {
        return new ArrayList<>(adRequests);
    }

    /** Paths of the pixels hit. */
    public List<String> pixels() {
        return new ArrayList<>(pixels);
    }

    // cmediation: the Authorization carries the app id encrypted with AUTH; the answer is the
    // app's waterfall, with its Firehose settings in zon_uid, the whole encrypted with AUTH.
    private Response mediations(HttpExchange exchange) throws IOException, JSONException {
        if (refusing) {
            return new Response(503, "Service unavailable");
        }
        final String appId = lastSegment(exchange);
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("mazinga ")
                || !appId.equals(decryptAuthorization(authorization.substring("mazinga ".length())))) {
            return new Response(401, "Unauthorized");
        }

        final JSONObject waterfall = waterfalls.optJSONObject(appId);
        final JSONObject answer;
        if (waterfall == null) {
            answer = new JSONObject().put("status", "error").put("message", "Unknown app " + appId);
        } else {
            answer = new JSONObject(waterfall.toString());
            final JSONObject zone = new JSONObject()
                    .put("MediationsRequestIp", exchange.getRemoteAddress().getAddress().getHostAddress())
                    .put("credentials", new JSONObject().put("key", accessKey).put("secret", secretKey))
                    .put("DeliveryStreamName", DELIVERY_STREAM)
                    .put("version", FIREHOSE_VERSION)
                    .put("region", FIREHOSE_REGION);
            answer.put("zon_uid", AesCipher.encrypt(zone.toString(), waterfall.getString("waterfall_uid") + appId));
        }
        print("cmediation", appId + " -> " + answer.optString("status"));
        return new Response(200, AesCipher.encrypt(answer.toString(), AUTH));
    }

    private static String decryptAuthorization(String value) {
        try {
            return AesCipher.decrypt(AUTH, new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    // app-ad-placements and waterfall-error-event: the body is network.Network's
    // \"key\":\"value\",... list with percent-encoded keys and values, ending in \n.
    private Response record(HttpExchange exchange, List<JSONObject> records) throws IOException, JSONException {
        if (!AUTH.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return new Response(401, "Unauthorized");
        }
        String body = body(exchange);
        if (body.endsWith("\\n")) {
            body = body.substring(0, body.length() - 2);
        }
        final JSONObject params = new JSONObject();
        for (String pair : body.split(",")) {
            final String[] keyValue = pair.split(":", 2);
            if (keyValue.length == 2) {
                params.put(decode(unquote(keyValue[0])), decode(unquote(keyValue[1])));
            }
        }
        final JSONObject record = new JSONObject().put("appId", lastSegment(exchange)).put("params", params);
        records.add(record);
        print(exchange.getRequestURI().getPath(), record.toString());
        return new Response(200, "{}");
    }

    private static String unquote(String value) {
        return value.startsWith("\\\"") && value.endsWith("\\\"") && value.length() >= 4
                ? value.substring(2, value.length() - 2) : value;
    }

    // Firehose PutRecord, checked as Firehose would: target, stream and the AWS Signature V4 made
    // with the credentials handed out, for Firehose's own host.
    private Response firehose(HttpExchange exchange) throws IOException, JSONException {
        final String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        final String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        final String amzDate = exchange.getRequestHeaders().getFirst("x-amz-date");
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        final byte[] body = exchange.getRequestBody().readAllBytes();

        // Only PutRecord is served here; Firehose's other operations, PutRecordBatch among them,
        // get UnknownOperationException from this stub, although Firehose accepts them.
        if (!("Firehose_" + FIREHOSE_VERSION + ".PutRecord").equals(target)) {
            return new Response(400, "{\"__type\":\"UnknownOperationException\"}");
        }
        // amzDate is only used to rebuild the signature and is never compared with the clock, so
        // old signed requests pass here, unlike Firehose, which rejects a request whose time is
        // too far from its own.
        if (authorization == null || amzDate == null
                || !authorization.equals(expectedAuthorization(contentType, target, amzDate, body))) {
            print("firehose", "refused a bad signature");
            return new Response(403, "{\"__type\":\"InvalidSignatureException\"}");
        }
        final JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
        if (!DELIVERY_STREAM.equals(request.optString("DeliveryStreamName"))) {
            return new Response(400, "{\"__type\":\"ResourceNotFoundException\"}");
        }

        // Firehose stores Data as opaque bytes; this stub needs it to decode to a JSON object, or
        // the handler answers 400 where Firehose would accept the record.
        final String data = new String(Base64.decode(request.getJSONObject("Record").getString("Data"), Base64.DEFAULT), StandardCharsets.UTF_8);
        final JSONObject encoded = new JSONObject(data);
        final JSONObject event = new JSONObject();
        for (Iterator<String> keys = encoded.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            event.put(decode(key), decode(encoded.getString(key)));
        }
        events.add(event);
        print("firehose", event.toString());
        return new Response(200, "{\"RecordId\":\"" + UUID.randomUUID() + "\",\"Encrypted\":false}");
    }

    private String expectedAuthorization(String contentType, String target, String amzDate, byte[] body) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        final DefaultRequest<Void> request = new DefaultRequest<>("firehose");
        request.setHttpMethod(HttpMethodName.POST);
        // The signature is rebuilt for Firehose's HTTPS host and the path / rather than for the
        // Host header and path the request arrived with, which is what Firehose itself verifies; a
        // request signed for this server's own address is refused here.
        request.setEndpoint(URI.create("https://" + FIREHOSE_HOST));
        request.setResourcePath("/");
        // The signed headers are fixed to these two plus those the signer adds, whereas Firehose
        // reads the SignedHeaders list from the Authorization header; a client that signs further
        // headers, such as a session token, fails here.
        request.addHeader("Content-Type", contentType);
        request.addHeader("X-Amz-Target", target);
        request.setContent(new ByteArrayInputStream(body));

        final AWS4Signer signer = new AWS4Signer();
        signer.setServiceName("firehose");
        signer.setRegionName(FIREHOSE_REGION);
        try {
            signer.setOverrideDate(format.parse(amzDate));
        } catch (ParseException e) {
            return null;
        }
        signer.sign(request, new BasicAWSCredentials(accessKey, secretKey));
        return request.getHeaders().get("Authorization");
    }

    // Campaign and SSP ads: the form the SDK posts picks the campaign (hashcmpg) or the format.
    private Response ad(HttpExchange exchange, boolean campaign) throws IOException, JSONException {
        if (refusing) {
            return new Response(503, "Service unavailable");
        }
        if (!AUTH.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return new Response(401, "Unauthorized");
        }
        final JSONObject params = new JSONObject();
        for (String pair : body(exchange).split("&")) {
            final String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(decode(keyValue[0]), decode(keyValue[1]));
            }
        }
        adRequests.add(new JSONObject().put("endpoint", campaign ? "campaign" : "ssp").put("params", params));

        final String id = campaign ? params.optString("hashcmpg") : params.optString("format");
        final JSONObject ad = ads.getJSONObject(campaign ? "campaigns" : "ssp").optJSONObject(id);
        final JSONObject answer;
        if (ad == null) {
            answer = new JSONObject().put("status", "nofill").put("code", campaign ? "NO_CAMPAIGN" : "NO_FILL");
        } else {
            final String pixelId = (campaign ? "campaign-" : "ssp-") + id;
            answer = new JSONObject(ad.toString())
                    .put("status", "ok")
                    .put("idn", campaign ? 1011 : 1001)
                    .put("pixel", new JSONArray().put(url() + "/pixel/" + pixelId + "/impression"));
        }
        print(campaign ? "campaign" : "ssp", id + " -> " + answer.getString("status"));
        return new Response(200, answer.toString());
    }

    private Response pixel(HttpExchange exchange) {
        pixels.add(exchange.getRequestURI().getPath());
        print("pixel", exchange.getRequestURI().getPath());
        return new Response(200, "");
    }

    private interface Route {
        Response answer(HttpExchange exchange) throws IOException, JSONException;
    }

    private static final class Response {
        final int status;
        final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private HttpHandler handler(Route route) {
        return exchange -> {
            Response response;
            try {
                response = route.answer(exchange);
            } catch (JSONException | RuntimeException e) {
                response = new Response(400, "Bad request: " + e.getMessage());
            }
            final byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        };
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String lastSegment(HttpExchange exchange) {
        final String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static JSONObject readJson(String path) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(path + ": " + e.getMessage(), e);
        }
    }

    private void print(String what, String text) {
        if (printing) {
            System.out.println("[stub " + what + "] " + text);
        }
    }
}
