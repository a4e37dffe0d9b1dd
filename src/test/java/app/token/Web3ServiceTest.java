/*
 * Reads native-coin balances and sends a native transfer through the EthWalletApi from
 * LocalChain.builder(). It then checks both sides of the transfer, down to the exact fee.
 */
package app.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weldazo.w3jl.entity.W3JLWallet;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Native coin through Web3Service against the local node. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Web3ServiceTest {

    private final EthWalletApi wallet = LocalChain.builder().buildWalletManager();

    @Test
    public void readsBalanceOfFundedAndEmptyAddress() throws Exception {
        assertTrue(wallet.getAccountBalance(LocalChain.ACCOUNT_1, null).blockingGet().compareTo(LocalChain.ETHER) > 0);
        // A fresh address from LocalChain.newAddress() has never received anything, so its balance
        // is exactly zero.
        assertEquals(BigInteger.ZERO, wallet.getAccountBalance(LocalChain.newAddress(), null).blockingGet());
    }

    @Test
    public void nativeTransferIsMinedAndMovesTheAmount() throws Exception {
        W3JLWallet sender = LocalChain.funded();
        String to = LocalChain.newAddress();
        BigInteger before = wallet.getAccountBalance(sender.getAddress(), null).blockingGet();
        BigInteger amount = LocalChain.ETHER.divide(BigInteger.TEN);

        LocalChain.Result result = new LocalChain.Result();
        // A plain transfer uses exactly 21000 gas, so the whole limit is spent.
        wallet.submitTransaction(sender.getPrivateKey(), to, amount, LocalChain.GAS_PRICE, BigInteger.valueOf(21000), null, result);

        assertEquals("0x1", wallet.getTransactionStatus(result.get()).blockingGet());
        assertEquals(amount, wallet.getAccountBalance(to, null).blockingGet());
        // The sender loses the amount plus 21000 times GAS_PRICE; the recipient, being new, ends
        // with exactly the amount.
        BigInteger fee = LocalChain.GAS_PRICE.multiply(BigInteger.valueOf(21000));
        assertEquals(before.subtract(amount).subtract(fee), wallet.getAccountBalance(sender.getAddress(), null).blockingGet());
    }
}
