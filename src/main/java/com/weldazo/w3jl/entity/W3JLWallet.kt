/*
 * Stores a wallet's origin, keys, mnemonic and creation time, and round-trips the whole object
 * through Gson JSON wrapped in Base64; readFromString undoes writeToString.
 */
package com.weldazo.w3jl.entity

import android.util.Base64

import com.google.gson.Gson

import java.nio.charset.Charset

class W3JLWallet {
    enum class Source {
        PRIVATE_KEY, MNEMONIC, JSON, NONE
    }

    var createAt: Long = 0
    var source: Source = Source.NONE
    var address: String = ""
    var mnemonic: String = ""
    var privateKey = ""
    var publicKey = ""
    var jsonSource = ""

    override fun toString(): String {
        return "WalletService(source=$source, address='$address', mnemonic='***', privateKey='***', publicKey='$publicKey', jsonSource='$jsonSource', createAt=$createAt)"
    }


    fun writeToString(): String {
        val json = Gson().toJson(this)
        // Base64.DEFAULT inserts line breaks. Unlike toString, this output includes the mnemonic
        // and private key unmasked, and the default charset must match the one readFromString
        // uses.
        val startString = Base64.encodeToString(json.toByteArray(Charset.defaultCharset()), Base64.DEFAULT)
        return startString
    }

    companion object {

        fun readFromString(src: String): W3JLWallet {
            val json = String(Base64.decode(src, Base64.DEFAULT), Charset.defaultCharset())
            return Gson().fromJson(json, W3JLWallet::class.java)
        }
    }


}
