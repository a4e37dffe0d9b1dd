// Stand-in for org.walletconnect.impls.MoshiPayloadAdapter (WalletConnect v1 Kotlin client library, not served by any registry).
package org.walletconnect.impls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.walletconnect.Session

/**
 * JSON-RPC payloads encrypted as WalletConnect v1 does: AES-256-CBC (PKCS#7) with a random IV, and an
 * HMAC-SHA256 over ciphertext + IV, sent as {"data","hmac","iv"} in hex.
 */
class MoshiPayloadAdapter(moshi: Moshi) : Session.PayloadAdapter {

    private val mapAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    override fun parse(payload: String, key: String): Session.MethodCall {
        val encrypted = mapAdapter.fromJson(payload) ?: throw IllegalArgumentException("Invalid json payload")
        val data = (encrypted["data"] as String).hexToBytes()
        val iv = (encrypted["iv"] as String).hexToBytes()
        val hmac = (encrypted["hmac"] as String).hexToBytes()
        val keyBytes = key.hexToBytes()
        if (!java.security.MessageDigest.isEqual(hmac(keyBytes, data + iv), hmac)) {
            throw IllegalArgumentException("Invalid HMAC")
        }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        val json = String(cipher.doFinal(data), Charsets.UTF_8)
        return toMethodCall(mapAdapter.fromJson(json) ?: throw IllegalArgumentException("Invalid json payload"))
    }

    override fun prepare(data: Session.MethodCall, key: String): String {
        val json = mapAdapter.toJson(toRpc(data)).toByteArray(Charsets.UTF_8)
        val keyBytes = key.hexToBytes()
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(json)
        return mapAdapter.toJson(
            mapOf("data" to encrypted.toHex(), "hmac" to hmac(keyBytes, encrypted + iv).toHex(), "iv" to iv.toHex())
        )
    }

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(data)
        }

    private fun toMethodCall(rpc: Map<String, Any?>): Session.MethodCall {
        val id = (rpc["id"] as Number).toLong()
        val method = rpc["method"] as String?
        val params = rpc["params"] as List<*>?
        return when (method) {
            null -> Session.MethodCall.Response(
                id, rpc["result"],
                (rpc["error"] as Map<*, *>?)?.let { Session.Error((it["code"] as Number).toLong(), it["message"].toString()) }
            )
            "wc_sessionRequest" -> {
                val first = params?.firstOrNull() as Map<*, *>? ?: throw IllegalArgumentException("Invalid params")
                Session.MethodCall.SessionRequest(id, Session.PeerData(first["peerId"] as String, toPeerMeta(first["peerMeta"])))
            }
            "wc_sessionUpdate" -> {
                val first = params?.firstOrNull() as Map<*, *>? ?: throw IllegalArgumentException("Invalid params")
                Session.MethodCall.SessionUpdate(
                    id, Session.SessionParams(
                        first["approved"] as Boolean? ?: false,
                        (first["chainId"] as Number?)?.toLong(),
                        (first["accounts"] as List<*>?)?.map { it.toString() },
                        null
                    )
                )
            }
            "eth_sendTransaction" -> {
                val tx = params?.firstOrNull() as Map<*, *>? ?: throw IllegalArgumentException("Invalid params")
                // This stub accepts a transaction that has no "to" or no "data" and fills in an
                // empty string. The library's adapter rejects such a transaction with an
                // IllegalArgumentException.
                Session.MethodCall.SendTransaction(
                    id,
                    tx["from"] as String? ?: throw IllegalArgumentException("from key missing"),
                    tx["to"] as String? ?: "",
                    tx["nonce"] as String?,
                    tx["gasPrice"] as String?,
                    (tx["gasLimit"] ?: tx["gas"]) as String?,
                    tx["value"] as String? ?: "0x0",
                    tx["data"] as String? ?: ""
                )
            }
            "eth_sign" -> Session.MethodCall.SignMessage(
                id,
                params?.getOrNull(0) as String? ?: throw IllegalArgumentException("Address missing"),
                params.getOrNull(1) as String? ?: throw IllegalArgumentException("Message missing")
            )
            else -> Session.MethodCall.Custom(id, method, params)
        }
    }

    private fun toPeerMeta(value: Any?): Session.PeerMeta? = (value as Map<*, *>?)?.let {
        Session.PeerMeta(
            it["url"] as String?, it["name"] as String?, it["description"] as String?,
            (it["icons"] as List<*>?)?.map { icon -> icon.toString() }
        )
    }

    private fun fromPeerMeta(meta: Session.PeerMeta?): Map<String, Any?>? = meta?.let {
        mapOf("url" to it.url, "name" to it.name, "description" to it.description, "icons" to it.icons)
    }

    private fun request(id: Long, method: String, params: List<Any?>?) =
        mapOf("id" to id, "jsonrpc" to "2.0", "method" to method, "params" to params)

    @Suppress("UNCHECKED_CAST")
    private fun toRpc(call: Session.MethodCall): Map<String, Any?> = when (call) {
        is Session.MethodCall.SessionRequest -> request(
            call.id, "wc_sessionRequest",
            listOf(mapOf("peerId" to call.peer.id, "peerMeta" to fromPeerMeta(call.peer.meta), "chainId" to null))
        )
        is Session.MethodCall.SessionUpdate -> request(
            call.id, "wc_sessionUpdate",
            listOf(mapOf("approved" to call.params.approved, "chainId" to call.params.chainId, "accounts" to call.params.accounts))
        )
        is Session.MethodCall.SendTransaction -> request(
            call.id, "eth_sendTransaction",
            listOf(mapOf("from" to call.from, "to" to call.to, "nonce" to call.nonce, "gasPrice" to call.gasPrice,
                "gasLimit" to call.gasLimit, "value" to call.value, "data" to call.data))
        )
        is Session.MethodCall.SignMessage -> request(call.id, "eth_sign", listOf(call.address, call.message))
        is Session.MethodCall.Custom -> request(call.id, call.method, call.params as List<Any?>?)
        is Session.MethodCall.Response -> if (call.error != null) {
            mapOf("id" to call.id, "jsonrpc" to "2.0", "error" to mapOf("code" to call.error.code, "message" to call.error.message))
        } else {
            mapOf("id" to call.id, "jsonrpc" to "2.0", "result" to toJsonValue(call.result))
        }
    }

    /** Session-approval results are built as PeerMeta/maps; everything else passes as is. */
    private fun toJsonValue(value: Any?): Any? = when (value) {
        is Session.PeerMeta -> fromPeerMeta(value)
        is Map<*, *> -> value.entries.associate { it.key.toString() to toJsonValue(it.value) }
        is List<*> -> value.map { toJsonValue(it) }
        else -> value
    }

    private fun String.hexToBytes(): ByteArray {
        val hex = removePrefix("0x")
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
}
