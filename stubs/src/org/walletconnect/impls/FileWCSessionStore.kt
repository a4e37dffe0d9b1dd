// Stand-in for org.walletconnect.impls.FileWCSessionStore (WalletConnect v1 Kotlin client library, not served by any registry).
package org.walletconnect.impls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File

/** Keeps each session's state, by handshake topic, as one JSON object in a file. */
class FileWCSessionStore(private val storageFile: File, moshi: Moshi) : WCSessionStore {

    private val adapter: JsonAdapter<Map<String, Map<String, Any?>>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    )
    private val states: MutableMap<String, Map<String, Any?>> = LinkedHashMap(
        storageFile.takeIf { it.exists() }?.readText()?.takeIf { it.isNotBlank() }?.let { adapter.fromJson(it) } ?: emptyMap()
    )

    @Synchronized
    override fun load(id: String): Map<String, Any?>? = states[id]

    @Synchronized
    override fun store(id: String, state: Map<String, Any?>) {
        states[id] = state
        storageFile.writeText(adapter.toJson(states))
    }

    @Synchronized
    override fun remove(id: String) {
        if (states.remove(id) != null) storageFile.writeText(adapter.toJson(states))
    }
}

/** Where a WCSession keeps its state (client id, peer, accounts, chain id) between starts. */
interface WCSessionStore {
    fun load(id: String): Map<String, Any?>?
    fun store(id: String, state: Map<String, Any?>)
    fun remove(id: String)
}
