/*
 * Repository callback that signs a message with the wallet service's signMessage, using the
 * builder's text and the message value. A non-null result has its third element passed to
 * showMessage. A null result, including the case where no wallet service exists, is reported to
 * the listener as a NullPointerException. The builder is emptied afterwards, and repository errors
 * go to the listener.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.token.WalletService;
import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.Triple;

import trust.core.entity.Message;

public final class SignMessageCallback implements CrudRepository.Callback<StringBuilder> {
   final SignMessageFragment fragment;

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      try {
         WalletService walletService = SignMessageFragment.getWeb3(this.fragment);
         Triple<String, String, String> signed;
         if(walletService != null) {
            Message message = SignMessageFragment.getMessage(this.fragment);
            signed = walletService.signMessage(String.valueOf(data), message != null ? (String)message.value : null);
         } else {
            signed = null;
         }

         if(signed != null) {
            SignMessageFragment.showMessage(this.fragment, signed.getThird());
         } else {
            MessageSignListener listener = SignMessageFragment.getCallback(this.fragment);
            if(listener != null) {
               Message message = SignMessageFragment.getMessage(this.fragment);
               // If the listener exists but the message is null, this throws NullPointerException
               // before onSignError is called.
               Objects.requireNonNull(message);

               listener.onSignError(message, new NullPointerException("Null Signed Data"));
            }
         }

         // Clear the builder once signing is done
         if(data != null) {
            data.setLength(0);
         }
      } catch(Throwable thrown) {
         // Rethrows anything thrown, checked or not, unchanged; in that case the builder is not
         // emptied.
         throw rethrow(thrown);
      }
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      // Unlike the success path, a missing message here just skips reporting instead of throwing.
      MessageSignListener listener = SignMessageFragment.getCallback(this.fragment);
      Message message = SignMessageFragment.getMessage(this.fragment);
      if(listener != null && message != null) {
         listener.onSignError(message, exception);
      }
   }

   SignMessageCallback(SignMessageFragment fragment) {
      this.fragment = fragment;
   }

   // Lets checked exceptions from the signing calls pass without being declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
