/*
 * Submits the typed URL when Enter is pressed in the dApp header: it hides the keyboard, toggles
 * the nav bar and passes the field's text to the header callback.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.res.ViewIds;
import app.storage.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class EnterKeyListener implements View.OnKeyListener {
    final DAppHeaderFragment fragment;

    EnterKeyListener(DAppHeaderFragment dAppHeaderFragment) {
        this.fragment = dAppHeaderFragment;
    }

    @Override
    public boolean onKey(@Nullable View view, int keyCode, @Nullable KeyEvent keyEvent) {
        // Action 0 is KeyEvent.ACTION_DOWN and key 66 is KEYCODE_ENTER. Only the press is handled,
        // so the matching key-up does not submit a second time, and returning false leaves every
        // other key to the field.
        if (keyEvent == null || keyEvent.getAction() != 0 || keyCode != 66) {
            return false;
        }
        KeyboardUtils.Companion companion = KeyboardUtils.Companion;
        FragmentActivity activity = this.fragment.getActivity();
        // The fragment must be attached, because a null activity throws a NullPointerException
        // here.
        Intrinsics.checkNotNull(activity);
        companion.hideKeyboardFromFocus(activity);
        this.fragment.toggleNavBar();
        DAppHeaderFragment.Callback callback = DAppHeaderFragment.getCallback(this.fragment);
        if (callback != null) {
            EditText editText = (EditText) this.fragment.findCachedView(ViewIds.edtUrl);
            callback.onUrlChange(editText.getText().toString());
        }
        // Returning true consumes Enter, so the field does not also handle it.
        return true;
    }
}
