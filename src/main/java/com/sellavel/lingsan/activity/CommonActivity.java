/*
 * Shows the user's collected goods and lets each one be removed or opened. onCreate sets up a
 * vertical list with dividers and calls onUpLoad, which posts the login token. On result "1", Gson
 * parses the whole body into F5ShouCangBean, and its info list replaces infoBeen. onFinished then
 * calls initData, which builds a new adapter over infoBeen and attaches it. Each row's cancel text
 * calls onCancelLoad, which posts that entry's id and, on success, removes it from infoBeen and
 * refreshes the adapter. Tapping a row's image opens ShopDetailsActivity with the goods id.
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
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.F5ShouCangBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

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

@ContentView(R.layout.activity_common)
public class CommonActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * This list starts empty and onUpLoad replaces the reference. onBind and onCancelLoad both
     * read whatever list the field holds, so removals made there appear once notifyDataSetChanged
     * runs.
     */
    private List<F5ShouCangBean.InfoBean> infoBeen = new ArrayList<>();
    /**
     * Kept as a field so onCancelLoad can refresh the list after removing an entry.
     */
    private BaseRVAdapter baseRVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        title.setText("我的收藏");

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a divider between rows in the text_gry99 colour.
        recycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.text_gry99));

        onUpLoad();
    }

    private void onUpLoad() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        showDialog();
        XUtil.Post("https://wx.mall.example/Api/Api/Ucenter_myCollecttion", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("---我的收藏-", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);

                    // Only "1" replaces infoBeen. On "-1" the server's info is toasted and the
                    // login screen opens. Any other result leaves the list unchanged.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        // The whole reply is mapped, not just info, so F5ShouCangBean must mirror
                        // the full response with its info array.
                        F5ShouCangBean f5ShouCangBean = gson.fromJson(result, F5ShouCangBean.class);
                        infoBeen = f5ShouCangBean.getInfo();

                    } else if ("-1".equals(res)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                // The adapter is built here instead of in onSuccess, so the list is attached once
                // the request ends whatever the reply; with nothing parsed it is the empty initial
                // list.
                initData();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    private void initData() {
        baseRVAdapter = new BaseRVAdapter(this, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_common;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Adds the label and currency sign; for example, price 99 shows "价格：￥99".
                holder.getTextView(R.id.tv_price).setText("价格：￥" + infoBeen.get(position).getPrice());
                holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getGoods_name());//商品名称

                ImageView iv_img = holder.getImageView(R.id.iv_img);
                Glide.with(CommonActivity.this).load(infoBeen.get(position).getLogo_pic()).into(iv_img);

                //取消
                holder.getTextView(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the row index at bind time; onCancelLoad uses it to pick the
                        // entry whose id is sent.
                        onCancelLoad(position);
                    }
                });
                //跳商品详情
                holder.getImageView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommonActivity.this, ShopDetailsActivity.class);
                        // The goods id travels under the extra key "shopId".
                        intent.putExtra("shopId", infoBeen.get(position).getGoods_id());
                        startActivity(intent);
                    }
                });
            }
        };
        recycler.setAdapter(baseRVAdapter);
    }

    private void onCancelLoad(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // The entry's getId is sent as cid, which is distinct from the getGoods_id used for the
        // details screen.
        map.put("cid", infoBeen.get(position).getId());
        showDialog();
        XUtil.Post("https://wx.mall.example/Api/Api/Ucenter_delCollection", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("---删除收藏-", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("re");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        // The row is removed locally and the list redrawn, so the collection is
                        // not fetched again. The recycler is shown again in case an earlier reply
                        // hid it.
                        infoBeen.remove(position);
                        baseRVAdapter.notifyDataSetChanged();
                        recycler.setVisibility(View.VISIBLE);

                    } else if ("-1".equals(res)) {
                        MyApplication.getInstance().gotoLoginActivity();
                    } else {
                        // Any result other than "1" or "-1" hides the whole list.
                        recycler.setVisibility(View.GONE);

                    }
                    // The server's info text is shown for every outcome, success included.
                    MyToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });

    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.left_re
    })
    private void getEvent(View view) {
        Intent intent = null;
        boolean launch = false;
        switch (view.getId()) {
            case R.id.left_re:
                // Back is the only registered click, and it just finishes the screen.
                finish();
                break;
        }
        if (launch) {
            startActivity(intent);
        }
    }
}
