/*
 * Wraps each row of the given adapter in a MenuRow that lays the menu buttons out to the right of
 * the content, and slides the row by its scroll offset to reveal them. dispatchTouchEvent sees
 * each touch before the list does: a mostly horizontal move past the touch slop becomes a swipe on
 * the touched row, the list gets a cancel, and on release the row snaps open or shut. At most one
 * row stays open, tracked in openRow; a touch on another row, recycling of that row, or a menu
 * click that returns false closes it. setMenuCreator must be called before rows are built, because
 * MenuAdapter calls the creator for each new row.
 */
package com.sellavel.lingsan.view.swipemenuview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows, swiped to the left, reveal the buttons that the menu creator made.
 * Tapping a button calls the OnMenuItemClickListener with the row's position, the menu and the
 * button's index; the row closes again unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Returning true leaves the row open after the click; returning false closes it.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * Scroll of the touched row at ACTION_DOWN, so a swipe on an already open row continues from
     * its open offset.
     */
    private int startScroll;
    /**
     * True once the current gesture is a swipe; its later events then move only the row.
     */
    private boolean swiping;
    private MenuRow touchRow;
    /**
     * The row left open by the last swipe, or null.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** Shows the adapter's rows, each wrapped with its menu. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list holds the wrapper, so getAdapter returns the MenuAdapter rather than the
        // adapter passed here.
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // The child index is the position minus the first visible position; a touch that
                // is not on a row leaves touchRow null, so nothing can be swiped.
                touchRow = position == INVALID_POSITION ? null : (MenuRow) getChildAt(position - getFirstVisiblePosition());
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                // A touch anywhere else closes the open row at once, without animation.
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, the direction that opens the menu.
                float dx = downX - ev.getX();
                // A swipe starts only on a row and only for a mostly horizontal move: with a slop
                // of 16, moving 30 px left and 10 px down qualifies, while 30 px left and 40 px
                // down does not.
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // A copy of the event turned into a cancel ends the list's own handling of the
                    // gesture, so the list neither scrolls nor clicks the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamps the slide between 0 (closed) and menuWidth (fully open): with
                    // menuWidth 300 and startScroll 0, dx 350 gives 300 and dx -50 gives 0.
                    touchRow.scrollTo((int) Math.max(0, Math.min(touchRow.menuWidth, startScroll + dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps open when more than half the menu is showing: with menuWidth 300, a
                    // scroll of 151 opens to 300, while 150 closes to 0.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        // Taps, vertical moves and taps on the buttons of an open row reach the list and its
        // children as usual.
        return super.dispatchTouchEvent(ev);
    }

    /** Wraps each row of the given adapter in a MenuRow; changes of the adapter pass through. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the inner adapter's change and invalidation notices, so the list refreshes
            // when the wrapped data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row of this list comes from this method, so a recycled view is always a
            // MenuRow.
            MenuRow row = (MenuRow) convertView;
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                // Each new row gets its menu from the creator once; a recycled row keeps that menu
                // for whatever position it shows next, since the creator is not told the position.
                menuCreator.create(menu);
                row = new MenuRow(getContext(), menu);
            } else {
                // A recycled row may still be open from its earlier item, so it is closed, and
                // openRow is dropped if it pointed here; the new item therefore never shows up
                // open.
                row.scrollTo(0, 0);
                if (openRow == row) {
                    openRow = null;
                }
            }
            // The row's old content is passed to the inner adapter as its convertView, with the
            // row as parent; setContent swaps views only if a different one comes back.
            row.setContent(adapter.getView(position, row.content, row));
            return row;
        }
    }

    /** A row: the content at the list's width, with the menu buttons laid out to its right. */
    private class MenuRow extends ViewGroup {
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        /**
         * Sum of the button widths, fixed when the row is made: two 150 px buttons give 300.
         */
        private final int menuWidth;
        private View content;

        MenuRow(Context context, final SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            int width = 0;
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the list for the row's position at click time, so a recycled row
                        // reports the item it shows now.
                        if (!onMenuItemClickListener.onMenuItemClick(getPositionForView(MenuRow.this), menu, index)) {
                            scrollTo(0, 0);
                            openRow = null;
                        }
                    }
                });
                // Each button gets its item's width in px and the full row height.
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            menuWidth = width;
            addView(menuView);
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                // Index 0 places the content before menuView among the children.
                addView(content, 0);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A positive fixed height in the content's layout params is used exactly (120 gives
            // 120); MATCH_PARENT, WRAP_CONTENT or no params let the content take its own height.
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The content always gets the full width the list offers.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row's own size is the list width by the content height; the menu lies outside
            // those bounds and shows only through scrollX.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits right of the content's edge; a scroll of menuWidth brings it fully
            // into view and pushes the same width of content out on the left.
            menuView.layout(width, 0, width + menuWidth, content.getMeasuredHeight());
        }
    }
}
