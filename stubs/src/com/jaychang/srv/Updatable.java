// Stand-in for com.jaychang:simplerecyclerview (Updatable), which no registry serves.
package com.jaychang.srv;

/** A cell whose item can be replaced in place by SimpleRecyclerView.updateCell. */
public interface Updatable<T> {
    boolean areContentsTheSame(T newItem);

    Object getChangePayload(T newItem);
}
