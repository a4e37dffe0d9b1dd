package app.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.candidate.model.CandidateRowModel;
import app.storage.TouchListener;
import kotlinx.android.extensions.LayoutContainer;

/**
 * Fills one vote cell's views from its model. Holder and model are fetched again before each view,
 * so every read sees the cell's current state.
 */
final class TransactionViewBinder implements Runnable {

   @Override
   public void run() {
      LayoutContainer holder = VoteCell.getHolder(this.holderSource);
      TextView textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt1);
      textView.setText(((CandidateRowModel)this.holderSource.getItem()).getTitle());
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt2);
      textView.setText(((CandidateRowModel)this.holderSource.getItem()).getSubtitle());
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt3);
      textView.setText(this.context.getString(((CandidateRowModel)this.holderSource.getItem()).getLabelRes()));
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt3);
      // Unboxing throws NullPointerException if the model has no colour resource. txt3 takes both
      // its text and its colour from the model.
      Integer colorRes = ((CandidateRowModel)this.holderSource.getItem()).getColorRes();
      textView.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, colorRes.intValue()));
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.getContainerView().findViewById(ViewIds.txt4);
      textView.setText(((CandidateRowModel)this.holderSource.getItem()).getValue());
      holder = VoteCell.getHolder(this.holderSource);
      ImageView imgView = (ImageView)holder.getContainerView().findViewById(ViewIds.img1);
      // The same unboxing rule applies here: a null icon resource throws.
      Integer iconRes = ((CandidateRowModel)this.holderSource.getItem()).getIconRes();
      imgView.setImageResource(iconRes.intValue());
      holder = VoteCell.getHolder(this.holderSource);
      LinearLayout container = (LinearLayout)holder.getContainerView().findViewById(ViewIds.container);
      container.setOnTouchListener(new TouchListener(new DetailTouchAction(this)));
   }

   TransactionViewBinder(VoteCell voteCell, Context context) {
      this.holderSource = voteCell;
      this.context = context;
   }

   final VoteCell holderSource;
   final Context context;
}
