/*
 * Customer detail screen, driven by the cus_id intent extra. On create and on every resume,
 * upKeHuLoad posts cus_id to the customer-detail endpoint. The reply's "info" object fills the
 * header text views and replaces vistDetailBeen. onFinished then rebuilds the visit-record list
 * over that new list. The "huifang" extra chooses which header section starts visible. A loading
 * dialog is shown before each request and closed in onFinished or onError.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F14HuiFangDengJiBean;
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

public class F14HuiFangActivity extends BaseActivity {

    private TextView tv_name;
    private TextView tv_phone;
    private TextView fenxiaoyuan;
    private TextView tv_age;
    private TextView tv_job;
    private TextView tv_sex;
    private TextView tv_address;
    private TextView tv_Detailaddress;
    private TextView tv_goods_name;
    private TextView tv_yixiangdu;
    private TextView tv_data_time;
    private TextView tv_qudao;
    private TextView et_qita;
    private LinearLayout ll_product;
    private TextView tv_fushou_bianhao;
    private TextView tv_fushou_price;
    private TextView tv_right;
    private String cus_id;
    private RecyclerView recycler;
    /**
     * Starts empty so that setRecycle can build an adapter even before any reply arrives. Each
     * successful load swaps in a new list rather than changing this one in place.
     */
    private List<F14HuiFangDengJiBean.VistDetailBean> vistDetailBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f14_hui_fang);
        initView();
        upKeHuLoad();
    }

    private void initView() {
        // huifang is read only here to choose visibility. cus_id is stored for every request and
        // is passed on to the screens opened from here.
        String huifang = getIntent().getStringExtra("huifang");
            cus_id = getIntent().getStringExtra("cus_id");
        findViewById(R.id.left_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("客户信息登记");
        ImageView right_img = (ImageView) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);

        findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddClientActivity with add set to "1" and the current cus_id.
                startActivity(new Intent(F14HuiFangActivity.this,AddClientActivity.class).putExtra("add","1").putExtra("cus_id",cus_id));
            }
        });

        ll_product = (LinearLayout) findViewById(R.id.ll_product);
        tv_fushou_bianhao = (TextView) findViewById(R.id.tv_fushou_bianhao);
        tv_fushou_price = (TextView) findViewById(R.id.tv_fushou_price);
        tv_right = (TextView) findViewById(R.id.tv_right);
        if ("2".equals(huifang)){
            tv_right.setVisibility(View.VISIBLE);
        }else {
            // When huifang is anything other than "2", including null when the extra is absent,
            // the product block is shown.
            ll_product.setVisibility(View.VISIBLE);
        }
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行修改操作
                startActivity(new Intent(F14HuiFangActivity.this, App2HuiFanXiuGaiActivity.class).putExtra("cus_id",cus_id));
            }
        });
        tv_qudao = (TextView) findViewById(R.id.tv_qudao);
        fenxiaoyuan = (TextView) findViewById(R.id.fenxiaoyuan);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_qita = (TextView) findViewById(R.id.et_qita);
        tv_data_time = (TextView) findViewById(R.id.tv_data_time);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_Detailaddress = (TextView) findViewById(R.id.tv_Detailaddress);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_yixiangdu = (TextView) findViewById(R.id.tv_yixiangdu);


        // The visit records are drawn later by setRecycle, once a request has finished.
        recycler = (RecyclerView) findViewById(R.id.recycler);
        //垂直
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Installs a fresh adapter over the current vistDetailBeen. onBind reads the field itself, so
     * the adapter must be rebuilt whenever that field is reassigned. That is why this runs from
     * onFinished.
     */
    private void setRecycle() {
        recycler.setAdapter(new BaseRVAdapter(this, vistDetailBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.huifang_dengji_recy;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                // Each row's visit time gets a fixed label prefix. The other fields are copied
                // unchanged from the matching VistDetailBean.
                holder.getTextView(R.id.tv_data_time).setText("回访时间："+ vistDetailBeen.get(position).getVisitTime());
                holder.setTextView(R.id.et_timeyixiangchanping, vistDetailBeen.get(position).getIntentionalproducts());
                holder.setTextView(R.id.tv_yixiangdu, vistDetailBeen.get(position).getIntentionality());
                holder.setTextView(R.id.tv_leixing, vistDetailBeen.get(position).getHuifang_type());
                holder.setTextView(R.id.et_qitaType, vistDetailBeen.get(position).getBeizhu());
                holder.setTextView(R.id.et_qita, vistDetailBeen.get(position).getMsg());
            }
        });

    }


    /**
     * Reloads every time the screen comes back to the front, so changes made in AddClientActivity
     * or App2HuiFanXiuGaiActivity appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        upKeHuLoad();
    }

    /**
     * Posts the token (only when a user bean exists) and cus_id to the customer-detail endpoint.
     * The reply then updates the header views and the visit list.
     */
    public void upKeHuLoad() {

        Map<String, Object> map = new HashMap<String, Object>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }

        map.put("cus_id", cus_id);
        // Each request parameter is written to the error log under the tag "----" followed by its
        // key. If the extra was missing, cus_id logs as null.
        Set<String> keys = map.keySet();
        Iterator<String> iterator = null;
        if (keys != null) {
            iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // the token is masked so it never reaches the log
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("----" + key, value + "\n");
            }
        }
        // The dialog stays up until onFinished or onError closes it.
        showDialog();
        String url = "https://api.shop.example/Api/Api/Customer_CustomDetail";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--2App 客户xiangqing--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {

                        Gson gson = new Gson();
                        // "info" holds a JSON object as a string, and it is parsed twice.
                        // JSONObject reads cus_name, telephone, suoshu, visit_time and
                        // visit_channel. Gson maps the rest into F14HuiFangDengJiBean.
                        JSONObject infoBean = new JSONObject(info);
                        String cus_name = infoBean.optString("cus_name");
                        String telephone = infoBean.optString("telephone");
                        String suoshu = infoBean.optString("suoshu");
                        F14HuiFangDengJiBean f14HuiFangDengJiBean = gson.fromJson(info, F14HuiFangDengJiBean.class);

                        // Only the reference is replaced here. The list is not shown until
                        // setRecycle runs from onFinished.
                        vistDetailBeen = f14HuiFangDengJiBean.getVistDetail();


                        tv_name.setText(cus_name);
                        tv_phone.setText(telephone);
                        fenxiaoyuan.setText(suoshu);
                        tv_age.setText(f14HuiFangDengJiBean.getAge());
                        tv_sex.setText(f14HuiFangDengJiBean.getSex());
                        // Province, city and district are joined with no separator; for example
                        // "A", "B" and "C" become "ABC".
                        tv_address.setText(f14HuiFangDengJiBean.getProvince()+f14HuiFangDengJiBean.getCity()+f14HuiFangDengJiBean.getDistrict());
                        tv_Detailaddress.setText(f14HuiFangDengJiBean.getPlace());
                        tv_goods_name.setText(f14HuiFangDengJiBean.getGoodsName());
                        tv_yixiangdu.setText(f14HuiFangDengJiBean.getType());
                        // The visit time gets a fixed label prefix. The channel is shown as
                        // returned.
                        tv_data_time.setText("拜访时间："+infoBean.optString("visit_time"));
                        tv_qudao.setText("" + infoBean.optString("visit_channel"));
                        et_qita.setText(f14HuiFangDengJiBean.getMsg());
                        tv_job.setText(f14HuiFangDengJiBean.getJob());
                        tv_fushou_bianhao.setText( f14HuiFangDengJiBean.getFushouwei());
                        tv_fushou_price.setText( f14HuiFangDengJiBean.getPrice());
                    } else if ("-1".equals(res)) {

                    }

                } catch (JSONException e) {
                    // On a parse error, the header views keep their earlier values and
                    // vistDetailBeen is not replaced.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The adapter is built here, after onSuccess has had its chance to replace the
                // list. This keeps the rows in step with the newest reply.
                setRecycle();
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
