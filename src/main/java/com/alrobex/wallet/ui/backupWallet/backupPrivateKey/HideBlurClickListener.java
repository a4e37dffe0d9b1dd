/*
 * Click handler that hides the blur overlay on the backup screen once the user taps it.
 */
package com.alrobex.wallet.ui.backupWallet.backupPrivateKey;

import android.view.View;
import android.widget.RelativeLayout;

import app.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

final class HideBlurClickListener implements View.OnClickListener {
   final BackupPrivateKeyActivity activity;

   HideBlurClickListener(BackupPrivateKeyActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      RelativeLayout blurContainer = (RelativeLayout)this.activity.findCachedViewById(ViewIds.blurContainer);
      Intrinsics.checkNotNullExpressionValue(blurContainer, "blurContainer");
      // 8 is View.GONE, so the overlay disappears and no longer takes layout space.
      blurContainer.setVisibility(8);
   }
}
