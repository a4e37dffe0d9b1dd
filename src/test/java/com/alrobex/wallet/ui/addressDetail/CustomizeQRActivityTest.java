package com.alrobex.wallet.ui.addressDetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import app.storage.AppSettings;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.addressDetail.customizeQR.CustomizeQRActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.keystore.AndroidKeyStoreProvider;

/** The customized payment QR carries the amount and message typed, as an alrobex: URI. */
@RunWith(RobolectricTestRunner.class)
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
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    public void typedAmountAndMessageAreInTheQr() throws Exception {
        W3JLWallet wallet = new W3JLWallet();
        wallet.setSource(W3JLWallet.Source.MNEMONIC);
        wallet.setAddress(A);
        wallet.setMnemonic("seed words");
        wallet.setPrivateKey("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318");
        new AccountQuery(null).importWallet(wallet, "First", true, true, null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizeQRActivity.class);
        CustomizeQRActivity activity = Robolectric.buildActivity(CustomizeQRActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtAmount)).setText("2.5");
        ((EditText) activity.findViewById(R.id.edtMessage)).setText("for lunch");

        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgQrCode)).getDrawable()).getBitmap();
        assertEquals("alrobex:" + A.toLowerCase() + "?amount=2.5&message=for%20lunch", decode(qr));
    }
}
