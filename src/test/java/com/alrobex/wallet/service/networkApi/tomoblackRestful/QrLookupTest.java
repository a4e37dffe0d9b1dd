package com.alrobex.wallet.service.networkApi.tomoblackRestful;

import static com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClientTest.await;
import static org.junit.Assert.assertEquals;

import app.storage.QrCodeParser;

import java.util.Map;

import kotlin.Triple;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** A scanned code the app's parser doesn't know is looked up at the stand-in server's POST api/qr. */
@RunWith(RobolectricTestRunner.class)
public class QrLookupTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AndroidKeyStoreProvider.install();
        WalletApiServer.start();
    }

    @Test
    public void codeTheParserDoesNotKnowBecomesTheServersDeepLink() throws Exception {
        String code = "VP-LOGIN-7F3A";
        assertEquals(-1, (int) QrCodeParser.Companion.parseQr(code).getFirst());
        Triple<Integer, String, Map<String, String>> resolved = await(QrCodeParser.Companion.resolveQr(code)).values().get(0);
        assertEquals(3, (int) resolved.getFirst());
        assertEquals("login", resolved.getSecond());
        assertEquals("http://127.0.0.1:8546/api/governance/submit", resolved.getThird().get("submitURL"));
    }
}
