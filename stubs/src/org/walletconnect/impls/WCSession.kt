// Stand-in for org.walletconnect.impls.WCSession (WalletConnect v1 Kotlin client library, not served by any registry).
package org.walletconnect.impls

import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.walletconnect.Session

/**
 * A WalletConnect v1 session over a bridge. The wallet calls init(), waits for the SessionRequest and
 * answers with approve()/kill(); the dApp calls init() then offer(). Requests travel to the peer's id
 * topic, encrypted with the URI's key.
 */
class WCSession(
    private val config: Session.Config,
    private val payloadAdapter: Session.PayloadAdapter,
    private val sessionStore: WCSessionStore,
    transportBuilder: Session.Transport.Builder,
    private val clientMeta: Session.PeerMeta,
    clientId: String? = null
) : Session {

    private val callbacks: MutableSet<Session.Callback> = Collections.newSetFromMap(ConcurrentHashMap())
    private val requests = ConcurrentHashMap<Long, (Session.MethodCall.Response) -> Unit>()
    private val transport = transportBuilder.build(config.bridge, ::handleStatus, ::handleMessage)

    @Volatile private var clientId: String = clientId ?: UUID.randomUUID().toString()
    @Volatile private var peerId: String? = null
    @Volatile private var peerMeta: Session.PeerMeta? = null
    @Volatile private var handshakeId: Long? = null
    @Volatile private var accounts: List<String>? = null
    @Volatile private var chainId: Long? = null

    init {
        sessionStore.load(config.handshakeTopic)?.let { state ->
            this.clientId = state["clientId"] as String
            peerId = state["peerId"] as String?
            @Suppress("UNCHECKED_CAST")
            peerMeta = (state["peerMeta"] as Map<String, Any?>?)?.let {
                Session.PeerMeta(it["url"] as String?, it["name"] as String?, it["description"] as String?,
                    (it["icons"] as List<*>?)?.map { icon -> icon.toString() })
            }
            handshakeId = (state["handshakeId"] as Number?)?.toLong()
            accounts = (state["accounts"] as List<*>?)?.map { it.toString() }
            chainId = (state["chainId"] as Number?)?.toLong()
        }
    }

    override fun addCallback(cb: Session.Callback) {
        callbacks.add(cb)
    }

    override fun removeCallback(cb: Session.Callback) {
        callbacks.remove(cb)
    }

    override fun peerMeta(): Session.PeerMeta? = peerMeta

    override fun approvedAccounts(): List<String>? = accounts

    override fun init() {
        if (transport.connect()) {
            transport.send(Session.Transport.Message(clientId, "sub", ""))
            transport.send(Session.Transport.Message(config.handshakeTopic, "sub", ""))
        }
    }

    override fun offer() {
        val id = createCallId()
        requests[id] = { response ->
            @Suppress("UNCHECKED_CAST")
            val result = response.result as Map<String, Any?>?
            if (response.error == null && result?.get("approved") == true) {
                peerId = result["peerId"] as String?
                @Suppress("UNCHECKED_CAST")
                peerMeta = (result["peerMeta"] as Map<String, Any?>?)?.let {
                    Session.PeerMeta(it["url"] as String?, it["name"] as String?, it["description"] as String?,
                        (it["icons"] as List<*>?)?.map { icon -> icon.toString() })
                }
                accounts = (result["accounts"] as List<*>?)?.map { it.toString() }
                chainId = (result["chainId"] as Number?)?.toLong()
                storeSession()
                propagate { it.onStatus(Session.Status.Approved) }
            } else {
                endSession()
            }
        }
        send(config.handshakeTopic, Session.MethodCall.SessionRequest(id, Session.PeerData(clientId, clientMeta)))
    }

    override fun approve(accounts: List<String>, chainId: Long) {
        val handshake = handshakeId ?: return
        this.accounts = accounts
        this.chainId = chainId
        val result = mapOf(
            "approved" to true, "chainId" to chainId, "accounts" to accounts,
            "peerId" to clientId, "peerMeta" to clientMeta
        )
        send(peerId ?: return, Session.MethodCall.Response(handshake, result))
        storeSession()
        propagate { it.onStatus(Session.Status.Approved) }
    }

    override fun reject() {
        val handshake = handshakeId ?: return
        peerId?.let { send(it, Session.MethodCall.Response(handshake, null, Session.Error(-32000, "Session rejected"))) }
        endSession()
    }

    override fun kill() {
        peerId?.let {
            send(it, Session.MethodCall.SessionUpdate(createCallId(), Session.SessionParams(false, null, null, null)))
        }
        endSession()
    }

    override fun approveRequest(id: Long, response: Any) {
        send(peerId ?: return, Session.MethodCall.Response(id, response))
    }

    override fun rejectRequest(id: Long, errorCode: Long, errorMsg: String) {
        send(peerId ?: return, Session.MethodCall.Response(id, null, Session.Error(errorCode, errorMsg)))
    }

    override fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)?) {
        callback?.let { requests[call.id()] = it }
        send(peerId ?: return, call)
    }

    private fun send(topic: String, call: Session.MethodCall) {
        transport.send(Session.Transport.Message(topic, "pub", payloadAdapter.prepare(call, config.key)))
    }

    /**
     * This stub's transport status has no error case, so only Connected and Disconnected reach the
     * callbacks from here. The library's session also passes a transport Error on to its callbacks
     * as an error status.
     */
    private fun handleStatus(status: Session.Transport.Status) {
        when (status) {
            Session.Transport.Status.CONNECTED -> propagate { it.onStatus(Session.Status.Connected) }
            Session.Transport.Status.DISCONNECTED -> propagate { it.onStatus(Session.Status.Disconnected) }
        }
    }

    private fun handleMessage(message: Session.Transport.Message) {
        if (message.type != "pub") return
        val call = try {
            payloadAdapter.parse(message.payload, config.key)
        } catch (e: Exception) {
            propagate { it.onStatus(Session.Status.Error(e)) }
            return
        }
        when (call) {
            is Session.MethodCall.SessionRequest -> {
                // The dApp's own offer comes back on the handshake topic it published to.
                if (call.peer.id == clientId) return
                handshakeId = call.id
                peerId = call.peer.id
                peerMeta = call.peer.meta
                storeSession()
            }
            is Session.MethodCall.SessionUpdate -> if (!call.params.approved) {
                endSession()
                return
            }
            is Session.MethodCall.Response -> {
                requests.remove(call.id)?.invoke(call)
                return
            }
            else -> {}
        }
        propagate { it.onMethodCall(call) }
    }

    private fun storeSession() {
        sessionStore.store(
            config.handshakeTopic, mapOf(
                "clientId" to clientId, "peerId" to peerId,
                "peerMeta" to peerMeta?.let { mapOf("url" to it.url, "name" to it.name, "description" to it.description, "icons" to it.icons) },
                "handshakeId" to handshakeId, "accounts" to accounts, "chainId" to chainId
            )
        )
    }

    private fun endSession() {
        sessionStore.remove(config.handshakeTopic)
        accounts = null
        propagate { it.onStatus(Session.Status.Closed) }
        transport.close()
    }

    private fun propagate(action: (Session.Callback) -> Unit) {
        callbacks.forEach {
            try {
                action(it)
            } catch (t: Throwable) {
                // One failing callback must not keep the others from hearing about the event.
            }
        }
    }

    private fun createCallId() = System.currentTimeMillis() * 1000 + (0..999).random()
}
