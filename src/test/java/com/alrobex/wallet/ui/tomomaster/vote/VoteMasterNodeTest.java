/*
 * Drives the vote screen and the send screen's scanner against the local node, and checks results
 * by reading the candidate's stake from the validator contract. setUp imports a wallet from a
 * fixed phrase into a fresh Realm file. open starts the vote screen with a candidate JSON and a
 * type, confirm slides to send, and stake runs an eth_call of getCandidateCap. Transactions and
 * screens finish asynchronously, so most checks on the node or on views go through await, which
 * advances the main looper and polls. The scanning test replaces the imported wallet with a new
 * funded Voter.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.navigation.VoteMasterNodeRouter;
import app.res.ViewIds;
import app.storage.AppSettings;
import app.token.ClientBuilder;
import app.token.VoteService;
import app.wallet.secret.AccountQuery;

import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.reward.EstimateReward;
import com.alrobex.wallet.service.networkApi.tomoblackRestful.TomoBlackRestfulClient;
import com.alrobex.wallet.ui.home.HomeScreens;
import com.alrobex.wallet.ui.sendToken.SendTokenActivity;
import com.alrobex.wallet.ui.tomomaster.Voter;
import com.weldazo.w3jl.entity.W3JLWallet;

import io.reactivex.observers.TestObserver;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.math.BigInteger;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.http.HttpService;

import stubs.keystore.AndroidKeyStoreProvider;

/** Vote, then unvote, a candidate through the vote screen against the local node's validator contract. */
@RunWith(RobolectricTestRunner.class)
public class VoteMasterNodeTest {
    static final String MNEMONIC = "test test test test test test test test test test test junk";
    static final String CANDIDATE = "0x1fcdb8c4bf8215bd57d618f75d9dfd17b9aba93c";
    static final BigInteger HUNDRED = BigInteger.TEN.pow(20);

    @Before
    public void importFundedWallet() {
        AndroidKeyStoreProvider.install();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        W3JLWallet wallet = new ClientBuilder().setContext(RuntimeEnvironment.getApplication())
                .buildKeyStore().createWalletFromMnemonic(MNEMONIC, null).blockingGet();
        new AccountQuery().importWallet(wallet, "Main", true, true, null);
    }

    @Test
    public void voteThenUnvoteChangesTheCandidatesStake() throws Exception {
        // The stake is read first and later compared as a sum, so stake already on the candidate
        // does not matter.
        BigInteger before = stake();

        // Type 1 opens the screen to vote. No amount is typed, and the stake must still grow by
        // exactly HUNDRED.
        VoteMasterNodeActivity vote = open(1, "{\"address\":\"" + CANDIDATE + "\",\"name\":\"node\"}");
        vote.findViewById(R.id.btnContinue).performClick();
        confirm(vote);
        await(() -> stake().equals(before.add(HUNDRED)));

        // Type 2 unvotes. The JSON gives the wallet's vote capacity as HUNDRED, and the max-amount
        // button fills it in, so the stake returns to its value from before the vote.
        VoteMasterNodeActivity unvote = open(2, "{\"address\":\"" + CANDIDATE + "\",\"name\":\"node\",\"vote\":{\"capacity\":\"" + HUNDRED + "\"}}");
        unvote.findViewById(R.id.txtMaxAmount).performClick();
        unvote.findViewById(R.id.btnContinue).performClick();
        confirm(unvote);
        await(() -> stake().equals(before));
        // The screen shows the receipt's success (its polling ends within the test).
        await(() -> ((TextView) unvote.findViewById(ViewIds.txtMessageDone)).getText().length() > 0);
    }

    @Test
    public void aVoteUnderTheMinimumIsRefused() throws Exception {
        stubs.api.WalletApiServer.start();
        VoteMasterNodeActivity vote = open(1, "{\"address\":\"" + CANDIDATE + "\",\"name\":\"node\"}");
        TextView message = vote.findViewById(R.id.txtMessage);
        await(() -> message.getText().toString().startsWith("Your balance"));
        // A single delete on the keypad must leave 10, which is below the minimum of 100 checked
        // after Continue.
        HomeScreens.tap(vote.findViewById(ViewIds.keyboardDelete));
        assertEquals("10", ((TextView) vote.findViewById(R.id.txtTokenAmount)).getText().toString());
        // The estimate for the typed amount, as the API computes it.
        TestObserver<EstimateReward> api = new TomoBlackRestfulClient().getEstimateReward(CANDIDATE, "10").test();
        TextView estimate = vote.findViewById(ViewIds.txtEstimatedVote);
        await(() -> api.valueCount() == 1
                && ("Voting 10 TOMO earns you about " + api.values().get(0).getEstimateReward() + " TOMO a day").equals(estimate.getText().toString()));
        vote.findViewById(R.id.btnContinue).performClick();
        assertEquals("The minimum vote amount is 100", message.getText().toString());
        // Two seconds of looper time pass and the slider still does not exist, so the refused
        // amount never reached the confirm step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(vote.findViewById(ViewIds.slideToAct));
    }

    /** A new user scans a vote request (a code the API looks up), then an unvote link: each reaches the node. */
    @Test
    public void scannedVoteAndUnvoteRequestsChangeTheStake() throws Exception {
        // Creating a Voter switches to a fresh Realm and makes a new funded wallet active,
        // replacing the wallet setUp imported.
        new Voter();
        BigInteger before = stake();
        request("VP-VOTE-LOCAL", "Vote");
        await(() -> stake().equals(before.add(HUNDRED)));
        // The unvote link carries amount=100, matching HUNDRED, and the submit URL that the signed
        // transaction is taken to.
        request("alrobex:unvote?candidate=" + CANDIDATE + "&name=node&amount=100&submitURL=" + Voter.SUBMIT_URL, "Unvote");
        await(() -> stake().equals(before));
    }

    /** Scans the request, slides once the balance shows, and waits for the screen's success text. */
    static void request(String code, String action) throws Exception {
        SendTokenActivity screen = Voter.scan(code);
        await(() -> screen.findViewById(R.id.txtMessage) != null
                && ((TextView) screen.findViewById(R.id.txtMessage)).getText().toString().startsWith("Your balance"));
        Voter.slide(screen);
        // The expected text is the action word, a space, then the success string; for the first
        // request it begins with "Vote ".
        String done = action + " " + screen.getString(R.string.successfull);
        await(() -> done.equals(((TextView) screen.findViewById(ViewIds.txtMessageDone)).getText().toString()));
    }

    /**
     * Waits for the Continue button so that callers can click it right away.
     */
    static VoteMasterNodeActivity open(int type, String candidateJson) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteMasterNodeActivity.class)
                .putExtra(VoteMasterNodeRouter.Companion.getModelKey(), candidateJson)
                .putExtra(VoteMasterNodeRouter.typeKey, type);
        VoteMasterNodeActivity activity = Robolectric.buildActivity(VoteMasterNodeActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.btnContinue) != null);
        return activity;
    }

    /** The amount step moves on to the confirm step once the balance is checked; the slide sends the transaction. */
    static void confirm(VoteMasterNodeActivity activity) throws Exception {
        Voter.slide(activity);
    }

    /**
     * Calls getCandidateCap(CANDIDATE) on the validator contract at the latest block and decodes
     * the single uint256. Checked exceptions are rethrown as RuntimeException because callers use
     * this inside BooleanSupplier lambdas, which cannot throw them.
     */
    static BigInteger stake() {
        try {
            Function function = new Function("getCandidateCap", Collections.singletonList(new Address(CANDIDATE)),
                    Collections.singletonList(new TypeReference<Uint256>() {}));
            Web3j web3j = Web3j.build(new HttpService("http://" + System.getProperty("wallet.local.host") + ":8545"));
            String value = web3j.ethCall(Transaction.createEthCallTransaction(null, VoteService.VALIDATOR_ADDRESS,
                    FunctionEncoder.encode(function)), DefaultBlockParameterName.LATEST).send().getValue();
            return (BigInteger) FunctionReturnDecoder.decode(value, function.getOutputParameters()).get(0).getValue();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs up to 300 rounds. Each round advances the main looper's clock by 100 ms and sleeps 10
     * ms so other threads can progress, giving at most 30 s of looper time. The final assertTrue
     * checks once more, so a condition still false after the last round fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
