package app.token;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

/**
 * ******************************
 * VoteContractApi Interface
 * List of Vote-specific operations
 * ********************************
 */

public interface VoteContractApi {

    /**
     * Every encoder takes the sender's private key and returns a String; all parameters and
     * results are non-null.
     */
    @NotNull
    public String encodeUnvote(@NotNull String privateKey, @NotNull String address, @NotNull BigInteger amount, @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit);

    @NotNull
    public String encodeVote(@NotNull String privateKey, @NotNull String address, @NotNull BigInteger amount, @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit);

    @NotNull
    public String encodePropose(@NotNull String privateKey, @NotNull String address, @NotNull BigInteger amount, @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit);

    /**
     * Unlike the other encoders, encodeResign takes no amount.
     */
    @NotNull
    public String encodeResign(@NotNull String privateKey, @NotNull String address, @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit);

    /**
     * encodeWithdraw takes the block number and index of a withdrawal and no address, unlike the
     * other encoders.
     */
    @NotNull
    public String encodeWithdraw(@NotNull String privateKey, @NotNull BigInteger blockNumber, @NotNull BigInteger index, @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit);

    @NotNull
    io.reactivex.Single<BigInteger> estimateVoteGas(@NotNull String privateKey, @NotNull String address, @NotNull BigInteger amount, @NotNull BigInteger gasPrice, @NotNull BigInteger gasLimit);
}
