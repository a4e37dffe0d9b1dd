// Stand-in for org.walletconnect.Session (WalletConnect v1 Kotlin client library, not served by any registry).
package org.walletconnect

import java.net.URLDecoder
import java.net.URLEncoder

/** One WalletConnect v1 session between a wallet and a dApp, relayed by a bridge server. */
interface Session {
    fun init()
    /** dApp side: asks the wallet on the handshake topic for a session. */
    fun offer()
    fun approve(accounts: List<String>, chainId: Long)
    fun reject()
    fun kill()
    fun peerMeta(): PeerMeta?
    fun approvedAccounts(): List<String>?
    fun approveRequest(id: Long, response: Any)
    fun rejectRequest(id: Long, errorCode: Long, errorMsg: String)
    fun performMethodCall(call: MethodCall, callback: ((MethodCall.Response) -> Unit)? = null)
    fun addCallback(cb: Callback)
    fun removeCallback(cb: Callback)

    /** The parts of a `wc:{topic}@{version}?bridge={url}&key={hex}` URI. */
    data class Config(
        val handshakeTopic: String,
        val bridge: String,
        val key: String,
        val protocol: String = "wc",
        val version: Int = 1
    ) {
        fun toWCUri(): String =
            "$protocol:$handshakeTopic@$version?bridge=${URLEncoder.encode(bridge, "UTF-8")}&key=$key"

        companion object {
            @JvmStatic
            fun fromWCUri(uri: String): Config {
                val protocolSeparator = uri.indexOf(':')
                val handshakeTopicSeparator = uri.indexOf('@', startIndex = protocolSeparator)
                val versionSeparator = uri.indexOf('?')
                require(protocolSeparator > 0 && handshakeTopicSeparator > protocolSeparator && versionSeparator > handshakeTopicSeparator) {
                    "Invalid WalletConnect URI: $uri"
                }
                val protocol = uri.substring(0, protocolSeparator)
                val handshakeTopic = uri.substring(protocolSeparator + 1, handshakeTopicSeparator)
                val version = uri.substring(handshakeTopicSeparator + 1, versionSeparator).toInt()
                val params = uri.substring(versionSeparator + 1).split('&').filter { it.contains('=') }
                    .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val bridge = requireNotNull(params["bridge"]) { "Missing bridge param in URI" }
                val key = requireNotNull(params["key"]) { "Missing key param in URI" }
                return Config(handshakeTopic, bridge, key, protocol, version)
            }
        }
    }

    interface Callback {
        fun onStatus(status: Status)
        fun onMethodCall(call: MethodCall)
    }

    sealed class Status {
        object Connected : Status()
        object Disconnected : Status()
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    data class PeerMeta(
        val url: String? = null,
        val name: String? = null,
        val description: String? = null,
        val icons: List<String>? = null
    )

    data class PeerData(val id: String, val meta: PeerMeta?)

    data class SessionParams(val approved: Boolean, val chainId: Long?, val accounts: List<String>?, val peerData: PeerData?)

    sealed class MethodCall(private val internalId: Long) {
        fun id() = internalId

        data class SessionRequest(val id: Long, val peer: PeerData) : MethodCall(id)

        data class SessionUpdate(val id: Long, val params: SessionParams) : MethodCall(id)

        /** Gas fields are hex text; the wallet fills them in when the dApp leaves them out. */
        data class SendTransaction(
            val id: Long,
            val from: String,
            val to: String,
            val nonce: String?,
            var gasPrice: String?,
            var gasLimit: String?,
            val value: String,
            val data: String
        ) : MethodCall(id)

        data class SignMessage(val id: Long, val address: String, val message: String) : MethodCall(id)

        data class Custom(val id: Long, val method: String, val params: List<*>?) : MethodCall(id)

        data class Response(val id: Long, val result: Any?, val error: Error? = null) : MethodCall(id)
    }

    data class Error(val code: Long, val message: String)

    /** Turns JSON-RPC calls into the encrypted text sent over the bridge, and back. */
    interface PayloadAdapter {
        fun parse(payload: String, key: String): MethodCall
        fun prepare(data: MethodCall, key: String): String
    }

    /** The connection to the bridge. */
    interface Transport {
        fun connect(): Boolean
        fun send(message: Message)
        fun status(): Status
        fun close()

        /**
         * The library's Transport.Status is a sealed class with Connected, Disconnected and an
         * Error case that carries a throwable. This stub's enum has no error case, so a transport
         * here cannot report a failure through its status handler.
         */
        enum class Status { CONNECTED, DISCONNECTED }

        /** A bridge frame: `type` is "pub" or "sub". */
        data class Message(val topic: String, val type: String, val payload: String)

        interface Builder {
            fun build(url: String, statusHandler: (Status) -> Unit, messageHandler: (Message) -> Unit): Transport
        }
    }
}
