/*
 * Wallet model that moves between components as a Parcel and between storage and code as Gson
 * JSON. Both forms carry the same eight fields. The companion CREATOR rebuilds instances from a
 * Parcel and also parses JSON in fromJson, which can blank the secrets. The Parcel constructor and
 * writeToParcel must keep one shared field order, which is not the declaration order. toString
 * masks privateKey and mnemonic, while toJson keeps them.
 */
package com.alrobex.wallet.model.pojo.wallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class TomoWallet() : Parcelable{
    @SerializedName("address")
    var address = ""

    @SerializedName("privateKey")
    var privateKey = ""

    @SerializedName("mnemonic")
    var mnemonic = ""

    @SerializedName("createFrom")
    var createFrom = WalletType.DEFAULT.value

    @SerializedName("walletName")
    var walletName = ""

    @SerializedName("createAt")
    var createAt = 0L

    @SerializedName("backupStatus")
    var backupStatus = 0

    @SerializedName("migrateStatus")
    var migrateStatus = 0

    companion object CREATOR : Parcelable.Creator<TomoWallet> {
        /**
         * Returns null only for a null string. With hideMnemonicAndPk true, the parsed wallet has
         * mnemonic and privateKey set to "", so the caller never holds the secrets even when the
         * JSON had them.
         */
        fun fromJson(walletJson: String?, hideMnemonicAndPk: Boolean): TomoWallet? {
            if(walletJson == null) return null
            val wallet = Gson().fromJson<TomoWallet>(walletJson, TomoWallet::class.java)
            if(hideMnemonicAndPk) {
                wallet.mnemonic = ""
                wallet.privateKey = ""
            }
            return wallet
        }

        override fun createFromParcel(parcel: Parcel): TomoWallet {
            return TomoWallet(parcel)
        }

        override fun newArray(size: Int): Array<TomoWallet?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the order writeToParcel writes, with createAt before walletName. A null string
     * comes back as "", so a null createFrom becomes "" rather than WalletType.DEFAULT.value.
     */
    constructor(parcel: Parcel) : this() {
        address = parcel.readString() ?: ""
        privateKey = parcel.readString() ?: ""
        mnemonic = parcel.readString() ?: ""
        createFrom = parcel.readString() ?: ""
        createAt = parcel.readLong()
        walletName = parcel.readString() ?: ""
        backupStatus = parcel.readInt()
        migrateStatus = parcel.readInt()
    }

    /**
     * Serializes every field, privateKey and mnemonic included, under the SerializedName keys that
     * fromJson parses.
     */
    fun toJson() : String{
        return Gson().toJson(this)
    }

    override fun toString(): String {
        // privateKey and mnemonic are printed as the literal '_', so logging a wallet never shows
        // its secrets.
        return "TomoWallet(address='$address', privateKey='${'_'}', mnemonic='${'_'}', createFrom='$createFrom', createAt=$createAt, walletName='$walletName', backupStatus=$backupStatus, migrateStatus=$migrateStatus)"
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // Same order as read by the Parcel constructor
        parcel!!.writeString(address)
        parcel.writeString(privateKey)
        parcel.writeString(mnemonic)
        parcel.writeString(createFrom)
        // createAt sits between createFrom and walletName here. Moving it means moving the
        // matching readLong in the Parcel constructor, or every later field is read wrongly.
        parcel.writeLong(createAt)
        parcel.writeString(walletName)
        parcel.writeInt(backupStatus)
        parcel.writeInt(migrateStatus)
    }

    override fun describeContents(): Int {
        return 0
    }
}
