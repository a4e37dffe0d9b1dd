/*
 * Reports whether an address equals, ignoring case, the wrapperAddress of any token in the JSON
 * list stored under "dexTokens" in AppSettings preferences. A missing key reads as "[]", which
 * gives an empty list and false. Any thrown error, such as malformed JSON or absent prefs, is
 * logged and also gives false.
 */
package app.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrobex.wallet.model.pojo.token.TRC21WrappedTokenResponse

class DexTokenChecker {
    companion object {
        fun isDexToken(address:String?, cxt: Context):Boolean {
            return try {
                val dexTokens = AppSettings
                    .getInstance(cxt)
                    .prefs?.getString("dexTokens", "[]")

                Logger.log("DexToken > isDexToken > 25: $dexTokens")
                val tokens:MutableList<TRC21WrappedTokenResponse> = Gson()
                    .fromJson(dexTokens, object : TypeToken<List<TRC21WrappedTokenResponse>?>() {}.type)

                val token = tokens.firstOrNull { it.wrapperAddress.equals(address, true) }

                token != null
            } catch (e: Throwable) {
                Logger.error("DexToken > isDexToken > 33: ${e.localizedMessage}")
                false
            }
        }
    }
}
