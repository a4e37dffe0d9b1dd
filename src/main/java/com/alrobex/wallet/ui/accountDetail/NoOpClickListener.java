/*
 * Shared listener that ignores every click, for views that need a listener which does nothing.
 */
package com.alrobex.wallet.ui.accountDetail;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance;

    static {
        NoOpClickListener listener = new NoOpClickListener();
        instance = listener;
    }

    @Override
    public final void onClick(View view) {
    }
}
