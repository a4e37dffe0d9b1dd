/*
 * Holds an address with its public and private key; toString masks only the private key.
 */
package com.weldazo.w3jl.entity

class W3JLCredential(var address: String, var publicKey: String, var privateKey: String) {

    override fun toString(): String {
        return "W3JLCredential(address='$address', publicKey='$publicKey', privateKey='***')"
    }
}
