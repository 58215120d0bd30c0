/*
 * Shows a paged list of goods for the category id passed in the launching Intent, with a banner of
 * pictures above them. Each goods row holds a nested three-column grid of its SKUs. Tapping an SKU
 * marks it, shows its price and stock hint and stores item_id, sku_id and store in fields. The
 * verify button reads those fields and opens F2ShoppingXinXiActivity only when both ids are set
 * and store is "1". Page 1 is reloaded on pull-to-refresh and on every onResume, and load-more
 * appends the next page.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.sellavel.lingsan.bean.F2XuanZheXueWeiBean;
import com.sellavel.lingsan.utils.GlideImageLoader;
import com.sellavel.lingsan.utils.LogUtil;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.ShowImageDetail;
import com.sellavel.lingsan.view.pull.PullLoadMoreRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

//选择学位
public class F2XuanZheXueWeiActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Outer list adapter; the SKU click handler calls notifyDataSetChanged on it so every row and
     * its nested grid are bound again.
     */
    private BaseRVAdapter baseAdapter;
    private TextView verify;
    private TextView view_main_middle_title;
    private PullLoadMoreRecyclerView recycler;
    /**
     * Backing list handed to baseAdapter by reference, so it is only cleared and appended to,
     * never reassigned.
     */
    private List<F2XuanZheXueWeiBean.InfoBean.GoodsBean> goodsBeen = new ArrayList<>();
    /**
     * Replaced by each successful response; banner clicks index into it by position.
     */
    private List<F2XuanZheXueWeiBean.InfoBean.PictureBean> pictureBeen = new ArrayList<>();
    private Banner banner;
    /**
     * Header holding the banner and iv_imge, inflated with no parent and attached later through
     * addHeaderView.
     */
    private View head;
    /**
     * Category id from the Intent extra "id"; sent as cate_id and passed to the search screen as
     * xuewei_id.
     */
    private String id;
    /**
     * 1-based page number of the last requested page.
     */
    private int page;
    /**
     * Set together with sku_id when an in-stock SKU is tapped; null means nothing can be ordered
     * yet.
     */
    private String item_id;
    private String sku_id;
    /**
     * Written only by upXueWeiXinXi's response.
     */
    private String price;
    /**
     * Stock flag of the selected SKU as a string; verify proceeds only when it is "1".
     */
    private String store;
    /**
     * Comes from info.title in the response, so it stays null until the first load succeeds.
     */
    private String title;
    private LinearLayout ll_search;
    private ImageView iv_imge;
    private TextView tv_lucun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Writes ding_type "1" into the "user_type" preferences with a synchronous commit, then
        // reads it back.
        SharedPreferences user_type_ding = getSharedPreferences("user_type", MODE_PRIVATE);
        user_type_ding.edit().putString("ding_type", "1").commit();
        String ding_type = getSharedPreferences("user_type", MODE_PRIVATE).getString("ding_type", "").toString();


        // The content view must exist before initView runs its findViewById calls.
        setContentView(R.layout.activity_f2_xuan_zhe_xue_wei);
        head = View.inflate(F2XuanZheXueWeiActivity.this, R.layout.activity_f2_xuan_zhe_xue_wei_img, null);
        // initView must run first: initData uses recycler and head, which initView sets up.
        initView();

        initData();

    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setVisibility(View.VISIBLE);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current title and category id to the search screen; title is null
                // before the first successful load.
                startActivity(new Intent(F2XuanZheXueWeiActivity.this, F2SearchXueWeiActivity.class).putExtra("title", title).putExtra("xuewei_id", id));
            }
        });
        findViewById(R.id.btn_main_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        view_main_middle_title = (TextView) findViewById(R.id.view_main_middle_title);
        verify = (TextView) findViewById(R.id.verify);
        banner = (Banner) head.findViewById(R.id.banner);
        iv_imge = (ImageView) head.findViewById(R.id.iv_imge);


        verify.setOnClickListener(this);
        recycler = (PullLoadMoreRecyclerView) findViewById(R.id.recycler);
        recycler.setLinearLayout();
        // Opens ShowImageDetail with a one-item list holding only the tapped picture; position
        // indexes pictureBeen directly.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                List<String> img = new ArrayList<>();
                img.add(pictureBeen.get(position).getPic());
                Intent i = new Intent(F2XuanZheXueWeiActivity.this, ShowImageDetail.class);
                // The cast holds because img was created as an ArrayList.
                i.putStringArrayListExtra("paths", (ArrayList<String>) img);
                startActivity(i);
            }
        });
    }
    /*圈子图片*/
    private void initViewpager() {
        // Builds the URL list in pictureBeen order; called after every successful load, so the
        // banner restarts with the latest pictures.
        List<String> img = new ArrayList<>();
        for (int i = 0; i < pictureBeen.size(); i++) {
            img.add(pictureBeen.get(i).getPic());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(img);
        banner.start();
    }

    private void initData() {
        // Each row binds logo, name, outline and inner text, then builds a fresh grid adapter over
        // that goods' SKU list.
        baseAdapter = new BaseRVAdapter(F2XuanZheXueWeiActivity.this, goodsBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.xuanzhe_recy_xuewei;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView iv_img = holder.getImageView(R.id.iv_img);
                Glide.with(F2XuanZheXueWeiActivity.this).load(goodsBeen.get(position).getLogo_pic()).into(iv_img);
                holder.getTextView(R.id.tv_title).setText(goodsBeen.get(position).getGoods_name());
                holder.getTextView(R.id.tv_waixing).setText(goodsBeen.get(position).getOutline());
                holder.getTextView(R.id.tv_neijing).setText(goodsBeen.get(position).getInner());
                final TextView tv_price = holder.getTextView(R.id.tv_price);
                final TextView tv_lucun = holder.getTextView(R.id.tv_lucun);
                RecyclerView recycler_item = (RecyclerView) holder.getView(R.id.recycler_item);
                // A new layout manager and adapter are set on every bind, so a rebind always draws
                // the current isitem and store values.
                recycler_item.setLayoutManager(new GridLayoutManager(F2XuanZheXueWeiActivity.this, 3, GridLayoutManager.VERTICAL, false));
                recycler_item.setAdapter(new BaseRVAdapter(F2XuanZheXueWeiActivity.this, goodsBeen.get(position).getGoods_sku_info()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.xuewei_item_item;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, final int position2) {
                        holder.getTextView(R.id.tv_title).setText(goodsBeen.get(position).getGoods_sku_info().get(position2).getName());
                        holder.getTextView(R.id.tv_content).setText(goodsBeen.get(position).getGoods_sku_info().get(position2).getTitle());

                        // Three looks: isitem "1" gets kuang_101 with accent text; otherwise store
                        // "0" gets xuewei_xuanzhe; anything else gets kuang_all_101, both with
                        // white text.
                        if ("1".equals(goodsBeen.get(position).getGoods_sku_info().get(position2).getIsitem())) {
                            holder.getView(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.kuang_101));
                            holder.getTextView(R.id.tv_title).setTextColor(getResources().getColor(R.color.colorAccent));
                            holder.getTextView(R.id.tv_content).setTextColor(getResources().getColor(R.color.colorAccent));
                        } else if ("0".equals(goodsBeen.get(position).getGoods_sku_info().get(position2).getStore()))
                        {
                            holder.getView(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.xuewei_xuanzhe));
                            holder.getTextView(R.id.tv_title).setTextColor(getResources().getColor(R.color.white));
                            holder.getTextView(R.id.tv_content).setTextColor(getResources().getColor(R.color.white));
                        } else {
                            holder.getView(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.kuang_all_101));
                            holder.getTextView(R.id.tv_title).setTextColor(getResources().getColor(R.color.white));
                            holder.getTextView(R.id.tv_content).setTextColor(getResources().getColor(R.color.white));
                        }

                        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Scans every SKU of every goods for the tapped sku_id. Matches
                                // get isitem "0" and update price, store and the ids; all others
                                // get "1". Tapping an SKU with id "7" marks each SKU whose id is
                                // "7" and unmarks the rest, even in other rows.
                                for (int j = 0; j < goodsBeen.size(); j++) {
                                    for (int i = 0; i < goodsBeen.get(j).getGoods_sku_info().size(); i++) {
                                        if (goodsBeen.get(j).getGoods_sku_info().get(i).getSku_id().equals(goodsBeen.get(position).getGoods_sku_info().get(position2).getSku_id())) {
                                            // tv_price and tv_lucun belong to the tapped row, so
                                            // they update even when the matching SKU sits in
                                            // another row j.
                                            tv_price.setText("¥" + goodsBeen.get(j).getGoods_sku_info().get(i).getPrice());
                                            store = goodsBeen.get(j).getGoods_sku_info().get(i).getStore();
                                            // The ids come from the tapped row and position, not
                                            // from the matched j and i.
                                            item_id = goodsBeen.get(position).getId().toString();

                                            sku_id = goodsBeen.get(position).getGoods_sku_info().get(position2).getSku_id().toString();

                                            // An out-of-stock match clears both ids so verify
                                            // shows the sold-out toast.
                                            if ("0".equals(goodsBeen.get(j).getGoods_sku_info().get(i).getStore())) {
                                                tv_lucun.setVisibility(View.VISIBLE);
                                                item_id = null;
                                                sku_id = null;
                                            } else {
                                                tv_lucun.setVisibility(View.GONE);
                                            }
                                            goodsBeen.get(j).getGoods_sku_info().get(i).setIsitem(i, "0");
                                        } else {
                                            goodsBeen.get(j).getGoods_sku_info().get(i).setIsitem(i, "1");
                                        }
                                    }
                                }
                                // Rebinding the outer adapter rebuilds the nested grids, which
                                // shows the new isitem values.
                                baseAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        };
        recycler.setAdapter(baseAdapter);
        // The header view holding the banner is registered on the adapter after the adapter is set
        // on the list.
        baseAdapter.addHeaderView(head);
        // onResume also calls initSetData(0) right after onCreate, so the first display sends two
        // page-1 requests.
        initSetData(0);
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // loadType 0 resets page to 1 and replaces the list.
                initSetData(0);
            }

            @Override
            public void onLoadMore() {
                // loadType 1 advances page and appends its goods.
                initSetData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears only item_id; verify checks both ids, so the user must tap an SKU again after
        // returning.
        item_id = null;
        initSetData(0);
    }

    private void initSetData(final int loadType) {

        // Request parameters; token is added only when a user is logged in.
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("cate_id", id);

        // page is set before the request is sent: refresh sets 1, then two load-mores request 2
        // and then 3.
        if (loadType == 0) {
            page = 1;
        } else {
            page++;
        }
        map.put("page", page);
        // Logs every parameter except token.
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (String key : keys) {
                if ("token".equals(key)) {
                    continue;
                }
                Object value = map.get(key);
                Log.e("--圈子商品选择学位--==" + key, value + "\n");
            }
        }
        String url = "https://shop.example/Api/Api/circle_goodslist";
        // Asynchronous POST; the callbacks below handle the response.
        XUtil.Post(url, map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("选择福寿位", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.i("----", "选择福寿位= " + jsonObject.toString());
                    // Only result "1" updates the screen, and "-1" sends the user to login; any
                    // other code changes nothing besides onFinished.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        // info is parsed with org.json only to read title, while Gson maps the
                        // whole body into the bean.
                        JSONObject infobean = new JSONObject(info);
                        F2XuanZheXueWeiBean f2XuanZheXueWeiBean33 = gson.fromJson(result, F2XuanZheXueWeiBean.class);
                        pictureBeen = f2XuanZheXueWeiBean33.getInfo().getPicture();
                        initViewpager();
                        title = infobean.optString("title");
                        view_main_middle_title.setText(title + "-选择福寿位");

//学位
                        F2XuanZheXueWeiBean f2XuanZheXueWeiBean = gson.fromJson(result, F2XuanZheXueWeiBean.class);
                        List<F2XuanZheXueWeiBean.InfoBean.GoodsBean> goodsBeen1 = f2XuanZheXueWeiBean.getInfo().getGoods();
                        // A refresh replaces the list: page 1 returning 10 goods leaves 10, and a
                        // later load-more returning 5 makes 15.
                        if (loadType == 0) {
                            goodsBeen.clear();
                        }
                        goodsBeen.addAll(goodsBeen1);

                        baseAdapter.notifyDataSetChanged();
                    } else if ("-1".equals(res)) {
                        MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Ends the refresh or load-more indicator once the request finishes.
                recycler.setPullLoadMoreCompleted();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    /**
     * Posts goodsId and sku_id with a progress dialog showing. On result "1" it stores the
     * returned price and store, and when the request finishes it writes them into the given row
     * views.
     */
    private void upXueWeiXinXi(int goodsId, int skuId, final TextView tv_price, final TextView tv_lucun) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("sku_id", skuId);

        showDialog();
        String url = "https://shop.example/Api/Api/Circle_get_skuprice";
        XUtil.Post(url, map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==福寿位信息", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");

                    // Only result "1" updates price and store; "-1" shows info as a toast and
                    // opens login.
                    if ("1".equals(re)) {
                        JSONObject infoObject = new JSONObject(info);
                        price = infoObject.optString("price");
                        store = infoObject.optString("store");

                    } else if ("-1".equals(re)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
                // Runs in onFinished, so after a failed request it shows whatever price and store
                // were stored before.
                tv_price.setText("¥" + price);
                if ("0".equals(store)) {
                    tv_lucun.setVisibility(View.VISIBLE);
                } else {
                    tv_lucun.setVisibility(View.GONE);
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the verify button is routed here.
        switch (view.getId()) {
            case R.id.verify:
                Log.e("=商品id", item_id + sku_id);
                // Null ids mean no SKU was tapped since onResume, or the tapped SKU had store "0".
                if (item_id == null || sku_id == null) {
                    MyToast("该商品已售完");
                    return;
                }
                // store must equal "1" exactly; any other value, null included, shows the sold
                // toast instead.
                if ("1".equals(store)) {
                    startActivity(new Intent(this, F2ShoppingXinXiActivity.class)
                            .putExtra("item_id", item_id)
                            .putExtra("sku_id", sku_id));
                } else {
                    MyToast("商品已售");
                }
                break;
        }
    }

}
