/*
 * Placeholder list cell for a string item that inflates the no-transaction layout and binds
 * nothing from its data. areContentsTheSame always returns true, so any new string counts as
 * unchanged content.
 */
package app.home.adapter;

import com.jaychang.srv.kae.SimpleViewHolder;
import android.content.Context;
import android.view.View;

import com.alrobex.wallet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoTransactionCell extends com.jaychang.srv.kae.SimpleCell<String> implements com.jaychang.srv.Updatable<String> {

  /**
   * Stored on each bind; bindContent runs only after it is set.
   */
  private com.jaychang.srv.kae.SimpleViewHolder holder;
  @NotNull
  private String item;
  @Nullable
  private View.OnClickListener listener;

  public NoTransactionCell(@NotNull String item, @Nullable View.OnClickListener listener) {
    super(item);
    this.item = item;
    this.listener = listener;
  }

  // Default-argument constructor: bit 2 of the mask leaves the listener unset
  public NoTransactionCell(String item, View.OnClickListener listener, int mask, DefaultConstructorMarker marker) {
    this(item, (mask & 2) != 0 ? null : listener);
  }

  @Override
  protected void onBindViewHolder(@NotNull SimpleViewHolder holder, int position, @NotNull Context context, @Nullable Object payload) {
    this.holder = holder;
    this.bindContent();
  }

  private final void bindContent() {

  }

  @Override
  public boolean areContentsTheSame(@NotNull String newItem) {
    // Always true: the cell's look does not depend on the string, so differing strings still
    // compare as equal.
    return true;
  }

  @Override
  @NotNull
  public Object getChangePayload(@NotNull String newItem) {
    // The new string is passed back as the payload, although onBindViewHolder does not read it.
    return newItem;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.cell_no_transaction;
  }
}
