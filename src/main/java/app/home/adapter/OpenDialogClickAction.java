/*
 * Click action that shows a dialog from a fresh DialogNavigator using the stored context.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.navigation.DialogNavigator;
import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class OpenDialogClickAction implements ButtonClickListener {

   @Override
   public void onClick(@Nullable View view) {
      // Mask 2 marks the second parameter as omitted, so its Kotlin default applies instead of the
      // null passed there.
      DialogNavigator.show$default(new DialogNavigator(), this.context, null, 2, null);
   }

   final Context context;

   OpenDialogClickAction(Context context) {
      this.context = context;
   }
}
