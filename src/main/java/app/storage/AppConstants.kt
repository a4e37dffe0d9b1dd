/*
 * Keeps fixed wallet settings (timeouts, gas bounds, paging sizes, URI schemes, URLs) as private
 * constants and exposes them through read-only getter properties that return the same value on
 * every call. MAX_GAS_LIMIT is public as well as reachable through its getter. Three nested enums
 * cover expand or collapse state, reporting periods and build environments. Each Period constant
 * pairs a string resource with a key string, and each Environment constant maps to an integer
 * code.
 */
package app.storage

import com.alrobex.wallet.R
import java.math.BigDecimal

object AppConstants {
    private const val WALLET_NAME = "app_wallet"
    /**
     * 60 * 1000 = 60,000 ms, one minute.
     */
    private const val TIMEOUT_MS = 60 * 1000
    private const val DEFAULT_GAS_PRICE = "300000000" // 0.3 Gwei
    /**
     * The gas limit bounds are BigDecimal so they compare directly with parsed gas values;
     * GasHelper.parseGasLimit starts market requests from maxGasLimit.
     */
    private val MIN_GAS_LIMIT = BigDecimal(50_000)
    val MAX_GAS_LIMIT = BigDecimal(500_000)
    /**
     * Each scheme keeps its trailing colon, so a match against a URI prefix includes the colon.
     */
    private val URI_SCHEMES = arrayOf("alrobex:", "ethereum:", "wc:")
    private const val MIN_CONFIRMATIONS = 10
    private const val LIST_PAGE_SIZE = 100
    private const val PAGE_LIMIT = 100
    private const val DAPP_URL = "https://wallet.sample.example/dapp"
    private const val TOKEN_LIMIT = 500
    private const val MAX_ITEMS = 10_000
    private const val RETRY_COUNT = 10
    private const val DELAY_MS = 2000

    private val DEX_URLS = arrayOf(
        "https://dex.devnet.sample.example/",
        "https://dex.testnet.sample.example/",
        "https://dex.sample.example/"
    )

    val tokenLimit: Int
        get() {
            return TOKEN_LIMIT
        }

    val dappUrl: String
        get() {
            return DAPP_URL
        }

    val pageLimit: Int
        get() {
            return PAGE_LIMIT
        }

    val listPageSize: Int
        get() {
            return LIST_PAGE_SIZE
        }

    val uriSchemes: Array<String>
        get() {
            // The getter hands out the single backing array, so writing into the returned array
            // changes it for every later caller.
            return URI_SCHEMES;
        }

    val minGasLimit: BigDecimal
        get() {
            return MIN_GAS_LIMIT
        }

    val maxGasLimit: BigDecimal
        get() {
            return MAX_GAS_LIMIT
        }

    val defaultGasPrice: String
        get() {
            return DEFAULT_GAS_PRICE
        }

    val retryCount: Int
        get() {
            return RETRY_COUNT
        }

    val timeoutMs: Int
        get() {
            return TIMEOUT_MS
        }

    val minConfirmations: Int
        get() {
            return MIN_CONFIRMATIONS
        }

    val delayMs: Int
        get() {
            return DELAY_MS
        }

    val walletName: String
        get() {
            return WALLET_NAME
        }

    enum class ExpandState {
        EXPAND, COLLAPSE
    }

    enum class Period {
        /**
         * Each key() returns a string spelled the same as the constant's name.
         */
        EPOCH {
            override val labelRes: Int
                get() = R.string.epoch

            override fun key(): String {
                return "EPOCH"
            }
        },
        DAILY {
            override val labelRes: Int
                get() = R.string.day

            override fun key(): String {
                return "DAILY"
            }
        },
        WEEKLY {
            override val labelRes: Int
                get() = R.string.week

            override fun key(): String {
                return "WEEKLY"
            }
        },
        MONTHLY {
            override val labelRes: Int
                get() = R.string.month

            override fun key(): String {
                return "MONTHLY"
            }
        },
        YEARLY {
            override val labelRes: Int
                get() = R.string.year

            override fun key(): String {
                return "YEARLY"
            }
        };


        /**
         * Android string resource id for the period's display label.
         */
        abstract val labelRes: Int

        abstract fun key(): String
    }

    /**
     * PRODUCT maps to 0 and DEVELOP to -1.
     */
    enum class Environment {
        PRODUCT {
            override fun code(): Int {
                return 0
            }
        },
        DEVELOP {
            override fun code(): Int {
                return -1
            }
        };

        abstract fun code(): Int
    }
}
