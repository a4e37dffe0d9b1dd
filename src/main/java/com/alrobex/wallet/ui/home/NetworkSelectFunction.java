package com.alrobex.wallet.ui.home;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards only the chosen index to the presenter's onNetworkSelected. Nothing happens without a
 * presenter.
 */
final class NetworkSelectFunction extends kotlin.e.b.n implements kotlin.e.a.q {
    NetworkSelectFunction(HomeActivity activity, List items) {
        super(3);
        this.this$0 = activity;
        this.$items = items;
    }

    @Override
    public Object a(Object dialog, Object index, Object text) {
        // The arguments arrive as Object. The index must be a Number, or the casts throw
        // ClassCastException.
        this.onItemSelected((b.a.a.c_2) dialog, ((Number) index).intValue(), (CharSequence) text);
        return kotlin.w.a;
    }

    public final void onItemSelected(@NotNull b.a.a.c_2 dialog, int index, @NotNull CharSequence text) {
        HomeView presenter = HomeActivity.getPresenter(this.this$0);
        if (presenter != null) {
            presenter.onNetworkSelected(index);
        }

    }

    final HomeActivity this$0;
    final List $items;
}
