package com.sellavel.lingsan.view.swipemenuview;

/**
 * Fills the swipe menu of a new row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
