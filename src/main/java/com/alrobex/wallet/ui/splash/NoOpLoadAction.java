/*
 * Action that does nothing when run; its single instance is shared.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Action;

final class NoOpLoadAction implements Action {
   public static final NoOpLoadAction instance = new NoOpLoadAction();

   NoOpLoadAction() {
   }

   @Override
   public final void run() {
   }
}
