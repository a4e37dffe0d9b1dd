/*
 * Builds a Single with the status string of a transaction's receipt, looked up by hash through
 * eth_getTransactionReceipt. A missing receipt still completes successfully with a fixed status,
 * while request failures become the Single's error.
 */
package app.token;

import org.jetbrains.annotations.NotNull;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.response.EthGetTransactionReceipt;
import org.web3j.protocol.core.methods.response.TransactionReceipt;

final class ReceiptStatusSubscriber implements io.reactivex.SingleOnSubscribe<String> {
	final Web3Service service;
	final String transactionHash;

	ReceiptStatusSubscriber(Web3Service service, String transactionHash) {
		this.service = service;
		this.transactionHash = transactionHash;
	}

	@Override
	public final void subscribe(@NotNull io.reactivex.SingleEmitter<String> emitter) {
		try {
			Web3j web3j = Web3Service.getWeb3j(this.service);
			String hash = this.transactionHash;

			// sendAsync().get() blocks the subscribing thread until the reply arrives; an
			// interruption or execution failure reaches the catch.
			Response response = web3j.ethGetTransactionReceipt(hash).sendAsync().get();
			if (((EthGetTransactionReceipt) response).getResult() != null) {
				emitter.onSuccess(((TransactionReceipt) ((EthGetTransactionReceipt) response).getResult()).getStatus());
			} else {
				// No receipt yet: reported as status "0x2".
				emitter.onSuccess("0x2");
			}
		} catch (Exception e) {
			emitter.onError(e);
		}
	}
}
