/*
 * An Android screen that searches goods in one category, passed in by intent, and shows either
 * past search keywords or search results in a single RecyclerView. On start it posts for the
 * keyword history and lists it. Tapping a keyword, pressing Enter or tapping the search icon posts
 * that keyword with the category id, then swaps in a results adapter. Each result row nests a
 * three-column grid of SKUs. Tapping a SKU updates that row's price and stock label and records
 * item_id, sku_id and store, which the verify button reads before opening the detail screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F2LishiSouSuoBean;
import com.sellavel.lingsan.bean.F2SearchDataBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class F2SearchXueWeiActivity extends BaseActivity {
    private String title;
    private RecyclerView recycler_search;
    /**
     * Replaced as a whole by each successful search response. It is read by the outer adapter and
     * by the SKU click handler, which also rewrites each SKU's isitem flag.
     */
    private List<F2SearchDataBean.InfoBean.GoodsBean> goodsBeen = new ArrayList<>();
    /**
     * Replaced as a whole by each successful history response; setLishi binds rows from it.
     */
    private List<F2LishiSouSuoBean.InfoBean> infoBeen = new ArrayList<>();
    private TextView view_main_middle_title;
    private BaseRVAdapter baseAdapter;
    /**
     * Taken from the "xuewei_id" extra and sent as cate_id with every search; it stays null if the
     * intent lacks that extra.
     */
    private String xuewei_id;
    private EditText search;
    /**
     * Selection state written by SKU clicks: item_id and sku_id are both set or both null, and
     * store holds the stock value of the last matched SKU.
     */
    private String item_id;
    private String sku_id;
    private String store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f2_search_xue_wei);
        // initView must run first because the history callback calls setLishi, which needs
        // recycler_search already found and given its layout manager.
        initView();
        upLiShiData();
    }

    private void initView() {
        xuewei_id = getIntent().getStringExtra("xuewei_id");
        title = getIntent().getStringExtra("title");
        search = (EditText) findViewById(R.id.search);
        view_main_middle_title = (TextView) findViewById(R.id.view_main_middle_title);
        view_main_middle_title.setText("搜索");
        recycler_search = (RecyclerView) findViewById(R.id.recycler_search);
        findViewById(R.id.btn_main_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One vertical manager serves both adapters; the history and results lists take turns
        // through setAdapter on this same view.
        recycler_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //判断字符串不为空
                    if (search.getText().toString().trim().equals("")) {
                        MyToast("请输入搜索信息");
                        return true;
                    } else {
                        upData(search.getText().toString().trim());
                    }
                }
                return false;
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(search.getText().toString())) {
                    upData(search.getText().toString().trim());
                } else {
                    MyToast("请输入搜索信息");
                }
            }
        });


        findViewById(R.id.verify).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("=商品id", item_id + sku_id);

                // Both ids must be set and store must equal "1"; with any other store value the
                // sold toast shows and no screen opens.
                if (item_id != null && sku_id != null) {
                    if ("1".equals(store)) {
                        startActivity(new Intent(F2SearchXueWeiActivity.this, F2ShoppingXinXiActivity.class)
                                .putExtra("item_id", item_id)
                                .putExtra("sku_id", sku_id));
                    } else {
                        MyToast("商品已售");
                    }
                } else {
                    MyToast("请选择商品");
                }


            }
        });


        findViewById(R.id.tv_lishi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLiShiData();
            }
        });


    }

    private void setRecycler_search() {
        // A fresh adapter is built over whatever goodsBeen holds now, so each search result gets
        // its own adapter.
        baseAdapter = new BaseRVAdapter(this, goodsBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.xuanzhe_recy_xuewei;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                ImageView iv_img = holder.getImageView(R.id.iv_img);

                Glide.with(F2SearchXueWeiActivity.this).load(goodsBeen.get(position).getLogo_pic()).into(iv_img);
                holder.getTextView(R.id.tv_title).setText(goodsBeen.get(position).getGoods_name());
                holder.getTextView(R.id.tv_waixing).setText("外形：" + goodsBeen.get(position).getOutline() + "mm");
                holder.getTextView(R.id.tv_neijing).setText("内经：" + goodsBeen.get(position).getInner() + "mm");

                // Held as final so the nested SKU click listener can update this row's price and
                // stock labels.
                final TextView tv_price = holder.getTextView(R.id.tv_price);
                final TextView tv_lucun = holder.getTextView(R.id.tv_lucun);

                RecyclerView recycler_item = (RecyclerView) holder.getView(R.id.recycler_item);
                // The three-column grid and its adapter are rebuilt on every bind, so a
                // notifyDataSetChanged on the outer adapter redraws every SKU grid from the
                // current flags.
                recycler_item.setLayoutManager(new GridLayoutManager(F2SearchXueWeiActivity.this, 3, GridLayoutManager.VERTICAL, false));
                recycler_item.setAdapter(new BaseRVAdapter(F2SearchXueWeiActivity.this, goodsBeen.get(position).getGoods_sku_info()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.xuewei_item_item;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, final int position2) {
                        holder.getTextView(R.id.tv_title).setText(goodsBeen.get(position).getGoods_sku_info().get(position2).getName());
                        holder.getTextView(R.id.tv_content).setText(goodsBeen.get(position).getGoods_sku_info().get(position2).getTitle());

                        // The look is chosen in order: isitem "1" gets the accent frame and text.
                        // Otherwise store "0" gets the xuewei_xuanzhe background, and any other
                        // store value gets kuang_all_101, both with white text.
                        if ("1".equals(goodsBeen.get(position).getGoods_sku_info().get(position2).getIsitem())) {
                            holder.getView(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.kuang_101));
                            holder.getTextView(R.id.tv_title).setTextColor(getResources().getColor(R.color.colorAccent));
                            holder.getTextView(R.id.tv_content).setTextColor(getResources().getColor(R.color.colorAccent));

                        } else {
                            if ("0".equals(goodsBeen.get(position).getGoods_sku_info().get(position2).getStore())) {
                                holder.getView(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.xuewei_xuanzhe));
                                holder.getTextView(R.id.tv_title).setTextColor(getResources().getColor(R.color.white));
                                holder.getTextView(R.id.tv_content).setTextColor(getResources().getColor(R.color.white));
                            } else {

                                holder.getView(R.id.ll_item).setBackground(getResources().getDrawable(R.drawable.kuang_all_101));
                                holder.getTextView(R.id.tv_title).setTextColor(getResources().getColor(R.color.white));
                                holder.getTextView(R.id.tv_content).setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Scans every SKU of every good and compares each sku_id with the
                                // tapped SKU's id. A matching SKU gets isitem "0" and every other
                                // SKU gets "1", and the outer adapter is then refreshed. If the
                                // same sku_id occurs more than once, the last match in scan order
                                // sets the price text and store.
                                for (int j = 0; j < goodsBeen.size(); j++) {
                                    for (int i = 0; i < goodsBeen.get(j).getGoods_sku_info().size(); i++) {
                                        if (goodsBeen.get(j).getGoods_sku_info().get(i).getSku_id().equals(goodsBeen.get(position).getGoods_sku_info().get(position2).getSku_id())) {
                                            // The price goes into the tapped row's own label even
                                            // when the match is found under another good.
                                            tv_price.setText("¥" + goodsBeen.get(j).getGoods_sku_info().get(i).getPrice());
                                            store = goodsBeen.get(j).getGoods_sku_info().get(i).getStore();

                                            // The ids come from the tapped position (position,
                                            // position2), not from the match indexes j and i.
                                            item_id = goodsBeen.get(position).getId().toString();
                                            sku_id = goodsBeen.get(position).getGoods_sku_info().get(position2).getSku_id().toString();

                                            // Out of stock: the stock label shows and both ids are
                                            // cleared, so verify then asks the user to choose a
                                            // SKU. store still keeps "0".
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
                                // Rebinding every row is what redraws all grids with the isitem
                                // flags just written above.
                                baseAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        };
        recycler_search.setAdapter(baseAdapter);
    }

    private void setLishi() {
        // Replaces whatever adapter is set, including search results, with the keyword list.
        recycler_search.setAdapter(new BaseRVAdapter(this, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.f2_lishi_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_lishi).setText(infoBeen.get(position).getKeyword());

                holder.getTextView(R.id.tv_lishi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Searches with the stored keyword directly; the EditText text is left
                        // unchanged.
                        upData(infoBeen.get(position).getKeyword());
                    }
                });

            }
        });
    }

    private void upData(String keyword) {
        Map<String, Object> map = new HashMap<>();
        // The token is sent only when a user is logged in; otherwise the request carries just
        // cate_id and keyword.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("cate_id", xuewei_id);
        map.put("keyword", keyword);

        XUtil.Post("https://shop.example/Api/Api/circle_goodslist", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("====搜索学位==", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String res = obj.optString("result");

                    // Only a response whose result field is "1" is parsed. Any other value leaves
                    // the current list and adapter as they were.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F2SearchDataBean f2SearchDataBean = gson.fromJson(result, F2SearchDataBean.class);

                        // Rebinds the field to the parsed list. The previous adapter still holds
                        // the old list until setRecycler_search installs a new one.
                        goodsBeen = f2SearchDataBean.getInfo().getGoods();

                        setRecycler_search();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Unlike the history request, the search shows no dialog, so there is nothing to close
            // here.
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

    private void upLiShiData() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        // The dialog opened here is closed in onFinished and also in onError.
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Circle_getKeyword", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("====搜索历史学位==", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String res = obj.optString("result");

                    // Only a response whose result field is "1" replaces the history list.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F2LishiSouSuoBean f2LishiSouSuoBean = gson.fromJson(result, F2LishiSouSuoBean.class);


                        infoBeen = f2LishiSouSuoBean.getInfo();

                        // Installing the history adapter replaces any search results on screen;
                        // the tv_lishi button reaches this same path through upLiShiData.
                        setLishi();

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
                // The error is printed only; the list stays as it was.
                ex.printStackTrace();
                closeDialog();
            }

        });
    }

}
