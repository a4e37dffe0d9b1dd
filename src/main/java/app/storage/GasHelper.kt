/*
 * Turns gas strings into BigDecimals with lower bounds from the network config provider.
 * parseGasPrice returns the provider default when the value is null, non-numeric or below that
 * default, and otherwise returns the value. parseGasLimit starts from AppConstants.maxGasLimit for
 * market requests or from the provider default otherwise. It replaces that start only with a value
 * at least as large. decodeHexString strips the hex prefix, decodes the hex and reads the bytes in
 * the platform default charset.
 */
package app.storage

import app.chain.util.AddressUtils
import app.environment.NetworkConfig
import org.apache.commons.codec.binary.Hex
import java.math.BigDecimal
import java.nio.charset.Charset

class GasHelper {
    companion object {
        fun decodeHexString(src: String): String {
            // Hex.decodeHex throws on odd length or non-hex characters, and nothing here catches
            // it.
            return String(Hex.decodeHex(AddressUtils.stripHexPrefix(src)), Charset.defaultCharset())
        }

        fun parseGasPrice(value: String?, gasPriceCache: Int?): BigDecimal {
            val networkConfigProvider = NetworkConfig.getProvider()
            try {
                return if (value == null) {
                    BigDecimal(networkConfigProvider.defaultGasPrice())
                } else {
                    val gasPrice = value.toBigDecimalOrNull()

                    if (gasPrice == null) {
                        BigDecimal(networkConfigProvider.defaultGasPrice())
                    } else {
                        // If the default were 300000000, then "250000000" would return 300000000
                        // and "400000000" would return 400000000.
                        if (gasPrice < BigDecimal(networkConfigProvider.defaultGasPrice())) {
                            BigDecimal(networkConfigProvider.defaultGasPrice())
                        } else {
                            BigDecimal(value)
                        }
                    }
                }
            } catch (e: Exception) {
                return BigDecimal(networkConfigProvider.defaultGasPrice())
            }
        }

        fun parseGasLimit(value: String?, gasLimitCache: Int?, isMarket:Boolean): BigDecimal {
            val networkConfigProvider = NetworkConfig.getProvider()
            var parsedValue = if (isMarket) {
                AppConstants.maxGasLimit
            } else {
                BigDecimal(networkConfigProvider.defaultGasLimit())
            }

            if (value != null) {
                try {
                    val gasLimit = value.toBigDecimalOrNull()

                    // For a market request the start is 500000, so "400000" stays 500000 while
                    // "600000" gives 600000.
                    if (gasLimit != null && gasLimit >= parsedValue) {
                        parsedValue = BigDecimal(value)
                    }
                } catch (e: Exception) {
                    // keep the default limit when the value cannot be parsed
                }
            }
            return parsedValue
        }
    }
}
