/*
 * Votes for LocalChain.CANDIDATE and then unvotes through the service from
 * buildTransactionService. The candidate's cap is read straight from the validator contract before
 * and after each step. The gas estimate, the vote and the unvote run in that order. Each step's
 * Result is read before the next cap read, so every cap reflects a finished transaction.
 */
package app.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weldazo.w3jl.entity.W3JLWallet;
import com.weldazo.w3jl.service.MasterNodeRepository;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.web3j.abi.datatypes.Address;

/** Stake on the validator contract through VoteService against the local node. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoteServiceTest {

    @Test
    public void voteAndUnvoteChangeTheCandidatesStake() throws Exception {
        W3JLWallet voter = LocalChain.funded();
        VoteContractApi votes = LocalChain.builder().buildTransactionService();
        BigInteger gasLimit = BigInteger.valueOf(500000);
        BigInteger amount = LocalChain.ETHER.multiply(BigInteger.valueOf(2));
        BigInteger before = stake();

        BigInteger gas = votes.estimateVoteGas(voter.getPrivateKey(), LocalChain.CANDIDATE, amount, LocalChain.GAS_PRICE, gasLimit).blockingGet();
        LocalChain.Result voted = new LocalChain.Result();
        ((MasterNodeRepository) votes).vote(voter.getPrivateKey(), LocalChain.CANDIDATE, amount, LocalChain.GAS_PRICE, gasLimit, voted);
        voted.get();
        BigInteger afterVote = stake();
        LocalChain.Result unvoted = new LocalChain.Result();
        ((MasterNodeRepository) votes).unvote(voter.getPrivateKey(), LocalChain.CANDIDATE, LocalChain.ETHER, LocalChain.GAS_PRICE, gasLimit, unvoted);
        unvoted.get();

        // A contract call costs more than the 21000 gas of a plain transfer, so the estimate must
        // exceed it.
        assertTrue(gas.compareTo(BigInteger.valueOf(21000)) > 0);
        // Voting 2 ETHER raises the cap by 2 ETHER. Unvoting 1 ETHER then lowers it by 1, which
        // leaves before plus 1 ETHER.
        assertEquals(before.add(amount), afterVote);
        assertEquals(afterVote.subtract(LocalChain.ETHER), stake());
    }

    /**
     * Calls getCandidateCap(CANDIDATE) on VoteService.VALIDATOR_ADDRESS and returns the uint it
     * answers.
     */
    private static BigInteger stake() throws Exception {
        return LocalChain.uintCall(VoteService.VALIDATOR_ADDRESS, "getCandidateCap", new Address(LocalChain.CANDIDATE));
    }
}
