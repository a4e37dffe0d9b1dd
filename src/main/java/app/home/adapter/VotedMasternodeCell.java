/*
 * List cell for a VotedMasternodeItem whose bind only removes every child view from the candidate
 * container. areContentsTheSame always returns false, so each update is reported as a change and
 * the new item is passed back as the payload.
 */
package app.home.adapter;

import com.jaychang.srv.kae.SimpleViewHolder;
import android.content.Context;
import android.widget.LinearLayout;

import app.res.ViewIds;
import app.candidate.model.VotedMasternodeItem;
import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VotedMasternodeCell extends com.jaychang.srv.kae.SimpleCell<VotedMasternodeItem> implements com.jaychang.srv.Updatable<Object> {

  private com.jaychang.srv.kae.SimpleViewHolder holder;

  public VotedMasternodeCell(@NotNull VotedMasternodeItem item) {
    super(item);
  }

  @Override
  protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull
  Context context, @Nullable Object payload) {
    this.holder = holder;
    clearCandidates(context);
  }

  private final void clearCandidates(Context context) {
    try {
      // With no holder stored, nothing is cleared; a failure while finding or clearing the
      // container leaves the view as it was.
      if (this.holder == null) return;
      ((LinearLayout) holder.getContainerView().findViewById(ViewIds.containerCandidate)).removeAllViews();
    } catch (Exception e) {
      // ignored
    }
  }

  @Override
  public boolean areContentsTheSame(@NotNull Object newItem) {
    return false;
  }

  @Override
  @NotNull
  public Object getChangePayload(@NotNull Object newItem) {
    return newItem;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.item_voted_masternode;
  }
}
