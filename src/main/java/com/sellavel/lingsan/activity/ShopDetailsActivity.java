/*
 * Shows one goods item: onCreate posts the goods id from the intent to the detail endpoint, and a
 * successful reply is parsed into a BathroomConditionBean plus a list of sku attribute beans
 * before setData fills the banner, price, counts, collect state, latest comment and long-image
 * list. The info1 field is the state shared by all methods: it starts as an empty bean, is
 * replaced only when the detail reply has result "1", and every click action reads from it.
 * Collect toggling is chosen by the collect label's text, which setData and both collect callbacks
 * keep in step with the server.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.BathChooseBean;
import com.sellavel.lingsan.bean.BathroomConditionBean;
import com.sellavel.lingsan.bean.ShopDetailBean;
import com.sellavel.lingsan.utils.GlideImageLoader;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shop_details)
public class ShopDetailsActivity extends BaseActivity {
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.goods_name)
    private TextView goods_name;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.collect_nums)
    private TextView collect_nums;
    @ViewInject(R.id.sell_nums)
    private TextView sell_nums;
    @ViewInject(R.id.iv_collect)
    private ImageView iv_collect;
    @ViewInject(R.id.collect)
    private TextView collect;
    /**
     * Holds collect_status from the last loaded detail, where "1" means collected; it is written
     * only in setData.
     */
    private String isCollect;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.ll_comment)
    private LinearLayout ll_comment;
    @ViewInject(R.id.tv_comment)
    private TextView tv_comment;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    private List<String> strs = new ArrayList<>();
    private String shopId;
    /**
     * Starts as an empty bean so click handlers have an object to read before the detail reply
     * arrives; the success callback replaces it.
     */
    private BathroomConditionBean info1 = new BathroomConditionBean();
    private ShopDetailBean shopDetailBean;
    /**
     * Reused across loads: it is cleared before each parse and then attached to info1.
     */
    private List<BathChooseBean> skuattrList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each time this screen opens, "ding_type" is written as "2" with a synchronous commit;
        // the value read back here is only logged.
        SharedPreferences mysp = getSharedPreferences("user_type", MODE_PRIVATE);


        mysp.edit().putString("ding_type", "2").commit();
        String dingstyle = mysp.getString("ding_type", "").toString();
        Log.e("======22====", "======22" + "====" + dingstyle);
        x.view().inject(this);
        // Registers this activity with MyApplication under the key "shop1".
        MyApplication.addDestroyActivity(this, "shop1");

        // The id may be null if the caller set no "shopId" extra; it is sent as goodsId unchanged.
        shopId = getIntent().getStringExtra("shopId");
        upLoadDetails(shopId);


    }

    /**
     * Requires info1 to hold a parsed detail, so it runs only from the detail success callback.
     */
    private void setData() {
        goods_name.setText(info1.getGoods_name());
        price.setText("￥" + info1.getPrice());
        collect_nums.setText("收藏：" + info1.getCollect_nums());
        sell_nums.setText("月销：" + info1.getSell_nums() + "笔");
        isCollect = info1.getCollect_status();

        // Only the exact string "1" shows the filled icon and "已收藏"; any other status, including
        // null, shows the uncollected state. The label text set here later decides which collect
        // request a click sends.
        if ("1".equals(isCollect)) {
            iv_collect.setBackgroundResource(R.drawable.ic_home_xinxing2x);
            collect.setText("已收藏");
        } else {
            iv_collect.setBackgroundResource(R.drawable.ic_home_xingxing2x);
            collect.setText("收藏");
        }
        //评论
        if (info1.getNickname().equals("")) {
            // An empty nickname is taken to mean the item has no comment yet, so the placeholder
            // text is shown instead of the comment row.
            tv_comment.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this).load(info1.getHeadimg()).error(R.drawable.test_head).into(iv_head);
            tv_name.setText(info1.getNickname());
            tv_content.setText(info1.getContent());
            tv_time.setText(info1.getPosttime());
            ll_comment.setVisibility(View.VISIBLE);
        }
        //图片
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(info1.getBanner());
        banner.start();
        //长图详情
        recycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The adapter gets info1's detail list, and onBind fetches the url by position from
        // info1.getDetail() again, so both must refer to the same list.
        recycler.setAdapter(new BaseRVAdapter(ShopDetailsActivity.this, info1.getDetail()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_img_details;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView img = holder.getImageView(R.id.img);
                Glide.with(ShopDetailsActivity.this).load(info1.getDetail().get(position)).into(img);
            }
        });

    }

    /**
     * xUtils binds clicks on these five view ids to this private method during inject.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.left_re, R.id.more, R.id.llcollect, R.id.gotocart, R.id.gotopay})
    private void getEvent(View view) {
        // Stays null for the back and collect buttons, so only the evaluation, cart and pay
        // buttons reach startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();

                break;
            case R.id.more:
                intent = new Intent(this, EvaluateMoreActivity.class);
                intent.putExtra("goodsId", info1.getGoods_id());
                break;


            case R.id.llcollect:
                // Decides by the visible label rather than isCollect, because the collect
                // callbacks update only the label and icon, not isCollect.
                if (collect.getText().toString().equals("已收藏")) {
                    cancelCollect();
                } else {
                    addCollect();
                }
                break;
            case R.id.gotocart:
                // Cart and pay both open the sku screen with the whole loaded bean, including its
                // sku list; cart sends type "1", and pay sends type "2" plus netType "1".
                intent = new Intent(this, ShopSkuActivity.class);
                intent.putExtra("info1", info1);
                intent.putExtra("type", "1");
                break;
            case R.id.gotopay:
                intent = new Intent(this, ShopSkuActivity.class);
                intent.putExtra("info1", info1);
                intent.putExtra("type", "2");
                intent.putExtra("netType", "1");
                break;
            default:
                break;


        }
        // Goods whose detail never loaded open nothing: they have no id, price or stock.
        if (intent != null && info1.getGoods_id() != null) startActivity(intent);

    }

    /**
     * Posts the user token and goods id. Result "1" switches the screen to the uncollected state;
     * "-1" replaces the message with a re-login prompt and opens login; any other result only
     * toasts the server's info text.
     */
    private void cancelCollect() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("goodsId", info1.getGoods_id());
        showDialog();
        XUtil.Post("https://api.shop.example/Api/Api/Goods_cancleCollectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "收藏= " + jsonObject.toString());
                    if ("1".equals(res)) {
                        iv_collect.setBackgroundResource(R.drawable.ic_home_xingxing2x);
                        collect.setText("收藏");
                    } else if ("-1".equals(res)) {
                        info = "请重新登录";
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                    MyToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Closes the progress dialog opened before the post.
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

    /**
     * Same flow as cancelCollect against the collect endpoint: result "1" switches to the
     * collected icon and label, "-1" sends the user to login, and every parsed reply ends with a
     * toast.
     */
    private void addCollect() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("goodsId", info1.getGoods_id());
        showDialog();
        XUtil.Post("https://api.shop.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "收藏= " + jsonObject.toString());
                    if ("1".equals(res)) {
                        iv_collect.setBackgroundResource(R.drawable.ic_home_xinxing2x);
                        collect.setText("已收藏");
                    } else if ("-1".equals(res)) {
                        info = "请重新登录";
                        MyApplication.getInstance().gotoLoginActivity();
                    }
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

    /**
     * Starts the only load of the detail. Nothing on screen is filled until this reply succeeds,
     * because setData is called only from its success path.
     */
    private void upLoadDetails(String shopId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("goodsId", shopId);
        XUtil.Post("https://api.shop.example/Api/Api/Goods_getGoodsDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--商品详情--", "onSuccess:=" + " " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Any result other than "1" leaves info1 and the views as they were.
                    if ("1".equals(res)) {

                        Gson gson2 = new Gson();
                        info1 = new BathroomConditionBean();
                        // optString on a nested object returns its JSON text, so Gson parses the
                        // whole info object into the bean.
                        info1 = gson2.fromJson(info, BathroomConditionBean.class);


                        // sku_attr is an object whose keys each map to one attribute group. For
                        // example, {"a":{...},"b":{...}} yields two BathChooseBean entries whose
                        // keys are set to "a" and "b", in the iterator's order.
                        JSONObject skuattr = jsonObject.optJSONObject("info").optJSONObject("sku_attr");
                        Iterator it = skuattr.keys();
                        skuattrList.clear();
                        while (it.hasNext()) {
                            // The raw Iterator yields Object, so concatenating "" turns each key
                            // into a String.
                            String next = it.next() + "";
                            String skuJson = skuattr.optString(next);
                            BathChooseBean skuBean = new BathChooseBean();
                            Gson gson = new Gson();
                            skuBean = gson.fromJson(skuJson, BathChooseBean.class);
                            // The JSON key is not a field inside the group object, so it is copied
                            // onto the bean by hand.
                            skuBean.setKey(next);
                            Log.e("商品详情", "onSuccess:key=111 " + next);
                            skuattrList.add(skuBean);
                        }

                        // The list is attached before setData so the bean later passed to
                        // ShopSkuActivity carries its sku groups.
                        info1.setSkuattr(skuattrList);
                        setData();


                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, so the screen stays unfilled.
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


}
