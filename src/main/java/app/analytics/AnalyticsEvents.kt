/*
 * Holds a fixed set of analytics event names as private strings, each returned unchanged by its
 * own getter, plus one lazily cached Amplitude client. Nothing here sends an event; callers fetch
 * a name and the client and do the logging themselves. The only mutable state is the client field,
 * which is filled on the first getAmplitude call and reused afterwards.
 */
package app.analytics

import android.annotation.SuppressLint
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient

object AnalyticsEvents {
    /**
     * The client sits in a field of a process-wide object, which lint flags as a possible static
     * context leak; the warning is suppressed rather than the field being removed.
     */
    @SuppressLint("StaticFieldLeak")
    private var amplitude: AmplitudeClient? = null
    /**
     * Only the string value leaves this object, through its getter, so renaming a property changes
     * nothing outside, but editing the text changes the event name callers receive.
     */
    private val skipBackup = "Skip_Backup"
    private val startBackup = "Start_Backup"
    private val completedBackup = "Completed_Backup"

    private val createWallet = "Create_Wallet"
    private val importAddress = "Import_Address"
    private val importPrivatekey = "Import_Privatekey"
    private val importMnemonic = "Import_Mnemonic"
    private val showPrivatekey = "Show_Privatekey"

    private val clickAddress = "Click_Address"
    private val clickScan = "Click_Scan"
    private val clickToken = "Click_Token"
    private val clickSend = "Click_Send"
    private val clickUnvote = "Click_Unvote"
    private val clickVote = "Click_Vote"
    private val suggestBtnClick = "Suggest_Btn_Click"
    private val openDappBrowser = "Open_DappBrowser"
    private val openApplication = "Open_Application"
    private val openUrl = "Open_URL"

    private val setPasscode = "Set_Passcode"
    private val setTouchid = "Set_Touchid"

    private val viewReward = "View_Reward"
    private val viewTomoMaster = "View_TomoMaster"
    private val viewMasterNode = "View_MasterNode"
    private val viewTransactions = "View_Transactions"
    private val viewTransactionDetail = "View_Transaction_Detail"

    private val txAddress = "Tx_Address"
    private val txSelectToken = "Tx_Select_Token"
    private val txMsg = "Tx_Msg"
    private val txSuccess = "Tx_Success"
    private val txError = "Tx_Error"
    private val txFail = "Tx_Fail"
    private val txCreate = "Tx_Create"

    private val txOnAutoConfirm = "Tx_On_Auto_Confirm"
    private val txOffAutoConfirm = "Tx_Off_Auto_Confirm"

    private val scanQr = "Scan_QR"
    private val openApp = "Open_App"
    private val walletInfo = "Wallet_Info"
    private val accessAppTs = "Access_App_Ts"


    /**
     * Getters
     */
    // Lazily falls back to the shared Amplitude client
    fun getAmplitude(): AmplitudeClient? {
        // Check-then-assign is not synchronized, so two threads racing on the first call can each
        // call Amplitude.getInstance and one assignment overwrites the other.
        if (amplitude == null) {
            amplitude = Amplitude.getInstance()
        }
        return amplitude
    }

    /**
     * Each getter below is a plain read of the matching field, with no formatting or lookup, so
     * the returned text is exactly the literal declared above.
     */
    fun getSkipBackup(): String = skipBackup
    fun getStartBackup(): String = startBackup
    fun getCompletedBackup(): String = completedBackup

    fun getCreateWallet(): String = createWallet
    fun getImportAddress(): String = importAddress
    fun getImportPrivatekey(): String = importPrivatekey
    fun getImportMnemonic(): String = importMnemonic
    fun getShowPrivatekey(): String = showPrivatekey

    fun getClickAddress(): String = clickAddress

    fun getClickScan(): String = clickScan
    fun getClickToken(): String = clickToken

    fun getClickSend(): String = clickSend
    fun getClickUnvote(): String = clickUnvote
    fun getClickVote(): String = clickVote
    fun getSuggestBtnClick(): String = suggestBtnClick
    fun getOpenDappBrowser(): String = openDappBrowser
    fun getOpenApplication(): String = openApplication
    fun getOpenUrl(): String = openUrl

    fun getSetPasscode(): String = setPasscode

    fun getViewReward(): String = viewReward
    fun getViewTomoMaster(): String = viewTomoMaster
    fun getViewMasterNode(): String = viewMasterNode
    fun getViewTransactions(): String = viewTransactions
    fun getViewTransactionDetail(): String = viewTransactionDetail

    fun getTxAddress(): String = txAddress
    fun getTxError(): String = txError
    fun getTxSelectToken(): String = txSelectToken
    fun getTxMsg(): String = txMsg
    fun getTxSuccess(): String = txSuccess
    fun getTxFail(): String = txFail
    fun getTxCreate(): String = txCreate

    fun getTxOnAutoConfirm(): String = txOnAutoConfirm
    fun getTxOffAutoConfirm(): String = txOffAutoConfirm


    /**
     * These four names are exposed the same way as the rest; their grouping here has no effect on
     * behaviour.
     */
    fun getWalletInfo(): String = walletInfo
    fun getScanQr(): String = scanQr
    fun getOpenApp(): String = openApp
    fun getAccessAppTs(): String = accessAppTs


}
