/*
 * A single stateless no-argument function. Each call builds a new KeyStoreCallbacks set up with
 * the application context, and uses the wallet name from AppConstants as the store name. The
 * super(0) call declares a Kotlin function arity of zero.
 */
package app.wallet.secret;

import app.crypto.model.KeyStoreCallbacksBuilder;
import app.storage.AppConstants;
import app.alrobex.api.KeyStoreCallbacks;

import com.alrobex.wallet.base.MainApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class WalletServiceProvider extends Lambda<KeyStoreCallbacks> implements Function0<KeyStoreCallbacks> {

   public static final WalletServiceProvider INSTANCE = new WalletServiceProvider();

   @Override
   @NotNull
   public final KeyStoreCallbacks invoke() {

      KeyStoreCallbacksBuilder builder = new KeyStoreCallbacksBuilder();
      // MainApplication must already be set up, because its instance is read on every call.
      builder.setContext(MainApplication.Companion.getInstance());
      builder.setStore(AppConstants.INSTANCE.getWalletName());
      return builder.build();
   }

   WalletServiceProvider() {
      super(0);
   }
}
