/*
 * Repository callback for a Boolean result. Success sets the view's transfer toggle to that value,
 * and failure shows the exception's message, or its toString when the message is null.
 */
package com.alrobex.wallet.ui.appSetting;

import com.alrobex.wallet.base.repository.CrudRepository;

import org.jetbrains.annotations.NotNull;

/**
 * Callback whose success item is a Boolean; null throws NullPointerException on unboxing.
 */
public final class ToggleResultCallback implements CrudRepository.Callback<Boolean> {
   final AppSettingPresenter presenter;

   ToggleResultCallback(AppSettingPresenter presenter) {
      this.presenter = presenter;
   }

   public void onToggleResult(boolean toggled) {
      this.presenter.getView().setTransferEnabled(toggled);
   }

   @Override
   public void onSuccess(Boolean item) {
      this.onToggleResult(item.booleanValue());
   }

   @Override
   public void onError2(@NotNull Exception exception) {
      AppSettingPresenterView view = this.presenter.getView();
      // An exception with no message shows its class name, because Throwable.toString then has
      // nothing to append.
      String message = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : exception.toString();
      view.showError(message);
   }
}
