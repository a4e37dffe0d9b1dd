/*
 * Builds, signs and broadcasts a raw transaction when its Single is subscribed, and emits the
 * transaction hash. On each subscription it derives credentials and the sender address from the
 * private key, then fetches the nonce. It builds the transaction from the stored gas price, gas
 * limit, recipient, value and data, signs and hex-encodes it, and submits it with
 * eth_sendRawTransaction. Every step blocks the subscribing thread, and re-subscribing repeats the
 * whole sequence and sends another transaction. Any exception ends in onError instead of escaping
 * subscribe.
 */
package app.token;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthGetTransactionCount;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.utils.Numeric;

final class TransactionSender implements io.reactivex.SingleOnSubscribe<String> {

    final Web3Service web3;
    final String privateKey;
    /**
     * Gas price and value are in wei, as RawTransaction expects; the gas limit is counted in units
     * of gas.
     */
    final BigInteger gasPrice;
    final BigInteger gasLimit;
    final String toAddress;
    final BigInteger value;
    /**
     * Hex-encoded call data that goes into the transaction's data field.
     */
    final String data;

    TransactionSender(Web3Service web3, String privateKey, BigInteger gasPrice, BigInteger gasLimit, String toAddress, BigInteger value, String data) {
        this.web3 = web3;
        this.privateKey = privateKey;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.toAddress = toAddress;
        this.value = value;
        this.data = data;
    }

    @Override
    public final void subscribe(@NotNull io.reactivex.SingleEmitter<String> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            Credentials credentials = Credentials.create(this.privateKey);
            if (credentials == null) {
                emitter.onError(new Exception("Invalid credential!"));
                return;
            }
            String address = credentials.getAddress();
            Web3j web3j = Web3Service.getWeb3j(this.web3);
            // Blocks the subscribing thread. The nonce counts transactions in the latest
            // block and pending ones from this address.
            EthGetTransactionCount ethGetTransactionCount = web3j.ethGetTransactionCount(address, DefaultBlockParameterName.PENDING).sendAsync().get();
            Intrinsics.checkNotNullExpressionValue(ethGetTransactionCount, "ethGetTransactionCount");
            // A fresh address has a count of 0, so its first transaction uses nonce 0. Counting
            // pending transactions lets a new send follow earlier ones that are not yet mined.
            BigInteger nonce = ethGetTransactionCount.getTransactionCount();
            RawTransaction rawTransaction = RawTransaction.createTransaction(nonce, this.gasPrice, this.gasLimit, this.toAddress, this.value, this.data);
            // Signs the transaction with the key pair; the result is the RLP-encoded signed
            // transaction bytes.
            byte[] signedMessage = TransactionEncoder.signMessage(rawTransaction, credentials);
            // Hex form with a 0x prefix, the format eth_sendRawTransaction accepts.
            String hexValue = Numeric.toHexString(signedMessage);
            web3j = Web3Service.getWeb3j(this.web3);
            // get() blocks for the node's reply; an ExecutionException or InterruptedException
            // from it is caught by the outer handler and emitted as onError.
            EthSendTransaction ethSendTransaction = web3j.ethSendRawTransaction(hexValue).sendAsync().get();

            Intrinsics.checkNotNullExpressionValue(ethSendTransaction, "ethSendTransaction");
            String transactionHash = ethSendTransaction.getTransactionHash();
            // A null or empty hash counts as failure and is reported with the node's error.
            if (transactionHash != null && transactionHash.length() > 0) {
                //Sent
                try {
                    // An exception thrown while emitting success is reported through onError here
                    // rather than by the outer handler.
                    emitter.onSuccess(transactionHash);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            } else {
                //Failed
                emitter.onError(new Exception(ethSendTransaction.hasError() ? ethSendTransaction.getError().getMessage() : "Unknown!"));
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
