package com.alrobex.wallet.base.repository;

import android.content.Context;

/**
 * What every screen's view offers its presenter: a context, the loaded content and a loading state.
 */
public interface BaseView<T> {
    Context getContext();

    default void showContent(T content) {
    }

    default void setLoading(boolean loading) {
    }
}
