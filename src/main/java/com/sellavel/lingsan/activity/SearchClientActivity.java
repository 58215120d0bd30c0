/*
 * Searches customers by keyword and lists only the part of the results that matches the status
 * extra the screen was opened with. Status "1" shows customers whose class_type is "1", and any
 * other status shows the rest. Tapping the search icon or the search view runs upKeHuLoad. It
 * clears both partition lists, posts the token and keyword, splits the reply by class_type and
 * passes the chosen list to initData. initData installs a fresh adapter on recy_search, and each
 * row opens F14HuiFangActivity for the tapped customer.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F14SearchBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_client)
public class SearchClientActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.search_view)
    private TextView search_view;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.ll_reci)
    private RelativeLayout ll_reci;
    @ViewInject(R.id.search_result)
    private RecyclerView search_result;
    @ViewInject(R.id.recy_search)
    private RecyclerView recy_search;
    /**
     * Decides which partition is shown. upKeHuLoad calls equals on it directly, so the launching
     * Intent must supply the "status" extra.
     */
    private String status;
    private List<F14SearchBean.InfoBean> infoBeanList = new ArrayList<>();
    /**
     * Filled by upKeHuLoad from one reply: class_type "1" goes into infoBuyBeanList and every
     * other class_type into this list.
     */
    private List<F14SearchBean.InfoBean> infoBuyBeanList = new ArrayList<>();
    private List<F14SearchBean.InfoBean> infoNoBuyBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        status = getIntent().getStringExtra("status");
        title.setText("客户搜索");
        search_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recy_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The parameter shadows the field of the same name, so the adapter binds exactly the partition
     * passed in.
     */
    private void initData(List<F14SearchBean.InfoBean> infoBeanList) {
        recy_search.setAdapter(new BaseRVAdapter(this, infoBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_client_search;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // For class_type "1", tv_number is made visible with the purchase count (count 3
                // gives "已购买：3") and tv_time shows change_time unchanged. Other rows show
                // change_time as a countdown in days.
                if ("1".equals(infoBeanList.get(position).getClass_type())) {
                    holder.getTextView(R.id.tv_number).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_number).setText("已购买：" + infoBeanList.get(position).getCount());
                    holder.getTextView(R.id.tv_time).setText(infoBeanList.get(position).getChange_time());
                } else {
                    holder.getTextView(R.id.tv_time).setText("倒计时：" + infoBeanList.get(position).getChange_time() + "天");
                }
                holder.getTextView(R.id.tv_userName).setText(infoBeanList.get(position).getCustomer_name());
                holder.getTextView(R.id.tv_suoshuName).setText("所属分销员：" + infoBeanList.get(position).getFather_name());
                holder.getTextView(R.id.tv_phone).setText(infoBeanList.get(position).getTelephone());
                holder.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // class_type "0" adds the huifang extra "2"; "1" or any other value passes
                        // only cus_id.
                        if (infoBeanList.get(position).getClass_type().equals("0"))
                            startActivity(new Intent(SearchClientActivity.this, F14HuiFangActivity.class).
                                    putExtra("huifang", "2").
                                    putExtra("cus_id", infoBeanList.get(position).getCus_id()));
                        else
                            startActivity(new Intent(SearchClientActivity.this, F14HuiFangActivity.class).
                                    putExtra("cus_id", infoBeanList.get(position).getCus_id()));
                    }
                });
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.left_re,
            R.id.iv_search, R.id.search_view,})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.iv_search:
                // The icon and the search view start the same search.
                upKeHuLoad();
                break;
            case R.id.search_view:
                upKeHuLoad();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    public void upKeHuLoad() {
        // Clearing first stops a new search from adding to the previous results. After a failed or
        // non-"1" reply the screen therefore shows an empty list.
        infoBuyBeanList.clear();
        infoNoBuyBeanList.clear();
        Map<String, Object> params = new HashMap<String, Object>();
        if (MyApplication.getInstance().userBeanB != null) {
            params.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        // An empty search box still posts the request, with an empty keywords value.
        params.put("keywords", et_search.getText().toString());
        Set<String> strings = params.keySet();
        if (strings != null) {
            for (Object key : strings) {
                // 不在日志中输出登录凭证
                if ("token".equals(key)) {
                    continue;
                }
                Object value = params.get(key);
                Log.e("--搜索客户客户--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Customer_SearchCustom", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--2App 搜索客户客户--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F14SearchBean fuserBean = gson.fromJson(result, F14SearchBean.class);
                        // Each returned customer goes into exactly one partition. equals is called
                        // on getClass_type(), so every entry needs a non-null class_type.
                        for (int i = 0; i < fuserBean.getInfo().size(); i++) {
                            if (fuserBean.getInfo().get(i).getClass_type().equals("1")) {
                                infoBuyBeanList.add(fuserBean.getInfo().get(i));
                            } else {
                                infoNoBuyBeanList.add(fuserBean.getInfo().get(i));

                            }
                        }

                        // A toast appears only when the partition matching status is empty, so
                        // results that all fall into the other partition still count as none
                        // found.
                        if (infoBuyBeanList.size() == 0 && status.equals("1")) {
                            MyToast("暂无相关搜索客户");
                        } else if (infoNoBuyBeanList.size() == 0 && status.equals("2")) {
                            MyToast("暂无相关搜索客户");
                        }
                    } else
                        MyToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the adapter is replaced even after a non-"1" result
                // or a JSONException. Status "1" shows buyers and any other value shows the
                // remaining customers.
                if (status.equals("1"))
                    initData(infoBuyBeanList);
                else
                    initData(infoNoBuyBeanList);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the progress dialog opened before the post; onError closes it as well.
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });

    }
}
