/*
 * RxJava Single source that fetches contract bytecode. Each time it is subscribed, it asks the
 * node for the code stored at one address in the latest block. It gets the Web3j through
 * Web3Service.getWeb3j and emits the returned hex code, or the failure.
 */
package app.token;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.response.EthGetCode;

final class CodeFetcher implements io.reactivex.SingleOnSubscribe<String> {
    final Web3Service web3;

    final String address;

    CodeFetcher(Web3Service web3, String address) {
        this.web3 = web3;
        this.address = address;
    }

    @Override
    public final void subscribe(@NotNull io.reactivex.SingleEmitter<String> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            // send() blocks the subscribing thread until the node replies; any exception from the
            // call ends in the catch and is emitted through onError.
            Response response = Web3Service.getWeb3j(this.web3).ethGetCode(this.address, DefaultBlockParameterName.LATEST).send();
            Intrinsics.checkNotNullExpressionValue(response, "web3j.ethGetCode(address\u2026ameterName.LATEST).send()");
            EthGetCode response1 = (EthGetCode) response;
            emitter.onSuccess(response1.getCode());
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
