/*
 * Finishes signing for SignMessageFragment2 once SignTaskRunnable's key request returns. The
 * message value is parsed as order data, its hash is signed with the delivered secret, and the
 * signature goes to postMessageOnUi. A missing result or a repository error goes to the
 * MessageSignListener instead.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import app.storage.Logger;
import app.token.WalletService;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.ui.dAppBrowser.tomox.OrderData;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import trust.core.entity.Message;

public final class SignCallback implements CrudRepository.Callback<StringBuilder> {
    /**
     * The runnable that made the request; its fragment supplies the signer, the message and the
     * listener.
     */
    final SignTaskRunnable task;

    @Override
    public void onSuccess(@Nullable StringBuilder stringBuilder) {
        try {
            Triple pair = null;
            // Without a signer, pair stays null and the error branch below runs.
            WalletService walletService = SignMessageFragment2.getSigner(task.fragment);
            if (walletService != null) {
                String stringBuilder2 = String.valueOf(stringBuilder);
                OrderData.OrderParser orderParser = OrderData.OrderParser;
                Message message = SignMessageFragment2.getMessage(task.fragment);
                // When parseData returns null, a null hash is still passed to signData.
                OrderData parseData = orderParser.parseData(message != null ? (String) message.value : null);
                pair = walletService.signData(stringBuilder2, parseData != null ? parseData.getHash() : null);
            }
            Logger.Logger.log("SignTomoXOrderFragment > onSuccess: " + pair);
            // The third element of the triple is what reaches the UI as the signature.
            if (pair != null) {
                SignMessageFragment2.postMessageOnUi(task.fragment, (String) pair.getThird());
            } else {
                MessageSignListener callback = SignMessageFragment2.getCallback(task.fragment);
                if (callback != null) {
                    Message message2 = SignMessageFragment2.getMessage(task.fragment);
                    Intrinsics.checkNotNull(message2);
                    // The message must be set here, or checkNotNull throws; the error is reported
                    // as a NullPointerException with the text "Null Signed Data".
                    callback.onSignError(message2, new NullPointerException("Null Signed Data"));
                }
            }
            // The builder is cleared after either branch.
            if (stringBuilder != null) {
                StringsKt.clear(stringBuilder);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Repository failures are forwarded with the current message; with no listener they are
        // dropped.
        MessageSignListener callback = SignMessageFragment2.getCallback(task.fragment);
        if (callback != null) {
            Message message = SignMessageFragment2.getMessage(task.fragment);
            Intrinsics.checkNotNull(message);
            callback.onSignError(message, exception);
        }
    }

    SignCallback(SignTaskRunnable signTaskRunnable) {
        this.task = signTaskRunnable;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
