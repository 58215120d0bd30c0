package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): a row whose menu can be closed. */
public interface Closeable {
    /** Hides the row's open menu. */
    void smoothCloseMenu();
}
