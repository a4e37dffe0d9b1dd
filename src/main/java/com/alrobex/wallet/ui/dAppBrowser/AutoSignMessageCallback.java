/*
 * Receives the seed for a dApp sign request and either signs at once or falls back to the manual
 * sign screen. When auto-sign is off for the message's URL, the sign fragment is shown. Otherwise
 * signType 0 parses the value as order data and signs its hash, and signType 1 signs the raw
 * message text. A result with a third element is reported as done and logged to analytics;
 * anything else is reported as an error. onSuccess clears the seed buffer on each normal exit.
 */
package com.alrobex.wallet.ui.dAppBrowser;

import app.token.WalletService;
import app.analytics.AnalyticsEvents;
import app.storage.Logger;

import com.amplitude.api.AmplitudeClient;
import com.alrobex.wallet.base.repository.CrudRepository.Callback;
import com.alrobex.wallet.ui.dAppBrowser.tomox.OrderData;

import kotlin.Triple;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import trust.core.entity.Message;

public final class AutoSignMessageCallback implements Callback<StringBuilder> {
    final DAppTransactionPresenter presenter;
    final Message message;
    final int signType;

    @Override
    public void onSuccess(@Nullable StringBuilder seed) {
        // Checked before the seed is used, so a URL without auto-sign never gets a background
        // signature.
        boolean autoSignEnabled = presenter.isAutoSignEnabled(message.url);
        if(!autoSignEnabled) {
            presenter.getView().showSignFragment(message, signType);
            if (seed != null)
                StringsKt.clear(seed);
            return;
        }

        try {
            Logger.Companion.debug("DAppBrowserPresenter > autoSignMessage: " + (String) message.value + " " + signType);
            // Parsed for every signType, though only the signType 0 branch uses the result; a
            // throw here lands in the catch below.
            OrderData order = OrderData.OrderParser.parseData((String) message.value);
            Logger.Companion.debug("DAppBrowserPresenter > autoSignMessage: " + order);
            Triple<String, String, String> signature = null;
            switch (signType) {
                case 0:
                    WalletService walletService = DAppTransactionPresenter.getWalletService(presenter);
                    // With no order to sign, the request goes back to the manual sign screen
                    // instead of failing.
                    if (order != null) {
                        if (walletService != null)
                            signature = walletService.signData(String.valueOf(seed), order.getHash());
                    } else {
                        presenter.getView().showSignFragment(message, signType);
                        if (seed != null)
                            StringsKt.clear(seed);
                        return;
                    }
                    break;
                case 1:
                    walletService = DAppTransactionPresenter.getWalletService(presenter);
                    if (walletService != null)
                        signature = walletService.signMessage(String.valueOf(seed), (String) message.value);
                    break;
                // Any other signType leaves signature null and ends in an error with empty text.
                default:
                    break;
            }
            // Only the third element of the triple is passed on as the signature.
            if (signature != null && signature.getThird() != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "Auto");

                AmplitudeClient client = AnalyticsEvents.INSTANCE.getAmplitude();
                if (client != null) {
                    client.logEvent(AnalyticsEvents.INSTANCE.getTxSuccess(), jsonObject);
                }
                presenter.getView().onSignMessageDone(message, signature.getThird());
            } else {
                presenter.getView().onSignMessageError(message, "");
            }
        } catch (Exception error) {
            presenter.getView().onSignMessageError(message, String.valueOf(error.getLocalizedMessage()));
            Logger.Companion.error("autoSignMessage: " + error.getLocalizedMessage());
        }


        if (seed != null)
            StringsKt.clear(seed);

    }

    @Override
    public void onError2(@NotNull Exception error) {
        presenter.getView().onSignMessageError(message, String.valueOf(error.getLocalizedMessage()));
        Logger.Companion.error("autoSignMessage: " + error.getLocalizedMessage());
    }

    AutoSignMessageCallback(DAppTransactionPresenter presenter, Message message, int signType) {
        this.presenter = presenter;
        this.message = message;
        this.signType = signType;
    }
}
