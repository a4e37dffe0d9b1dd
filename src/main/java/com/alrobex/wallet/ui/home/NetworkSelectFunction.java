/*
 * Adapts a MaterialDialog list-selection callback to the home presenter. invoke unboxes the chosen
 * index and hands it to onItemSelected, which passes it on to onNetworkSelected. The dialog and
 * item text are not used. If the activity has no presenter, nothing happens.
 */
package com.alrobex.wallet.ui.home;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class NetworkSelectFunction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<com.afollestad.materialdialogs.MaterialDialog, Integer, CharSequence, kotlin.Unit> {
    NetworkSelectFunction(HomeActivity activity, List items) {
        // The Lambda base is given an arity of three, matching Function3.
        super(3);
        this.this$0 = activity;
        this.$items = items;
    }

    @Override
    public kotlin.Unit invoke(com.afollestad.materialdialogs.MaterialDialog dialog, Integer index, CharSequence text) {
        this.onItemSelected((com.afollestad.materialdialogs.MaterialDialog) dialog, ((Number) index).intValue(), (CharSequence) text);
        // Unit is returned because the dialog expects a Kotlin function result.
        return kotlin.Unit.INSTANCE;
    }

    public final void onItemSelected(@NotNull com.afollestad.materialdialogs.MaterialDialog dialog, int index, @NotNull CharSequence text) {
        HomeView presenter = HomeActivity.getPresenter(this.this$0);
        if (presenter != null) {
            presenter.onNetworkSelected(index);
        }

    }

    final HomeActivity this$0;
    final List $items;
}
