/*
 * Confirms an order before payment by listing the order from the "orderSureBean" extra next to the
 * user's coupons. It lets the user pick a coupon and submits either a product order or a service
 * reservation, depending on the "netType" extra. Order details arrive as sticky EventBus events
 * that fill fields when onCreate registers: XiaDanBean for products, ZhuanYeYuYueBean for
 * reservations. init fetches the coupons and only then creates the list adapter. Tapping the row
 * opens UseableCouponActivity, whose result is checked in onActivityResult. The pay button sends
 * everything to the server and, on success, opens PayMoneyActivity and finishes.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.OrderSureListAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.CouponBean;
import com.sellavel.lingsan.bean.OrderSureBean;
import com.sellavel.lingsan.bean.XiaDanBean;
import com.sellavel.lingsan.bean.ZhuanYeYuYueBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_sure)
public class OrderSureActivity extends BaseActivity {

    @ViewInject(R.id.list_order_sure)
    private ListView list_order_sure;
    /**
     * Filled by the XiaDanBean event; the empty defaults let the pay handler leave out the sku and
     * quantity entries when no event set them. nums is also written by the ZhuanYeYuYueBean event.
     */
    private String goodsId = "";
    private String skuId = "";
    private String nums = "";
    private List<OrderSureBean> orderSureBeanList;
    private OrderSureListAdapter adapter;
    /**
     * The "netType" extra. "1" routes the pay button to a product order and "2" to a service
     * reservation; it is also sent, as an integer, as the type of the coupon query.
     */
    private String type;
    private OrderSureBean orderSureBean;
    /**
     * The intent that started this activity; addGouWuChe retargets this same object to
     * PayMoneyActivity, so its incoming extras travel along.
     */
    private Intent intent;
    private String token;
    /**
     * guige_id through remark are set only by the ZhuanYeYuYueBean event and are read by
     * upYuyueData.
     */
    private String guige_id;
    private String name;
    private String tel;
    private String items_id;
    private String ytime;
    private String addnumber;
    private String remark;
    /**
     * Request parameters for the coupon query in init; upYuyueData and the pay handler build their
     * own maps.
     */
    private Map<String, Object> map;
    private CouponBean couponBean;
    /**
     * Set from UseableCouponActivity's result. couponId stays 0 until a coupon passes the
     * condition check, and 0 is what order requests send when none was picked.
     */
    private int couponMoney;
    private int couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Registering here delivers any sticky XiaDanBean or ZhuanYeYuYueBean posted before this
        // activity started, so their fields are filled before the user can tap pay.
        EventBus.getDefault().register(this);
        init();
        setListener();
    }

    private void init() {
        map = new HashMap<>();
        orderSureBeanList = new ArrayList<>();
        intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("netType");
            // With no logged-in user nothing is requested, no adapter is made and the list stays
            // empty.
            if (MyApplication.getInstance().userBean != null) {
                map.put("token", MyApplication.getInstance().userBean.getToken());
                // netType must be a numeric string here, or parseInt throws.
                map.put("type", Integer.parseInt(type));
                showDialog();
                // Coupons are fetched first, and the list is built when they arrive or fail, so the
                // adapter receives the coupon result if there is one.
                XUtil.Post("https://www.shop.example/api/api/Ucenter_myCoupon", map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A body that is not valid coupon JSON leaves couponBean unchanged,
                            // null on first load, so tapping the row does nothing.
                            couponBean = new Gson().fromJson(result, CouponBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // The adapter is only created when the extra holds an OrderSureBean;
                        // otherwise the list stays empty and adapter stays null.
                        orderSureBean = (OrderSureBean) intent.getSerializableExtra("orderSureBean");
                        if (orderSureBean != null) {
                            orderSureBeanList.add(orderSureBean);
                            adapter = new OrderSureListAdapter(OrderSureActivity.this, orderSureBeanList, couponBean);
                            list_order_sure.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ex.printStackTrace();
                        // Without the coupons the order is still shown, with none to pick.
                        onSuccess(null);
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or error, so the progress dialog closes either way.
                        closeDialog();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the coupon picker started in setListener.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (orderSureBean != null) {
                couponMoney = data.getIntExtra("couponMoney", 0);
                int condition = data.getIntExtra("condition", 0);
                // The coupon is accepted when its threshold does not exceed quantity times unit
                // price. Quantity "2" at price "30.5" gives 61.0, so a condition of 50 passes and
                // 80 is rejected with a toast. couponMoney is stored before this check, so a
                // rejected pick still replaces it.
                if (condition <= Integer.parseInt(orderSureBean.getGoodsPurchaseNum())*Double.parseDouble(orderSureBean.getGoodsPrice())) {
                    couponId = Integer.parseInt(data.getStringExtra("couponId"));
                    // The condition goes out as a String and the amount as a Float (5 becomes
                    // 5.0f). EventBus delivers each to registered subscribers of that type, such
                    // as the adapter that onDestroy unregisters.
                    EventBus.getDefault().post(String.valueOf(condition));
                    EventBus.getDefault().post(Float.parseFloat(String.valueOf(couponMoney)));
                    adapter.notifyDataSetChanged();
                } else {
                    MyToast("不满足此优惠券使用条件");
                }
            }
        }
    }

    //接收XiaDanBean参数
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveXiaDanBean(XiaDanBean xiaDanBean) {
        if (xiaDanBean != null) {
            // The product id comes from getGuideId and is parsed as an integer when the pay button
            // sends a type "1" order.
            goodsId = xiaDanBean.getGuideId();
            skuId = xiaDanBean.getSkuId();
            nums = xiaDanBean.getNums();
        }
    }

    //接收ZhuanYeYuYueBean参数
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveZhuanYeYuYueBean(ZhuanYeYuYueBean zhuanYeYuYueBean) {
        if (zhuanYeYuYueBean != null) {
            token = zhuanYeYuYueBean.getToken();
            guige_id = zhuanYeYuYueBean.getGuige_id();
            name = zhuanYeYuYueBean.getName();
            tel = zhuanYeYuYueBean.getTel();
            // Also sets nums, so whichever of the two sticky events is delivered last decides the
            // quantity.
            nums = zhuanYeYuYueBean.getNums();
            items_id = zhuanYeYuYueBean.getItems_id();
            ytime = zhuanYeYuYueBean.getYtime();
            addnumber = zhuanYeYuYueBean.getAddnumber();
            remark = zhuanYeYuYueBean.getRemark();
        }
    }

    private void setListener() {
        list_order_sure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the picker only once the coupon reply has parsed. The coupon data is
                // handed over as a sticky event rather than an extra, and the choice returns to
                // onActivityResult with code 0.
                if (couponBean != null) {
                    EventBus.getDefault().postSticky(couponBean);
                    Intent intent = new Intent(OrderSureActivity.this, UseableCouponActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * Posts the reservation built from the ZhuanYeYuYueBean fields; guige_id and items_id must
     * hold integer strings, and nums is sent only when non-empty. On result "1" it opens
     * PayMoneyActivity with the returned order number, fee and message, then finishes. "-1" toasts
     * and goes to login; any other result only toasts info.
     */
    private void upYuyueData(int flag) {
        String url;
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        map.put("guige_id", Integer.parseInt(guige_id));
        map.put("name", name);
        map.put("tel", tel);
        if (nums != null && !"".equals(nums)) {
            map.put("nums", Integer.parseInt(nums));
        }
        map.put("items_id", Integer.parseInt(items_id));
        map.put("ytime", ytime);
        map.put("addnumber", addnumber);
        map.put("remark", remark);
        map.put("couponId",couponId);
        Set<String> keys = map.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // the login token is masked in the log
                Object val = "token".equals(next) ? "***" : map.get(next);
                Log.e("--f1专业服务预约提交--" + next, val + "\n");
            }
        }
        showDialog();
        url = "https://wx.shop.example/Api/Api/Index_YuyueZhuanye";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1专业服务预约提交1", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        // info is itself a JSON string holding order_no, total_fee and msg, so it
                        // is parsed a second time.
                        JSONObject object = new JSONObject(info);
                        String order_no = object.optString("order_no");
                        String total_fee = object.optString("total_fee");
                        String msg = object.optString("msg");
                        Intent intent = new Intent(OrderSureActivity.this, PayMoneyActivity.class);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("total_fee", total_fee);
                        // The payment screen receives zhifu "4" and netType "2" for reservations,
                        // while addGouWuChe passes "3" and the incoming netType.
                        intent.putExtra("zhifu", "4");
                        intent.putExtra("netType", "2");
                        intent.putExtra("msg", msg);
                        MyToast(msg);
                        startActivity(intent);
                        finish();
                    } else if ("-1".equals(re)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    } else {
                        MyToast(info);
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

    @Event(value = {R.id.image_order_sure_back, R.id.text_at_once_pay}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.image_order_sure_back:
                //图片返回退出当前界面
                finish();
                break;
            case R.id.text_at_once_pay:
                if (intent != null) {
                    // Type "1" needs a logged-in user and a numeric goodsId from the XiaDanBean
                    // event; without a user nothing is sent.
                    if ("1".equals(type)) {
                        Map<String, Object> map = new HashMap<>();
                        if (MyApplication.getInstance().userBean != null) {
                            map.put("token", MyApplication.getInstance().userBean.getToken());
                            map.put("productId", Integer.parseInt(goodsId));
                            if (skuId != null && !"".equals(skuId)) {
                                map.put("sku_listId", Integer.parseInt(skuId));
                            }
                            if (nums != null && !"".equals(nums)) {
                                map.put("nums", Integer.parseInt(nums));
                            }
                            map.put("couponId",couponId);
                            addGouWuChe(map);
                        }
                    } else if ("2".equals(type)) {
                        upYuyueData(0);
                    }
                }
                break;
        }
    }

    //提交数据
    private void addGouWuChe(Map<String, Object> map) {
        String url = "https://wx.shop.example/Api/Api/Order_RealMakeOrder";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result == " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    System.out.println("jsonObject == " + jsonObject.toString());
                    // The class is set before the result is checked, but the intent is only
                    // started when the result is "1".
                    intent.setClass(OrderSureActivity.this, PayMoneyActivity.class);
                    if ("1".equals(re)) {
                        JSONObject infoBean = new JSONObject(info);
                        String msg = infoBean.optString("msg");
                        String order_no = infoBean.optString("order_no");
                        String integral = infoBean.optString("integral");
                        String total_fee = infoBean.optString("total_fee");
                        String type = null;
                        if (getIntent() != null) {
                            type = getIntent().getStringExtra("netType");
                        }
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("integral", integral);
                        intent.putExtra("total_fee", total_fee);
                        intent.putExtra("zhifu", "3");
                        intent.putExtra("pay", "1");
                        intent.putExtra("orderSureBean", orderSureBean);
                        intent.putExtra("msg", msg);
                        if (type != null) {
                            intent.putExtra("netType", type);
                        }
                        MyToast(msg);
                        startActivity(intent);
                        finish();
                    } else if ("-1".equals(re)) {
                        Toast.makeText(OrderSureActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        MyApplication.getInstance().gotoLoginActivity();
                    } else if ("0".equals(re)) {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity and its
        // list adapter. Sticky events stay in the bus.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // The adapter exists only if the coupon reply came back with an OrderSureBean extra,
            // hence the null check.
            EventBus.getDefault().unregister(adapter);
        }
        super.onDestroy();
    }

}
