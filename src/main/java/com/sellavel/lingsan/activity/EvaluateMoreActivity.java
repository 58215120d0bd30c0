/*
 * Loads the reviews of the product named by the goodsId extra and shows them in a vertical list.
 * Each review has a nested three-column grid of its images, and tapping an image opens
 * ShowImageDetail. upLoad posts a filter type from 0 to 3. On success it writes the four count
 * labels and replaces pingjiaBeanList, and onFinished rebuilds the adapter from whatever list is
 * current. The four tab views select the type, and getView highlights the chosen one.
 * pingjiaBeanList is the shared state: both adapters read it by position at bind time.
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
import com.sellavel.lingsan.bean.F2ShopPingJiaBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.CircleImageView;
import com.sellavel.lingsan.view.ShowImageDetail;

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

@ContentView(R.layout.activity_evaluate_more)
public class EvaluateMoreActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.all)
    private TextView all;
    @ViewInject(R.id.haoping)
    private TextView haoping;
    @ViewInject(R.id.zhongping)
    private TextView zhongping;
    @ViewInject(R.id.chaping)
    private TextView chaping;

    private List<String> strs = new ArrayList<>();
    private List<String> strs2 = new ArrayList<>();

    /**
     * Filled in initData in the order all, haoping, zhongping, chaping, so index j here equals
     * both the type sent by upLoad and the index given to getView.
     */
    private List<TextView> texts = new ArrayList<>();
    /**
     * Replaced as a whole on each successful response rather than updated in place; the adapters
     * look rows up in it when they bind.
     */
    private List<F2ShopPingJiaBean.InfoBean.PingjiaBean> pingjiaBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The request runs asynchronously, so its result arrives after initData has filled texts
        // and set the layout manager, even though upLoad is called first.
        upLoad(0);
        initData();
    }

    /**
     * type is sent as the server-side filter. The loading dialog opened here is closed in
     * onFinished and in onError.
     */
    private void upLoad(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("goodsId", getIntent().getStringExtra("goodsId"));
        map.put("type", type);
        showDialog();
        XUtil.Post("https://api.example/Api/Api/Goods_GoodsCommemt", map, new MyCallBack<String>() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--全部评价--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // The result code picks the branch: "1" fills the counts and list, "-1" shows
                    // the message and goes to login, and any other value hides the list and shows
                    // the message.
                    if ("1".equals(res)) {
                        recycler.setVisibility(View.VISIBLE);
                        // info is itself a JSON object with four counts; for example, suoyou "12"
                        // becomes the label 全部(12). getString throws if a key is missing, and the
                        // catch below then leaves pingjiaBeanList as it was.
                        JSONObject infobean = new JSONObject(info);
                        String suoyou = infobean.getString("suoyou");
                        String goods = infobean.getString("goods");
                        String middle = infobean.getString("middle");
                        String last = infobean.getString("last");
                        all.setText("全部("+suoyou+")");
                        haoping.setText("好评("+goods+")");
                        zhongping.setText("中评("+middle+")");
                        chaping.setText("差评("+last+")");
                        Gson gson = new Gson();
                        // The full response is parsed a second time, this time with Gson, to get
                        // the typed review list.
                        F2ShopPingJiaBean f2ShopPingJiaBean = gson.fromJson(result, F2ShopPingJiaBean.class);
                        pingjiaBeanList = f2ShopPingJiaBean.getInfo().getPingjia();
                    } else if ("-1".equals(res)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    } else {
                        recycler.setVisibility(View.GONE);
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // onFinished runs after the success path as well, so the adapter is rebuilt after
                // every completed request, including with the old list when the result was not
                // "1".
                closeDialog();
                setRecyclerData();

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

    private void initData() {
        texts.add(all);
        texts.add(haoping);
        texts.add(zhongping);
        texts.add(chaping);

        title.setText("全部评价");
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * A new adapter is made on each call. The outer position is final so that the nested image
     * adapter and its click listener know which review they belong to.
     */
    private void setRecyclerData() {
        recycler.setAdapter(new BaseRVAdapter(this, pingjiaBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_eveluate_more;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
                Glide.with(EvaluateMoreActivity.this).load(pingjiaBeanList.get(position).getHeadimg()).into(iv_head);
                holder.getTextView(R.id.tv_name).setText(pingjiaBeanList.get(position).getNickname());
                holder.getTextView(R.id.tv_content).setText(pingjiaBeanList.get(position).getContent());
                holder.getTextView(R.id.tv_time).setText(pingjiaBeanList.get(position).getPosttime());


                RecyclerView recycler = (RecyclerView) holder.getView(R.id.recycler);
                // Three columns per row, filled vertically.
                recycler.setLayoutManager(new GridLayoutManager(EvaluateMoreActivity.this, 3, LinearLayoutManager.VERTICAL, false));
                recycler.setAdapter(new BaseRVAdapter(EvaluateMoreActivity.this, pingjiaBeanList.get(position).getImgs()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_more_img;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, final int imgPosition) {
                        final ImageView img = holder.getImageView(R.id.img);
                        // imgPosition indexes that review's own image list, not the outer list.
                        Glide.with(EvaluateMoreActivity.this).load(pingjiaBeanList.get(position).getImgs().get(imgPosition)).into(img);

                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(EvaluateMoreActivity.this, ShowImageDetail.class);
                                // putStringArrayListExtra needs an ArrayList, hence the cast.
                                // Tapping a review's third image sends all of its paths with index
                                // 2.
                                intent.putStringArrayListExtra("paths", (ArrayList) pingjiaBeanList.get(position).getImgs());
                                intent.putExtra("index", imgPosition);

                                startActivity(intent);
                            }
                        });
                    }
                });

            }

        });
    }

    @Event(value = {R.id.left_re, R.id.all, R.id.haoping, R.id.zhongping, R.id.chaping})
    private void getEvent(View view) {
        Intent intent = null;
        boolean go = false;
        switch (view.getId()) {
            case R.id.left_re:
                go = false;
                finish();
                break;
            // Each tab sends its own type and highlights the same index. The order of upLoad and
            // getView does not change the result, because the request only completes later.
            case R.id.all:
                go = false;
                upLoad(0);
                getView(0);
                break;
            case R.id.haoping:
                go = false;
                getView(1);
                upLoad(1);
                break;
            case R.id.zhongping:
                go = false;
                getView(2);
                upLoad(2);
                break;
            case R.id.chaping:
                go = false;
                getView(3);
                upLoad(3);
                break;
        }
        if (go) {
            startActivity(intent);
        }
    }
    /**
     * For getView(2), zhongping gets white text on b9_main_bg2, and the other three get main_color
     * text on b9_circle_yanzheng. An index outside 0–3 leaves all four unselected.
     */
    public void getView(int i){
        for (int j = 0;j<texts.size();j++){
            if (j==i){
                texts.get(j).setTextColor(getResources().getColor(R.color.white));
                texts.get(j).setBackgroundResource(R.drawable.b9_main_bg2);
            }else {
                texts.get(j).setTextColor(getResources().getColor(R.color.main_color));
                texts.get(j).setBackgroundResource(R.drawable.b9_circle_yanzheng);
            }
        }
    }
}
