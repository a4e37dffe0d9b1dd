/*
 * Turns the text to sign for a cancel-order request into either a shown result or an error for the
 * sign listener. onSuccess signs the builder's text with the fragment's WalletService, using the
 * hash of the OrderData parsed from the fragment's message. The third element of the returned
 * triple is shown through the fragment. A missing wallet service or a null result becomes an
 * onSignError. onError2 sends repository failures to the same listener.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import trust.core.entity.Message;

import app.storage.Logger;
import app.token.WalletService;
import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.ui.dAppBrowser.tomox.OrderData;

public final class SignedDataCallback implements CrudRepository.Callback<StringBuilder> {
    SignedDataCallback(SignTomoXCancelOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable StringBuilder builder) {
        WalletService walletService = SignTomoXCancelOrderFragment.getWeb3Instance(this.fragment);
        kotlin.Triple<String, String, String> signed = null;
        if (walletService != null) {
            // String.valueOf turns a null builder into the text "null" instead of throwing.
            String data = String.valueOf(builder);
            OrderData.OrderParser parser = OrderData.OrderParser;
            Message message = SignTomoXCancelOrderFragment.getMessage(this.fragment);
            // With no message, null is passed to parseData; if no order comes back, the hash
            // argument is null.
            OrderData order = parser.parseData(message != null ? (String) message.value : null);
            try {
                signed = walletService.signData(data, order != null ? order.getHash() : null);
            } catch (Exception e) {
                // Checked signing failures are rethrown unchecked, so they leave onSuccess instead
                // of reaching onSignError.
                throw new RuntimeException(e);
            }
        }

        Logger.Companion.log("SignTomoXOrderFragment > onSuccess: " + signed);
        // signed is still null when the fragment has no WalletService, so that case is reported as
        // a "Null Signed Data" error.
        if (signed != null) {
            SignTomoXCancelOrderFragment.showMessageFromOutside(this.fragment, (String) signed.getThird());
        } else {
            MessageSignListener callback = SignTomoXCancelOrderFragment.getCallback(this.fragment);
            if (callback != null) {
                Message message = SignTomoXCancelOrderFragment.getMessage(this.fragment);
                // A set callback requires a set message; checkNotNull throws otherwise.
                Intrinsics.checkNotNull(message);
                callback.onSignError(message, new NullPointerException("Null Signed Data"));
            }
        }

        // The builder is emptied after either branch, once its text has been used.
        if (builder != null) {
            StringsKt.clear(builder);
        }
    }

    @Override
    public void onError2(@NotNull Exception exception) {
        // Errors are passed to the sign listener if one is set.
        MessageSignListener callback = SignTomoXCancelOrderFragment.getCallback(this.fragment);
        if (callback != null) {
            Message message = SignTomoXCancelOrderFragment.getMessage(this.fragment);
            Intrinsics.checkNotNull(message);
            callback.onSignError(message, exception);
        }
    }

    final SignTomoXCancelOrderFragment fragment;
}
