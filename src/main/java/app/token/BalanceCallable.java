/*
 * Fetches an address's balance at the latest block through one blocking eth_getBalance call,
 * packaged as a Callable so it can run on an executor.
 */
package app.token;

import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.Callable;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.response.EthGetBalance;

final class BalanceCallable implements Callable<BigInteger> {
	final Web3Service service;
	final String address;

	BalanceCallable(Web3Service service, String address) {
		this.service = service;
		this.address = address;
	}

	@Override
	public final BigInteger call() throws IOException {
		Web3j web3j = Web3Service.getWeb3j(this.service);
		String address = this.address;

		Response response = web3j.ethGetBalance(address, DefaultBlockParameterName.LATEST).send();
		// The reply is cast to EthGetBalance and its balance returned; an IOException from send
		// propagates out of call.
		return ((EthGetBalance)response).getBalance();
	}
}
