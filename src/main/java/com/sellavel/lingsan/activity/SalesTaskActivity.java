/*
 * Shows sales tasks grouped by salesperson. Each outer row has the salesperson's name and an inner
 * SwipeMenuRecyclerView of that person's tasks, and each task can be swiped to reveal a right-side
 * delete button. initUpData runs from onCreate and onResume and posts the login token. On result
 * "1" it replaces infoBeen with the parsed list; on "-1" it shows the server message and sends the
 * user to login. onFinished then closes the progress dialog and calls setRecycler, whose anonymous
 * adapter holds the inner-list setup, the swipe menu and its listeners.
 */
package com.sellavel.lingsan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.SalesAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F15XiaoShouRnWuBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sales_task)
public class SalesTaskActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Outer data, replaced as a whole by initUpData, which is why setRecycler builds a new adapter
     * after each load.
     */
    private List<F15XiaoShouRnWuBean.InfoBean> infoBeen=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("销售任务");
        // Relabels submit and makes it visible so it works as the new-task button handled in
        // getEvent.
        submit.setText("新建");
        submit.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        initUpData();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.left_re,
            R.id.submit})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.submit:
                // The activity is started by the null check below, which runs only when a branch
                // has set intent.
                intent=new Intent(this,AddTaskActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void setRecycler() {
        recycler.setAdapter(new BaseRVAdapter(this,infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.sales_title;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // The group heading is the salesperson's name, and the row's nested list then gets
                // that salesperson's tasks.
                holder.setTextView(R.id.tv_title,infoBeen.get(position).getSaleper_name());
                SwipeMenuRecyclerView recycler= (SwipeMenuRecyclerView) holder.getView(R.id.recycler_view);
                initRecycler(recycler,position);
            }


            // Runs on every bind, so each inner list is set up again for the current position. The
            // swipe creator and both listeners are fields of this single adapter instance and are
            // shared by all rows.
            public void initRecycler(SwipeMenuRecyclerView recycler,int position) {
                recycler.setLayoutManager(new LinearLayoutManager(SalesTaskActivity.this));
            //        不管Item内容改不改变才设置这个Item大小固定，能提高效率。
                    recycler.setHasFixedSize(true);
                    recycler.setItemAnimator(new DefaultItemAnimator());
                    recycler.addItemDecoration(new ListViewDecoration());
                    // All inner lists use this same creator, so every task gets the same single
                    // delete button on its right side.
                    recycler.setSwipeMenuCreator(swipeMenuCreator);

                    recycler.setSwipeMenuItemClickListener(menuItemClickListener);

                    // The inner adapter receives only this salesperson's tasks from getTasks().
                    SalesAdapter adapter=new SalesAdapter(infoBeen.get(position).getTasks(),SalesTaskActivity.this);
                    adapter.setOnItemClickListener(onItemClickListener);
                    recycler.setAdapter(adapter);
            }

            private SwipeMenuCreator swipeMenuCreator=new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                    // Width is the item_height dimension in pixels, and height is 70dp converted
                    // by dip2px, for example 210px at density 3.0.
                    int width = getResources().getDimensionPixelSize(R.dimen.item_height);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(SalesTaskActivity.this)
                            .setText("删除")
                            .setWidth(width)
                            .setTextColor(getResources().getColor(R.color.white))
                            .setBackgroundColor(getResources().getColor(R.color.red))
                            .setHeight(dip2px(SalesTaskActivity.this,70));
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            };


            private com.sellavel.lingsan.listener.OnItemClickListener onItemClickListener=new com.sellavel.lingsan.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            };

            private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
                /**
                 * @param direction 根据这个作为区分左右两边的菜单。
                 *                  -1 表示左边菜单
                 *                   1 表示右边菜单
                 */
                @Override
                public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                    // Tapping delete first asks for confirmation. closeable and direction are read
                    // inside the dialog callback, and the menu closes only when that callback
                    // runs, so it stays open while the dialog is showing.
                    showDialogv7("确认删除任务吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                            closeable.smoothCloseMenu();

                            if (direction == -1 || direction == 1) {
                            }
                        }
                    });
                }
            };


            /**
             * dp转px
             * @param context
             * @param dpValue
             * @return
             */
            public int dip2px(Context context, float dpValue) {
                final float scale = context.getResources().getDisplayMetrics().density;
                // Rounds to the nearest pixel by adding 0.5 before truncating; 70dp at density 2.0
                // gives 140.5, which is cast to 140.
                return (int) (dpValue * scale + 0.5f);
            }

        });
    }


//任务列表
@Override
protected void onResume() {
    super.onResume();
    // Reloads every time the screen comes back, including after AddTaskActivity finishes.
    initUpData();
}

    private void initUpData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // With no logged-in user the token parameter is left out.
        if (MyApplication.getInstance().userBeanB != null) {
            params.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Task_TaskList", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 销售任务", result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String re=jsonObject.optString("result");
                    String info=jsonObject.optString("info");
                    // "1" means success and "-1" is handled below as a login failure. Any other
                    // result leaves infoBeen unchanged and shows no message.
                    if ("1".equals(re)){
                        Gson gson=new Gson();
                        F15XiaoShouRnWuBean xiaoShouRnWuBean=gson.fromJson(result,F15XiaoShouRnWuBean.class);
                         infoBeen=xiaoShouRnWuBean.getInfo();

                    }else if("-1".equals(re)){
                        MyToast(info);
                        // Shows the server's info text before redirecting to the login screen.
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }


            @Override
            public void onFinished() {
                closeDialog();
                // Runs after both success and error, so the outer list is rebuilt from whatever
                // infoBeen holds; after a failed load that is the previous data.
                setRecycler();
                super.onFinished();
            }
        });
    }
}
