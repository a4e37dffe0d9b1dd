/*
 * Turns the wallet address plus an optional amount and message into an "alrobex:" payment URI and
 * a localized caption. Both are sent to the view as a Triple through showContent. init and
 * updateQrCode only render. shareQrCode re-encodes the URI as a JPEG in the external storage root,
 * opens a share chooser for that file, then registers the file with the MediaStore. The view's
 * getContext supplies strings and the content resolver. It is also cast to BaseActivity to start
 * the chooser, so sharing expects the callback to be backed by a BaseActivity.
 */
package com.alrobex.wallet.ui.addressDetail.customizeQR

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import app.storage.Logger
import app.storage.Toaster
import app.wallet.secret.AccountQuery
import com.google.zxing.EncodeHintType
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import net.glxn.qrgen.android.QRCode
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class CustomizeQRPresenter2(private var view: QrDataCallback) : CustomizeQRPresenter {
    /**
     * The address is read from this AccountQuery on every URI build, not stored in the presenter.
     */
    private val cache: AccountQuery = AccountQuery()

    /**
     * Example: address 0xabc, amount "5", message "hi" gives
     * "alrobex:0xabc?amount=5&message=hi". Empty values are left out, and the replace drops the
     * "//" after the scheme.
     */
    private fun buildPaymentUri(amount: String = "", message: String = ""): String {
        val paymentUri = Uri.Builder().scheme("alrobex")
          .authority(cache.getWalletAddress())
        if (amount.isNotEmpty()) paymentUri.appendQueryParameter("amount", amount)
        if (message.isNotEmpty()) paymentUri.appendQueryParameter("message", message)
        return paymentUri.build().toString().replace("alrobex://", "alrobex:")
    }

    /**
     * The default amount "0" makes init's caption read "0 TOMO". qr_message_1 is given one
     * argument, and qr_message_2 is given the amount and the message. An empty amount yields "
     * TOMO" with nothing before it.
     */
    private fun buildShareMessage(amount: String = "0", message: String = ""): String {
        return if (message.isEmpty()) {
            String.format(view.getContext().getString(R.string.qr_message_1), amount + " TOMO")
        } else {
            String.format(view.getContext().getString(R.string.qr_message_2), amount + " TOMO", message)
        }
    }

    override fun init() {
        // With no arguments, the QR holds only the bare "alrobex:<address>" form.
        view.showContent(Triple(buildShareMessage(), buildPaymentUri(), ""))

    }

    /**
     * Called with the current field texts. For example, amount "" and message "hi" gives the URI
     * "alrobex:<address>?message=hi" and uses the two-argument caption.
     */
    override fun updateQrCode(amount: String, message: String) {
        view.showContent(Triple(buildShareMessage(amount, message),
          buildPaymentUri(amount, message), ""))
    }

    override fun shareQrCode(amount: String, message: String) {
        val stringUri = buildPaymentUri(amount, message)
        val bitmap = QRCode.from(stringUri)
          .withHint(EncodeHintType.MARGIN, "1")
          .withSize(700, 700)
          .bitmap()
        saveBitmapToGallery(bitmap)
    }

    private fun saveBitmapToGallery(bitmap: Bitmap) {
        val root = Environment.getExternalStorageDirectory().toString()
        val myDir = File("$root")
        myDir.mkdirs()

        // The name comes from the current time in milliseconds. For example, 12345 gives
        // "Image-QR12345.jpg".
        val uid = "QR" + Calendar.getInstance().timeInMillis
        val fname = "Image-$uid.jpg"
        val file = File(myDir, fname)
        // A file with this name exists only if it was saved in the same millisecond. It is removed
        // so the new bitmap replaces it.
        if (file.exists())
            file.delete()
        try {
            val out = FileOutputStream(file)
            // JPEG at quality 90. The share chooser opens right after the write, before the
            // MediaStore insert.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            // Sharing runs once the file is written; a failed gallery registration is only printed.
            saveAndShareImage(file)

            val values = ContentValues()

            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // The DATA column points the gallery entry at the absolute path of the file just
            // written.
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)

            // An insert failure is caught by the catch below, which only prints the stack trace.
            // By then the chooser has already been started.
            view.getContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            Logger.i("LOAD $file")
        }
        catch (e: Exception) {
          e.printStackTrace()
        }

    }

    private fun saveAndShareImage(finalFile: File) {
        try {
            val imageUri: Uri?
            val policy = StrictMode.VmPolicy.Builder().build()
            StrictMode.setVmPolicy(policy)

            Toaster.show(view.getContext().getString(R.string.view_on_photo_gallery))

            imageUri = Uri.fromFile(finalFile)
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            share.putExtra(Intent.EXTRA_STREAM, imageUri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            (view.getContext() as BaseActivity).startActivity(Intent.createChooser(share, "Share images..."))
        } catch (e: Exception) {
            Logger.i(e)
        }

    }
}
