// Stand-in for com.jaychang:simplerecyclerview (SimpleCell), which no registry serves.
package com.jaychang.srv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** One row of a SimpleRecyclerView: an item, the layout that shows it and how to bind it. */
public abstract class SimpleCell<T, VH extends SimpleViewHolder> {
    private T item;

    public SimpleCell(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    protected abstract int getLayoutRes();

    protected abstract VH onCreateViewHolder(ViewGroup parent, View cellView);

    protected abstract void onBindViewHolder(VH holder, int position, Context context, Object payload);

    protected void onUnbindViewHolder(VH holder) {
    }

    protected long getItemId() {
        return item == null ? 0 : item.hashCode();
    }
}
