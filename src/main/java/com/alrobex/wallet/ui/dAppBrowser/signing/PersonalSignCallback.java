/*
 * Repository callback that signs the fragment's message on success. It uses signData when the
 * message value has a hex prefix and signRaw otherwise, passing the StringBuilder text and the
 * message value to the fragment's wallet service. A non-null result is shown by the fragment,
 * while a null result is reported to the listener as a NullPointerException. On error the
 * exception goes to the listener only when both the listener and the message exist.
 */
package com.alrobex.wallet.ui.dAppBrowser.signing;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.chain.util.HexUtils;
import app.token.WalletService;
import com.alrobex.wallet.base.repository.CrudRepository;

import kotlin.Triple;

import trust.core.entity.Message;

public final class PersonalSignCallback implements CrudRepository.Callback<StringBuilder> {
   final SignMessageFragment fragment;

   @Override
   public void onSuccess(@Nullable StringBuilder data) {
      try {
         HexUtils hexUtils = HexUtils.INSTANCE;
         Message message = SignMessageFragment.getMessage(this.fragment);
         Triple<String, String, String> signed = null;
         // A null message passes null to hasHexPrefix. Either branch also yields no signature when
         // the wallet service is null, which leads to the error report below.
         if(hexUtils.hasHexPrefix(message != null ? (String)message.value : null)) {
            WalletService walletService = SignMessageFragment.getWeb3(this.fragment);
            if(walletService != null) {
               Message current = SignMessageFragment.getMessage(this.fragment);
               signed = walletService.signData(String.valueOf(data), current != null ? (String)current.value : null);
            }
         } else {
            WalletService walletService = SignMessageFragment.getWeb3(this.fragment);
            if(walletService != null) {
               Message current = SignMessageFragment.getMessage(this.fragment);
               signed = walletService.signRaw(String.valueOf(data), current != null ? (String)current.value : null);
            }
         }

         // The signed result is a triple whose third element is passed to showMessage; the first
         // two elements are not used here.
         if(signed != null) {
            SignMessageFragment.showMessage(this.fragment, signed.getThird());
         } else {
            MessageSignListener listener = SignMessageFragment.getCallback(this.fragment);
            if(listener != null) {
               Message failedMessage = SignMessageFragment.getMessage(this.fragment);
               // If the listener exists but the message is null, this throws NullPointerException
               // before onSignError is called.
               Objects.requireNonNull(failedMessage);

               listener.onSignError(failedMessage, new NullPointerException("Null Signed Data"));
            }
         }

         // Clear the builder once signing is done
         if(data != null) {
            data.setLength(0);
         }
      } catch(Throwable thrown) {
         // Anything thrown while signing, checked or not, is rethrown unchanged, and the builder
         // is then not emptied.
         throw rethrow(thrown);
      }
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      MessageSignListener listener = SignMessageFragment.getCallback(this.fragment);
      Message failedMessage = SignMessageFragment.getMessage(this.fragment);
      if(listener != null && failedMessage != null) {
         listener.onSignError(failedMessage, exception);
      }
   }

   PersonalSignCallback(SignMessageFragment fragment) {
      this.fragment = fragment;
   }

   // Lets checked exceptions from the signing calls pass without being declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
