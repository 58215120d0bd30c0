/*
 * Shows a goods order form and submits it as an order. On creation it reads the item and sku ids
 * from the launching intent, posts them with the user's token to a pre-order endpoint, and fills
 * the goods card from the first returned record. The form has a party section, an optional
 * representative section, a user section and an optional second-user section; click handlers
 * toggle the optional sections' visibility together with flags that decide what is validated and
 * sent. Pressing verify validates the required fields and posts the parameter map to the order
 * endpoint; on success it opens the payment screen with the returned order info and closes itself.
 * The goods list loaded by the first request is required by the second, and a result of "-1" from
 * either request shows the message and sends the user to login.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.F2ShopDingDanBean;
import com.sellavel.lingsan.bean.F2ShoppingBean;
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

@ContentView(R.layout.activity_f2_shopping_xin_xi)
public class F2ShoppingXinXiActivity extends BaseActivity {

    @ViewInject(R.id.left_re)
    private ImageView left_re;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.verify)
    private TextView verify;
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
    @ViewInject(R.id.et_name_1)
    private EditText et_name_1;
    @ViewInject(R.id.et_zhengjian_1)
    private EditText et_zhengjian_1;
    @ViewInject(R.id.et_dizhi_1)
    private EditText et_dizhi_1;
    @ViewInject(R.id.et_phone_1)
    private EditText et_phone_1;
    @ViewInject(R.id.et_youbian_1)
    private EditText et_youbian_1;
    @ViewInject(R.id.et_zuoji_1)
    private EditText et_zuoji_1;
    @ViewInject(R.id.ll_add)
    private LinearLayout ll_add;
    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    @ViewInject(R.id.ll_daibiao)
    private LinearLayout ll_daibiao;
    @ViewInject(R.id.et_name_2)
    private EditText et_name_2;
    @ViewInject(R.id.et_zhengjian_2)
    private EditText et_zhengjian_2;
    @ViewInject(R.id.et_dizhi_2)
    private EditText et_dizhi_2;
    @ViewInject(R.id.et_phone_2)
    private EditText et_phone_2;
    @ViewInject(R.id.et_youbian_2)
    private EditText et_youbian_2;
    @ViewInject(R.id.et_zuoji_2)
    private EditText et_zuoji_2;
    @ViewInject(R.id.tv_shenfen)
    private TextView tv_shenfen;
    @ViewInject(R.id.et_name_3)
    private EditText et_name_3;
    @ViewInject(R.id.et_zhengjian_3)
    private EditText et_zhengjian_3;
    @ViewInject(R.id.et_dizhi_3)
    private EditText et_dizhi_3;
    @ViewInject(R.id.et_phone_3)
    private EditText et_phone_3;
    @ViewInject(R.id.et_sex_3)
    private EditText et_sex_3;
    @ViewInject(R.id.et_guanxi_3)
    private EditText et_guanxi_3;
    @ViewInject(R.id.et_youbian_3)
    private EditText et_youbian_3;
    @ViewInject(R.id.ll_shiyong2)
    private LinearLayout ll_shiyong2;
    @ViewInject(R.id.tv_add2)
    private TextView tv_add2;
    @ViewInject(R.id.ll_add1)
    private LinearLayout ll_add1;
    @ViewInject(R.id.et_name_4)
    private EditText et_name_4;
    @ViewInject(R.id.et_zhengjian_4)
    private EditText et_zhengjian_4;
    @ViewInject(R.id.et_dizhi_4)
    private EditText et_dizhi_4;
    @ViewInject(R.id.et_phone_4)
    private EditText et_phone_4;
    @ViewInject(R.id.et_sex_4)
    private EditText et_sex_4;
    @ViewInject(R.id.et_guanxi_4)
    private EditText et_guanxi_4;
    @ViewInject(R.id.et_youbian_4)
    private EditText et_youbian_4;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.et_liuyan)
    private EditText et_liuyan;


    /**
     * Read from the intent extras "item_id" and "sku_id"; either is null if the extra is absent,
     * and both are only sent by the pre-order request.
     */
    private String sku_id, item_id;

    /**
     * Replaced by the pre-order response's info list, which may then be null; only element 0 is
     * ever read, and submission refuses to run while this is null or empty.
     */
    private List<F2ShoppingBean.InfoBean> infoBeanList = new ArrayList<>();
    private List<F2ShopDingDanBean.InfoBean> infoBeen = new ArrayList<>();

    /**
     * add is the ll_add1 (representative) toggle's state and add2 the ll_add (second user) one's;
     * true while that section is closed.
     */
    private boolean add = true, add2 = true, shenfen = true;
    /**
     * Either 1 or 2, switched by tv_qiehuan and sent as class_type; it starts at 1 to match the
     * initial shenfen value and label.
     */
    private int class_type = 1;
    /**
     * daibiao is true while the representative section is open and decides whether its fields are
     * required; shiyong2 is true while the second user section is open and decides whether that
     * block is sent.
     */
    private boolean daibiao = false, shiyong2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the @ViewInject fields are null until then, and
        // initView must set the ids before upXueWeiXinXi posts them.
        x.view().inject(this);
        initView();
        initData();
        upXueWeiXinXi();
    }

    private void initView() {
        //获取传值，id跟规格
        Intent intent = getIntent();
        item_id = intent.getStringExtra("item_id");
        sku_id = intent.getStringExtra("sku_id");
        title.setText("商品信息");
    }

    private void initData() {
    }

    /**
     * Each toggle case flips a visibility, a label and two flags together, so the flags always
     * match what is on screen. For example, the first tap on ll_add1 (add true) shows ll_daibiao,
     * sets daibiao true and add false; a second tap reverses all three.
     */
    @Event(value = {R.id.left_re, R.id.ll_add, R.id.tv_qiehuan, R.id.ll_add1, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean isFinish = false;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            // Toggles ll_shiyong2 and the shiyong2 flag, which decides whether the user_*1 fields
            // are put into the order request.
            case R.id.ll_add:
                //收起、添加被代表人信息
                if (!add2) {
                    ll_shiyong2.setVisibility(View.GONE);
                    tv_add2.setText("增加+");
                    shiyong2 = false;
                    add2 = true;
                } else {
                    ll_shiyong2.setVisibility(View.VISIBLE);
                    tv_add2.setText("收回+");
                    shiyong2 = true;
                    add2 = false;
                }

                break;
            case R.id.ll_add1:
                //收起、添加代表人信息
                if (!add) {
                    ll_daibiao.setVisibility(View.GONE);
                    daibiao = false;
                    tv_add.setText("增加+");
                    add = true;
                } else {
                    ll_daibiao.setVisibility(View.VISIBLE);
                    daibiao = true;
                    tv_add.setText("收回+");
                    add = false;
                }
                break;
            // Only the label and class_type change here; the set of required fields stays the
            // same.
            case R.id.tv_qiehuan:
                //代表人、被代表人切换
                if (shenfen) {
                    class_type = 2;
                    tv_shenfen.setText("乙方授权代表");
                    shenfen = false;
                } else {
                    class_type = 1;
                    tv_shenfen.setText("乙方信息");
                    shenfen = true;
                }
                break;
            case R.id.verify:
                upXueWeiXinXiTiJiao();
                break;
        }
        if (isFinish) {
            startActivity(intent);
        }
    }

    /**
     * Posts token, goodsId and sku_id. The dialog opened before the request is closed in
     * onFinished, which xUtils calls after either success or error, so the goods card is filled
     * there in both cases.
     */
    private void upXueWeiXinXi() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("goodsId", item_id);
        map.put("sku_id", sku_id);
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Goods_PreMakeOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==商品信息", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // The result field is compared as a string: "1" means success and "-1" means
                    // the session is invalid; any other value is ignored without a message.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // The whole response is parsed again with Gson, and its info list becomes
                        // the new infoBeanList.
                        F2ShoppingBean f2ShoppingBean = gson.fromJson(result, F2ShoppingBean.class);
                        infoBeanList = f2ShoppingBean.getInfo();
                    } else if ("-1".equals(re)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
                // nothing to show when the request failed or returned no goods
                if (infoBeanList == null || infoBeanList.isEmpty()) {
                    return;
                }
                // Only the first record drives the card: its price gets a yen prefix, inner is
                // shown with an inner-diameter label, and sku is shown under a layer-count label.
                Glide.with(F2ShoppingXinXiActivity.this).load(infoBeanList.get(0).getLogo_pic()).into(iv_pig);
                tv_title.setText(infoBeanList.get(0).getGoods_name());
                tv_price.setText("¥" + infoBeanList.get(0).getPrice());
                tv_guige.setText("内径：" + infoBeanList.get(0).getInner());
                tv_conyeng.setText("层数：" + infoBeanList.get(0).getSku());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    /**
     * Required fields are checked in a fixed order, and the first empty one shows a toast and
     * returns before any request is made. For example, with the name filled and the ID number
     * empty, only the ID toast appears and nothing is posted.
     */
    private void upXueWeiXinXiTiJiao() {
        // goods info has not been loaded yet
        if (infoBeanList == null || infoBeanList.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // Only the empty string is skipped; a null goodsid passes this check and is put as a null
        // value.
        if (!"".equals(infoBeanList.get(0).getGoodsid())) {
            map.put("productId", infoBeanList.get(0).getGoodsid());
        }
        if (!"".equals(infoBeanList.get(0).getSku_id())) {
            map.put("sku_listId", infoBeanList.get(0).getSku_id());
        }
        if (!"".equals(et_name_1.getText().toString())) {
            map.put("name", et_name_1.getText().toString());
        } else {
            MyToast("请填写乙方姓名");
            return;
        }
        if (!"".equals(et_zhengjian_1.getText().toString())) {
            map.put("idcode", et_zhengjian_1.getText().toString());
        } else {
            MyToast("请填写乙方身份证号");
            return;
        }
        if (!"".equals(et_dizhi_1.getText().toString())) {
            map.put("address", et_dizhi_1.getText().toString());
        } else {
            MyToast("请填写乙方地址");
            return;
        }
        if (!"".equals(et_phone_1.getText().toString())) {
            map.put("telephone", et_phone_1.getText().toString());
        } else {
            MyToast("请填写乙方手机号");
            return;
        }
        // Postcode, landline and message are optional and are sent even when empty.
        map.put("zipcode", et_youbian_1.getText().toString());
        map.put("ztel", et_zuoji_1.getText().toString());
        map.put("message", et_liuyan.getText().toString());
        map.put("class_type", class_type);
        // The representative fields are required only while that section is open; when it is
        // closed no authorize_ keys are sent at all, even if text was typed earlier.
        if (daibiao) {
            if (!"".equals(et_name_2.getText().toString())) {
                map.put("authorize_name", et_name_2.getText().toString());
            } else {
                MyToast("请填写乙方授权代表姓名");
                return;
            }
            if (!"".equals(et_zhengjian_2.getText().toString())) {
                map.put("authorize_idcode", et_zhengjian_2.getText().toString());
            } else {
                MyToast("请填写乙方授权代表身份证号");
                return;
            }
            if (!"".equals(et_dizhi_2.getText().toString())) {
                map.put("authorize_address", et_dizhi_2.getText().toString());
            } else {
                MyToast("请填写乙方授权代表地址");
                return;
            }
            if (!"".equals(et_phone_2.getText().toString())) {
                map.put("authorize_telephone", et_phone_2.getText().toString());
            } else {
                MyToast("请填写乙方授权代表手机号");
                return;
            }
            map.put("authorize_zipcode", et_youbian_2.getText().toString());
            map.put("authorize_ztel", et_zuoji_2.getText().toString());
        }
        // The user section is always sent and never validated, so empty strings go to the server
        // as they are.
        map.put("user_name", et_name_3.getText().toString());
        map.put("user_idcode", et_zhengjian_3.getText().toString());
        map.put("user_address", et_dizhi_3.getText().toString());
        map.put("user_telephone", et_phone_3.getText().toString());
        map.put("user_sex", et_sex_3.getText().toString());
        map.put("relationship", et_guanxi_3.getText().toString());
        map.put("user_zipcode", et_youbian_3.getText().toString());

        // The second user block is sent while its section is open.
        if (shiyong2) {
            map.put("user_name1", et_name_4.getText().toString());
            map.put("user_idcode1", et_zhengjian_4.getText().toString());
            map.put("user_telephone1", et_phone_4.getText().toString());
            map.put("user_address1", et_dizhi_4.getText().toString());
            map.put("user_sex1", et_sex_4.getText().toString());
            map.put("relationship1", et_guanxi_4.getText().toString());
            map.put("user_zipcode1", et_youbian_4.getText().toString());
        }

        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                // keep the session token out of the log
                if ("token".equals(key)) {
                    continue;
                }
                Object value = map.get(key);
                Log.e("--商品信息合同--==" + key, value + "\n");
            }
        }
        showDialog();
        // Uses the same callback pattern as the pre-order request: the dialog is closed in
        // onFinished whatever the outcome.
        XUtil.Post("https://shop.example/Api/Api/Goods_MakeOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==商品信息合同", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        // On success, info is parsed as a JSON object only to read its msg. If
                        // info is not an object, the JSONException skips both the navigation and
                        // the finish, and only the stack trace is printed.
                        JSONObject infobean = new JSONObject(info);
                        Gson gson = new Gson();
                        F2ShopDingDanBean f2ShopDingDanBean = gson.fromJson(result, F2ShopDingDanBean.class);
                        F2ShopDingDanBean.InfoBean info1 = f2ShopDingDanBean.getInfo();

                        // The parsed order info goes to the payment screen under "info1" together
                        // with pay_type "1". This screen is then finished, so going back from
                        // payment does not return to the form.
                        startActivity(new Intent(F2ShoppingXinXiActivity.this, F2XuanZhePayActivity.class).putExtra("info1", info1).putExtra("pay_type", "1"));
                        finish();
                        MyToast(infobean.optString("msg"));
                    } else if ("-1".equals(re)) {
                        // An invalid session shows the server's info text before redirecting to
                        // login, matching the pre-order handling.
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }
}
