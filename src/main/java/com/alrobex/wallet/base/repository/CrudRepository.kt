/*
 * Generic contract to read, update and create items; writes may report through an optional
 * Callback.
 */
package com.alrobex.wallet.base.repository

interface CrudRepository<T> {
    fun readSingle(name:String? = null,id:Long? = null):T?

    fun update(item:T,id:Int,value: Any,callback: Callback<T>? = null)

    fun create(item:T,callback: Callback<T>? = null)

    interface Callback<T> {
        fun onSuccess(result: T)
        fun onError2(e:Exception)
    }
}
