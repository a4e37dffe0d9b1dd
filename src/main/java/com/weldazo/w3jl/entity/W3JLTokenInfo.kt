/*
 * Carries a token's address, name, symbol, decimals and total supply, and implements Parcelable so
 * it can be passed between Android components. The Parcel constructor reads fields in the same
 * order that writeToParcel writes them.
 */
package com.weldazo.w3jl.entity

import android.os.Parcel
import android.os.Parcelable

class W3JLTokenInfo constructor(
        var address: String = "",
        var name: String = "",
        var symbol: String = "",
        var decimals: Int = 18,
        var totalSupply: Long = 0) : Parcelable {

    override fun toString(): String {
        return "W3JLTokenInfo(address='$address', name='$name', symbol='$symbol', decimals=$decimals, totalSupply=$totalSupply)"
    }

    constructor(parcel: Parcel) : this() {
        // readString may return null, and calling toString on null yields the text "null", so a
        // missing string does not stay empty.
        address = parcel.readString().toString()
        name = parcel.readString().toString()
        symbol = parcel.readString().toString()
        decimals = parcel.readInt()
        totalSupply = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(name)
        dest.writeString(symbol)
        dest.writeInt(decimals)
        dest.writeLong(totalSupply)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, and naming the companion
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<W3JLTokenInfo> {
        override fun createFromParcel(parcel: Parcel): W3JLTokenInfo {
            return W3JLTokenInfo(parcel)
        }

        override fun newArray(size: Int): Array<W3JLTokenInfo?> {
            return arrayOfNulls(size)
        }
    }
}
