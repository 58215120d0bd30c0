/*
 * Lets the user pick one value per option group of a goods item, set a quantity, and then either
 * add it to the cart or go on to order confirmation. onCreate reads the goods bean from the
 * intent, fills the header and builds a list of option groups, each holding a three-column grid of
 * values. A tap on a value makes it the only selected one in its group; the selected ids of all
 * groups are then joined into a key and looked up in skuattr, which sets skuId, store, the stock
 * text, the image and the price. The confirm button checks the quantity against store and, going
 * by its own label, either posts the cart request through addGouWuChe or posts a sticky order
 * event and opens OrderSureActivity. Tapping the transparent area and pressing Back both close the
 * screen with the same slide animation.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.BathroomConditionBean;
import com.sellavel.lingsan.bean.ConditionBean;
import com.sellavel.lingsan.bean.NormsBean;
import com.sellavel.lingsan.bean.OrderSureBean;
import com.sellavel.lingsan.bean.XiaDanBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shop_sku)
public class ShopSkuActivity extends Activity {

    @ViewInject(R.id.shopping_number)
    private EditText shopping_number;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.shopping_imge)
    private RoundImageView shopping_imge;
    @ViewInject(R.id.tv_shoping)
    private TextView tv_shoping;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_corclrcima)
    private TextView tv_corclrcima;
    /**
     * Hidden right before the screen finishes, in the close paths and after a successful request.
     */
    @ViewInject(R.id.ll_max)
    private LinearLayout ll_max;
    /**
     * Its text doubles as the mode flag: getEvent and addGouWuChe test whether it contains "加入购物车"
     * to choose between cart and order handling.
     */
    @ViewInject(R.id.tv_verify)
    private TextView tv_verify;

    /**
     * The empty bean is replaced in onCreate by the "info1" extra, which the launching screen must
     * supply since every later step reads it.
     */
    private BathroomConditionBean info1 = new BathroomConditionBean();


    /**
     * Empty while the selected options form no key that matches a skuattr entry. It is then sent
     * empty with the cart request or order event.
     */
    private String skuId = "";

    /**
     * Stock as text, parsed as an int when confirming. It starts as the goods-level stock and is
     * replaced by the matched combination's stock while one matches.
     */
    private String store = "";
    /**
     * "1" gives cart mode; any other value, or no extra at all, gives the "确定" order mode.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, which writes to the injected views.
        x.view().inject(this);
        info1 = (BathroomConditionBean) getIntent().getSerializableExtra("info1");

        initData();
        setRecycler();
    }
    private void initData(){
        Glide.with(this).load(info1.getLogo_pic()).into(shopping_imge);
        tv_price.setText("￥" + info1.getPrice());
        tv_shoping.setText(info1.getGoods_name());
        // Goods-level stock, used for confirmation until an option combination matches.
        store = info1.getStore();
        tv_corclrcima.setText("库存：" + info1.getStore());
        recycler.setLayoutManager(new LinearLayoutManager(ShopSkuActivity.this, LinearLayoutManager.VERTICAL, false));
        type = getIntent().getStringExtra("type");

        // The constant is compared first, so a missing "type" extra falls to the else branch.
        if ("1".equals(type)) {
            tv_verify.setText("加入购物车");
        } else {
            tv_verify.setText("确定");
        }
    }
    private void setRecycler() {
        // One row per option group from getSku(); each row's title is the group name and its body
        // a nested grid of that group's values.
        recycler.setAdapter(new BaseRVAdapter<ConditionBean>(ShopSkuActivity.this, info1.getSku()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_sku_max;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.title, info1.getSku().get(position).getSkuName());
                RecyclerView recycler_item = holder.getView(R.id.recycler_item);
                // A fresh three-column layout manager and adapter are created on every bind, so a
                // recycled row always shows the group at its current position.
                recycler_item.setLayoutManager(new GridLayoutManager(ShopSkuActivity.this, 3, LinearLayoutManager.VERTICAL, false));
                // childrens is final so the click listener below can read and change the same list
                // the nested adapter shows.
                final List<NormsBean> childrens = info1.getSku().get(position).getData();
                recycler_item.setAdapter(new BaseRVAdapter<NormsBean>(ShopSkuActivity.this, childrens) {

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.shangpin_guige;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int position) {

                        TextView tv_shuxing = holder.getTextView(R.id.tv_shuxing);
                        // Status 1 marks the selected value (white text on the selected
                        // background); any other status is drawn unselected.
                        if (childrens.get(position).getStatus() == 1) {
                            tv_shuxing.setBackground(getResources().getDrawable(R.drawable.shangpindingdan_bg));
                            tv_shuxing.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            tv_shuxing.setBackground(getResources().getDrawable(R.drawable.b2_circle_bg));
                            tv_shuxing.setTextColor(getResources().getColor(R.color.text51));
                        }

                        holder.getTextView(R.id.tv_shuxing).setText(childrens.get(position).getName());
                        // The listener captures the bind-time position of this cell within its
                        // group.
                        tv_shuxing.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Single choice per group: the tapped value gets status 1 and
                                // every other value in the same group gets 0, while other groups
                                // keep their choice.
                                for (int i = 0; i < childrens.size(); i++) {
                                    if (i == position) {
                                        childrens.get(i).setStatus(1);
                                    } else {
                                        childrens.get(i).setStatus(0);
                                    }
                                }
                                // This is the nested adapter's refresh, so only this group's grid
                                // redraws.
                                notifyDataSetChanged();
                                try {
                                    List<Integer> skuIds = new ArrayList<>();
                                    // Without groups the method leaves before the reset below, so
                                    // skuId and store keep their values.
                                    if (info1.getSku() == null || info1.getSku().size() == 0) {
                                        return;
                                    }
                                    // A group with nothing selected adds no id, so the key then
                                    // covers fewer groups and can only match a skuattr key of that
                                    // shape.
                                    for (int i = 0; i < info1.getSku().size(); i++) {
                                        for (int j = 0; j < info1.getSku().get(i).getData().size(); j++) {
                                            if (info1.getSku().get(i).getData().get(j).getStatus() == 1) {
                                                // A sku_id that is not an integer throws here; the
                                                // empty catch swallows it before the reset below, so
                                                // the previous skuId and store stay.
                                                skuIds.add(Integer.parseInt(info1.getSku().get(i).getData().get(j).getSku_id()));
                                            }
                                        }
                                    }
                                    // Sorting numerically makes the key independent of group
                                    // order: selected ids 12 and 5 give [5, 12] and the key
                                    // "-5-12-".
                                    Collections.sort(skuIds);
                                    // key of the selected combination, e.g. "-3-7-"
                                    String key = "-";
                                    // With no selection at all the key stays "-".
                                    for (int i = 0; i < skuIds.size(); i++) {
                                        key += skuIds.get(i) + "-";
                                    }
                                    // The first entry whose key matches wins. With no match,
                                    // skuId and store go back to the goods' own, as before any
                                    // choice; the shown price, image and stock text stay.
                                    skuId = "";
                                    store = info1.getStore();
                                    // A null skuattr list throws here; the exception is swallowed
                                    // after the reset, leaving skuId empty and store at the
                                    // goods-level stock.
                                    for (int i = 0; i < info1.getSkuattr().size(); i++) {
                                        // Logs the built key beside each candidate key for every
                                        // comparison.
                                        Log.e("==商品属性=", "setData:==1= " + key + "      " + info1.getSkuattr().get(i).getKey());
                                        if (key.equals(info1.getSkuattr().get(i).getKey())) {
                                            skuId = info1.getSkuattr().get(i).getSku_id();
                                            store = info1.getSkuattr().get(i).getStore();
                                            // The matched entry's sku_info replaces the "库存："
                                            // stock text set in initData.
                                            tv_corclrcima.setText(info1.getSkuattr().get(i).getSku_info());
                                            Glide.with(ShopSkuActivity.this).load(info1.getSkuattr().get(i).getImg()).into(shopping_imge);
                                            tv_price.setText("￥" + info1.getSkuattr().get(i).getPrice());
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });


                    }
                });
            }
        });

    }

    /**
     * xUtils routes clicks on these four views to this method after injection.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tv_add, R.id.gry, R.id.tv_jian, R.id.tv_verify})
    private void getEvent(View view) {
        // intent is only built and started in the order branch of tv_verify, which also sets
        // isIntent.
        Intent intent = null;
        boolean isIntent = false;
        switch (view.getId()) {
            case R.id.gry://透明区域（点击消失）
                ll_max.setVisibility(View.GONE);
                // overridePendingTransition follows finish so that the given animation applies to
                // this exit.
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.tv_add:
                // An emptied field counts as 0.
                int num2 = Integer.parseInt("0" + shopping_number.getText().toString());
                // No upper bound is applied here; stock is only checked on confirm.
                num2++;
                shopping_number.setText(num2 + "");
                break;
            case R.id.tv_jian:
                // The minimum is 1: from "1" the decrement gives 0, which is refused with a toast
                // and leaves the field unchanged.
                int num = Integer.parseInt("0" + shopping_number.getText().toString());
                num--;
                if (num > 0) {
                    shopping_number.setText(num + "");
                } else {
                    Toast.makeText(ShopSkuActivity.this, "再减就没了", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            case R.id.tv_verify:
                // Checks the quantity against the matched combination's stock if one was found,
                // otherwise against the goods-level stock. An emptied quantity is refused first.
                if ("".equals(shopping_number.getText().toString())) {
                    Toast.makeText(ShopSkuActivity.this, "请输入购买数量", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Integer.parseInt(store) <= 0) {
                    Toast.makeText(ShopSkuActivity.this, "当前商品没有库存", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Integer.parseInt(store) < Integer.parseInt(shopping_number.getText().toString())) {
                    Toast.makeText(ShopSkuActivity.this, "购买的商品数量不能大于库存数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The label was set in initData from the "type" extra, so this picks the cart
                // request for type "1" and the order path otherwise.
                if (tv_verify.getText().toString().contains("加入购物车")) {
                    Map<String, Object> map = new HashMap<>();
                    // The token is read from the application's current userBean, which must be
                    // set.
                    map.put("token", MyApplication.getInstance().userBean.getToken());
                    map.put("goodsId", info1.getGoods_id());
                    map.put("skuId", skuId);
                    map.put("nums", shopping_number.getText().toString());
                    // Called with the label still in cart mode, so addGouWuChe posts to the cart
                    // endpoint and shows its reply as a toast.
                    addGouWuChe(map);

                } else {
                    XiaDanBean xiaDanBean = new XiaDanBean();
                    xiaDanBean.setGuideId(info1.getGoods_id());
                    xiaDanBean.setNums(shopping_number.getText().toString());
                    xiaDanBean.setSkuId(skuId);
                    // Posted sticky, so EventBus keeps the latest XiaDanBean for subscribers that
                    // register after this call.
                    EventBus.getDefault().postSticky(xiaDanBean);
                    OrderSureBean orderSureBean = new OrderSureBean();
                    orderSureBean.setGoodsName(tv_shoping.getText().toString());
                    // substring(1) drops the leading "￥" added to the displayed price, e.g.
                    // "￥12.5" becomes "12.5".
                    orderSureBean.setGoodsPrice(tv_price.getText().toString().substring(1));
                    orderSureBean.setGoodsPurchaseNum(shopping_number.getText().toString());
                    orderSureBean.setLogImagePath(info1.getLogo_pic());
                    // This screen is not finished in the order branch, so it stays beneath
                    // OrderSureActivity.
                    intent = new Intent(this, OrderSureActivity.class);

                    // netType from the launching intent is forwarded only when present.
                    String netType = null;
                    if (getIntent() != null) {
                        netType = getIntent().getStringExtra("netType");
                    }
                    intent.putExtra("orderSureBean", orderSureBean);
                    if (netType != null) {
                        intent.putExtra("netType", netType);
                    }
                    isIntent = true;
                }
                break;
        }
        if (isIntent) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        // Back behaves like tapping the transparent area and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ll_max.setVisibility(View.GONE);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }


    /**
     * Posts map to an endpoint chosen by the button label and handles the JSON reply, whose
     * "result" field selects success, re-login or nothing.
     */
    private void addGouWuChe(Map<String, Object> map) {
        String url;
        if (tv_verify.getText().toString().contains("加入购物车")) {
            url = "https://api.example/Api/Api/Goods_addToCart";
        } else {
            url = "https://api.example/Api/Api/Order_RealMakeOrder";
        }
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (tv_verify.getText().toString().contains("加入购物车")) {
                    Log.e("==加入购物车=", result);
                } else {
                    Log.e("==购买=", result);
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields "" for a missing key, so a reply without "result" matches
                    // neither branch below and changes nothing.
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        if (tv_verify.getText().toString().contains("加入购物车")) {
                            Toast.makeText(ShopSkuActivity.this, info, Toast.LENGTH_SHORT).show();
                        } else {
                            // Outside cart mode, info must itself be a JSON object string carrying
                            // msg, order_no, integral and total_fee; otherwise a JSONException
                            // goes to the catch below.
                            JSONObject infoBean = new JSONObject(info);
                            String msg = infoBean.optString("msg");
                            String order_no = infoBean.optString("order_no");
                            String integral = infoBean.optString("integral");
                            String total_fee = infoBean.optString("total_fee");
                            OrderSureBean orderSureBean = new OrderSureBean();
                            orderSureBean.setGoodsName(tv_shoping.getText().toString());
                            orderSureBean.setGoodsPrice(tv_price.getText().toString().substring(1));
                            orderSureBean.setGoodsPurchaseNum(shopping_number.getText().toString());
                            orderSureBean.setLogImagePath(info1.getLogo_pic());
                            Intent intent = new Intent(ShopSkuActivity.this, OrderSureActivity.class);
                            String netType = null;
                            if (getIntent() != null) {
                                netType = getIntent().getStringExtra("netType");
                            }
                            intent.putExtra("order_no", order_no);
                            intent.putExtra("integral", integral);
                            intent.putExtra("total_fee", total_fee);
                            // "zhifu" and "pay" are always "3" and "1" on this path.
                            intent.putExtra("zhifu", "3");
                            intent.putExtra("pay", "1");
                            intent.putExtra("orderSureBean", orderSureBean);
                            intent.putExtra("msg", msg);
                            if (netType != null) {
                                intent.putExtra("netType", netType);
                            }

                            startActivity(intent);

                        }
                        // Both modes close this screen on success; for an order the confirmation
                        // screen was already started above.
                        ll_max.setVisibility(View.GONE);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        finish();

                    } else if ("-1".equals(re)) {
                        // This screen is not finished on this path.
                        Toast.makeText(ShopSkuActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
                        MyApplication.getInstance().gotoLoginActivity();
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed; the user sees no message and
                    // the screen stays open.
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
                // Network or server errors are only printed, with no message to the user.
                ex.printStackTrace();
            }
        });

    }


}
