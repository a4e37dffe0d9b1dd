// Stand-in for com.jaychang:simplerecyclerview-kotlin-android-extensions (SimpleViewHolder), which no registry serves.
package com.jaychang.srv.kae;

import android.view.View;

import androidx.annotation.NonNull;

import kotlinx.android.extensions.LayoutContainer;

public class SimpleViewHolder extends com.jaychang.srv.SimpleViewHolder implements LayoutContainer {
    public SimpleViewHolder(View containerView) {
        super(containerView);
    }

    @NonNull
    @Override
    public View getContainerView() {
        return itemView;
    }
}
