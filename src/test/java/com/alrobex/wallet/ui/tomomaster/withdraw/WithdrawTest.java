/*
 * Withdraws stake that an unvote has locked, once through the withdraw screen and once through a
 * scanned request. It then checks on the node that the withdraw entry now reads zero. Each test
 * first votes and unvotes to create an entry, reads the entry's block number with withdrawBlocks,
 * and mines two blocks with evm_mine before sliding. send turns the repository's callback into a
 * future so these setup transactions are waited for. await polls with a 30-second wall-clock limit
 * while advancing the main looper.
 */
package com.alrobex.wallet.ui.tomomaster.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.navigation.WithdrawRouter;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.token.ClientBuilder;
import app.token.ResultCallback;
import app.token.VoteService;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.sendToken.SendTokenActivity;
import com.alrobex.wallet.ui.tomomaster.Voter;
import com.weldazo.w3jl.entity.W3JLWallet;
import com.weldazo.w3jl.service.MasterNodeRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.math.BigInteger;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.Request;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthBlockNumber;
import org.web3j.protocol.http.HttpService;

import stubs.keystore.AndroidKeyStoreProvider;

/** Withdraw an unlocked stake through the withdraw screen against the local node's validator contract. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    static final String MNEMONIC = "test test test test test test test test test test test junk";
    static final String ACCOUNT_0 = "0x29f9c34b280d699cc72e27010db914feb3b4c0fc";
    static final String CANDIDATE = "0x1fcdb8c4bf8215bd57d618f75d9dfd17b9aba93c";
    /**
     * One JSON-RPC connection to the local node, shared by the mining requests and withdrawBlocks.
     */
    static final HttpService NODE = new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545");

    @Test
    public void slidingWithdrawsTheUnlockedStake() throws Exception {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        ClientBuilder builder = new ClientBuilder().setContext(RuntimeEnvironment.getApplication());
        W3JLWallet wallet = builder.buildKeyStore().createWalletFromMnemonic(MNEMONIC, null).blockingGet();
        new AccountQuery().importWallet(wallet, "Main", true, true, null);
        // A stake unvoted earlier, locked until two more blocks are mined.
        MasterNodeRepository validator = (MasterNodeRepository) builder.buildTransactionService();
        // 10^18 is used as the vote amount, as the unvote amount, and as the capacity given to the
        // screen.
        BigInteger amount = BigInteger.TEN.pow(18);
        send(cb -> validator.vote(wallet.getPrivateKey(), CANDIDATE, amount, BigInteger.valueOf(250000000L), BigInteger.valueOf(500000), cb));
        send(cb -> validator.unvote(wallet.getPrivateKey(), CANDIDATE, amount, BigInteger.valueOf(250000000L), BigInteger.valueOf(500000), cb));
        // The newest entry is taken as the last in the list read with ACCOUNT_0 as caller. For
        // example, with one older entry, index is 1 and blockNumber is that entry's value.
        List<Uint256> blocks = withdrawBlocks(ACCOUNT_0);
        int index = blocks.size() - 1;
        BigInteger blockNumber = blocks.get(index).getValue();
        for (int i = 0; i < 2; i++) {
            // evm_mine takes no parameters. The reply type is given as EthBlockNumber and is never
            // read.
            new Request<>("evm_mine", Collections.emptyList(), NODE, EthBlockNumber.class).send();
        }

        // The screen's model JSON carries the entry's block number, its position in the list, and
        // the amount, all as read above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra(WithdrawRouter.Companion.getModelKey(),
                "{\"blockNumber\":" + blockNumber + ",\"index\":" + index + ",\"capacity\":\"" + amount + "\"}");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        activity.getContentFragment();
        Voter.slide(activity);

        // The screen shows the receipt's success (its polling ends within the test).
        awaitDone(activity);
        // The entry keeps its position in the list, and after the withdraw it reads zero.
        assertEquals(BigInteger.ZERO, withdrawBlocks(ACCOUNT_0).get(index).getValue());
    }

    /** A new user's unlocked stake, withdrawn by a scanned request whose signed transaction the API sends to the node. */
    @Test
    public void aScannedWithdrawRequestPaysTheStakeOut() throws Exception {
        // The new wallet votes and then unvotes HUNDRED. The block number and index=0 are both
        // taken from the first entry of its withdraw list.
        Voter voter = new Voter();
        voter.vote(Voter.HUNDRED);
        voter.unvote(Voter.HUNDRED);
        String owner = voter.wallet.getAddress();
        BigInteger blockNumber = withdrawBlocks(owner).get(0).getValue();
        for (int i = 0; i < 2; i++) {
            new Request<>("evm_mine", Collections.emptyList(), NODE, EthBlockNumber.class).send();
        }

        SendTokenActivity screen = Voter.scan("alrobex:withdraw?block=" + blockNumber + "&index=0&amount=100&submitURL=" + Voter.SUBMIT_URL);
        // While the active wallet's key can't be read, the slide shows the error and gives the slider back.
        AppSettings.Companion.init(RuntimeEnvironment.getApplication()).setActiveWallet(CANDIDATE);
        Voter.slide(screen);
        // Both must hold: the latest toast shows the error3 text, and the slider is visible again,
        // so the second slide below can run.
        await(() -> screen.getString(R.string.error3).equals(ShadowToast.getTextOfLatestToast())
                && screen.findViewById(ViewIds.slideToAct).getVisibility() == android.view.View.VISIBLE);
        // Making the owner the active wallet again lets the same screen sign on the next slide.
        AppSettings.Companion.init(RuntimeEnvironment.getApplication()).setActiveWallet(owner);
        Voter.slide(screen);

        awaitDone(screen);
        assertEquals(BigInteger.ZERO, withdrawBlocks(owner).get(0).getValue());
    }

    /**
     * Lets a lambda receive the callback, so one helper can wait for both the vote and the unvote.
     */
    interface Send {
        void to(ResultCallback callback);
    }

    /**
     * Completes the future with the hash or with the error and waits up to 30 s. An error comes
     * out as an ExecutionException, and no answer as a TimeoutException.
     */
    static void send(Send send) throws Exception {
        CompletableFuture<String> hash = new CompletableFuture<>();
        send.to(new ResultCallback() {
            @Override
            public void onResult(String txHash) {
                hash.complete(txHash);
            }

            @Override
            public void onError(Exception e) {
                hash.completeExceptionally(e);
            }
        });
        hash.get(30, TimeUnit.SECONDS);
    }

    /**
     * getWithdrawBlockNumbers takes no arguments, so the eth_call's from address decides whose
     * list is read. The suppressed warnings cover the raw cast of the decoded DynamicArray to a
     * list of Uint256.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<Uint256> withdrawBlocks(String owner) {
        try {
            Function function = new Function("getWithdrawBlockNumbers", Collections.emptyList(),
                    Arrays.asList(new TypeReference<DynamicArray<Uint256>>() {}));
            String value = Web3j.build(NODE).ethCall(Transaction.createEthCallTransaction(owner, VoteService.VALIDATOR_ADDRESS,
                    FunctionEncoder.encode(function)), DefaultBlockParameterName.LATEST).send().getValue();
            List<Type> out = FunctionReturnDecoder.decode(value, function.getOutputParameters());
            return (List<Uint256>) ((DynamicArray) out.get(0)).getValue();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits until the done text equals the withdraw success string.
     */
    static void awaitDone(android.app.Activity screen) throws InterruptedException {
        String done = screen.getString(R.string.withdraw_successfull);
        await(() -> done.equals(((TextView) screen.findViewById(ViewIds.txtMessageDone)).getText().toString()));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Loops until the condition holds or 30 s of wall-clock time pass, advancing looper time
        // by 100 ms and sleeping 10 ms each round. The final assertTrue checks once more.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
