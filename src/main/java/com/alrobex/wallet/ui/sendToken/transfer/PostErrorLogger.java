/*
 * Error hook for a post to a URL. It logs the Throwable at info level and then calls
 * SignTxFragment.onSignSuccess with the captured URL, so a failed post continues down the same
 * path as a successful one.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.storage.Logger;

import io.reactivex.functions.Consumer;

final class PostErrorLogger<T> implements Consumer<Throwable> {
    final SignTxFragment fragment;
    /**
     * The URL is captured at construction and passed unchanged to onSignSuccess.
     */
    final String url;

    @Override
    public final void accept(Throwable throwable) {
        Logger.AppLogger appLogger = Logger.instance;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("postToUrl: doOnError ");
        stringBuilder.append(throwable);
        stringBuilder.append(' ');
        appLogger.info(stringBuilder.toString());
        SignTxFragment.onSignSuccess(this.fragment, this.url);
    }

    PostErrorLogger(SignTxFragment signTxFragment, String str) {
        this.fragment = signTxFragment;
        this.url = str;
    }
}
