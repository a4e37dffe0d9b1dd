/*
 * Runnable that fills a vote cell's row from its candidate model: name, capacity text, status text
 * and colour, votes and a status dot icon. It then installs a touch handler that opens the
 * candidate detail. The holder and item are re-read from the cell before each view is set. run()
 * therefore uses whatever holder and item the cell has when it executes, not what it had when the
 * binder was created.
 */
package app.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.CandidateRowModel;
import app.storage.TouchListener;
import kotlinx.android.extensions.LayoutContainer;

final class TransactionViewBinder implements Runnable {

   @Override
   public void run() {
      LayoutContainer holder = this.holderSource.getHolder();
      TextView textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt1);
      textView.setText(((CandidateRowModel)this.holderSource.getItem()).getName());
      holder = this.holderSource.getHolder();
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt2);
      textView.setText(((CandidateRowModel)this.holderSource.getItem()).getCapacityText());
      holder = this.holderSource.getHolder();
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt3);
      // The status text comes from a string resource id resolved through the stored context.
      textView.setText(this.context.getString(((CandidateRowModel)this.holderSource.getItem()).getStatusTextRes()));
      holder = this.holderSource.getHolder();
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt3);
      Integer colorRes = ((CandidateRowModel)this.holderSource.getItem()).getStatusColorRes();
      // getStatusColorRes returns a boxed Integer that must be non-null, since intValue() unboxes
      // it; ContextCompat resolves the colour resource against the context.
      textView.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, colorRes.intValue()));
      holder = this.holderSource.getHolder();
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt4);
      textView.setText(((CandidateRowModel)this.holderSource.getItem()).getVotes());
      holder = this.holderSource.getHolder();
      ImageView imgView = (ImageView)holder.getContainerView().findViewById(ViewIds.img1);
      Integer iconRes = ((CandidateRowModel)this.holderSource.getItem()).getStatusDotRes();
      imgView.setImageResource(iconRes.intValue());
      holder = this.holderSource.getHolder();
      LinearLayout container = (LinearLayout)holder.getContainerView().findViewById(ViewIds.container);
      // The DetailTouchAction keeps this binder, so taps read the cell's item at tap time.
      container.setOnTouchListener(new TouchListener(new DetailTouchAction(this)));
   }

   TransactionViewBinder(VoteCell voteCell, Context context) {
      this.holderSource = voteCell;
      this.context = context;
   }

   final VoteCell holderSource;
   final Context context;
}
