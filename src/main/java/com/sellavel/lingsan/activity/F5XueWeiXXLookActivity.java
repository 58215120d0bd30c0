/*
 * Loads one order's details by the id in the launching Intent and fills a read-only form with the
 * goods, the buyer, an optional agent block, up to two users and the buyer's message. onCreate
 * reads the id and posts the request. onSuccess stores the parsed goods, buyer and user list, plus
 * two top-level flag strings, in fields. onFinished then calls initData to copy those fields into
 * the views. The fields start as an empty goods object, an empty buyer object and an empty list,
 * so when no data is stored, initData reads those defaults.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.F5LookXQBean;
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

@ContentView(R.layout.activity_f5_xue_wei_xxlook)
public class F5XueWeiXXLookActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.iv_pig)
    private ImageView iv_pig;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_guige)
    private TextView tv_guige;
    @ViewInject(R.id.tv_conyeng)
    private TextView tv_conyeng;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;


    /**
     * Views ending in _1 show the buyer, _2 the agent, _3 the first user and _4 the second user.
     */
    @ViewInject(R.id.et_name_1)
    private TextView et_name_1;
    @ViewInject(R.id.et_zhengjian_1)
    private TextView et_zhengjian_1;
    @ViewInject(R.id.et_phone_1)
    private TextView et_phone_1;
    @ViewInject(R.id.et_dizhi_1)
    private TextView et_dizhi_1;
    @ViewInject(R.id.et_youbian_1)
    private TextView et_youbian_1;
    @ViewInject(R.id.et_zuoji_1)
    private TextView et_zuoji_1;

    @ViewInject(R.id.et_name_2)
    private TextView et_name_2;
    @ViewInject(R.id.et_zhengjian_2)
    private TextView et_zhengjian_2;
    @ViewInject(R.id.et_phone_2)
    private TextView et_phone_2;
    @ViewInject(R.id.et_dizhi_2)
    private TextView et_dizhi_2;
    @ViewInject(R.id.et_youbian_2)
    private TextView et_youbian_2;
    @ViewInject(R.id.et_zuoji_2)
    private TextView et_zuoji_2;

    @ViewInject(R.id.et_name_3)
    private TextView et_name_3;
    @ViewInject(R.id.et_zhengjian_3)
    private TextView et_zhengjian_3;
    @ViewInject(R.id.et_phone_3)
    private TextView et_phone_3;
    @ViewInject(R.id.et_dizhi_3)
    private TextView et_dizhi_3;
    @ViewInject(R.id.et_youbian_3)
    private TextView et_youbian_3;
    @ViewInject(R.id.et_sex_3)
    private TextView et_sex_3;
    @ViewInject(R.id.et_guanxi_3)
    private TextView et_guanxi_3;

    @ViewInject(R.id.et_name_4)
    private TextView et_name_4;
    @ViewInject(R.id.et_zhengjian_4)
    private TextView et_zhengjian_4;
    @ViewInject(R.id.et_phone_4)
    private TextView et_phone_4;
    @ViewInject(R.id.et_dizhi_4)
    private TextView et_dizhi_4;
    @ViewInject(R.id.et_youbian_4)
    private TextView et_youbian_4;
    @ViewInject(R.id.et_sex_4)
    private TextView et_sex_4;
    @ViewInject(R.id.et_guanxi_4)
    private TextView et_guanxi_4;

    @ViewInject(R.id.et_liuyan)
    private TextView et_liuyan;

    /**
     * Containers for the second user's and the agent's fields; initData shows or hides them.
     */
    @ViewInject(R.id.ll_shiyong2)
    private LinearLayout ll_shiyong2;
    @ViewInject(R.id.ll_daibiao)
    private LinearLayout ll_daibiao;

    /**
     * orderId comes from the Intent extra "orderId". shiyong and yifang stay null until a response
     * with result "1" sets them.
     */
    private String orderId;
    private String shiyong;
    private String yifang;

    /**
     * Defaults read by initData when no successful response has replaced them.
     */
    private F5LookXQBean.InfoEntity.GoodsEntity goodsEntities = new F5LookXQBean.InfoEntity.GoodsEntity();
    private F5LookXQBean.InfoEntity.PuchaseEntity puchaseEntity = new F5LookXQBean.InfoEntity.PuchaseEntity();
    private List<F5LookXQBean.InfoEntity.UseEntity> useEntities = new ArrayList<>();


    /**
     * 页面添加 获取数据 初始化主界面界面等
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**绑定xUtils*/
        x.view().inject(this);
        initView();
        upXueWeiXinXi();
    }


    private void initView() {
        orderId = getIntent().getStringExtra("orderId");
        title.setText("商品信息");
    }

    private void initData() {
        // Copies the goods fields into the header; spec and layer count get fixed text prefixes.
        Glide.with(this).load(goodsEntities.getGoods_pic()).into(iv_pig);
        tv_title.setText(goodsEntities.getGoods_name());
        tv_price.setText("¥" + goodsEntities.getGoods_price());
        tv_guige.setText("内径：" + goodsEntities.getInner());
        tv_conyeng.setText("层数：" + goodsEntities.getSku_info());

        /**购买人信息*/
        et_name_1.setText(puchaseEntity.getName());
        et_zhengjian_1.setText(puchaseEntity.getIdcode());
        et_phone_1.setText(puchaseEntity.getTelephone());
        et_dizhi_1.setText(puchaseEntity.getAddress());
        et_youbian_1.setText(puchaseEntity.getZipcode());
        et_zuoji_1.setText(puchaseEntity.getZtel());

        // Any other value, including null before a successful load, hides the agent block.
        if ("2".equals(yifang)) {//yifang  2：委托代办
            ll_daibiao.setVisibility(View.VISIBLE);
            et_name_2.setText(puchaseEntity.getAuthorize_name());
            et_zhengjian_2.setText(puchaseEntity.getAuthorize_idcode());
            et_phone_2.setText(puchaseEntity.getAuthorize_telephone());
            et_dizhi_2.setText(puchaseEntity.getAuthorize_address());
            et_youbian_2.setText(puchaseEntity.getAuthorize_zipcode());
            et_zuoji_2.setText(puchaseEntity.getAuthorize_ztel());
        } else {
            ll_daibiao.setVisibility(View.GONE);
        }

        // The second user is shown only when shiyong is "2" and the list has at least two entries;
        // for example, shiyong "2" with one user hides this block and only the first user below is
        // filled.
        if ("2".equals(shiyong) && useEntities != null && useEntities.size() > 1) {//shiyong  2：其他人使用
            ll_shiyong2.setVisibility(View.VISIBLE);
            et_name_4.setText(useEntities.get(1).getUser_name());
            et_zhengjian_4.setText(useEntities.get(1).getUser_idcode());
            et_phone_4.setText(useEntities.get(1).getUser_telephone());
            et_dizhi_4.setText(useEntities.get(1).getUser_address());
            et_youbian_4.setText(useEntities.get(1).getUser_zipcode());
            et_sex_4.setText(useEntities.get(1).getUser_sex());
            et_guanxi_4.setText(useEntities.get(1).getRelationship());
        } else {
            ll_shiyong2.setVisibility(View.GONE);
        }


        /**请求失败时没有使用人信息*/
        if (useEntities != null && !useEntities.isEmpty()) {
            // The first user is filled whenever the list has an entry, whatever shiyong holds.
            et_name_3.setText(useEntities.get(0).getUser_name());
            et_zhengjian_3.setText(useEntities.get(0).getUser_idcode());
            et_phone_3.setText(useEntities.get(0).getUser_telephone());
            et_dizhi_3.setText(useEntities.get(0).getUser_address());
            et_youbian_3.setText(useEntities.get(0).getUser_zipcode());
            et_sex_3.setText(useEntities.get(0).getUser_sex());
            et_guanxi_3.setText(useEntities.get(0).getRelationship());
        }


        // The buyer's message, read from the same buyer entity.
        et_liuyan.setText(puchaseEntity.getMessage());
    }


    private void upXueWeiXinXi() {
        Map<String, Object> map = new HashMap<>();
        // The token is sent only when a user is signed in; otherwise the request carries just the
        // order id.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("orderId", orderId);

        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Order_OrderDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Logs the raw response before parsing.
                Log.e("==待付款商品信息", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    jsonObject.optString("info");
                    // Only result "1" updates the fields; any other code keeps the defaults that
                    // initData then shows.
                    if ("1".equals(re)) {

                        // These two flags are read from the top level of the JSON, not from the
                        // parsed bean.
                        shiyong = jsonObject.optString("shiyong");
                        yifang = jsonObject.optString("yifang");

                        Gson gson = new Gson();
                        // The same response string is parsed again with Gson to get the nested
                        // goods, buyer and user entities.
                        F5LookXQBean f5LookXQBean = gson.fromJson(result, F5LookXQBean.class);

                        goodsEntities = f5LookXQBean.getInfo().getGoods();
                        puchaseEntity = f5LookXQBean.getInfo().getPuchase();
                        useEntities = f5LookXQBean.getInfo().getUse();

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onSuccess has already stored the parsed fields by this point, so initData shows
                // the loaded order.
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

    /**
     * 事件集合
     *
     * @param view
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // The back control closes the screen.
            case R.id.left_re:
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
