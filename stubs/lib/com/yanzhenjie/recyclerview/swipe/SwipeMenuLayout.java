package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): one row, the content
 * between its left and right menu buttons, which stay hidden until a swipe: to the left opens the
 * right menu, to the right closes it (or opens the left menu). A tap on a button tells the list's
 * OnSwipeMenuItemClickListener.
 */
class SwipeMenuLayout extends LinearLayout implements Closeable {
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;

    SwipeMenuLayout(SwipeMenuRecyclerView list, View content, SwipeMenu left, SwipeMenu right) {
        super(list.getContext());
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        leftMenu = menuView(list, left, 1);
        rightMenu = menuView(list, right, -1);
        ViewGroup.LayoutParams source = content.getLayoutParams();
        LinearLayout.LayoutParams contentParams = source instanceof MarginLayoutParams
                ? new LinearLayout.LayoutParams((MarginLayoutParams) source)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.width = 0;
        contentParams.weight = 1;
        addView(leftMenu);
        // In this stub, opening a menu makes it visible beside the content, which has weight 1 and
        // so narrows; SwipeRecyclerView scrolls the row instead, sliding the menu out from the
        // edge.
        addView(content, contentParams);
        addView(rightMenu);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout menuView(final SwipeMenuRecyclerView list, SwipeMenu menu, final int direction) {
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setVisibility(GONE);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            final int menuPosition = i;
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.menuItemClickListener != null) {
                        list.menuItemClickListener.onItemClick(SwipeMenuLayout.this,
                                list.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition, direction);
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width,
                    item.height > 0 ? item.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    @Override
    public void smoothCloseMenu() {
        leftMenu.setVisibility(GONE);
        rightMenu.setVisibility(GONE);
    }

    /** Follows the gesture; true once it has become a sideways swipe (which then opens or closes a menu). */
    private boolean trackSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    boolean open = leftMenu.getVisibility() == VISIBLE || rightMenu.getVisibility() == VISIBLE;
                    smoothCloseMenu();
                    // A menu opens whole as soon as the move passes the touch slop;
                    // SwipeRecyclerView lets the row follow the finger and settles it open or shut
                    // on release.
                    if (dx < 0 && !open && rightMenu.getChildCount() > 0) {
                        rightMenu.setVisibility(VISIBLE);
                    } else if (dx > 0 && !open && leftMenu.getChildCount() > 0) {
                        leftMenu.setVisibility(VISIBLE);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackSwipe(event);
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swiping && trackSwipe(event)) {
            // The gesture was a swipe, not a tap: the row's own click handling lets go of it.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (swiping) {
            return true;
        }
        super.onTouchEvent(event);
        return true;
    }
}
