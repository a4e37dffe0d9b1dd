/*
 * Tests render QR codes with native graphics and decode the pixels back with ZXing, so each
 * assertion checks what a scanner would read rather than the view's state. `store` creates the
 * only wallet, which both screens show. `qrOf` pulls the bitmap out of `imgQrCode`. The tests
 * cover copying and sharing on the address detail screen, the payment URI built from the amount
 * and message typed, and the JPEG file written when the QR is shared.
 */
package com.alrobex.wallet.ui.addressDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import app.navigation.AddressDetailRouter;
import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.addressDetail.customizeQR.CustomizeQRActivity;
import com.alrobex.wallet.ui.addressDetail.detail.AddressDetailActivity;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.keystore.AndroidKeyStoreProvider;

/** Address detail (QR, copy, share) and the customized payment QR: the amount and message typed, as an alrobex: URI, shared as a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomizeQRActivityTest {
    static final String A = "0xAb5801a7D398351b8bE11C439e05C5B3259aeC9B";

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    /** Reads a QR code back from the pixels of a bitmap. */
    public static String decode(Bitmap bitmap) throws Exception {
        // The pixels are copied row by row, with the stride equal to the width. `HybridBinarizer`
        // turns them into black and white for `QRCodeReader`. The reader throws when it finds no
        // code, which fails the test.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /** Stores wallet A, backed up, as the only (so active) wallet. */
    static void store() {
        // As the only wallet it is the active one. `CustomizeQRActivity` is opened with no address
        // extra and relies on this.
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.MNEMONIC);
        wallet.setAddress(A);
        wallet.setMnemonic("seed words");
        wallet.setPrivateKey("4c0ab6625fdd4b97f9725e3f91fdaabefeb6d482746a4af40f53399132fc61c1");
        new AccountQuery(null).importWallet(wallet, "First", true, true, null);
    }

    static String qrOf(Activity activity) throws Exception {
        // The cast assumes the image view holds a `BitmapDrawable`; any other drawable throws
        // `ClassCastException`.
        return decode(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgQrCode)).getDrawable()).getBitmap());
    }

    @Test
    public void addressDetailShowsTheQrAndCopiesAndSharesTheAddress() throws Exception {
        store();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class)
                .putExtra(AddressDetailRouter.Companion.getWalletKey(), A);
        AddressDetailActivity activity = Robolectric.buildActivity(AddressDetailActivity.class, intent).setup().get();
        assertEquals(A, qrOf(activity));

        HomeScreens.tap(activity.findViewById(R.id.btnCopy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(A, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        HomeScreens.tap(activity.findViewById(R.id.btnShare));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under `EXTRA_INTENT`, which carries the plain
        // address as `EXTRA_TEXT`.
        assertEquals(A, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void typedAmountAndMessageAreInTheQr() throws Exception {
        store();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizeQRActivity.class);
        CustomizeQRActivity activity = Robolectric.buildActivity(CustomizeQRActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtAmount)).setText("2.5");
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("for lunch");

        // The QR follows the fields without any button press. Example: the address is lowercased,
        // the amount stays "2.5", and "for lunch" is percent-encoded to "for%20lunch".
        assertEquals("alrobex:" + A.toLowerCase() + "?amount=2.5&message=for%20lunch", qrOf(activity));
    }

    @Test
    public void shareWritesTheQrAsAJpeg() throws Exception {
        store();
        // The write permission is granted before the click so the share can write the image file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizeQRActivity.class);
        CustomizeQRActivity activity = Robolectric.buildActivity(CustomizeQRActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtAmount)).setText("3");
        activity.findViewById(R.id.btnShareQrCode).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(image.getPath());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The second byte of every JPEG file is 0xD8, part of the FF D8 start marker; masking with
        // 0xFF turns the signed byte into 216.
        assertEquals(0xD8, bytes[1] & 0xFF);
        // Only an amount was typed, so the URI has no message parameter.
        assertEquals("alrobex:" + A.toLowerCase() + "?amount=3", decode(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        // `delete()` returning true also shows the file existed where the URI pointed.
        assertTrue(file.delete());
    }
}
