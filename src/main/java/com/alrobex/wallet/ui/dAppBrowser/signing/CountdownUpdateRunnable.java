/*
 * Redraws the auto-sign dialog's countdown: the label shows the remaining time in seconds, and the
 * circular progress is set to the raw millisecond value.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import android.widget.TextView;

import app.res.ViewIds;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.alrobex.wallet.custom.view.FontText;

public final class CountdownUpdateRunnable implements Runnable {
    final AutoSignDialog dialog;

    public CountdownUpdateRunnable(AutoSignDialog autoSignDialog) {
        this.dialog = autoSignDialog;
    }

    @Override
    public final void run() {
        TextView textView = (FontText) this.dialog.findCachedView(ViewIds.txtCountDownTime);
        // The label divides by 1000 and adds one; with integer millis, 2500 shows 3, 3000 shows 4
        // and 0 still shows 1.
        textView.setText(String.valueOf((AutoSignDialog.getRemainingMillis(this.dialog) / 1000) + 1));
        CircularProgressView circularProgressView = (CircularProgressView) this.dialog.findCachedView(ViewIds.progressCountDown);
        circularProgressView.setProgress(AutoSignDialog.getRemainingMillis(this.dialog));
    }
}
