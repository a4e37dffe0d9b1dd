/*
 * Kotlin zero-argument lambda that builds a new AddTokenPresenter with the captured activity as
 * its view; each invoke creates a fresh presenter.
 */
package com.alrobex.wallet.ui.tokenList.addToken;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PresenterFactory extends Lambda<AddTokenPresenter> implements Function0<AddTokenPresenter> {
    final /* synthetic */ AddTokenActivity activity;

    @Override
    @NotNull
    public final AddTokenPresenter invoke() {
        return new AddTokenPresenter(this.activity);
    }

    PresenterFactory(AddTokenActivity addTokenActivity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = addTokenActivity;
    }
}
