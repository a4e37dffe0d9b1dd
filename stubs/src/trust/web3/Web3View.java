// Stand-in for trust.web3.Web3View (TrustWallet web3 provider library, fork with listeners for SSL errors,
// HTTP auth and page loads; not served by any registry).
package trust.web3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trust.core.entity.Address;
import trust.core.entity.Message;
import trust.core.entity.Transaction;
import trust.core.entity.TypedData;

/**
 * A WebView that puts an Ethereum provider (window.ethereum / window.web3.currentProvider) into every page
 * it loads. The provider answers account and chain queries itself, forwards other JSON-RPC calls to the
 * RPC URL, and hands signing requests over the JS bridge {@value #BRIDGE_NAME} to the listeners the app
 * sets. The app answers through onSign...Successful / onSignError / onSignCancel, which resolve the page's
 * pending promise.
 */
public class Web3View extends WebView {
    public static final String BRIDGE_NAME = "web3Bridge";

    /** Page-load listener (page started with its favicon, page finished). */
    public interface PageLoadListener {
        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    /** SSL errors met while loading a page. */
    public interface SslErrorListener {
        void onSslError(SslErrorHandler handler, SslError error);
    }

    /** HTTP authentication requests; the app answers through the callback. */
    public interface HttpAuthenticationListener {
        void onHttpAuthRequest(String host, String realm, Callback callback);

        interface Callback {
            void proceed(String login, String password);

            void cancel();
        }
    }

    private final OkHttpClient httpClient = new OkHttpClient();
    private String walletAddress;
    private String rpcUrl;
    private long chainId;
    private volatile String pageUrl;

    private OnSignMessageListener onSignMessageListener;
    private OnSignPersonalMessageListener onSignPersonalMessageListener;
    private OnSignTransactionListener onSignTransactionListener;
    private OnSignTypedMessageListener onSignTypedMessageListener;
    private SslErrorListener sslErrorListener;
    private HttpAuthenticationListener httpAuthenticationListener;
    private PageLoadListener faviconListener;

    public Web3View(Context context) {
        super(context);
        setup();
    }

    public Web3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public Web3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setup() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new SignCallbackJSInterface(), BRIDGE_NAME);
        super.setWebViewClient(new Web3ViewClient());
    }

    /** Sets the account, RPC URL and chain id the provider carries, then loads the page. */
    public void setupWallet(String walletAddress, String rpcUrl, long chainId, String url) {
        this.walletAddress = walletAddress;
        this.rpcUrl = rpcUrl;
        this.chainId = chainId;
        if (url != null && !url.isEmpty()) {
            loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        pageUrl = url;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        pageUrl = url;
        super.loadUrl(url, additionalHttpHeaders);
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public String getRpcUrl() {
        return rpcUrl;
    }

    public long getChainId() {
        return chainId;
    }

    public void setOnSignMessageListener(OnSignMessageListener listener) {
        onSignMessageListener = listener;
    }

    public void setOnSignPersonalMessageListener(OnSignPersonalMessageListener listener) {
        onSignPersonalMessageListener = listener;
    }

    public void setOnSignTransactionListener(OnSignTransactionListener listener) {
        onSignTransactionListener = listener;
    }

    public void setOnSignTypedMessageListener(OnSignTypedMessageListener listener) {
        onSignTypedMessageListener = listener;
    }

    public void setSSLErrorListener(SslErrorListener listener) {
        sslErrorListener = listener;
    }

    public void setHttpAuthenticationListener(HttpAuthenticationListener listener) {
        httpAuthenticationListener = listener;
    }

    public void setFaviconListener(PageLoadListener listener) {
        faviconListener = listener;
    }

    // Answers to the page.

    public void onSignMessageSuccessful(Message<String> message, String signHex) {
        callback(message.leafPosition, null, signHex);
    }

    public void onSignPersonalMessageSuccessful(Message<String> message, String signHex) {
        callback(message.leafPosition, null, signHex);
    }

    public void onSignTypedMessageSuccessful(Message<TypedData[]> message, String signHex) {
        callback(message.leafPosition, null, signHex);
    }

    public void onSignTransactionSuccessful(Transaction transaction, String txHash) {
        callback(transaction.leafPosition, null, txHash);
    }

    public void onSignError(Message<?> message, String error) {
        callback(message.leafPosition, error, null);
    }

    public void onSignError(Transaction transaction, String error) {
        callback(transaction.leafPosition, error, null);
    }

    public void onSignCancel(Message<?> message) {
        callback(message.leafPosition, "Canceled", null);
    }

    public void onSignCancel(Transaction transaction) {
        callback(transaction.leafPosition, "Canceled", null);
    }

    private void callback(long callbackId, String error, String value) {
        String script = "window.executeCallback(" + callbackId + ", "
                + (error == null ? "null" : JSONObject.quote(error)) + ", "
                + (value == null ? "null" : JSONObject.quote(value)) + ");";
        post(() -> evaluateJavascript(script, null));
    }

    /** The provider script for the current account, RPC URL and chain id. */
    String providerScript() {
        return String.format(Locale.ROOT, PROVIDER_JS,
                JSONObject.quote(walletAddress == null ? "" : walletAddress.toLowerCase(Locale.ROOT)),
                JSONObject.quote(rpcUrl == null ? "" : rpcUrl), chainId, BRIDGE_NAME);
    }

    private static BigInteger toBigInteger(String text) {
        if (text == null || text.isEmpty() || "undefined".equals(text) || "null".equals(text)) {
            return null;
        }
        return text.startsWith("0x") || text.startsWith("0X")
                ? (text.length() == 2 ? BigInteger.ZERO : new BigInteger(text.substring(2), 16))
                : new BigInteger(text);
    }

    private static long toLong(String text) {
        BigInteger value = toBigInteger(text);
        return value == null ? 0L : value.longValue();
    }

    /** What the page's script calls; each call reaches the listener the app set. */
    private class SignCallbackJSInterface {
        @JavascriptInterface
        public void signMessage(int callbackId, String data) {
            if (onSignMessageListener != null) {
                onSignMessageListener.onSignMessage(new Message<>(data, pageUrl, callbackId));
            }
        }

        @JavascriptInterface
        public void signPersonalMessage(int callbackId, String data) {
            if (onSignPersonalMessageListener != null) {
                onSignPersonalMessageListener.onSignPersonalMessage(new Message<>(data, pageUrl, callbackId));
            }
        }

        @JavascriptInterface
        public void signTypedMessage(int callbackId, String data) throws JSONException {
            JSONArray items = new JSONArray(data);
            TypedData[] typedData = new TypedData[items.length()];
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                typedData[i] = new TypedData(item.getString("name"), item.getString("type"), item.get("value"));
            }
            if (onSignTypedMessageListener != null) {
                onSignTypedMessageListener.onSignTypedMessage(new Message<>(typedData, pageUrl, callbackId));
            }
        }

        @JavascriptInterface
        public void signTransaction(int callbackId, String recipient, String value, String nonce,
                                    String gasLimit, String gasPrice, String payload) {
            Address to = recipient == null || recipient.isEmpty() ? null : new Address(recipient);
            Transaction transaction = new Transaction(to, null, toBigInteger(value), toBigInteger(gasPrice),
                    toLong(gasLimit), toLong(nonce), payload, callbackId);
            if (onSignTransactionListener != null) {
                onSignTransactionListener.onSignTransaction(transaction);
            }
        }
    }

    private class Web3ViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (!request.isForMainFrame() || !"GET".equals(request.getMethod())) {
                return null;
            }
            String scheme = request.getUrl().getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return null;
            }
            // The page is fetched here so that the provider script runs before any of the page's own.
            Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            try (Response response = httpClient.newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null || body.contentType() == null
                        || !"html".equals(body.contentType().subtype())) {
                    return null;
                }
                String html = body.string();
                String script = "<script>" + providerScript() + "</script>";
                int head = html.toLowerCase(Locale.ROOT).indexOf("<head");
                int at = head < 0 ? -1 : html.indexOf('>', head);
                html = at < 0 ? script + html : html.substring(0, at + 1) + script + html.substring(at + 1);
                Map<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    if (!"content-length".equalsIgnoreCase(name) && !"content-encoding".equalsIgnoreCase(name)
                            && !"content-type".equalsIgnoreCase(name)) {
                        headers.put(name, response.header(name));
                    }
                }
                return new WebResourceResponse("text/html", "utf-8", response.code(),
                        response.message().isEmpty() ? "OK" : response.message(), headers,
                        new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                // The WebView then loads the page itself (and reports SSL or auth problems).
                return null;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageUrl = url;
            if (faviconListener != null) {
                faviconListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (faviconListener != null) {
                faviconListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (sslErrorListener != null) {
                sslErrorListener.onSslError(handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (httpAuthenticationListener == null) {
                handler.cancel();
                return;
            }
            httpAuthenticationListener.onHttpAuthRequest(host, realm, new HttpAuthenticationListener.Callback() {
                @Override
                public void proceed(String login, String password) {
                    handler.proceed(login, password);
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            });
        }
    }

    /** %1$s address, %2$s RPC URL, %3$d chain id, %4$s bridge name. */
    private static final String PROVIDER_JS = String.join("\n",
            "(function () {",
            "  if (window.ethereum && window.ethereum.isWeb3View) { return; }",
            "  var address = %1$s, rpcUrl = %2$s, chainId = %3$d, bridge = window.%4$s;",
            "  var callbacks = {}, nextId = 1;",
            "  window.executeCallback = function (id, error, value) {",
            "    var cb = callbacks[id]; if (!cb) { return; } delete callbacks[id];",
            "    if (error) { cb.reject(new Error(error)); } else { cb.resolve(value); }",
            "  };",
            "  function sign(method, args) {",
            "    return new Promise(function (resolve, reject) {",
            "      var id = nextId++; callbacks[id] = {resolve: resolve, reject: reject};",
            "      bridge[method].apply(bridge, [id].concat(args));",
            "    });",
            "  }",
            "  function text(v) { return v === undefined || v === null ? '' : String(v); }",
            "  function rpc(method, params) {",
            "    return fetch(rpcUrl, {method: 'POST', headers: {'Content-Type': 'application/json'},",
            "        body: JSON.stringify({jsonrpc: '2.0', id: nextId++, method: method, params: params || []})})",
            "      .then(function (r) { return r.json(); })",
            "      .then(function (j) { if (j.error) { throw new Error(j.error.message); } return j.result; });",
            "  }",
            "  function request(args) {",
            "    var p = args.params || [];",
            "    switch (args.method) {",
            "      case 'eth_accounts': case 'eth_requestAccounts': return Promise.resolve([address]);",
            "      case 'eth_coinbase': return Promise.resolve(address);",
            "      case 'eth_chainId': return Promise.resolve('0x' + chainId.toString(16));",
            "      case 'net_version': return Promise.resolve(String(chainId));",
            "      case 'eth_sign': return sign('signMessage', [text(p[1])]);",
            "      case 'personal_sign': return sign('signPersonalMessage', [text(p[0])]);",
            "      case 'eth_signTypedData': return sign('signTypedMessage', [JSON.stringify(p[0])]);",
            "      case 'eth_sendTransaction': var tx = p[0] || {};",
            "        return sign('signTransaction', [text(tx.to), text(tx.value), text(tx.nonce),",
            "            text(tx.gas || tx.gasLimit), text(tx.gasPrice), text(tx.data)]);",
            "      default: return rpc(args.method, p);",
            "    }",
            "  }",
            "  var provider = {",
            "    isWeb3View: true, chainId: '0x' + chainId.toString(16), networkVersion: String(chainId),",
            "    selectedAddress: address, request: request,",
            "    enable: function () { return request({method: 'eth_requestAccounts'}); },",
            "    sendAsync: function (payload, cb) {",
            "      request(payload).then(function (result) { cb(null, {id: payload.id, jsonrpc: '2.0', result: result}); },",
            "        function (e) { cb(e, null); });",
            "    },",
            "    send: function (payload, cb) {",
            "      if (typeof payload === 'string') { return request({method: payload, params: cb}); }",
            "      return this.sendAsync(payload, cb);",
            "    },",
            "    on: function () { return provider; }, removeListener: function () { return provider; }",
            "  };",
            "  window.ethereum = provider;",
            "  window.web3 = {currentProvider: provider, eth: {defaultAccount: address}};",
            "})();");
}
