// Stand-in for com.jaychang:simplerecyclerview (SimpleSectionHeaderProvider), which no registry serves.
package com.jaychang.srv.decoration;

import android.view.View;

/** Gives the header view drawn above the first item of each section. */
public abstract class SimpleSectionHeaderProvider<T> {
    public abstract View getSectionHeaderView(T item, int position);

    public abstract boolean isSameSection(T item, T nextItem);

    public boolean isSticky() {
        return false;
    }

    public int getSectionHeaderMarginTop(T item, int position) {
        return 0;
    }
}
