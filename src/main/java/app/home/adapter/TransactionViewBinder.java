package app.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.saved.entity.CandidateRowModel;
import app.storage.TouchListener;
import g.a.a.a_2;

/**
 * Fills one vote cell's views from its model. Holder and model are fetched again before each view,
 * so every read sees the cell's current state.
 */
final class TransactionViewBinder implements Runnable {

   @Override
   public void run() {
      a_2 holder = VoteCell.getHolder(this.holderSource);
      TextView textView = (TextView)holder.a().findViewById(ViewIds.txt1);
      textView.setText(((CandidateRowModel)this.holderSource.a()).getTitle());
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.a().findViewById(ViewIds.txt2);
      textView.setText(((CandidateRowModel)this.holderSource.a()).getSubtitle());
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.a().findViewById(ViewIds.txt3);
      textView.setText(this.context.getString(((CandidateRowModel)this.holderSource.a()).getLabelRes()));
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.a().findViewById(ViewIds.txt3);
      // Unboxing throws NullPointerException if the model has no colour resource. txt3 takes both
      // its text and its colour from the model.
      Integer colorRes = ((CandidateRowModel)this.holderSource.a()).getColorRes();
      textView.setTextColor(a.h.a.a_2.a(this.context, colorRes.intValue()));
      holder = VoteCell.getHolder(this.holderSource);
      textView = (TextView)holder.a().findViewById(ViewIds.txt4);
      textView.setText(((CandidateRowModel)this.holderSource.a()).getValue());
      holder = VoteCell.getHolder(this.holderSource);
      ImageView imgView = (ImageView)holder.a().findViewById(ViewIds.img1);
      // The same unboxing rule applies here: a null icon resource throws.
      Integer iconRes = ((CandidateRowModel)this.holderSource.a()).getIconRes();
      imgView.setImageResource(iconRes.intValue());
      holder = VoteCell.getHolder(this.holderSource);
      LinearLayout container = (LinearLayout)holder.a().findViewById(ViewIds.container);
      container.setOnTouchListener(new TouchListener(new DetailTouchAction(this)));
   }

   TransactionViewBinder(VoteCell voteCell, Context context) {
      this.holderSource = voteCell;
      this.context = context;
   }

   final VoteCell holderSource;
   final Context context;
}
