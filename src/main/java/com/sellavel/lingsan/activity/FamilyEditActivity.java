/*
 * Shows the 家谱编辑 screen as a vertical list with one row per string in MyApplication.test. Each row
 * shows its string as a title and holds a nested SwipeMenuRecyclerView that lists the same
 * MyApplication.test strings through MinMenuAdapter, with a red 删除 item on the right-side swipe
 * menu. The swipe creator, menu listener and item listener are fields of the outer adapter, so
 * every nested list shares the same three instances. Back and 确定 both close the screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.MinMenuAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.view.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_family_edit)
public class FamilyEditActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("家谱编辑");
        submit.setText("确定");
        submit.setVisibility(View.VISIBLE);
        recycler_view.setLayoutManager(new LinearLayoutManager(FamilyEditActivity.this, OrientationHelper.VERTICAL, false));
        // onBind reads each row's title from MyApplication.test by position, the same list handed
        // to the base adapter here.
        recycler_view.setAdapter(new BaseRVAdapter(FamilyEditActivity.this, MyApplication.test) {
            private com.sellavel.lingsan.listener.OnItemClickListener onItemClickListener = new com.sellavel.lingsan.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            };
            private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                    // The menu item takes its width from the item_height dimension and its height
                    // from a fixed 70dp converted to pixels.
                    int width = getResources().getDimensionPixelSize(R.dimen.item_height);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(FamilyEditActivity.this).setText("删除")
                            .setWidth(width)
                            .setTextColor(getResources().getColor(R.color.white))
                            .setBackgroundColor(getResources().getColor(R.color.red))
                            .setHeight(dip2px(FamilyEditActivity.this, 70));
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            };
            private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
                @Override
                public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                    // Tapping the menu item closes the swiped menu with an animation.
                    closeable.smoothCloseMenu();

                }
            };

            @Override
            public int getLayoutId(int viewType) {
                // Every row uses the same layout, whatever the view type.
                return R.layout.family_title;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_title, MyApplication.test.get(position));
                // The row layout's view with this id must be a SwipeMenuRecyclerView, or the cast
                // throws.
                SwipeMenuRecyclerView recycler_view = (SwipeMenuRecyclerView) holder.getView(R.id.recycler_view);
                // Runs on every bind, so a recycled row gets a new layout manager and a new
                // MinMenuAdapter each time it is shown.
                initRecycler(recycler_view);
            }

            public void initRecycler(SwipeMenuRecyclerView recycler_view) {
                recycler_view.setLayoutManager(new LinearLayoutManager(FamilyEditActivity.this));// 布局管理器。
                recycler_view.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
                recycler_view.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
                // Guarded because rows are rebound: without the check a recycled row would gain
                // one more divider on each bind.
                if (recycler_view.getItemDecorationCount() == 0) recycler_view.addItemDecoration(new ListViewDecoration());// 添加分割线。
                recycler_view.setSwipeMenuCreator(swipeMenuCreator);
                recycler_view.setSwipeMenuItemClickListener(menuItemClickListener);
                MinMenuAdapter min = new MinMenuAdapter(MyApplication.test, FamilyEditActivity.this);
                min.setOnItemClickListener(onItemClickListener);
                recycler_view.setAdapter(min);
            }

            // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 70dp
            // gives 140.5, which becomes 140; at 1.5 it gives 105.5, which becomes 105.
            public int dip2px(Context context, float dpValue) {
                final float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.left_re, R.id.submit
    })
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.submit:
                finish();
                break;

        }


        if (intent != null) {
            startActivity(intent);
        }
    }
}
