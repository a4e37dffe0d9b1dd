/*
 * Stand-in for the wallet's REST API (the backend behind TomoBlackRestfulClient, GovernanceApi and the
 * QR lookup). Serves every endpoint the app's Retrofit interfaces call, on 127.0.0.1:8546, from the
 * JSON data files in stubs/api/data, and computes what each endpoint implies from the request: paging
 * and limits, filters by address, token and network, candidate sorting, the accounts a device signed
 * in, the QR lookup result, and the signed messages and transactions posted to the submit URL.
 * Stakes on the local node's validator contract (port 8545) are read from the node, as the backend
 * indexes the chain: the candidates marked "onChain" in the data, and every address's locked stakes.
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
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    private Object tokens(Request r) throws IOException {
        String holder = r.q("holder");
        JsonObject prices = JsonParser.parseString(Files.readString(dataDir.resolve("prices.json"))).getAsJsonObject();
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data("tokens")) {
            JsonObject t = e.getAsJsonObject();
            if (r.q("network") != null && !same(r.q("network"), str(t, "network"))) continue;
            String balance = null;
            for (Map.Entry<String, JsonElement> h : t.getAsJsonObject("holders").entrySet()) {
                if (same(h.getKey(), holder)) balance = h.getValue().getAsString();
            }
            if (balance == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"tokenAddress", "symbol", "totalSupply", "decimals", "name", "icon", "type", "verified", "canWrap"}) {
                o.add(k, t.get(k));
            }
            // The app keys a token by "address": the token's contract, as "tokenAddress" names it.
            o.addProperty("address", str(t, "tokenAddress").toLowerCase(Locale.ROOT));
            o.addProperty("balance", balance);
            JsonElement p = prices.get(str(t, "symbol"));
            o.addProperty("usdPrice", p == null ? 0.0 : p.getAsDouble());
            out.add(o);
        }
        return page(out, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT));
    }

    private Object wrappedTokens(Request r) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : data("tokens")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("wrapper").getAsBoolean()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("wrapperAddress", str(t, "tokenAddress"));
            o.addProperty("name", str(t, "name"));
            o.addProperty("network", str(t, "network"));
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

    private Object contract(Request r) throws IOException {
        String address = r.m.group(1);
        for (JsonElement e : data("tokens")) {
            JsonObject t = e.getAsJsonObject();
            if (!same(str(t, "tokenAddress"), address)) continue;
            int count = 0;
            for (JsonElement tx : data("transactions")) {
                if (same(str(tx.getAsJsonObject(), "tokenAddress"), address)) count++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("address", address.toLowerCase(Locale.ROOT));
            o.addProperty("name", str(t, "name"));
            o.addProperty("isERC20", true);
            o.addProperty("isERC721", false);
            o.addProperty("transactionCount", count);
            o.addProperty("createdAt", "");
            o.addProperty("contractCreation", "");
            return o;
        }
        throw new HttpError(404, "Not a known contract: " + address);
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

    private Object applications(Request r) throws IOException {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : data("applications")) {
            if (r.q("network") == null || same(r.q("network"), str(e.getAsJsonObject(), "network"))) out.add(e);
        }
        out.sort(Comparator.comparingInt(e -> e.getAsJsonObject().get("order").getAsInt()));
        return page(out, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT));
    }

    private Object gasPrice(Request r) throws IOException {
        JsonObject o = new JsonObject();
        o.add("gasprice", settings().get("gasPrice"));
        return o;
    }

    // ---- transactions ----

    private static final String ROOT_TOKEN = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";

    private Object transactions(Request r) throws IOException {
        String address = r.q("address");
        String token = r.q("tokenAddress");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (!same(str(t, "from"), address) && !same(str(t, "to"), address)) continue;
            if (r.q("network") != null && !same(r.q("network"), str(t, "network"))) continue;
            // The native coin has no token address; the app may name it by the root address.
            if (token != null && !same(same(token, ROOT_TOKEN) ? "" : token, str(t, "tokenAddress"))
                    && !(same(token, ROOT_TOKEN) && str(t, "tokenAddress").isEmpty())) continue;
            found.add(t);
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get("timestamp").getAsLong()).reversed());
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject t : found) views.add(view(t, address));
        JsonObject o = new JsonObject();
        o.add("transactions", page(views, r.qInt("page", 1), r.qInt("limit", DEFAULT_LIMIT)));
        o.addProperty("link", "");
        return o;
    }

    private Object transaction(Request r) throws IOException {
        for (JsonElement e : data("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (same(str(t, "hash"), r.m.group(1))) return view(t, str(t, "from"));
        }
        throw new HttpError(404, "Transaction not found: " + r.m.group(1));
    }

    /** A stored transaction as the app's list and detail screens show it, seen from one address. */
    private static JsonObject view(JsonObject t, String viewer) {
        String from = str(t, "from"), to = str(t, "to");
        boolean self = same(from, to), out = same(from, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "hash"));
        o.addProperty("type", self ? "self" : out ? "out" : "in");
        o.addProperty("title", self ? "Sent to yourself" : out ? "Sent" : "Received");
        o.addProperty("subtitle", out ? to : from);
        o.addProperty("symbol", str(t, "symbol"));
        o.addProperty("amount", (out && !self ? "-" : "+") + str(t, "amount"));
        o.addProperty("status", str(t, "status"));
        o.addProperty("timestamp", t.get("timestamp").getAsLong());
        o.addProperty("isContract", t.get("isContract").getAsBoolean());
        JsonArray details = new JsonArray();
        details.add(detail("From", from, true));
        details.add(detail("To", to, true));
        details.add(detail("Amount", str(t, "amount") + " " + str(t, "symbol"), false));
        if (!str(t, "tokenAddress").isEmpty()) details.add(detail("Token", str(t, "tokenAddress"), true));
        details.add(detail("Fee", str(t, "fee"), false));
        details.add(detail("Block", t.get("blockNumber").getAsString(), false));
        // The app adds the time, the hash with its explorer link and the network rows itself.
        details.add(detail("Status", str(t, "status"), false));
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
    // locked stakes, live on its validator contract and are read from there, as the backend indexes them ----

    private static final String VALIDATOR = "0x0000000000000000000000000000000000000088";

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
            if (res.has("error")) throw new HttpError(502, "node: " + res.get("error"));
            return res.get("result");
        } catch (IOException e) {
            throw new HttpError(502, "node: " + e);
        }
    }

    /** The 32-byte words that a call of the validator contract, sent from `from`, returns. */
    private static BigInteger[] validator(String from, String signature, Object... args) {
        StringBuilder data = new StringBuilder(org.web3j.utils.Numeric.toHexString(
                org.web3j.crypto.Hash.sha3(signature.getBytes(StandardCharsets.UTF_8))).substring(0, 10));
        for (Object a : args) {
            BigInteger word = a instanceof BigInteger ? (BigInteger) a : org.web3j.utils.Numeric.toBigInt(a.toString());
            data.append(org.web3j.utils.Numeric.toHexStringNoPrefixZeroPadded(word, 64));
        }
        JsonObject call = new JsonObject();
        if (from != null) call.addProperty("from", from);
        call.addProperty("to", VALIDATOR);
        call.addProperty("data", data.toString());
        JsonArray params = new JsonArray();
        params.add(call);
        params.add("latest");
        String out = org.web3j.utils.Numeric.cleanHexPrefix(rpc("eth_call", params).getAsString());
        BigInteger[] words = new BigInteger[out.length() / 64];
        for (int i = 0; i < words.length; i++) words[i] = new BigInteger(out.substring(i * 64, i * 64 + 64), 16);
        return words;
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
            link.append("submitURL=").append(encode("http://" + (r.host == null ? HOST + ":" + PORT : r.host) + "/api/governance/submit"));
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

    /** Records a signed message (answered with a JSON string) or a signed transaction (answered with its hash). */
    private Object submit(Request r) {
        if (r.b("signer") == null) throw new HttpError(400, "signer is required");
        JsonObject record = r.body.deepCopy();
        record.addProperty("receivedAt", Instant.now().getEpochSecond());
        String rawTx = r.b("rawTx");
        if (rawTx == null) {
            if (r.b("signature") == null) throw new HttpError(400, "signature or rawTx is required");
            synchronized (submissions) {
                submissions.add(record);
            }
            return new JsonPrimitive("Signed message received from " + r.b("signer"));
        }
        String hash = "0x" + keccakHex(rawTx);
        record.addProperty("hash", hash);
        synchronized (submissions) {
            submissions.add(record);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("hash", hash);
        return o;
    }

    private static String keccakHex(String hex) {
        byte[] raw = org.web3j.utils.Numeric.hexStringToByteArray(hex);
        return org.web3j.utils.Numeric.toHexStringNoPrefix(org.web3j.crypto.Hash.sha3(raw));
    }
}
