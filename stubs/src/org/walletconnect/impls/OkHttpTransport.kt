// Stand-in for org.walletconnect.impls.OkHttpTransport (WalletConnect v1 Kotlin client library, not served by any registry).
package org.walletconnect.impls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.walletconnect.Session

/** The bridge connection: one OkHttp WebSocket carrying {"topic","type","payload","silent"} frames. */
class OkHttpTransport(
    private val client: OkHttpClient,
    private val serverUrl: String,
    private val statusHandler: (Session.Transport.Status) -> Unit,
    private val messageHandler: (Session.Transport.Message) -> Unit,
    moshi: Moshi
) : Session.Transport, WebSocketListener() {

    private val adapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val queue = ConcurrentLinkedQueue<Session.Transport.Message>()
    private val lock = Any()
    private var socket: WebSocket? = null
    private var connected = false

    override fun status(): Session.Transport.Status =
        if (connected) Session.Transport.Status.CONNECTED else Session.Transport.Status.DISCONNECTED

    override fun connect(): Boolean = synchronized(lock) {
        if (socket != null) return false
        val url = serverUrl.replaceFirst("https://", "wss://").replaceFirst("http://", "ws://")
        socket = client.newWebSocket(Request.Builder().url(url).build(), this)
        true
    }

    override fun send(message: Session.Transport.Message) {
        queue.offer(message)
        drainQueue()
    }

    private fun drainQueue() {
        synchronized(lock) {
            val ws = socket
            // While the socket is not yet open, this stub leaves the message in the queue until
            // onOpen drains it. The library's OkHttpTransport calls connect() at this point
            // instead, so in this stub nothing goes out until connect() has been called.
            if (!connected || ws == null) return
            while (true) {
                val message = queue.poll() ?: break
                ws.send(adapter.toJson(mapOf("topic" to message.topic, "type" to message.type, "payload" to message.payload, "silent" to true)))
            }
        }
    }

    override fun close() {
        synchronized(lock) { socket?.close(1000, null) }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(lock) { connected = true }
        statusHandler(Session.Transport.Status.CONNECTED)
        drainQueue()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val frame = adapter.fromJson(text) ?: return
        val topic = frame["topic"] as String? ?: return
        val payload = frame["payload"] as String? ?: return
        messageHandler(Session.Transport.Message(topic, frame["type"] as String? ?: "pub", payload))
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
        disconnected()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = disconnected()

    /**
     * The throwable is dropped here, and only DISCONNECTED is reported. The library's transport
     * first passes the failure on as an error status that carries it.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = disconnected()

    private fun disconnected() {
        val was = synchronized(lock) {
            val was = socket != null
            socket = null
            connected = false
            was
        }
        if (was) statusHandler(Session.Transport.Status.DISCONNECTED)
    }

    class Builder(private val client: OkHttpClient, private val moshi: Moshi) : Session.Transport.Builder {
        override fun build(
            url: String,
            statusHandler: (Session.Transport.Status) -> Unit,
            messageHandler: (Session.Transport.Message) -> Unit
        ): Session.Transport = OkHttpTransport(client, url, statusHandler, messageHandler, moshi)
    }
}
