/*
 * Shows a shop page with a two-column grid of hall entries and a horizontal strip of goods, plus a
 * search box whose results swap that area for a second horizontal strip. onActivityCreated first
 * runs initView, which attaches the layout managers and the Enter-key listener, and then onUpload,
 * which requests the page data. On a result of "1", onUpload stores the two lists, builds their
 * adapters through initData and initYugou, and shows the top container. A search posts the keyword
 * and then shows either yugou2 or top, depending on whether results came back. Tapping any item
 * calls upLoadDetails, where jumpType chooses both the detail endpoint and the screen that opens
 * once the server answers "1".
 */
package com.sellavel.lingsan.fragment.home2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F2MoreShoppingActivity;
import com.sellavel.lingsan.activity.F2XuanZheXueWeiActivity;
import com.sellavel.lingsan.activity.ShopDetailsActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.BathChooseBean;
import com.sellavel.lingsan.bean.BathroomConditionBean;
import com.sellavel.lingsan.bean.Fragment2ShopBean;
import com.sellavel.lingsan.bean.ReMaiBean;
import com.sellavel.lingsan.bean.ShopFragment3Bean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.RoundImageView;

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

@ContentView(R.layout.fragment_shop)
public class ShopFragment extends Fragment {
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.search)
    private EditText search;
    @ViewInject(R.id.remai)
    private RecyclerView remai;
    @ViewInject(R.id.yugou)
    private RecyclerView yugou;
    @ViewInject(R.id.yugou2)
    private RecyclerView yugou2;
    @ViewInject(R.id.top)
    private LinearLayout top;
    private BaseActivity activity;
    /**
     * remais feeds the two-column grid and sacrifice feeds the goods strip. onUpload assigns the
     * parsed lists to these fields before the adapters that read them are built.
     */
    private List<ShopFragment3Bean.InfoBean.ZhantingBean> remais = new ArrayList<>();
    private List<ShopFragment3Bean.InfoBean.SacrificeBean> sacrifice = new ArrayList<>();
    private List<BathChooseBean> skuattrList = new ArrayList<>();
    private BathroomConditionBean bean = new BathroomConditionBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to extend BaseActivity, which supplies the dialog and toast
        // helpers used throughout this class.
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView has to run first, because it attaches the layout managers that the adapters
        // built in the response handler depend on to lay out their items.
        initView();
        onUpload();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Posts an empty parameter map, so unlike the search and detail requests, no token is sent.
     */
    public void onUpload() {
        Map<String, Object> map = new HashMap<>();
        activity.showDialog();

        XUtil.Post("https://app-api.example/Api/Api/Circle_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--产品--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // On "1" the adapters are built and top is made visible inside the success
                    // handler. A non-"1" result or a JSONException builds no adapters and leaves
                    // top as it was.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        // This local bean is a separate variable from the field with the same
                        // name.
                        ShopFragment3Bean bean = gson.fromJson(result, ShopFragment3Bean.class);
                        remais = bean.getInfo().getZhanting();
                        sacrifice = bean.getInfo().getSacrifice();

                        initData();
                        top.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                activity.closeDialog();
                super.onFinished();
            }

            //联网请求失败
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * xUtils binds this method as the click handler for tv_more. The canStart flag makes sure
     * startActivity runs only when a case has created an intent, because intent stays null for any
     * other id.
     */
    @Event(value = {R.id.tv_more}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean canStart = false;
        switch (view.getId()) {
            case R.id.tv_more:
                intent = new Intent(activity, F2MoreShoppingActivity.class);
                canStart = true;
                break;

        }
        if (canStart) {
            startActivity(intent);
        }
    }

    private void initView() {
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter is handled. A blank or whitespace-only query shows a prompt, hides
                // the result strip, restores top and consumes the key. Every other path returns
                // false, so the EditText still processes the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (search.getText().toString().trim().equals("")) {
                        activity.MyToast("请输入");
                        yugou2.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);
                        return true;
                    }
                    upLoadSearch();
                }
                return false;
            }
        });


        // The hall grid uses two vertical columns, while both goods strips scroll horizontally in
        // a single row.
        GridLayoutManager lm = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);
        remai.setLayoutManager(lm);

        LinearLayoutManager lm2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        yugou.setLayoutManager(lm2);


        LinearLayoutManager lm3 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        yugou2.setLayoutManager(lm3);

    }


    /**
     * Calls getToken on userBean directly, so this needs a logged-in user. The keyword is sent
     * untrimmed, even though the blank check before the call trims it.
     */
    private void upLoadSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("keyword", search.getText().toString());
        activity.showDialog();
        XUtil.Post("https://app-api.example/Api/Api/Circle_Search", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("----", "搜索商品onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        Fragment2ShopBean bean = gson.fromJson(result, Fragment2ShopBean.class);

                        final List<Fragment2ShopBean.InfoEntity> info1 = bean.getInfo();
                        // A non-empty result list hides top and shows yugou2 with a new adapter.
                        // An empty or missing list restores top and hides yugou2.
                        if (info1 != null && info1.size() > 0) {
                            top.setVisibility(View.GONE);
                            yugou2.setVisibility(View.VISIBLE);
                            initYugou2(info1);
                        } else {
                            yugou2.setVisibility(View.GONE);
                            top.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-"1" result also restores top and hides yugou2, and toasts the
                        // server's info text.
                        yugou2.setVisibility(View.GONE);
                        top.setVisibility(View.VISIBLE);
                        activity.MyToast(info);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                activity.closeDialog();
                super.onFinished();
            }

            //联网请求失败
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * Binds search results the same way initYugou binds the goods strip. For example, a price of
     * 12.5 shows as "￥12.5" and a sell_nums of 30 shows as "销量：30件". A tap requests details with
     * jumpType 1.
     */
    private void initYugou2(final List<Fragment2ShopBean.InfoEntity> info1) {

        yugou2.setAdapter(new BaseRVAdapter(activity, info1) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_yugou;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                RoundImageView img_ri = (RoundImageView) holder.getView(R.id.img_ri);
                ImageLoader.getInstance().displayImage(info1.get(position).getLogo_pic(), img_ri);
                holder.setTextView(R.id.text, info1.get(position).getGoods_name());
                holder.setTextView(R.id.text2, "￥" + info1.get(position).getPrice());
                holder.setTextView(R.id.text3, "销量：" + info1.get(position).getSell_nums() + "件");
                holder.getView(R.id.ll_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upLoadDetails(info1.get(position).getId(), 1);
                    }
                });
            }
        });

    }


    /**
     * Builds the grid adapter over remais and then the strip adapter through initYugou. Grid taps
     * use jumpType 0, which selects the hall-detail endpoint and screen.
     */
    private void initData() {
        remai.setAdapter(new BaseRVAdapter(activity, remais) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_remai;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                RoundImageView img2 = (RoundImageView) holder.getView(R.id.img2);
                holder.setTextView(R.id.text, remais.get(position).getClassname());
                Glide.with(activity).load(remais.get(position).getPic()).into(img2);
                holder.getView(R.id.rl_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upLoadDetails(remais.get(position).getId(), 0);
                    }
                });
            }
        });
        initYugou();
    }

    private void initYugou() {
        // Strip items load their images through the Universal Image Loader singleton rather than
        // Glide, and a tap requests details with jumpType 1.
        yugou.setAdapter(new BaseRVAdapter(activity, sacrifice) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_yugou;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                RoundImageView img_ri = (RoundImageView) holder.getView(R.id.img_ri);
                ImageLoader.getInstance().displayImage(sacrifice.get(position).getLogo_pic(), img_ri);
                holder.setTextView(R.id.text, sacrifice.get(position).getGoods_name());
                holder.setTextView(R.id.text2, "￥" + sacrifice.get(position).getPrice());
                holder.setTextView(R.id.text3, "销量：" + sacrifice.get(position).getSell_nums() + "件");
                holder.getView(R.id.ll_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upLoadDetails(sacrifice.get(position).getId(), 1);

                    }
                });
            }
        });
    }

    /**
     *
     * @param goodsId 商品id
     * @param jumpType 跳转区分
     */
    private void upLoadDetails(final String goodsId, final int jumpType) {
        Map<String, Object> map = new HashMap<>();
        // Calls getToken on userBean without a null check, as upLoadSearch does, so detail
        // requests also need a logged-in user.
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("goodsId", goodsId);
        String url;
        // jumpType 0, used by grid items, posts to Goods_GoodsDetail. Any other value, used by
        // both goods strips, posts to Goods_getGoodsDetail.
        if (jumpType == 0) {
            url = "https://app-api.example/Api/Api/Goods_GoodsDetail";
        } else {
            url = "https://app-api.example/Api/Api/Goods_getGoodsDetail";
        }
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        // On "1", jumpType 1 opens ShopDetailsActivity with the id under shopId.
                        // Any other jumpType parses the body into ReMaiBean and opens
                        // F2XuanZheXueWeiActivity with the id under id. In both cases only goodsId
                        // is passed in the intent, not the response data.
                        if (jumpType == 1) {
                            Intent intent = new Intent(activity, ShopDetailsActivity.class);
                            intent.putExtra("shopId", goodsId);
                            startActivity(intent);
                        } else {
                            ReMaiBean bean = gson.fromJson(result, ReMaiBean.class);
                            bean.getInfo();
                            startActivity(new Intent(activity, F2XuanZheXueWeiActivity.class).putExtra("id", goodsId));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // closeDialog is called here and in onError, even though this method does not call
                // showDialog itself.
                activity.closeDialog();
                super.onFinished();
            }

            //联网请求失败
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }
}
