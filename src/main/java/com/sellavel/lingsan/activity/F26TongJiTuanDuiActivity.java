/*
 * Lists team entries, shown by company name, fetched from Report_getDistri for the index_id in the
 * launching Intent. Tapping a name opens TongJiDayMothActivity with that entry's dis_id and name,
 * plus the same index_id. onCreate only injects the views. Each onResume calls upData, and that
 * request's onFinished calls initView, which sets the layout manager and a fresh adapter over
 * infoBeen. Because onFinished runs after success and after failure, the list shows whatever
 * infoBeen held when the request ended.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F16TongYuanDuiBean;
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

@ContentView(R.layout.activity_f26_tong_ji_tuan_dui)
public class F26TongJiTuanDuiActivity extends BaseActivity {

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Starts empty and is replaced only when a reply has result "1", so a failed refresh keeps the
     * previous list.
     */
    private List<F16TongYuanDuiBean.InfoBean> infoBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request is sent and no adapter is set here; both come from onResume.
        x.view().inject(this);
    }

    /**
     * Sets the layout manager again and wraps the current infoBeen in a new adapter, so the whole
     * list is rebuilt on every refresh.
     */
    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(this, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.f16_tongji_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_liebiao).setText(infoBeen.get(position).getCompany_name());
                holder.getTextView(R.id.tv_liebiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(F26TongJiTuanDuiActivity.this, TongJiDayMothActivity.class)
                                        .putExtra("dis_id", infoBeen.get(position).getDis_id())
                                        .putExtra("title", infoBeen.get(position).getCompany_name())
                                        .putExtra("index_id", getIntent().getStringExtra("index_id"))
                        );
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, including right after onCreate.
        upData();
    }

    private void upData() {
        Map<String, Object> map = new HashMap<>();
        // The token is added only while MyApplication holds a user.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("index_id", getIntent().getStringExtra("index_id"));

        showDialog();
        XUtil.Post("https://app.example/Api/Api/Report_getDistri", map, new MyCallBack<String>() {
            //请求成功回调
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===f16=统计团队=", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        F16TongYuanDuiBean f16TongYuanDuiBean = gson.fromJson(result, F16TongYuanDuiBean.class);
                        // Only stores the list; it is shown when onFinished calls initView.
                        infoBeen = f16TongYuanDuiBean.getInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /** 请求失败回调 */
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // onFinished closes the dialog as well.
                closeDialog();

            }

            @Override
            public void onFinished() {
                closeDialog();
                // Must run after the reply has been handled, so that the adapter wraps the list
                // set in onSuccess.
                initView();
                super.onFinished();
            }
        });
    }

    @Event({R.id.left_re})
    private void getEvent(View view) {

        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
