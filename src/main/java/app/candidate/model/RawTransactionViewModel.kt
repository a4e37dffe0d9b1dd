/*
 * Parses a contract-call request, given as a string map, into the address, method, amount, gas
 * settings and typed parameters for the signing screen. All parsing happens in init, which records
 * the outcome in validStatus and the offending text in errorContent instead of throwing. params is
 * filled only when every check passes, and fetchAddressLabel looks up the contract code at the
 * parsed address.
 */
package app.candidate.model

import app.token.ClientBuilder
import app.chain.util.AddressUtils
import app.environment.NetworkConfig
import app.storage.AppConstants
import app.storage.Logger
import io.reactivex.Single
import java.math.BigDecimal

class RawTransactionViewModel(private val rawData: Triple<Int, String, Map<String, String>>) {
    companion object {
        /**
         * Only these types reach the value checks below; any other type, including "int" and
         * "bytes", ends at UNSUPPORTED_INPUT_TYPE.
         */
        private val supportedTypes = arrayListOf("bool", "uint", "uint256", "uint8", "address", "string", "bytes32")

        enum class ValidationStatus {
            VALID,
            UNKNOWN_ADDRESS,
            UNKNOWN_FUNCTION,
            INVALID_CONTRACT_ADDRESS,
            INVALID_AMOUNT,
            INVALID_INPUT_FORMAT,
            INVALID_INPUT_VALUE,
            UNSUPPORTED_INPUT_TYPE,
            DUPLICATE_INPUT_DECLARATION,
            UNKNOWN_ERROR
        }
    }

    var address: String = ""
        private set
    var method: String = ""
        private set
    var params: MutableList<Triple<String, String, String>> = arrayListOf()
        private set
    var amount: BigDecimal = BigDecimal.ZERO
        private set
    var message: String = ""
        private set
    var gasPrice: BigDecimal = BigDecimal.ZERO
    var gasLimit: BigDecimal = BigDecimal.ZERO
    /**
     * Starts as VALID, and the checks in init only ever set failure values, so a later failure
     * overwrites an earlier one. errorContent is updated by every failure except UNKNOWN_FUNCTION.
     */
    var validStatus = ValidationStatus.VALID
    var errorContent: String? = ""
    var submitUrl:String = ""
        private set
    /** The names the contract-call signing screen and its helpers give method and address. */
    val functionName get() = method
    val recipient get() = address
    init {
        try {
            // rawData.second is the method unless the map carries a "method" entry; an "input"
            // entry with no "method" entry marks the function unknown and keeps rawData.second.
            method = rawData.second
            val dataMap = rawData.third
            if (dataMap["method"] == null && dataMap["input"] != null) {
                validStatus = ValidationStatus.UNKNOWN_FUNCTION
            } else if (dataMap["method"] != null) {
                method = dataMap.getValue("method")
            }
            val a = dataMap["address"]
            // A missing address also fails here, leaving errorContent null.
            if (a != null && AddressUtils.isValidAddress(a))
                address = a
            else {
                validStatus = ValidationStatus.UNKNOWN_ADDRESS
                errorContent = a
            }
            // A missing amount means zero, and only an unparsable one is an error: "1,5" gives
            // INVALID_AMOUNT and an amount of zero.
            amount = try {
                dataMap["amount"]?.toBigDecimal() ?: BigDecimal.ZERO
            } catch (e: Exception) {
                validStatus = ValidationStatus.INVALID_AMOUNT
                errorContent = dataMap["amount"]
                Logger.log("RawTransactionViewModel: ${e.localizedMessage}")
                BigDecimal.ZERO
            }

            // A missing key makes !! throw, so absent and unparsable values alike fall back to the
            // app defaults without changing validStatus.
            gasPrice = try {
                dataMap["gasPrice"]?.toBigDecimal()!!
            } catch (e: Exception) {
                Logger.log("RawTransactionViewModel: ${e.localizedMessage}")
                AppConstants.defaultGasPrice.toBigDecimal()
            }
            gasLimit = try {
                dataMap["gasLimit"]?.toBigDecimal()!!
            } catch (e: Exception) {
                Logger.log("RawTransactionViewModel: ${e.localizedMessage}")
                AppConstants.maxGasLimit
            }
            // Inputs are comma-separated, so values cannot contain commas; an "input" entry that
            // is empty still yields one empty item, which fails the format check.
            val inputList = if (dataMap["input"] != null) dataMap.getValue("input").split(",") else arrayListOf()
            for (input in inputList) {
                // Exactly three colon-separated parts are required, so a value holding a colon,
                // such as "to:string:a:b", fails as INVALID_INPUT_FORMAT.
                if (input.split(":").size != 3) {
                    validStatus = ValidationStatus.INVALID_INPUT_FORMAT
                    errorContent = input
                } else {
                    // Each input is "name:type:value"; a name may be declared only once
                    for (e in inputList.groupingBy { it.split(":")[0] }.eachCount()) {
                        // The count covers the whole list and is redone for each well-formed
                        // input, so "a:uint:1,a:bool:true" is flagged whatever the order.
                        if (e.value > 1) {
                            validStatus = ValidationStatus.DUPLICATE_INPUT_DECLARATION
                            errorContent = e.key
                        }
                    }
                    val type = input.split(":")[1]
                    val value = input.split(":")[2]
                    if (!supportedTypes.contains(type)) {
                        validStatus = ValidationStatus.UNSUPPORTED_INPUT_TYPE
                        errorContent = input
                    } else {
                        if (type == "address") {
                            if (!AddressUtils.isValidAddress(value)) {
                                validStatus = ValidationStatus.INVALID_INPUT_VALUE
                                errorContent = input
                            }
                        } else if (type == "bool") {
                            if (value != "true" && value != "false") {
                                validStatus = ValidationStatus.INVALID_INPUT_VALUE
                                errorContent = input
                            }
                        } else if (type == "uint256" || type == "int" || type == "uint8" || type == "uint") {
                            // Accepts an optional minus sign and an optional decimal part: "-5"
                            // and "1.25" pass, while "1e3" and ".5" do not.
                            if (!value.matches("-?\\d+(\\.\\d+)?".toRegex())) {
                                validStatus = ValidationStatus.INVALID_INPUT_VALUE
                                errorContent = input
                            }
                        } else if (type == "string" || type == "bytes" || type == "bytes32") {
                            // Any non-empty value passes for these types; no length or hex check
                            // is made.
                            if (value.isEmpty()) {
                                validStatus = ValidationStatus.INVALID_INPUT_VALUE
                                errorContent = input
                            }
                        }
                    }
                }

            }
            // Each param is (name, type, value), in input order.
            if (validStatus == ValidationStatus.VALID) {
                for (input in inputList) {
                    val a2 = input.split(":")
                    params.add(Triple(a2[0], a2[1], a2[2]))
                }
            }
            message = dataMap["message"] ?: ""
            submitUrl = dataMap["submitUrl"] ?: ""
        } catch (e: Exception) {
            Logger.logException(e)
            validStatus = ValidationStatus.UNKNOWN_ERROR
            errorContent = e.localizedMessage
        }
    }

    /**
     * Reads the code at the parsed address on the configured network; "0x" means no contract. The
     * address stays empty if the address check failed.
     */
    fun fetchAddressLabel():Single<String>{
        // A new client is built for the current network provider on every call.
        return   ClientBuilder().let {
            it.setNetworkProvider(NetworkConfig.getProvider())
            it.buildWalletManager().getContractCode(address)
        }
    }

    /**
     * One-line summary of the parsed fields, without rawData or submitUrl.
     */
    fun describe(): String {
        return "address='$address', method='$method', params=$params, amount=$amount, message='$message', gasPrice=$gasPrice, gasLimit=$gasLimit, validStatus=$validStatus, errorContent=$errorContent)"
    }

    override fun toString(): String {
        return """RawTransactionViewModel(rawData=$rawData, 
address='$address', 
method='$method', 
params=$params, 
amount=$amount, 
message='$message', 
gasPrice=$gasPrice, 
gasLimit=$gasLimit, 
validStatus=$validStatus, 
errorContent=$errorContent)"""
    }
}
