package com.sellavel.lingsan.view.swipemenuview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swipe to the left reveals on a row of a SwipeMenuListView.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
