/*
 * Turns a scanned QR string into a Triple of type code, address or function name, and parameters.
 * parseQr classifies locally: 1 for a bare valid address, 2 for a scheme URI holding an address, 3
 * for a scheme URI naming a listed function, 4 for the third scheme, and -1 when nothing matches.
 * resolveQr returns local results directly and sends only -1 codes to the server along with the
 * active address.
 */
package app.storage

import android.net.Uri
import app.chain.util.AddressUtils
import app.wallet.secret.AccountQuery
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient
import io.reactivex.Observable

class QrCodeParser {

    companion object {
        /**
         * extractName accepts a segment only if it is a valid address or one of these names;
         * anything else becomes the "NULL" marker.
         */
        private val functionNames =
            arrayListOf("sign", "login", "vote", "unvote", "withdraw", "propose", "resign", "dapp", "tx")

        fun resolveQr(qrCode: String): Observable<Triple<Int/** type **/, String, Map<String, String>>> {
            val parsedResult = parseQr(qrCode)
            return when (parsedResult.first) {
                -1 -> {
                    val address = AccountQuery().getActiveAddress()
                    TomoBlackRestfulClient()
                        .requestDeepLinkInfo(address, qrCode)
                        .onErrorReturn(ErrorToMessageMapper.INSTANCE)
                        .map(QrResultMapper.INSTANCE)
                }
                else -> Observable.just(parsedResult)
            }
        }

        fun parseQr(qrCode2: String): Triple<Int, String, Map<String, String>> {
            // Rewrites the double-slash form of that prefix to the single-colon form first, so
            // both spellings parse alike.
            val qrCode = qrCode2.replace("alrobex://", "alrobex:")
            Logger.d("onReceiveQR: $qrCode")
            when {
                AddressUtils.isValidAddress(qrCode) -> {
                    return Triple(
                        1,
                        "address",
                        mapOf("address" to qrCode)
                    )
                }
                qrCode.startsWith(AppConstants.uriSchemes[0]) -> {
                    val address = extractName(qrCode, AppConstants.uriSchemes[0])
                    val params = extractParams(qrCode, AppConstants.uriSchemes[0].drop(1))
                    Logger.d("QRReaderUtil > onReceiveQR > 54: $params")
                    val paramWithProvider = params.toMutableMap()
                    // The network value is the scheme string with its last character dropped.
                    paramWithProvider["network"] = AppConstants.uriSchemes[0].dropLast(1)
                    return when {
                        AddressUtils.isValidAddress(address) -> {
                            Triple(
                                2,
                                address,
                                paramWithProvider
                            )
                        }
                        // Type 3 means extractName matched a listed function name such as "login";
                        // its query params travel with the network.
                        address != "NULL" -> {
                            Triple(
                                3,
                                address,
                                paramWithProvider
                            )
                        }
                        else -> {
                            Triple(-1, "", HashMap())
                        }
                    }
                }
                // For this scheme only a valid address is accepted, and the result carries just
                // the network, not query params.
                qrCode.startsWith(AppConstants.uriSchemes[1]) -> {
                    val address = extractName(qrCode, AppConstants.uriSchemes[1])
                    extractParams(qrCode, AppConstants.uriSchemes[1].drop(1))
                    return when {
                        AddressUtils.isValidAddress(address) -> {
                            Triple(
                                2,
                                address,
                                mapOf("network" to AppConstants.uriSchemes[1].dropLast(1))
                            )
                        }
                        else -> {
                            Triple(-1, "", HashMap())
                        }
                    }
                }
                qrCode.startsWith(AppConstants.uriSchemes[2]) -> {
                    // Returns the unmodified input qrCode2, not the rewritten qrCode.
                    return Triple(4, qrCode2, HashMap())
                }
                else -> {
                    return Triple(-1, "", HashMap())
                }
            }
        }

        /**
         * Takes the text between the prefix and the first "?" (or the end), strips every "//" and
         * ":", and keeps it only if it is a valid address or a listed function name. For example
         * "<prefix>//login?a=1" slices "//login" and yields "login". Exceptions, such as a "?"
         * placed before the end of the prefix, are logged and give "NULL".
         */
        private fun extractName(qrCode: String, mScheme: String): String {
            try {
                var fakeQrCode = ""
                if (qrCode.contains("?")) {
                    fakeQrCode = qrCode.substring(mScheme.length, qrCode.indexOf("?"))
                } else {
                    fakeQrCode = qrCode.substring(mScheme.length)
                }
                fakeQrCode = fakeQrCode.replace("//", "").replace(":", "")
                if (AddressUtils.isValidAddress(fakeQrCode) || functionNames.contains(fakeQrCode)) {
                    return fakeQrCode.replace("//", "")
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
            return "NULL"
        }

        /**
         * Reads the query params of a QR code by swapping its function name for a fake host so that Uri can parse it.
         */
        private fun extractParams(qrCode: String, mPrefix: String): MutableMap<String, String> {
            try {
                Logger.d("QRReaderUtil > extractFunctionParams > 122: qrCode $qrCode")
                Logger.d("QRReaderUtil > extractFunctionParams > 123: prefix $mPrefix")
                // The prefix here is the scheme minus its first character, so the slice starts one
                // character earlier than in parseQr.
                val fName = extractName(qrCode, mPrefix)
                Logger.d("QRReaderUtil > extractFunctionParams > 125: fName $fName")
                // replaceFirst swaps the first occurrence of the name anywhere in the string,
                // giving the link a "//" authority so Uri treats it as hierarchical; on an opaque
                // URI queryParameterNames throws, which lands in the catch and yields an empty
                // map.
                val fakeLink = qrCode.replaceFirst(fName, "//qwertyasdfghzxcvb.com.vn")
                Logger.d("QRReaderUtil > extractFunctionParams > 125: fakeLink $fakeLink")
                val uri = Uri.parse(fakeLink)
                Logger.d("QRReaderUtil > extractFunctionParams > 125: uri ${uri.isHierarchical}")
                val host = uri.authority
                val path = uri.path
                val scheme = uri.scheme
                Logger.d("QRReaderUtil > extractFunctionParams > 131: $host - $path - $scheme")
                val keys = uri.queryParameterNames
                val map = HashMap<String, String>()
                // getQueryParameter returns the first value for a key, so repeated keys keep only
                // their first value.
                keys.forEach { k ->
                    val v = uri.getQueryParameter(k)!!
                    map[k] = v
                }
                return map
            } catch (e: Exception) {
                Logger.e(e)
            }
            return HashMap()
        }

        /** The name other callers use for parseQr. */
        fun parse(qrCode: String) = parseQr(qrCode)
    }
}
