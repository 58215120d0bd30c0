/*
 * Shows a two-column grid of goods loaded from the server, and opens a detail screen when an item
 * is tapped. onCreate injects the views, sets up the grid, then calls upLoadSearch, which posts
 * the user's token and, on a result of "1", parses the reply with Gson into info1. When that
 * request finishes, initYugou attaches an adapter over info1, so the grid is filled only after the
 * request returns. Tapping an item calls upLoadDetails, which asks the server about that item and
 * starts ShopDetailsActivity only on a "1" answer. A "-1" answer on either request sends the user
 * to the login screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.MoreShopBean;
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

@ContentView(R.layout.activity_f2_more_shopping)
public class F2MoreShoppingActivity extends BaseActivity {
    @ViewInject(R.id.yugou)
    private RecyclerView yugou;

    @ViewInject(R.id.title)
    private TextView title;

    private ImageView left_re;

    @ViewInject(R.id.right_img)
    private ImageView right_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because initView dereferences title and yugou, and
        // those fields are filled in here.
        x.view().inject(this);
        initView();
        upLoadSearch();
    }

    private void initView() {
        title.setText("更多祭祀商品");


        //预购
        LinearLayoutManager lm2 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The grid has two columns laid out vertically, so items fill rows of two;
        // GridLayoutManager extends LinearLayoutManager, which lets it be assigned to lm2.
        yugou.setLayoutManager(lm2);
    }

    /**
     * xUtils routes clicks on the view with id left_re here, and that click closes the screen.
     */
    @Event(value = {R.id.left_re,},type = View.OnClickListener.class)
    private void getEvent(View view){
        Intent intent=null;
        switch (view.getId()){
            case R.id.left_re:
                finish();
                break;
        }
        if (intent != null){
            startActivity(intent);
        }
    }

    private void initYugou() {
        // The anonymous adapter reads the outer info1 field on each bind, so it shows the list
        // that upLoadSearch assigned before this call.
        yugou.setAdapter(new BaseRVAdapter(this,info1) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_yugou;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                RoundImageView view = (RoundImageView) holder.getView(R.id.img_ri);
                // Glide loads the item's logo asynchronously into the round image view.
                Glide.with(F2MoreShoppingActivity.this).load(info1.get(position).getLogo_pic())
                        .into(holder.getImageView(R.id.img_ri));
                holder.setTextView(R.id.text,info1.get(position).getGoods_name());
                holder.setTextView(R.id.text2,"￥"+info1.get(position).getPrice());
                // The sales count gets a label and a unit suffix, so a count of 12 is shown as
                // "销量：12件".
                holder.setTextView(R.id.text3,"销量："+info1.get(position).getSell_nums()+"件");
                // position is final so the listener can capture it; the id sent on is the one at
                // this position when the row was bound.
                holder.getView(R.id.ll_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upLoadDetails(info1.get(position).getId(),1);
                    }
                });
            }
        });
    }


    private void upLoadDetails(final String goodsId, final int pop){
        Map<String , Object> map=new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("goodsId",goodsId);
        String url = "https://app.example/Api/Api/Goods_getGoodsDetail";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // Only a result of "1" opens the detail screen, passing goodsId under the key
                    // "shopId".
                    if ("1".equals(res)) {
                        Intent intent=new Intent(F2MoreShoppingActivity.this,ShopDetailsActivity.class);
                        intent.putExtra("shopId",goodsId);
                        startActivity(intent);
                    } else {
                        // A "-1" result swaps the server text for a re-login prompt and routes to
                        // login; any other non-"1" result shows the server's info text as is.
                        if ("-1".equals(res)){
                            info="请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    // A JSON parse error is only printed, so a malformed reply neither navigates
                    // nor shows a message.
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

    @ViewInject(R.id.left_re)
    private List<String> list = new ArrayList<>();
    private void upLoadSearch(){
        Map<String , Object> map=new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // The progress dialog opened here is dismissed in both onFinished and onError.
        showDialog();
        String url = "https://app.example/Api/Api/Circle_MoreGoods";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--更多祭祀商品--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // Success replaces info1 with the parsed list. A "-1" result toasts and goes
                    // to login, and any other result shows nothing and leaves info1 unchanged.
                    if ("1".equals(res)) {
                        Gson gson=new Gson();
                        MoreShopBean bean = gson.fromJson(result, MoreShopBean.class);
                        info1 = bean.getInfo();
                    } else if("-1".equals(res)){
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                // Building the adapter in onFinished rather than in onSuccess attaches the grid
                // whatever the outcome; after a failure it binds whatever info1 still holds, the
                // empty initial list on a first load.
                initYugou();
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
     * Backing list for the grid. It starts empty so the adapter gets a non-null list even when the
     * load fails.
     */
    private List<MoreShopBean.InfoEntity> info1 = new ArrayList<>();
}
