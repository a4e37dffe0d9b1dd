// Stand-in for com.jaychang:simplerecyclerview-kotlin-android-extensions (SimpleCell), which no registry serves.
package com.jaychang.srv.kae;

import android.view.View;
import android.view.ViewGroup;

/** A cell whose holder exposes its view as a LayoutContainer. */
public abstract class SimpleCell<T> extends com.jaychang.srv.SimpleCell<T, SimpleViewHolder> {
    public SimpleCell(T item) {
        super(item);
    }

    @Override
    protected SimpleViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new SimpleViewHolder(cellView);
    }
}
