// Stand-in for com.jaychang:simplerecyclerview (OnLoadMoreListener), which no registry serves.
package com.jaychang.srv;

public interface OnLoadMoreListener {
    boolean shouldLoadMore();

    void onLoadMore();
}
