/*
 * Shared action whose run does nothing, for completions that need no follow-up.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Action;

final class NoOpClearAction implements Action {
   public static final NoOpClearAction instance = new NoOpClearAction();

   NoOpClearAction() {
   }

   @Override
   public final void run() {
   }
}
