/*
 * Hosts a camera QR scanner for the send-token flow and hands scanned text to a parser.
 * onViewCreated shows or hides the detail panel from screenState, wires the two buttons, then
 * checks the camera permission. Without the permission the permission panel shows; with it the
 * scanner layout is inflated off the main thread into scannerContainer and configured by
 * QrReaderViewConfigurer. Scanned text enters through onQRCodeReceived, reached via the companion,
 * which stops the camera, logs an analytics event and runs QrCodeParser.resolveQr on an IO thread
 * with results handled on the main thread. The parse subscription is held so onDestroyView can
 * dispose it.
 */
package com.alrobex.wallet.ui.sendToken.transfer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.res.ViewIds
import app.analytics.AnalyticsEvents
import app.navigation.SendTokenNavigator
import app.storage.Logger
import app.storage.QrCodeParser
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.karumi.dexter.Dexter
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseFragment
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.custom.view.TWButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class QrCodeScanFragment : BaseFragment() {

    interface ScanListener {
        fun onQrScanned(value: String)
        fun onPermissionResult(success: Boolean)
        fun onScanError(error: Triple<Int, String, Map<String, String>>)
        fun onScannerReady()
    }

    /**
     * Set by newInstance and not saved, so a fragment recreated by the system has null here and
     * every listener?. call does nothing.
     */
    var listener: ScanListener? = null
    /**
     * Request code set through setScreenState; it must be set before onViewCreated, because
     * applyScreenState reads it only then. A value matching neither request code leaves
     * containerDetail as the layout defines it.
     */
    private var screenState = 0
    private var parseDisposable: Disposable? = null

    fun setScreenState(screenState: Int) {
        this.screenState = screenState
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.item_qrcode_scan, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // The camera is stopped when the fragment leaves its activity; if the view is already
        // gone, pauseScanner returns early.
        pauseScanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyScreenState()
        bindClickListeners()
        checkCameraPermission()
    }

    private fun checkCameraPermission() {
        try {
            if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requireView().findViewById<View>(ViewIds.containerScanQrPermission).visibility =
                    View.VISIBLE
                listener?.onPermissionResult(false)
            } else {
                // Permission has already been granted
                requireView().findViewById<View>(ViewIds.containerScanQrPermission).visibility =
                    View.GONE
                listener?.onPermissionResult(true)
                // Clearing the container first means a repeated call, for example through the
                // companion forwarder, does not stack a second scanner, which keeps the childCount
                // == 1 test in pauseScanner and resumeScanner true.
                requireView().findViewById<LinearLayout>(ViewIds.scannerContainer)
                    .removeAllViews()
                inflateScannerView(
                    R.layout.part_qr_code_view,
                    QrReaderViewConfigurer(this)
                )

            }
        } catch (ex: Exception) {
        }
    }

    private fun hideLoading() {
        // Returns when the fragment is not added, where requireView could throw.
        if (!isAdded) return
        requireView().findViewById<LinearLayout>(ViewIds.loading_view).visibility = View.GONE
    }

    private fun requestCameraPermission() {
        try {
            // Dexter runs the permission request against the host activity and reports to
            // CameraPermissionListener; any exception is caught here.
            Dexter.withActivity(activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(CameraPermissionListener(this)).check()
        } catch (ex: Exception) {
        }
    }

    private fun bindClickListeners() {
        if (!isAdded) return
        requireView().findViewById<TWButton>(ViewIds.edtContainer)
            .setOnClickListener(ActionClickListener(this))
        requireView().findViewById<FontText>(ViewIds.btnRequestCamera)
            .setOnClickListener(ConfirmClickListener(this))
    }

    private fun applyScreenState() {
        when (screenState) {
            SendTokenNavigator.getRequestCodeThree() -> requireView().findViewById<LinearLayout>(ViewIds.containerDetail).visibility =
                View.VISIBLE
            SendTokenNavigator.getRequestCodeFour() -> requireView().findViewById<LinearLayout>(ViewIds.containerDetail).visibility =
                View.GONE
        }
    }

    private fun showLoading() {
        if (!isAdded) return
        requireView().findViewById<LinearLayout>(ViewIds.loading_view).visibility = View.VISIBLE
        // bringToFront moves the overlay to the end of its parent's children so it draws above its
        // siblings.
        requireView().findViewById<LinearLayout>(ViewIds.loading_view).bringToFront()
    }

    fun pauseScanner() {
        try {
            if (view?.findViewById<LinearLayout>(ViewIds.scannerContainer) == null) return
            // The scanner view is the container's only child once async inflation has finished;
            // before that the count is 0 and nothing happens. A child of another type makes the
            // cast throw, which is logged.
            if (requireView().findViewById<LinearLayout>(ViewIds.scannerContainer).childCount == 1) {
                (requireView().findViewById<LinearLayout>(ViewIds.scannerContainer)
                    .getChildAt(0) as QRCodeReaderView).stopCamera()
            }
        } catch (e: Exception) {
            Logger.log(e)
        }

    }

    fun resumeScanner() {
        try {
            if (view?.findViewById<LinearLayout>(ViewIds.scannerContainer) == null) return
            // Mirrors pauseScanner: the camera restarts only when the inflated scanner is present.
            if (requireView().findViewById<LinearLayout>(ViewIds.scannerContainer).childCount == 1) {
                (requireView().findViewById<LinearLayout>(ViewIds.scannerContainer)
                    .getChildAt(0) as QRCodeReaderView).startCamera()
            }
        } catch (e: Exception) {
            Logger.log(e)
        }

    }

    private fun inflateScannerView(viewID: Int, viewConfigurator: (View) -> Unit) {
        // AsyncLayoutInflater inflates on a background thread without attaching to the container,
        // which only supplies layout params; ViewAddedListener gets the view back on the main
        // thread together with viewConfigurator.
        androidx.asynclayoutinflater.view.AsyncLayoutInflater(requireContext()).inflate(
            viewID,
            requireView().findViewById<LinearLayout>(ViewIds.scannerContainer),
            ViewAddedListener(viewConfigurator)
        )
    }

    private fun onQRCodeReceived(value: String) {
        if (!isAdded) return
        Logger.log("QrCodeScanFragment > onQRCodeReceived: !!!")
        // Stopping the camera first ends scanning while the value is parsed.
        pauseScanner()

        // send data to amplitude
        val event = JSONObject()
        // The raw scanned value is not included in the analytics event. If amplitude is null, no
        // event is sent.
        AnalyticsEvents.getAmplitude()?.logEvent(AnalyticsEvents.getScanQr(), event)

        // resolveQr is subscribed on an IO thread and its items are delivered on the main thread,
        // so QrCodeResultConsumer runs there; QrScanSubscribeConsumer runs when the subscription
        // starts. The Disposable is kept for onDestroyView.
        parseDisposable = QrCodeParser.resolveQr(value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(
                QrScanSubscribeConsumer<Any>(
                    this
                )
            )
            .doOnNext(
                QrCodeResultConsumer<Any>(
                    this
                )
            )
            .subscribe()
    }

    override fun onDestroyView() {
        // Disposing drops a parse still running when the view goes away, so its consumers get no
        // further items.
        parseDisposable?.dispose()
        parseDisposable = null
        super.onDestroyView()
    }

    companion object {
        // Reached by the Java helpers of this fragment.
        @JvmStatic
        fun hideLoading(fragment: QrCodeScanFragment) = fragment.hideLoading()

        @JvmStatic
        fun showLoading(fragment: QrCodeScanFragment) = fragment.showLoading()

        @JvmStatic
        fun requestCameraPermission(fragment: QrCodeScanFragment) = fragment.requestCameraPermission()

        @JvmStatic
        fun checkCameraPermission(fragment: QrCodeScanFragment) = fragment.checkCameraPermission()

        @JvmStatic
        fun onQRCodeReceived(fragment: QrCodeScanFragment, value: String) = fragment.onQRCodeReceived(value)

        fun newInstance(
            listener: ScanListener
        ): QrCodeScanFragment {
            val fragment = QrCodeScanFragment()
            fragment.listener = listener
            return fragment
        }
    }
}
