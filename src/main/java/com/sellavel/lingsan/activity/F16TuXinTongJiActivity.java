/*
 * Shows a report screen with a header title, two totals, a horizontal row of bars and a horizontal
 * strip of company names that switch the report. xUtils injects the layout and views, then
 * initView reads title, tongji, dis_id and index_id from the launching Intent, and upData posts
 * them to Report_Detail. A successful reply fills the totals and bars through setData and rebuilds
 * the name strip through setRecycler_title. Tapping a name runs upData again with that company's
 * dis_id, which rebuilds both lists. upLoadHome posts to a second report endpoint with its own
 * loading dialog.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F16TongJiTuBean;
import com.sellavel.lingsan.bean.F16TongJiTuMXBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_f16_tu_xin_tong_ji)
public class F16TuXinTongJiActivity extends BaseActivity {


    @ViewInject(R.id.title2)
    private TextView title2;


    @ViewInject(R.id.ll_yuezhou)
    private LinearLayout ll_yuezhou;
    @ViewInject(R.id.recycler_title)
    private RecyclerView recycler_title;

    @ViewInject(R.id.recycler_tu)
    private RecyclerView recycler_tu;
    /**
     * Both lists are replaced by each successful Report_Detail reply; the strip's click handler
     * reads sourceBeen through this field, so it indexes the latest list.
     */
    private List<F16TongJiTuMXBean.InfoBean.SourceBean> sourceBeen = new ArrayList<>();
    private List<F16TongJiTuMXBean.InfoBean.ZdataBean> zdataBeen = new ArrayList<>();

    /**
     * title comes from the Intent and is shown in the header; tongji is passed unchanged to every
     * upData call.
     */
    private String title, tongji; //title=标题名称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection also applies the @ContentView layout. It must run before initView, which uses
        // injected views such as title2 and line_view.
        x.view().inject(this);
        initView();
        // Uses the fields initView has just filled from the Intent, so these two calls must stay
        // in this order; a missing extra is sent as null.
        upData(index_id, dis_id, tongji);
    }

    @ViewInject(R.id.line_view)
    private View line_view;

    private void initView() {
        title = getIntent().getStringExtra("title");
        tongji = getIntent().getStringExtra("tongji");
        title2.setText(title);
        line_view.setVisibility(View.GONE);
        ll_yuezhou.setVisibility(View.GONE);
        dis_id = getIntent().getStringExtra("dis_id");
        index_id = getIntent().getStringExtra("index_id");
        // Both the name strip and the bar row scroll horizontally.
        recycler_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_tu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private String dis_id;
    private String index_id;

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

    /**
     * The parameter shadows the field. The label and header use the list passed in, while the
     * reload reads the field, which upData sets to the same list just before calling this.
     */
    private void setRecycler_title(final List<F16TongJiTuMXBean.InfoBean.SourceBean> sourceBeen) {
        recycler_title.setAdapter(new BaseRVAdapter(this, sourceBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.tongji_title_item;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tongji_title).setText(sourceBeen.get(position).getCompany_name());
                holder.getTextView(R.id.tongji_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        title2.setText(sourceBeen.get(position).getCompany_name());
                        // Recolors only the tapped label; the reload that follows creates a new
                        // adapter for the strip.
                        holder.getTextView(R.id.tongji_title).setTextColor(getResources().getColor(R.color.colorAccent));
                        upData(index_id, F16TuXinTongJiActivity.this.sourceBeen.get(position).getDis_id(), tongji);
                    }
                });
            }
        });
    }

    /**
     * The parameters shadow the fields, so the caller picks the dis_id: the one from the Intent at
     * start, or a tapped company's.
     */
    private void upData(String index_id, String dis_id, String tongji) {
        Map<String, Object> map = new HashMap<>();
        // The token is added only while MyApplication holds a user; otherwise the request is sent
        // without it.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("tongji", tongji);
        map.put("index_id", index_id);
        map.put("dis_id", dis_id);
        // Logs every parameter and prints *** in place of the token value.
        Set<String> keys = map.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--idddd--" + key, value + "\n");
            }
        }

        XUtil.Post("https://app.example/Api/Api/Report_Detail", map, new MyCallBack<String>() {
            //请求成功回调
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===f16=报表统计标题=", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // The code treats info as a nested JSON object and reads zcount and ycount
                    // from it directly, while Gson maps the whole body into the bean's two lists.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // If info is not an object, the JSONException is caught below and the
                        // screen keeps its previous data.
                        JSONObject jsonJect = new JSONObject(info);
                        String zcount = jsonJect.optString("zcount");
                        String ycount = jsonJect.optString("ycount");
                        F16TongJiTuMXBean f16TongJiTuMXBean = gson.fromJson(result, F16TongJiTuMXBean.class);
                        zdataBeen = f16TongJiTuMXBean.getInfo().getZdata();
                        sourceBeen = f16TongJiTuMXBean.getInfo().getSource();
                        // setData runs before setRecycler_title; each of them builds a new
                        // adapter.
                        setData(zdataBeen, zcount, ycount);
                        setRecycler_title(sourceBeen);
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

            }

            // This request shows no loading dialog, so neither callback closes one.
            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    /**
     * Posts tongji fixed at 1 with the given dis_id to Report_SalesSituation; a reply with result
     * "1" is parsed into F16TongJiTuBean, and the dialog closes in onFinished or onError.
     */
    private void upLoadHome(String dis_id) {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("tongji", 1);
        map.put("dis_id", dis_id);

        showDialog();
        XUtil.Post("https://app.example/Api/Api/Report_SalesSituation", map, new MyCallBack<String>() {
            //请求成功回调
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--F16报表明细--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F16TongJiTuBean bean = gson.fromJson(result, F16TongJiTuBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            /** 请求结束后调 */
            @Override
            public void onFinished() {
                closeDialog();
                super.onFinished();
            }

            /** 请求失败回调 */
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    @ViewInject(R.id.benzhou)
    private TextView benzhou;
    @ViewInject(R.id.jinri)
    private TextView jinri;

    /**
     * zcount is shown in benzhou and ycount in jinri; each call builds a new adapter for the bars.
     */
    private void setData(final List<F16TongJiTuMXBean.InfoBean.ZdataBean> zdtaBean, String zcount, String ycount) {
        benzhou.setText("" + zcount);
        jinri.setText("" + ycount);
        recycler_tu.setAdapter(new BaseRVAdapter(this, zdtaBean) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.f16_item_week;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.text, zdtaBean.get(position).getCount());
                // 柱高：count 除以 1500 后按 dp 换算
                ImageView img = holder.getImageView(R.id.img);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                // count must parse as an integer, or parseInt throws. The integer division by 1500
                // happens before the dp conversion: count 3000 gives 2 dp, which at density 3.0
                // becomes (int)(2*3.0+0.5) = 6 px, and any count under 1500 gives height 0.
                layoutParams.height = dip2px(Integer.parseInt(zdtaBean.get(position).getCount()) / 1500);
                img.setLayoutParams(layoutParams);
                // week_num is cleared for every bar; the label under the bar comes from tj_title.
                holder.setTextView(R.id.week_num, "");
                TextView month_name = holder.getTextView(R.id.week);
                month_name.setText(zdtaBean.get(position).getTj_title());
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5, where a plain cast of 4.5 would give 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
