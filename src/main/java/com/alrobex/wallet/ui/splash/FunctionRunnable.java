/*
 * Adapts a Kotlin no-argument function to Runnable, invoking it on each run and discarding its
 * result.
 */
package com.alrobex.wallet.ui.splash;

import kotlin.jvm.functions.Function0;

final class FunctionRunnable implements Runnable {
   FunctionRunnable(Function0 function) {
      this.function = function;
   }

   @Override
   public final void run() {
      this.function.invoke();
   }

   final Function0 function;
}
