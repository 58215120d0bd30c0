package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): fills the menus of each new row. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
