/*
 * Estimates the gas a vote for a candidate would use and emits it through a Single. It derives the
 * sender from the private key, reads its transaction count as the nonce, ABI-encodes
 * vote(candidate) and asks the node to estimate a call to the validator contract with the given
 * gas price and value.
 */
package app.token;

import java.math.BigInteger;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.protocol.core.methods.response.EthGetTransactionCount;

final class VoteGasEstimator implements io.reactivex.SingleOnSubscribe<BigInteger> {
	final VoteService service;
	final String privateKey;
	final String candidate;
	final BigInteger gasPrice;
	final BigInteger value;

	VoteGasEstimator(VoteService service, String privateKey, String candidate, BigInteger gasPrice, BigInteger value) {
		this.service = service;
		this.privateKey = privateKey;
		this.candidate = candidate;
		this.gasPrice = gasPrice;
		this.value = value;
	}

	@Override
	public final void subscribe(@NotNull io.reactivex.SingleEmitter<BigInteger> emitter) {
		try {
			// Credentials.create derives the key pair and address from the private key; a
			// malformed key throws and ends in the catch.
			Credentials credentials = Credentials.create(this.privateKey);
			String address = credentials.getAddress();
			// Blocks until the node answers with the sender's transaction count at the latest
			// block.
			Response response = VoteService.getWeb3j(this.service).ethGetTransactionCount(address, DefaultBlockParameterName.LATEST).sendAsync().get();
			BigInteger transactionCount = ((EthGetTransactionCount)response).getTransactionCount();
			// The function takes one address argument and declares no outputs.
			String data = FunctionEncoder.encode(new Function("vote", kotlin.collections.CollectionsKt.listOf(new Address(this.candidate)), Collections.emptyList()));
			// The estimate request carries a fixed 100000 gas cap, the caller's gasPrice and
			// value, and targets VoteService.VALIDATOR_ADDRESS.
			Transaction transaction = Transaction.createFunctionCallTransaction(address, transactionCount, this.gasPrice, new BigInteger("100000"), VoteService.VALIDATOR_ADDRESS, this.value, data);
			EthEstimateGas estimate = VoteService.getWeb3j(this.service).ethEstimateGas(transaction).send();
			// Any failure yields an estimate of 1.
			if (estimate.hasError()) {
				emitter.onSuccess(BigInteger.ONE);
			} else {
				emitter.onSuccess(estimate.getAmountUsed());
			}
		} catch (Throwable e) {
			emitter.onSuccess(BigInteger.ONE);
		}
	}
}
