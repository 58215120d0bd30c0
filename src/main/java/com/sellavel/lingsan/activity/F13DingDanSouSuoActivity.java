/*
 * Order search screen. Tapping the search icon posts the text from et_search to the order-list
 * endpoint. On a result of "1", the response is parsed into OrderBean and each order is bound into
 * recy_search. The response's "access" value decides whether each row's quxiao button shows.
 * Tapping that button posts the order id through upDingDanHe, and a successful reply runs the same
 * search again. Both requests go through XUtil.Post, and the UI changes only inside their
 * callbacks.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.OrderBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_client)
public class F13DingDanSouSuoActivity extends BaseActivity {


    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.recy_search)
    private RecyclerView recy_search;
    @ViewInject(R.id.ll_reci)
    private RelativeLayout ll_reci;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.search_result)
    private RecyclerView search_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ContentView layout and the @ViewInject fields to this activity through
        // xUtils. The lines below use those fields, so this call has to come first.
        x.view().inject(F13DingDanSouSuoActivity.this);
        getIntent().getIntExtra("status", 0);
        title.setText("订单搜索");
        // Both lists are vertical and not reversed. A RecyclerView lays out no rows until it has a
        // layout manager, so this is set before any adapter arrives.
        search_result.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recy_search.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }


    /**
     * xUtils wires this private method as the click listener for the back area and the search
     * icon. Nothing in this class calls it directly.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re, R.id.iv_search})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {


            case R.id.left_re:
                finish();
                break;


            case R.id.iv_search:
              upLoad();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Runs when the search icon is tapped, and again after a successful conversion so the list
     * shows the new state. The token is added only when a user bean exists. The search text is
     * sent as typed, so an empty field sends an empty username.
     */
    public void upLoad() {

        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB!=null){
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }

        map.put("username",et_search.getText().toString());
        String url= "https://api.shop.example/Api/Api/Distribution_OrderList";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--f13-订单搜索--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string when a key is absent, so a reply without
                    // "result" falls through to the toast branch.
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // Read once per reply and captured by the adapter below. Every row of one
                    // result therefore shares the same button visibility.
                    final String access = jsonObject.optString("access");
                    if ("1".equals(res)) {

                        Gson gson = new Gson();
                        // The whole reply is parsed a second time with Gson, and bean.getInfo()
                        // becomes the list behind the adapter.
                        final OrderBean bean = gson.fromJson(result, OrderBean.class);
                        // Each successful search installs a new adapter, which replaces the
                        // previous results instead of appending to them.
                        recy_search.setAdapter(new BaseRVAdapter(F13DingDanSouSuoActivity.this, bean.getInfo()) {
                            @Override
                            public int getLayoutId(int viewType) {
                                return R.layout.my_dingdan2;
                            }

                            @Override
                            public void onBind(BaseViewHolder holder, final int position) {

                                // An access value of "1" hides the quxiao button. Any other value,
                                // including an empty string for a missing key, shows it.
                                if ("1".equals(access)){
                                    holder.getTextView(R.id.quxiao).setVisibility(View.GONE);
                                }else {
                                    holder.getTextView(R.id.quxiao).setVisibility(View.VISIBLE);
                                }


                                holder.getTextView(R.id.tv_dingjin).setVisibility(View.VISIBLE);
                                holder.getTextView(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                       // The order id is looked up when the button is clicked,
                                       // using the position captured at bind time.
                                       String id = bean.getInfo().get(position).getOrder_id();
                                        upDingDanHe(id);

                                    }
                                });
                                holder.getTextView(R.id.tv_dingjin).setVisibility(View.VISIBLE);
                                holder.getTextView(R.id.tv_dingjin).setText("已付定金：￥" + bean.getInfo().get(position).getPay_price());
                                holder.getTextView(R.id.tv_phone).setText(bean.getInfo().get(position).getTelephone());//收货电话
                                ImageView iv_shopp_img = holder.getImageView(R.id.img);
                                Glide.with(F13DingDanSouSuoActivity.this).load(bean.getInfo().get(position).getGoods_pic()).into(iv_shopp_img);
                                holder.getTextView(R.id.tv_title).setText(bean.getInfo().get(position).getGoods_name());
                                holder.getTextView(R.id.tv_price).setText("价格：￥" + bean.getInfo().get(position).getTotal_price());
                                holder.getTextView(R.id.tv_num).setText("x" + bean.getInfo().get(position).getGoods_nums());
                                holder.getTextView(R.id.tv_dingdanhao).setText("订单号：" + bean.getInfo().get(position).getOrder_no());
                                holder.getTextView(R.id.tv_dingdan_time).setText(bean.getInfo().get(position).getOrder_time());
                                holder.getTextView(R.id.tv_user_name).setText(bean.getInfo().get(position).getCustomer_name());//收货姓名
                            }
                        });

                    } else {
                        // When result is not "1", the server's info text is shown and recy_search
                        // keeps whatever it showed before.
                        MyToast(info);
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and the list stays as it
                    // was.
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


    /**
     * Posts one order id to the conversion endpoint. The token is included only when both the user
     * bean and its token are non-null.
     */
    private void upDingDanHe(String orderId) {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null && MyApplication.getInstance().userBeanB.getTokenB()!=null){
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("order_id",orderId);
        String url = "https://api.shop.example/Api/Api/Distribution_Zhuanhuan";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Log.e("====f13订单转合同", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    if ("1".equals(re)) {
                        // The server's info text is shown on both success and failure.
                        MyToast(jsonObject.optString("info"));
                        // Repeats the search with the current text in et_search, so the converted
                        // order is redrawn from fresh server data.
                        upLoad();
                        // 转合同成功
                    } else {
                        // 转合同失败
                        MyToast(jsonObject.optString("info"));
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
}
