/*
 * Stand-in for the wallet's REST API (the backend behind TomoBlackRestfulClient, GovernanceApi and the
 * QR lookup). Serves every endpoint the app's Retrofit interfaces call, on 127.0.0.1:8546, from the
 * JSON data files in stubs/api/data, and computes what each endpoint implies from the request: paging
 * and limits, filters by address, token and network, candidate sorting, the accounts a device signed
 * in, the QR lookup result, and the signed messages posted to the submit URL. What lives on the local
 * node (port 8545) is read from the node, as the backend indexes the chain: the stakes on its validator
 * contract (the candidates marked "onChain" in the data, every address's locked stakes), the
 * transactions in its blocks, the tokens and balances its Transfer logs and ERC-20 calls give, and the
 * contracts at an address; signed transactions posted to the submit URL are sent to it. It also serves
 * the applications' thumbnail, a plain placeholder image.
 * Start in-process with WalletApiServer.start(), or run its main().
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.web3j.utils.Numeric;

/**
 * Each request goes through handle, which trims slashes from the path, reads any JSON object body
 * and tries the routes in the order the initializer registers them, the first whose method and
 * pattern match winning; that is why "api/candidates/estimateReward" is listed before
 * "api/candidates/([^/]+)". A byte array result is sent as PNG and anything else as JSON, while an
 * HttpError gives its own code and any other RuntimeException gives 400, both as an error object.
 * Data files are read again on each call. Accounts and submissions stay in memory under their own
 * locks. The node's transactions are cached statically.
 */
public final class WalletApiServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8546;
    private static final BigDecimal WEI = BigDecimal.TEN.pow(18);
    private static final int DEFAULT_LIMIT = 20;
    private static final int WITHDRAWALS_PAGE = 10;
    private static WalletApiServer running;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Path dataDir;
    /** deviceId -> (lowercase address -> account), filled by sign-in, emptied by sign-out. */
    private final Map<String, Map<String, JsonObject>> accounts = new LinkedHashMap<>();
    /** Bodies posted to the governance submit URL, oldest first. */
    private final JsonArray submissions = new JsonArray();

    /**
     * Starts the server on 127.0.0.1:8546 once per process and returns it; returns null when another
     * process already serves this stand-in on that port (then that one answers).
     */
    public static synchronized WalletApiServer start() throws IOException {
        if (running == null) {
            WalletApiServer server;
            try {
                server = new WalletApiServer(Paths.get(System.getProperty("wallet.api.data", "stubs/api/data")), HOST, PORT);
            } catch (java.net.BindException e) {
                if (alreadyServed()) return null;
                throw e;
            }
            server.server.start();
            running = server;
        }
        return running;
    }

    private static boolean alreadyServed() {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL("http://" + HOST + ":" + PORT + "/api/settings/estimate-gasprice").openConnection();
            return c.getResponseCode() == 200 && new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("gasprice");
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Wallet REST API stand-in on http://" + HOST + ":" + PORT + "/");
    }

    private WalletApiServer(Path dataDir, String host, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wallet-api");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    // ---- dispatch ----

    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        final String host;
        Matcher m;

        Request(String method, String path, Map<String, String> query, JsonObject body, String host) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.host = host;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int qInt(String name, int def) {
            String v = q(name);
            try {
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String b(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Route {
        Object serve(Request r) throws IOException;
    }

    private final List<Object[]> routes = new ArrayList<>();

    {
        route("POST", "api/accounts/signin", this::signIn);
        route("POST", "api/accounts/signout", this::signOut);
        route("GET", "api/accounts", this::listAccounts);
        route("POST", "api/accounts/([^/]+)", this::renameAccount);
        route("GET", "api/tokens", this::tokens);
        route("GET", "api/tokens/wraptokens", this::wrappedTokens);
        route("GET", "api/tokens/price/([^/]+)", this::price);
        route("GET", "api/contracts/([^/]+)", this::contract);
        route("GET", "services/news/notifications", this::notifications);
        route("GET", "services/news/notifications/([^/]+)", this::notification);
        route("GET", "api/applications", this::applications);
        route("GET", "api/applications/android-support-old-version", r -> settings().get("deprecatedDApps"));
        route("GET", "api/settings/estimate-gasprice", this::gasPrice);
        route("GET", "api/transactions/v2/ui", this::transactions);
        route("GET", "api/transactions/ui/([^/]+)", this::transaction);
        route("GET", "api/candidates", this::candidates);
        route("GET", "api/candidates/estimateReward", this::estimateReward);
        route("GET", "api/candidates/([^/]+)", this::candidate);
        route("GET", "api/rewards/summary/([^/]+)", this::rewardSummary);
        route("GET", "api/rewards/chart/([^/]+)", this::rewardChart);
        route("GET", "api/rewards/total/chart/([^/]+)", this::totalRewardChart);
        route("GET", "api/rewards/total/([^/]+)", this::totalRewards);
        route("GET", "api/rewards/([^/]+)", this::rewards);
        route("GET", "api/withdrawals/([^/]+)", this::withdrawals);
        route("POST", "api/qr", this::qrLookup);
        route("POST", "api/governance/submit", this::submit);
        route("GET", "images/placeholder\\.png", r -> placeholder());
        route("GET", "api/governance/submissions", r -> submissions);
    }

    private void route(String method, String regex, Route route) {
        routes.add(new Object[]{method, Pattern.compile(regex), route});
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = raw.isBlank() ? null : JsonParser.parseString(raw);
            JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            Request r = new Request(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body,
                    ex.getRequestHeaders().getFirst("Host"));
            Object result = null;
            boolean found = false;
            for (Object[] route : routes) {
                Matcher m = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(r.method) && m.matches()) {
                    r.m = m;
                    result = ((Route) route[2]).serve(r);
                    found = true;
                    break;
                }
            }
            if (!found) throw new HttpError(404, "No such endpoint: " + r.method + " /" + path);
            if (result instanceof byte[]) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, ((byte[]) result).length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write((byte[]) result);
                }
                return;
            }
            out = result instanceof JsonElement ? gson.toJson((JsonElement) result) : gson.toJson(result);
        } catch (HttpError e) {
            code = e.code;
            JsonObject err = new JsonObject();
            err.addProperty("error", true);
            err.addProperty("msg", e.getMessage());
            out = gson.toJson(err);
        } catch (RuntimeException e) {
            code = 400;
            JsonObject err = new JsonObject();
            err.addProperty("error", true);
            err.addProperty("msg", String.valueOf(e.getMessage()));
            out = gson.toJson(err);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---- data ----

    private JsonArray data(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name + ".json"))).getAsJsonArray();
    }

    private JsonObject settings() throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve("settings.json"))).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean same(String a, String b) {
        return a != null && b != null && a.equalsIgnoreCase(b);
    }

    private static JsonArray page(List<JsonElement> items, int page, int limit) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(limit, 0));
        for (int i = from; i < items.size() && i < from + limit; i++) out.add(items.get(i));
        return out;
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    // ---- accounts (sign-in, sign-out, rename) ----

    private Object signIn(Request r) {
        String deviceId = r.b("deviceId");
        if (deviceId == null) throw new HttpError(400, "deviceId is required");
        String[] addresses = splitList(r.b("address"));
        String[] names = r.b("walletName") == null ? new String[0] : r.b("walletName").split(",");
        synchronized (accounts) {
            Map<String, JsonObject> device = accounts.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
            for (int i = 0; i < addresses.length; i++) {
                JsonObject acc = device.getOrDefault(addresses[i], new JsonObject());
                acc.addProperty("address", addresses[i]);
                acc.addProperty("walletName", i < names.length ? names[i] : "");
                acc.addProperty("deviceId", deviceId);
                acc.addProperty("fcmToken", r.b("fcmToken"));
                acc.addProperty("os", r.b("os"));
                if (!acc.has("readOnly")) acc.addProperty("readOnly", false);
                device.put(addresses[i], acc);
            }
            return result(device);
        }
    }

    private Object signOut(Request r) {
        String deviceId = r.b("deviceId");
        if (deviceId == null) throw new HttpError(400, "deviceId is required");
        String[] addresses = splitList(r.b("address"));
        synchronized (accounts) {
            Map<String, JsonObject> device = accounts.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
            // No address signs the whole device out.
            if (addresses.length == 0) device.clear();
            for (String a : addresses) device.remove(a);
            return result(device);
        }
    }

    private Object renameAccount(Request r) {
        String deviceId = r.b("deviceId");
        if (deviceId == null) throw new HttpError(400, "deviceId is required");
        String address = r.m.group(1).toLowerCase(Locale.ROOT);
        synchronized (accounts) {
            Map<String, JsonObject> device = accounts.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
            JsonObject acc = device.getOrDefault(address, new JsonObject());
            acc.addProperty("address", address);
            acc.addProperty("deviceId", deviceId);
            acc.addProperty("walletName", r.b("walletName"));
            acc.addProperty("readOnly", r.body.has("readOnly") && r.body.get("readOnly").getAsBoolean());
            device.put(address, acc);
            return result(device);
        }
    }

    /** Accounts signed in, for one device (deviceId) or one address across devices; not called by the app. */
    private Object listAccounts(Request r) {
        JsonArray out = new JsonArray();
        synchronized (accounts) {
            accounts.forEach((device, accs) -> accs.values().forEach(acc -> {
                if ((r.q("deviceId") == null || r.q("deviceId").equals(device))
                        && (r.q("address") == null || same(r.q("address"), str(acc, "address")))) out.add(acc);
            }));
        }
        return out;
    }

    private static String[] splitList(String joined) {
        if (joined == null || joined.isBlank()) return new String[0];
        String[] parts = joined.split(",");
        for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim().toLowerCase(Locale.ROOT);
        return parts;
    }

    private static JsonObject result(Map<String, JsonObject> device) {
        JsonObject res = new JsonObject();
        res.addProperty("success", true);
        JsonArray accs = new JsonArray();
        device.values().forEach(accs::add);
        res.add("accounts", accs);
        return res;
    }

    // ---- tokens, prices, contracts ----

    /** The token's entry in the data (icon and flags), found by its symbol, or none. */
    private JsonObject tokenData(String symbol) throws IOException {
        for (JsonElement e : data("tokens")) {
            if (str(e.getAsJsonObject(), "symbol").equals(symbol)) return e.getAsJsonObject();
        }
        JsonObject none = new JsonObject();
        none.addProperty("icon", "");
        none.addProperty("verified", false);
        none.addProperty("canWrap", false);
        none.addProperty("wrapper", false);
        none.addProperty("network", NETWORK);
        return none;
    }

    /** The tokens on the node that sent the holder something, with the holder's balance now. */
    private Object tokens(Request r) throws IOException {
        String holder = r.q("holder");
        JsonObject prices = JsonParser.parseString(Files.readString(dataDir.resolve("prices.json"))).getAsJsonObject();
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> t : chainTokens().entrySet()) {
            if (holder == null || !t.getValue().contains(holder.toLowerCase(Locale.ROOT)) || !onNetwork(r)) continue;
            String token = t.getKey(), symbol = text(call(token, "symbol()"));
            JsonObject data = tokenData(symbol);
            JsonObject o = new JsonObject();
            // The app keys a token by "address": the token's contract, as "tokenAddress" names it.
            o.addProperty("tokenAddress", token);
            o.addProperty("address", token);
            o.addProperty("symbol", symbol);
            o.addProperty("name", text(call(token, "name()")));
            o.addProperty("decimals", uint(call(token, "decimals()")).intValue());
            o.addProperty("totalSupply", uint(call(token, "totalSupply()")).toString());
            o.addProperty("balance", uint(call(token, "balanceOf(address)", holder)).toString());
            // A TRC-21 token answers the fee it takes in itself.
            o.addProperty("type", call(token, "estimateFee(uint256)", BigInteger.ZERO) != null ? "TRC21" : "TRC20");
            for (String k : new String[]{"icon", "verified", "canWrap"}) o.add(k, data.get(k));
            JsonElement p = prices.get(symbol);
            o.addProperty("usdPrice", p == null ? 0.0 : p.getAsDouble());
            out.add(o);
        }
        return page(out, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT));
    }

    private Object wrappedTokens(Request r) throws IOException {
        JsonArray out = new JsonArray();
        for (String token : chainTokens().keySet()) {
            JsonObject data = tokenData(text(call(token, "symbol()")));
            if (!data.get("wrapper").getAsBoolean()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("wrapperAddress", token);
            o.addProperty("name", text(call(token, "name()")));
            o.addProperty("network", str(data, "network"));
            out.add(o);
        }
        return out;
    }

    private Object price(Request r) throws IOException {
        JsonObject prices = JsonParser.parseString(Files.readString(dataDir.resolve("prices.json"))).getAsJsonObject();
        JsonElement p = prices.get(r.m.group(1).toUpperCase(Locale.ROOT));
        if (p == null) throw new HttpError(404, "No price for " + r.m.group(1));
        JsonObject o = new JsonObject();
        o.add("usdPrice", p);
        return o;
    }

    /** A contract on the node: its code, the ERC-20 calls it answers, the transactions sent to it. */
    private Object contract(Request r) {
        String address = r.m.group(1).toLowerCase(Locale.ROOT);
        if (Numeric.cleanHexPrefix(rpc("eth_getCode", params(address, "latest")).getAsString()).isEmpty()) {
            throw new HttpError(404, "Not a contract: " + address);
        }
        int count = 0;
        for (JsonObject tx : chainTransactions()) {
            if (same(str(tx, "to"), address)) count++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("address", address);
        o.addProperty("name", text(call(address, "name()")));
        o.addProperty("isERC20", call(address, "totalSupply()") != null && call(address, "balanceOf(address)", address) != null
                && call(address, "allowance(address,address)", address, address) != null);
        o.addProperty("isERC721", false);
        o.addProperty("transactionCount", count);
        o.addProperty("createdAt", "");
        o.addProperty("contractCreation", "");
        return o;
    }

    // ---- notifications, applications, settings ----

    private Object notifications(Request r) throws IOException {
        List<JsonElement> all = list(data("notifications"));
        all.sort(Comparator.comparing((JsonElement e) -> str(e.getAsJsonObject(), "createdAt")).reversed());
        return page(all, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT));
    }

    private Object notification(Request r) throws IOException {
        for (JsonElement e : data("notifications")) {
            if (str(e.getAsJsonObject(), "id").equals(r.m.group(1))) return e;
        }
        throw new HttpError(404, "Notification not found: " + r.m.group(1));
    }

    /** Applications of the network; a thumbnail named by its path here is served by this server. */
    private Object applications(Request r) throws IOException {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data("applications")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("thumbnail", "http://" + (r.host == null ? HOST + ":" + PORT : r.host) + "/" + str(a, "thumbnail"));
            if (r.q("network") == null || same(r.q("network"), str(a, "network"))) out.add(a);
        }
        out.sort(Comparator.comparingInt(e -> e.getAsJsonObject().get("order").getAsInt()));
        return page(out, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT));
    }

    /** A plain placeholder thumbnail: one solid circle. */
    private static byte[] placeholder() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x5AC8FA));
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private Object gasPrice(Request r) throws IOException {
        JsonObject o = new JsonObject();
        o.add("gasprice", settings().get("gasPrice"));
        return o;
    }

    // ---- transactions ----

    private static final String ROOT_TOKEN = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";

    /** The address's transactions in the node's blocks, newest first: coin sent or received, token transfers. */
    private Object transactions(Request r) {
        String address = r.q("address");
        String token = r.q("tokenAddress");
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject tx : chainTransactions()) {
            String[] t = transfer(tx);
            if (!same(t[0], address) && !same(t[1], address) || !onNetwork(r)) continue;
            // The native coin has no token address; the app may name it by the root address.
            if (token != null && !same(same(token, ROOT_TOKEN) ? "" : token, t[2])) continue;
            found.add(0, tx);
        }
        JsonArray views = new JsonArray();
        for (JsonElement tx : page(found, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT))) {
            views.add(view(tx.getAsJsonObject(), address));
        }
        JsonObject o = new JsonObject();
        o.add("transactions", views);
        o.addProperty("link", "");
        return o;
    }

    private Object transaction(Request r) {
        for (JsonObject tx : chainTransactions()) {
            if (same(str(tx, "hash"), r.m.group(1))) return view(tx, str(tx, "from"));
        }
        throw new HttpError(404, "Transaction not found: " + r.m.group(1));
    }

    /** What a transaction moved: from, to, the token contract ("" for the coin), the amount in its smallest unit. */
    private static String[] transfer(JsonObject tx) {
        String input = str(tx, "input"), to = str(tx, "to");
        if (input.startsWith("0xa9059cbb") && input.length() >= 138) {
            return new String[]{str(tx, "from"), "0x" + input.substring(34, 74), to, Numeric.toBigInt(input.substring(74, 138)).toString()};
        }
        return new String[]{str(tx, "from"), to.isEmpty() ? str(tx.getAsJsonObject("receipt"), "contractAddress") : to, "",
                Numeric.toBigInt(str(tx, "value")).toString()};
    }

    /** A transaction on the node as the app's list and detail screens show it, seen from one address. */
    private static JsonObject view(JsonObject tx, String viewer) {
        String[] t = transfer(tx);
        String from = t[0], to = t[1], token = t[2];
        String symbol = token.isEmpty() ? NATIVE : text(call(token, "symbol()"));
        int decimals = token.isEmpty() ? 18 : uint(call(token, "decimals()")).intValue();
        String amount = new BigDecimal(new BigInteger(t[3])).movePointLeft(decimals).stripTrailingZeros().toPlainString();
        JsonObject receipt = tx.getAsJsonObject("receipt");
        String fee = new BigDecimal(Numeric.toBigInt(str(receipt, "gasUsed")).multiply(Numeric.toBigInt(str(tx, "gasPrice"))))
                .movePointLeft(18).stripTrailingZeros().toPlainString();
        String status = str(receipt, "status").equals("0x1") ? "SUCCESS" : "ERROR";
        boolean self = same(from, to), out = same(from, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(tx, "hash"));
        o.addProperty("type", self ? "SELF" : out ? "OUT" : "IN");
        o.addProperty("title", self ? "Sent to yourself" : out ? "Sent" : "Received");
        o.addProperty("subtitle", out ? to : from);
        o.addProperty("symbol", symbol);
        // The app puts the sign before the amount itself, by the type.
        o.addProperty("amount", amount);
        o.addProperty("status", status);
        o.addProperty("timestamp", Numeric.toBigInt(str(tx, "timestamp")).longValue());
        o.addProperty("isContract", str(tx, "to").isEmpty()
                || !Numeric.cleanHexPrefix(rpc("eth_getCode", params(str(tx, "to"), "latest")).getAsString()).isEmpty());
        JsonArray details = new JsonArray();
        details.add(detail("From", from, true));
        details.add(detail("To", to, true));
        details.add(detail("Amount", amount + " " + symbol, false));
        if (!token.isEmpty()) details.add(detail("Token", token, true));
        details.add(detail("Fee", fee, false));
        details.add(detail("Block", Numeric.toBigInt(str(tx, "blockNumber")).toString(), false));
        // The app adds the time, the hash with its explorer link and the network rows itself.
        details.add(detail("Status", status, false));
        o.add("details", details);
        return o;
    }

    private static JsonObject detail(String label, String value, boolean copy) {
        JsonObject d = new JsonObject();
        d.addProperty("label", label);
        d.addProperty("value", value);
        d.addProperty("displayValue", value);
        d.addProperty("copyLabel", copy);
        return d;
    }

    // ---- candidates ----

    private static BigInteger capacityOf(JsonObject c) {
        if (c.has("onChain")) return validator(null, "getCandidateCap(address)", str(c, "address"))[0];
        BigInteger sum = BigInteger.ZERO;
        for (Map.Entry<String, JsonElement> v : c.getAsJsonObject("votes").entrySet()) {
            sum = sum.add(new BigInteger(v.getValue().getAsString()));
        }
        return sum;
    }

    private static String voteOf(JsonObject c, String voter) {
        if (c.has("onChain")) {
            return voter == null ? "0" : validator(null, "getVoterCap(address,address)", str(c, "address"), voter)[0].toString();
        }
        for (Map.Entry<String, JsonElement> v : c.getAsJsonObject("votes").entrySet()) {
            if (same(v.getKey(), voter)) return v.getValue().getAsString();
        }
        return "0";
    }

    // ---- the local node (stubs/chain): a candidate marked "onChain" in the data, and every address's
    // locked stakes, live on its validator contract and are read from there, as the backend indexes them;
    // so do the transactions in its blocks and the tokens in its Transfer logs ----

    private static final String VALIDATOR = "0x0000000000000000000000000000000000000088";
    /** The network the node is, and its coin. */
    private static final String NETWORK = "alrobex";
    private static final String NATIVE = "TOMO";
    private static final String TRANSFER_TOPIC = "0xddf252ad1be2c89b69c2b068fc378daa952ba7f163c4a11628f55a4df523b3ef";
    /** The node's transactions read so far, oldest first, each with its block's time and its receipt. */
    private static final List<JsonObject> chain = new ArrayList<>();
    private static long blocksRead;
    private static String lastBlockHash;

    private static boolean onNetwork(Request r) {
        return r.q("network") == null || same(r.q("network"), NETWORK);
    }

    private static JsonArray params(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof Boolean) a.add((Boolean) v); else a.add(v.toString());
        }
        return a;
    }

    /** Every transaction in the node's blocks, oldest first; blocks are read once, a restarted node anew. */
    private static synchronized List<JsonObject> chainTransactions() {
        long head = Numeric.toBigInt(rpc("eth_blockNumber", new JsonArray()).getAsString()).longValue();
        if (blocksRead > 0 && (head + 1 < blocksRead || !str(block(blocksRead - 1), "hash").equals(lastBlockHash))) {
            chain.clear();
            blocksRead = 0;
        }
        for (; blocksRead <= head; blocksRead++) {
            JsonObject block = block(blocksRead);
            lastBlockHash = str(block, "hash");
            for (JsonElement e : block.getAsJsonArray("transactions")) {
                JsonObject tx = e.getAsJsonObject();
                tx.add("timestamp", block.get("timestamp"));
                tx.add("receipt", rpc("eth_getTransactionReceipt", params(str(tx, "hash"))));
                chain.add(tx);
            }
        }
        return new ArrayList<>(chain);
    }

    private static JsonObject block(long number) {
        return rpc("eth_getBlockByNumber", params(Numeric.toHexStringWithPrefix(BigInteger.valueOf(number)), true)).getAsJsonObject();
    }

    /** The token contracts whose Transfer logs are on the node, oldest first, with the addresses each sent to. */
    private static Map<String, Set<String>> chainTokens() {
        Map<String, Set<String>> tokens = new LinkedHashMap<>();
        for (JsonObject tx : chainTransactions()) {
            for (JsonElement e : tx.getAsJsonObject("receipt").getAsJsonArray("logs")) {
                JsonArray topics = e.getAsJsonObject().getAsJsonArray("topics");
                if (topics.size() != 3 || !topics.get(0).getAsString().equals(TRANSFER_TOPIC)) continue;
                tokens.computeIfAbsent(str(e.getAsJsonObject(), "address").toLowerCase(Locale.ROOT), k -> new TreeSet<>())
                        .add("0x" + topics.get(2).getAsString().substring(26));
            }
        }
        return tokens;
    }

    private static JsonElement rpc(String method, JsonArray params) {
        JsonObject req = new JsonObject();
        req.addProperty("jsonrpc", "2.0");
        req.addProperty("id", 1);
        req.addProperty("method", method);
        req.add("params", params);
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://" + System.getProperty("wallet.local.host", HOST) + ":8545").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(req.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject res = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement error = res.get("error");
            if (error != null) {
                throw new HttpError(502, "node: " + (error.isJsonObject() && error.getAsJsonObject().has("message")
                        ? error.getAsJsonObject().get("message").getAsString() : error.toString()));
            }
            return res.get("result");
        } catch (IOException e) {
            throw new HttpError(502, "node: " + e);
        }
    }

    /** The 32-byte words that a call of the validator contract, sent from `from`, returns. */
    private static BigInteger[] validator(String from, String signature, Object... args) {
        String out = ethCall(from, VALIDATOR, signature, args);
        BigInteger[] words = new BigInteger[out.length() / 64];
        for (int i = 0; i < words.length; i++) words[i] = new BigInteger(out.substring(i * 64, i * 64 + 64), 16);
        return words;
    }

    /** What a call of a contract answers (hex, no prefix), or null when it fails or answers nothing. */
    private static String call(String to, String signature, Object... args) {
        try {
            String out = ethCall(null, to, signature, args);
            return out.isEmpty() ? null : out;
        } catch (HttpError e) {
            return null;
        }
    }

    private static BigInteger uint(String out) {
        return out == null ? BigInteger.ZERO : new BigInteger(out.substring(0, 64), 16);
    }

    /** An ABI-encoded string answer, or "" for none. */
    private static String text(String out) {
        if (out == null || out.length() < 128) return "";
        int length = new BigInteger(out.substring(64, 128), 16).intValue();
        return new String(Numeric.hexStringToByteArray(out.substring(128, Math.min(out.length(), 128 + 2 * length))), StandardCharsets.UTF_8);
    }

    private static String ethCall(String from, String to, String signature, Object... args) {
        StringBuilder data = new StringBuilder(org.web3j.utils.Numeric.toHexString(
                org.web3j.crypto.Hash.sha3(signature.getBytes(StandardCharsets.UTF_8))).substring(0, 10));
        for (Object a : args) {
            BigInteger word = a instanceof BigInteger ? (BigInteger) a : org.web3j.utils.Numeric.toBigInt(a.toString());
            data.append(org.web3j.utils.Numeric.toHexStringNoPrefixZeroPadded(word, 64));
        }
        JsonObject call = new JsonObject();
        if (from != null) call.addProperty("from", from);
        call.addProperty("to", to);
        call.addProperty("data", data.toString());
        JsonArray params = new JsonArray();
        params.add(call);
        params.add("latest");
        return org.web3j.utils.Numeric.cleanHexPrefix(rpc("eth_call", params).getAsString());
    }

    /** The address's stakes locked on the contract (unvoted or resigned) and not yet withdrawn. */
    private static List<JsonElement> chainWithdrawals(String address) {
        List<JsonElement> out = new ArrayList<>();
        BigInteger[] blocks = validator(address, "getWithdrawBlockNumbers()");
        BigInteger head = org.web3j.utils.Numeric.toBigInt(rpc("eth_blockNumber", new JsonArray()).getAsString());
        BigInteger delay = validator(null, "WITHDRAW_DELAY()")[0];
        for (int i = 2; i < blocks.length; i++) {
            if (blocks[i].signum() == 0) continue;
            JsonArray at = new JsonArray();
            at.add(org.web3j.utils.Numeric.toHexStringWithPrefix(blocks[i].subtract(delay)));
            at.add(false);
            int createdAt = org.web3j.utils.Numeric.toBigInt(rpc("eth_getBlockByNumber", at).getAsJsonObject().get("timestamp").getAsString()).intValue();
            JsonObject w = new JsonObject();
            w.addProperty("address", address.toLowerCase(Locale.ROOT));
            w.addProperty("tx", "");
            w.addProperty("blockNumber", blocks[i]);
            w.addProperty("index", i - 2);
            w.addProperty("capacity", validator(address, "getWithdrawCap(uint256)", blocks[i])[0].toString());
            w.addProperty("status", head.compareTo(blocks[i]) >= 0 ? "withdrawable" : "processing");
            w.addProperty("createdAt", createdAt);
            // Blocks still to come, at the chain's 2 s a block.
            w.addProperty("estimateTime", blocks[i].subtract(head).max(BigInteger.ZERO).intValue() * 2);
            w.addProperty("updatedAt", createdAt);
            out.add(w);
        }
        return out;
    }

    private JsonObject candidateView(JsonObject c, String voter, JsonArray rewards) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"owner", "address", "runningStatus", "dataCenter", "name", "nodeId", "status", "hardware"}) {
            o.add(k, c.get(k));
        }
        o.addProperty("capacity", capacityOf(c).toString());
        o.addProperty("isCandidate", c.has("onChain") ? validator(null, "isCandidate(address)", str(c, "address"))[0].signum() != 0
                : !str(c, "status").equals("RESIGNED"));
        JsonObject vote = new JsonObject();
        vote.addProperty("capacity", voteOf(c, voter));
        o.add("vote", vote);
        double total = 0, byNode = 0, byVote = 0;
        for (JsonElement e : rewards) {
            JsonObject rw = e.getAsJsonObject();
            if (!same(str(rw, "candidate"), str(c, "address"))) continue;
            total += rw.get("reward").getAsDouble();
            byNode += rw.get("rewardByMasterNode").getAsDouble();
            byVote += rw.get("rewardByVote").getAsDouble();
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("reward", total);
        reward.addProperty("rewardByMasterNode", byNode);
        reward.addProperty("rewardByVote", byVote);
        o.add("reward", reward);
        return o;
    }

    private Object candidates(Request r) throws IOException {
        String voter = r.q("voter");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data("candidates")) {
            JsonObject c = e.getAsJsonObject();
            if (voter != null && voteOf(c, voter).equals("0")) continue;
            found.add(c);
        }
        String sort = r.q("sort");
        if (sort != null) {
            String[] parts = sort.trim().split("\\s+");
            Comparator<JsonObject> cmp = parts[0].equals("name")
                    ? Comparator.comparing((JsonObject c) -> str(c, "name").toLowerCase(Locale.ROOT))
                    : parts[0].equals("capacity") ? Comparator.comparing(WalletApiServer::capacityOf) : null;
            if (cmp == null) throw new HttpError(400, "Unknown sort field: " + parts[0]);
            found.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? cmp.reversed() : cmp);
        }
        JsonArray rewards = data("rewards");
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject c : found) views.add(candidateView(c, voter, rewards));
        return page(views, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT));
    }

    private JsonObject findCandidate(String address) throws IOException {
        for (JsonElement e : data("candidates")) {
            if (same(str(e.getAsJsonObject(), "address"), address)) return e.getAsJsonObject();
        }
        throw new HttpError(404, "Candidate not found: " + address);
    }

    private Object candidate(Request r) throws IOException {
        return candidateView(findCandidate(r.m.group(1)), r.q("voter"), data("rewards"));
    }

    /** The voters' share of a day's epoch rewards (48 epochs) that a new vote of `amount` would earn. */
    private Object estimateReward(Request r) throws IOException {
        JsonObject c = findCandidate(r.q("candidate"));
        BigDecimal amount = new BigDecimal(r.q("amount") == null ? "0" : r.q("amount").replace(",", ""));
        BigDecimal capacity = new BigDecimal(capacityOf(c)).divide(WEI);
        BigDecimal perEpoch = c.get("epochReward").getAsBigDecimal();
        BigDecimal total = capacity.add(amount);
        BigDecimal estimate = total.signum() == 0 ? BigDecimal.ZERO
                : perEpoch.multiply(amount).multiply(BigDecimal.valueOf(48)).divide(total, 6, RoundingMode.DOWN);
        JsonObject o = new JsonObject();
        o.addProperty("estimateReward", estimate.stripTrailingZeros().toPlainString());
        return o;
    }

    // ---- rewards ----

    /** Start (epoch seconds) of the period of the given type that holds `at`; an epoch is its own period. */
    private static long periodStart(String type, long at) {
        LocalDate d = Instant.ofEpochSecond(at).atZone(ZoneOffset.UTC).toLocalDate();
        switch (type.toUpperCase(Locale.ROOT)) {
            case "EPOCH": return at;
            case "DAILY": break;
            case "WEEKLY": d = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)); break;
            case "MONTHLY": d = d.withDayOfMonth(1); break;
            case "YEARLY": d = d.withDayOfYear(1); break;
            default: throw new HttpError(400, "Unknown type: " + type);
        }
        return d.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    private List<JsonObject> rewardsOf(String address, String candidate) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data("rewards")) {
            JsonObject rw = e.getAsJsonObject();
            if (same(str(rw, "address"), address) && (candidate == null || same(str(rw, "candidate"), candidate))) out.add(rw);
        }
        out.sort(Comparator.comparingLong((JsonObject rw) -> rw.get("rewardedAt").getAsLong()).reversed());
        return out;
    }

    private JsonObject candidateRef(String address, boolean full) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("address", address);
        JsonObject c = null;
        for (JsonElement e : data("candidates")) {
            if (same(str(e.getAsJsonObject(), "address"), address)) c = e.getAsJsonObject();
        }
        o.addProperty("name", c == null ? "" : str(c, "name"));
        if (full) {
            o.addProperty("owner", c == null ? "" : str(c, "owner"));
            o.addProperty("nodeId", c == null ? "" : str(c, "nodeId"));
        }
        return o;
    }

    /** Rewards summed per (period, candidate), newest period first. */
    private Map<String, JsonObject> grouped(List<JsonObject> rewards, String type) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject rw : rewards) {
            long start = periodStart(type, rw.get("rewardedAt").getAsLong());
            String key = start + "|" + str(rw, "candidate");
            JsonObject g = groups.get(key);
            if (g == null) {
                g = rw.deepCopy();
                g.addProperty("rewardedAt", start);
                if (!type.equalsIgnoreCase("EPOCH")) g.add("epoch", JsonNull.INSTANCE);
                groups.put(key, g);
            } else {
                for (String k : new String[]{"reward", "rewardByMasterNode", "rewardByVote"}) {
                    g.addProperty(k, g.get(k).getAsDouble() + rw.get(k).getAsDouble());
                }
            }
        }
        return groups;
    }

    private Object rewards(Request r) throws IOException {
        String type = r.q("type") == null ? "EPOCH" : r.q("type");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : grouped(rewardsOf(r.m.group(1), r.q("candidate")), type).values()) {
            g.add("candidate", candidateRef(str(g, "candidate"), true));
            out.add(g);
        }
        return page(out, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT));
    }

    private Object rewardChart(Request r) throws IOException {
        String type = r.q("type") == null ? "EPOCH" : r.q("type");
        Map<String, JsonObject> series = new LinkedHashMap<>();
        List<JsonObject> groups = new ArrayList<>(grouped(rewardsOf(r.m.group(1), r.q("candidate")), type).values());
        java.util.Collections.reverse(groups);
        for (JsonObject g : groups) {
            String cand = str(g, "candidate");
            JsonObject s = series.get(cand);
            if (s == null) {
                s = new JsonObject();
                s.add("candidate", candidateRef(cand, false));
                s.addProperty("color", str(findCandidate(cand), "color"));
                s.add("data", new JsonArray());
                series.put(cand, s);
            }
            s.getAsJsonArray("data").add(point(g, type));
        }
        return new ArrayList<>(series.values());
    }

    private static JsonObject point(JsonObject g, String type) {
        JsonObject p = new JsonObject();
        p.addProperty("epoch", g.get("epoch").isJsonNull() ? 0 : g.get("epoch").getAsInt());
        p.addProperty("time", g.get("rewardedAt").getAsLong());
        p.addProperty("value", g.get("reward").getAsDouble());
        return p;
    }

    /**
     * Rewards summed per period over all candidates, with each candidate's part, newest first. The app
     * pages by passing the last period it has (fromDate yyyy-MM-dd, or fromEpoch): only older ones follow.
     */
    private List<JsonObject> totals(String address, String type, String fromDate, Integer fromEpoch) throws IOException {
        long before = fromDate == null ? Long.MAX_VALUE
                : LocalDate.parse(fromDate.substring(0, 10)).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        Map<Long, JsonObject> totals = new LinkedHashMap<>();
        for (JsonObject g : grouped(rewardsOf(address, null), type).values()) {
            if (g.get("rewardedAt").getAsLong() >= before) continue;
            if (fromEpoch != null && (g.get("epoch").isJsonNull() || g.get("epoch").getAsInt() >= fromEpoch)) continue;
            long start = g.get("rewardedAt").getAsLong();
            JsonObject t = totals.get(start);
            if (t == null) {
                if (totals.size() == DEFAULT_LIMIT) break;
                t = new JsonObject();
                t.addProperty("address", address.toLowerCase(Locale.ROOT));
                t.addProperty("rewardedAt", start);
                t.addProperty("epoch", g.get("epoch").isJsonNull() ? 0 : g.get("epoch").getAsInt());
                t.addProperty("reward", 0.0);
                t.add("rewards", new JsonArray());
                totals.put(start, t);
            }
            t.addProperty("reward", t.get("reward").getAsDouble() + g.get("reward").getAsDouble());
            JsonObject part = new JsonObject();
            part.addProperty("reward", g.get("reward").getAsDouble());
            part.add("candidate", candidateRef(str(g, "candidate"), false));
            t.getAsJsonArray("rewards").add(part);
        }
        return new ArrayList<>(totals.values());
    }

    private Object totalRewards(Request r) throws IOException {
        String type = r.q("type") == null ? "EPOCH" : r.q("type");
        String epoch = r.q("fromEpoch");
        return totals(r.m.group(1), type, r.q("fromDate"), epoch == null ? null : Integer.valueOf(epoch));
    }

    private Object totalRewardChart(Request r) throws IOException {
        String type = r.q("type") == null ? "EPOCH" : r.q("type");
        List<JsonObject> totals = totals(r.m.group(1), type, null, null);
        java.util.Collections.reverse(totals);
        JsonObject s = new JsonObject();
        s.add("candidate", JsonNull.INSTANCE);
        s.addProperty("color", "B3FFFFFF");
        JsonArray points = new JsonArray();
        for (JsonObject t : totals) points.add(point(t, type));
        s.add("data", points);
        List<JsonObject> out = new ArrayList<>();
        if (points.size() > 0) out.add(s);
        return out;
    }

    private Object rewardSummary(Request r) throws IOException {
        String address = r.m.group(1);
        String date = r.q("date");
        LocalDate day = date == null ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(date.substring(0, 10));
        long today = day.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        long week = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        double todaySum = 0, yesterday = 0, thisWeek = 0, lastWeek = 0;
        for (JsonObject rw : rewardsOf(address, null)) {
            long at = rw.get("rewardedAt").getAsLong();
            double v = rw.get("reward").getAsDouble();
            if (at >= today && at < today + 86400) todaySum += v;
            if (at >= today - 86400 && at < today) yesterday += v;
            if (at >= week && at < week + 7 * 86400) thisWeek += v;
            if (at >= week - 7 * 86400 && at < week) lastWeek += v;
        }
        BigInteger stake = BigInteger.ZERO;
        int votes = 0, nodes = 0;
        for (JsonElement e : data("candidates")) {
            JsonObject c = e.getAsJsonObject();
            String v = voteOf(c, address);
            if (!v.equals("0")) {
                votes++;
                stake = stake.add(new BigInteger(v));
            }
            if (same(str(c, "owner"), address)) nodes++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("today", todaySum);
        o.addProperty("yesterday", yesterday);
        o.addProperty("thisWeek", thisWeek);
        o.addProperty("lastWeek", lastWeek);
        o.addProperty("stake", stake.toString());
        o.addProperty("numberOfVotes", votes);
        o.addProperty("numberOfMasterNodes", nodes);
        o.addProperty("time", date == null ? "" : date);
        return o;
    }

    private Object withdrawals(Request r) throws IOException {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data("withdrawals")) {
            if (same(str(e.getAsJsonObject(), "address"), r.m.group(1))) out.add(e);
        }
        out.addAll(chainWithdrawals(r.m.group(1)));
        out.sort(Comparator.comparingLong((JsonElement e) -> e.getAsJsonObject().get("createdAt").getAsLong()).reversed());
        return page(out, r.qInt("page", 1), WITHDRAWALS_PAGE);
    }

    // ---- QR lookup and governance submit ----

    /** A code the app can't parse itself becomes the deep link registered for it, filled in for the caller. */
    private Object qrLookup(Request r) throws IOException {
        String code = r.b("qr") == null ? "" : r.b("qr").trim();
        JsonObject o = new JsonObject();
        for (JsonElement e : data("qr")) {
            JsonObject q = e.getAsJsonObject();
            if (!str(q, "code").equals(code)) continue;
            StringBuilder link = new StringBuilder("alrobex:").append(str(q, "function")).append('?');
            for (Map.Entry<String, JsonElement> p : q.getAsJsonObject("params").entrySet()) {
                String v = p.getValue().getAsString()
                        .replace("{address}", r.b("address") == null ? "" : r.b("address"))
                        .replace("{time}", r.b("time") == null ? "" : r.b("time"));
                link.append(p.getKey()).append('=').append(encode(v)).append('&');
            }
            // The contract-call request reads its submit URL as "submitUrl", the others as "submitURL".
            link.append("tx".equals(str(q, "function")) ? "submitUrl=" : "submitURL=").append(encode("http://" + (r.host == null ? HOST + ":" + PORT : r.host) + "/api/governance/submit"));
            o.addProperty("error", false);
            o.addProperty("msg", "OK");
            o.addProperty("deeplink", link.toString());
            return o;
        }
        o.addProperty("error", true);
        o.addProperty("msg", "Unknown QR code");
        o.addProperty("deeplink", "");
        return o;
    }

    private static String encode(String v) {
        return java.net.URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * Sends a signed transaction (rawTx) to the node, answered with the node's hash or its error. A signed
     * message (answered with a JSON string), or the hash of a transaction the app sent itself, is recorded.
     */
    private Object submit(Request r) {
        if (r.b("signer") == null) throw new HttpError(400, "signer is required");
        JsonObject record = r.body.deepCopy();
        record.addProperty("receivedAt", Instant.now().getEpochSecond());
        String rawTx = r.b("rawTx");
        if (rawTx == null && r.b("signature") != null) {
            synchronized (submissions) {
                submissions.add(record);
            }
            return new JsonPrimitive("Signed message received from " + r.b("signer"));
        }
        String hash = rawTx == null ? r.b("hash") : Numeric.hexStringToByteArray(rawTx).length == 32 ? rawTx
                : rpc("eth_sendRawTransaction", params(rawTx)).getAsString();
        record.addProperty("hash", hash);
        synchronized (submissions) {
            submissions.add(record);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("hash", hash);
        return o;
    }
}
