/*
 * Empty completion action, reused through one shared instance, that does nothing.
 */
package com.alrobex.wallet.ui.splash;

import io.reactivex.functions.Action;

final class NoOpSaveAction implements Action {
   public static final NoOpSaveAction instance = new NoOpSaveAction();

   NoOpSaveAction() {
   }

   @Override
   public final void run() {
   }
}
