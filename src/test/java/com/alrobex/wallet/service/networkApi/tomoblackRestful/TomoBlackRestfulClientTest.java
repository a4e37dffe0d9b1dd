package com.alrobex.wallet.service.networkApi.tomoblackRestful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.storage.QrCodeParser;

import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;
import com.alrobex.wallet.model.pojo.token.TRC21WrappedTokenResponse;
import com.alrobex.wallet.model.pojo.transaction.RawTransactionResponse;
import com.alrobex.wallet.service.networkApi.dynamicLink.GovernanceApi;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Triple;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.HttpException;

import stubs.api.WalletApiServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** The app's REST client against the stand-in server (started in-process on 127.0.0.1:8546). */
@RunWith(RobolectricTestRunner.class)
public class TomoBlackRestfulClientTest {
    private static final String HOLDER = "0x5f8c0e2a7d3b41c6a9e4f1d2b3c4a5e6f7a8b9c0";
    private static final String DEVICE_ID = "robolectric-device-1";

    private TomoBlackRestfulClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        WalletApiServer.start();
    }

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        client = new TomoBlackRestfulClient();
    }

    /** Waits for the single result, letting the main looper deliver it (the client observes on main). */
    private static <T> TestObserver<T> await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        for (int i = 0; i < 1000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return observer;
    }

    @Test
    public void wrappedTokenList() throws Exception {
        List<TRC21WrappedTokenResponse> tokens = await(client.getAllWrappedTokens()).values().get(0);
        assertEquals(3, tokens.size());
        assertEquals("0x2eaa73bd0db20c64f53febea7b5f5e5bccc7fb8b", tokens.get(0).getWrapperAddress());
    }

    @Test
    public void defaultGasPrice() throws Exception {
        assertEquals("250000000", await(client.getDefaultGasPrice()).values().get(0).getGasPrice());
    }

    @Test
    public void transactionPagesDiffer() throws Exception {
        List<RawTransactionResponse> page1 = await(client.getRawTransactionList(HOLDER, 1, 10, null)).values().get(0).getTransactions();
        List<RawTransactionResponse> page2 = await(client.getRawTransactionList(HOLDER, 2, 10, null)).values().get(0).getTransactions();
        assertEquals(10, page1.size());
        assertEquals(10, page2.size());
        Set<String> ids = new HashSet<>();
        for (RawTransactionResponse tx : page1) ids.add(tx.getId());
        for (RawTransactionResponse tx : page2) assertFalse(ids.contains(tx.getId()));
        assertTrue(page1.get(9).getTimestamp() > page2.get(0).getTimestamp());
    }

    @Test
    public void candidatesSortedBothWays() throws Exception {
        List<CandidateDetail> asc = await(client.getAllCandidates("capacity asc", null, 1)).values().get(0);
        List<CandidateDetail> desc = await(client.getAllCandidates("capacity desc", null, 1)).values().get(0);
        assertEquals(asc.size(), desc.size());
        for (int i = 1; i < asc.size(); i++) {
            assertTrue(new BigInteger(asc.get(i - 1).getCapacity()).compareTo(new BigInteger(asc.get(i).getCapacity())) <= 0);
        }
        assertEquals(asc.get(0).getAddress(), desc.get(desc.size() - 1).getAddress());
    }

    @Test
    public void qrCodeTheParserDoesNotKnowIsLookedUp() throws Exception {
        String code = "VP-LOGIN-7F3A";
        assertEquals(-1, (int) QrCodeParser.Companion.parseQr(code).getFirst());
        Triple<Integer, String, Map<String, String>> resolved = await(QrCodeParser.Companion.resolveQr(code)).values().get(0);
        assertEquals(3, (int) resolved.getFirst());
        assertEquals("login", resolved.getSecond());
        assertEquals("http://127.0.0.1:8546/api/governance/submit", resolved.getThird().get("submitURL"));
    }

    @Test
    public void signInIsListedByTheServer() throws Exception {
        String second = "0x9a1b2c3d4e5f60718293a4b5c6d7e8f901a2b3c4";
        await(client.registerFcmToken("fcm-token-1", HOLDER + "," + second, "Main,Savings")).assertNoErrors();
        String listed;
        try (InputStream in = new URL("http://127.0.0.1:8546/api/accounts?deviceId=" + DEVICE_ID).openStream()) {
            listed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(listed, listed.contains("\"address\":\"" + second + "\",\"walletName\":\"Savings\""));
    }

    @Test
    public void signedMessageIsRecordedAtTheSubmitUrl() throws Exception {
        String signer = "0x3c2d1e0f4a5b6c7d8e9fa0b1c2d3e4f5a6b7c8d9";
        await(new GovernanceApi().sendSignedMessage("http://127.0.0.1:8546/api/governance/submit", signer,
                "I accept the terms", "0xsig")).assertValue("Signed message received from " + signer);
        String recorded;
        try (InputStream in = new URL("http://127.0.0.1:8546/api/governance/submissions").openStream()) {
            recorded = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(recorded, recorded.contains("\"signer\":\"" + signer + "\",\"message\":\"I accept the terms\""));
    }

    @Test
    public void unknownTransactionHashIsAnError() throws Exception {
        TestObserver<RawTransactionResponse> observer = await(client.getRawTransactionDetail("0x" + "0".repeat(64)));
        observer.assertNoValues();
        assertEquals(404, ((HttpException) observer.errors().get(0)).code());
    }
}
