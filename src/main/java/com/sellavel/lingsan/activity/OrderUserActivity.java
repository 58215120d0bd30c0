/*
 * Shows a two-level list of basic services fetched from the server: each category row shows an
 * icon and a name and holds its own nested list of child category names. upData posts the request
 * and, on result "1", replaces jichuBean with the parsed categories. The adapter is built only
 * afterwards, in onFinished, because jichuBean is swapped for a new list rather than filled in
 * place.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F1JiChuFuWuBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_user)
public class OrderUserActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Starts empty so initData can still build a list, with no rows, when the request fails or
     * returns another result.
     */
    private List<F1JiChuFuWuBean.InfoBean.JichuBean> jichuBean = new ArrayList<>();
    private List<F1JiChuFuWuBean.InfoBean.JichuBean.ChildBean> childBeen = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("基础服务");

        upData();
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Bound to whatever list jichuBean holds when initData runs, which is why initData waits
        // for the reply.
        recycler.setAdapter(new BaseRVAdapter(this, jichuBean) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recycler_item_jichu;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView iv_tubiao = holder.getImageView(R.id.iv_tubiao);
                Glide.with(OrderUserActivity.this).load(jichuBean.get(position).getPic()).into(iv_tubiao);
                holder.getTextView(R.id.tv_title).setText(jichuBean.get(position).getClassname());

                // Each category row gets a fresh layout manager and inner adapter on every bind,
                // over that category's child list.
                RecyclerView recycler_item = (RecyclerView) holder.getView(R.id.recycler_item);
                recycler_item.setLayoutManager(new LinearLayoutManager(OrderUserActivity.this, LinearLayoutManager.VERTICAL, false));
                recycler_item.setAdapter(new BaseRVAdapter(OrderUserActivity.this, jichuBean.get(position).getChild()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.recy_jichufuwu_item;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int position2) {
                        // Reads through the outer position captured as final, so each inner row
                        // shows the child at position2 of its own category.
                        holder.getTextView(R.id.tv_content).setText(jichuBean.get(position).getChild().get(position2).getClassname());
                    }
                });
            }
        });

    }

    /**
     * Only the back view left_re is wired; tapping it closes the screen.
     */
    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        boolean isIntent = false;
        switch (v.getId()) {
            case R.id.left_re:
                finish();
                break;
        }
        if (isIntent) {
            startActivity(intent);
        }
    }

    private void upData() {
        showDialog();
        XUtil.Post("https://wx.shop.example/Api/Api/Index_JichuDetail", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1基础服务", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    // Only result "1" is parsed into beans; "-1" sends the user to login, and any
                    // other result leaves the list empty.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        F1JiChuFuWuBean f1jichubean = gson.fromJson(result, F1JiChuFuWuBean.class);
                        // The whole body is mapped with Gson; a body that is not JSON ends in the
                        // catch and leaves the empty list in place.
                        jichuBean = f1jichubean.getInfo().getJichu();
                    } else if ("-1".equals(re)){
                        MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // xUtils calls this after success or error alike, so the list is always built,
                // with no rows if no categories arrived.
                super.onFinished();
                closeDialog();
                initData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }
}
