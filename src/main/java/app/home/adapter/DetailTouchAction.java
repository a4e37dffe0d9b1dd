package app.home.adapter;

import android.content.Context;
import android.view.View;

import app.navigation.ItemActionHandler;
import app.candidate.model.CandidateRowModel;
import app.storage.TouchListener.ButtonClickListener;

import org.jetbrains.annotations.Nullable;

public final class DetailTouchAction implements ButtonClickListener {
   final TransactionViewBinder binder;

   DetailTouchAction(TransactionViewBinder data) {
      this.binder = data;
   }

   /**
    * The candidate is read from the cell at tap time, not when the binder ran, and each tap creates
    * a new handler.
    */
   @Override
   public void onClick(@Nullable View view) {
      ItemActionHandler actionHandler = new ItemActionHandler();
      Context context = this.binder.context;
      actionHandler.openCandidateDetail(context, ((CandidateRowModel)this.binder.holderSource.getItem()).getCandidateDetail());
   }
}
