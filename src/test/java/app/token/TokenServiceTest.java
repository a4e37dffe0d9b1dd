/*
 * Runs the token side of TokenService against a running local node. It reads a token's name,
 * symbol and decimals and holders' balances, checks how a fee paid in the token is worked out, and
 * sends token transfers. Every service comes from LocalChain.builder(). Each write reads its
 * outcome through a LocalChain.Result, so the transaction has finished before any status or
 * balance is checked.
 */
package app.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weldazo.w3jl.entity.W3JLTokenInfo;
import com.weldazo.w3jl.entity.W3JLWallet;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.ExecutionException;

import kotlin.Triple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/** The token (ERC-20/TRC-21) through TokenService against the local node. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenServiceTest {

    /**
     * Shared by the tests that need no token info on the builder; the fee and refusal tests build
     * their own service with it.
     */
    private final TokenService tokens = LocalChain.builder().buildTokenService();

    @Test
    public void readsTokenInfoAndHoldersBalances() {
        // The call yields one Triple of name, symbol and decimals for TOKEN; blockingFirst takes
        // only the first emission.
        Triple<String, String, Integer> info = tokens.getTransferEvents(LocalChain.ACCOUNT_0, LocalChain.TOKEN).blockingFirst();

        assertEquals(new Triple<>("Wallet Test Token", "WTT", 18), info);
        assertTrue(tokens.getBalance(LocalChain.ACCOUNT_0, LocalChain.TOKEN).blockingGet().signum() > 0);
        // ACCOUNT_1 must hold exactly 500 times LocalChain.ETHER of the token, compared as a
        // BigDecimal since getBalance returns one; ACCOUNT_0 is only checked to be above zero.
        assertEquals(new BigDecimal(LocalChain.ETHER.multiply(BigInteger.valueOf(500))), tokens.getBalance(LocalChain.ACCOUNT_1, LocalChain.TOKEN).blockingGet());
    }

    @Test
    public void feeInTheTokenAppliesThroughItsIssuer() {
        // The token info names TOKEN with 18 decimals; isTOMOZApplied and estimateFee are only
        // called on a service built with it.
        TokenService token = LocalChain.builder().setTokenInfo(new W3JLTokenInfo(LocalChain.TOKEN, "", "", 18, 0)).buildTokenService();

        assertTrue(token.isTOMOZApplied(LocalChain.ACCOUNT_0, LocalChain.TOKEN).blockingGet());
        // For an amount of one LocalChain.ETHER, the fee comes out as that amount divided by 100,
        // in the token's units.
        assertEquals(new BigDecimal(LocalChain.ETHER.divide(BigInteger.valueOf(100))), token.estimateFee(LocalChain.ACCOUNT_0, LocalChain.ETHER).blockingGet());
    }

    @Test
    public void aTokenTransferTheNodeRefusesIsAnError() throws Exception {
        // A freshly generated key pair, so the sender holds neither coin nor token and the node
        // has cause to refuse the transfer.
        Credentials empty = Credentials.create(Keys.createEcKeyPair());
        TokenService token = LocalChain.builder().setTokenInfo(new W3JLTokenInfo(LocalChain.TOKEN, "", "", 18, 0)).buildTokenService();
        LocalChain.Result result = new LocalChain.Result();
        // The private key goes in as 64 hex digits without prefix, zero-padded so that a key with
        // leading zero bytes keeps its full length.
        token.transfer(empty.getAddress(), LocalChain.ACCOUNT_1, Numeric.toHexStringNoPrefixZeroPadded(empty.getEcKeyPair().getPrivateKey(), 64),
                BigInteger.ONE, LocalChain.GAS_PRICE, BigInteger.valueOf(60000), result);
        // transfer itself does not throw the refusal; it reaches the test only when the result is
        // read.
        assertThrows(ExecutionException.class, result::get);
    }

    @Test
    public void tokenTransferIsMinedAndMovesTheAmount() throws Exception {
        W3JLWallet sender = LocalChain.funded();
        String to = LocalChain.newAddress();
        BigInteger amount = LocalChain.ETHER.multiply(BigInteger.valueOf(3));

        LocalChain.Result result = new LocalChain.Result();
        // The gas limit is 50000 for the token call. The recipient is a new address, so its token
        // balance afterwards must equal the amount exactly.
        tokens.transferToken(LocalChain.TOKEN, sender.getAddress(), to, sender.getPrivateKey(), amount, LocalChain.GAS_PRICE, BigInteger.valueOf(50000), result);

        // Status "0x1" is a successful receipt; the status is looked up by what result.get()
        // returns, so the read waits for the send to finish.
        assertEquals("0x1", LocalChain.builder().buildWalletManager().getTransactionStatus(result.get()).blockingGet());
        assertEquals(new BigDecimal(amount), tokens.getBalance(to, LocalChain.TOKEN).blockingGet());
    }
}
