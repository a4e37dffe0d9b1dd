/*
 * Finishes an async inflation by attaching the new view to its parent and then handing it to the
 * callback, so the callback always receives an attached view.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ViewAddedListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    final Function1 callback;

    @Override
    public final void onInflateFinished(@NotNull View view, int resid, @Nullable ViewGroup viewGroup) {
        // An inflation with no parent throws here, and the callback is not called.
        Objects.requireNonNull(viewGroup);
        viewGroup.addView(view);
        callback.invoke(view);
    }

    ViewAddedListener(Function1 callback) {
        this.callback = callback;
    }
}
