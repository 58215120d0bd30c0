/*
 * Shows the logged-in user's professional-service orders in a list that a row of four tabs filters
 * by status. Tapping a tab highlights it through hideFragment and then posts the user token and
 * the tab index as "type" to the order-list endpoint. The reply replaces infoBeen, and when the
 * request ends the outer RecyclerView gets a fresh adapter bound to that list. Each order row
 * nests a RecyclerView over that order's goods and offers two actions: cancel posts the order id
 * and drops the row on success, and pay opens PayMoneyActivity. A loading dialog is shown before
 * each request and closed when it ends or fails.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sellavel.lingsan.bean.F5ZhuanYeBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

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

/**
 * 专业订单
 */
@ContentView(R.layout.activity_zhuan_ye_fu_wu)
public class ZhuanYeFuWuActivity extends BaseActivity {


    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right_img)
    private ImageView right_img;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.ll_3)
    private TextView ll_3;
    @ViewInject(R.id.ll_4)
    private TextView ll_4;
    @ViewInject(R.id.ll_5)
    private TextView ll_5;
    @ViewInject(R.id.ll_5b)
    private LinearLayout ll_5b;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.line3)
    private View line3;
    @ViewInject(R.id.line4)
    private View line4;
    @ViewInject(R.id.line5)
    private View line5;



    /**
     * Colours for an unselected and a selected tab label, read from resources in initData before
     * hideFragment first uses them.
     */
    private int textColorNor;
    private int textColorCli;
    /**
     * Parallel to lines: index i holds tab i's label, and the same i is passed to hideFragment and
     * sent as the request type. ll_3 is not added, so the four entries are ll_1, ll_2, ll_4 and
     * ll_5.
     */
    private List<TextView> texts = new ArrayList<>();
    /**
     * Underlines matching texts by index; line3 is not added and is never shown or hidden here.
     */
    private List<View> lines = new ArrayList<>();
    /**
     * Replaced on every load by setRecycler. upCancelDingdan notifies whichever adapter is
     * current.
     */
    private BaseRVAdapter baseRVAdapter;
    /**
     * Order list for the selected tab. The adapters read this field when they bind, so reassigning
     * it only shows once a new adapter is built.
     */
    private List<F5ZhuanYeBean.InfoBean> infoBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler. It must run before title, right_img
        // or ll_4 are touched, or they are still null.
        x.view().inject(this);
        title.setText("专业订单");
        right_img.setImageResource(R.drawable.gwc);
        ll_4.setText("已付款");
        initData();
        // Loads tab 0's orders to match the hideFragment(0) highlight set in initData.
        setRecyclerData(0);
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);
        texts.add(ll_1);
        texts.add(ll_2);
        texts.add(ll_4);
        texts.add(ll_5);
        lines.add(line1);
        lines.add(line2);
        lines.add(line4);
        lines.add(line5);
        // Starts with the first tab selected; this has to follow the list fills above, which it
        // indexes into.
        hideFragment(0);

    }

    /**
     * @param i 点击下标
     */
    private void hideFragment(int i) {
        // The bound of 4 relies on exactly four entries in texts and lines. Example: i = 2 colours
        // ll_4 with textColorCli and shows line4, while the other three are greyed and their lines
        // set to GONE.
        for (int j = 0; j < 4; j++) {
            if (j == i) {
                texts.get(j).setTextColor(textColorCli);
                lines.get(j).setVisibility(View.VISIBLE);

            } else {
                texts.get(j).setTextColor(textColorNor);
                lines.get(j).setVisibility(View.GONE);
            }
        }
    }

    /**
     * ll_3 has no handler. Clicks on right_img and ll_5b reach the default branch and do nothing.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.left_re, R.id.right_img, R.id.ll_1, R.id.ll_2, R.id.ll_4, R.id.ll_5, R.id.ll_5b})
    private void getEvent(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_re:
                //返回
                finish();
                break;
            case R.id.ll_1:
                hideFragment(0);
                setRecyclerData(0);
                break;
            case R.id.ll_2:
                hideFragment(1);
                setRecyclerData(1);
                break;
            case R.id.ll_4:
                //已付款
                hideFragment(2);
                setRecyclerData(2);
                break;
            case R.id.ll_5:
                hideFragment(3);
                setRecyclerData(3);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a new layout manager and adapter over the current infoBeen each time, so the list
     * always shows the latest reply.
     */
    private void setRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baseRVAdapter = new BaseRVAdapter(this, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_my_order2;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                holder.getTextView(R.id.tv_dingdan_time).setText(infoBeen.get(position).getOrder_time());
                holder.getTextView(R.id.tv_dingdanhao).setText("订单号：" + infoBeen.get(position).getOrder_no());
                // Status "1" shows only status1 and status "2" shows only status2. Any other value
                // hides those two and leaves status3 and status4 as they were.
                if ("1".equals(infoBeen.get(position).getOrder_status())) {
                    holder.getView(R.id.status1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                } else if ("2".equals(infoBeen.get(position).getOrder_status())) {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                }
                if ("1".equals(infoBeen.get(position).getIs_real())) {
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.GONE);
                }
                //取消订单
                holder.getTextView(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was bound; upCancelDingdan
                        // uses it to find the order in infoBeen.
                        upCancelDingdan(position);
                    }
                });
                //付款
                holder.getTextView(R.id.tv_fukuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZhuanYeFuWuActivity.this, PayMoneyActivity.class);
                        intent.putExtra("order_no", infoBeen.get(position).getOrder_no());
                        intent.putExtra("total_fee", infoBeen.get(position).getTotal_fee());
                        // Passes the order number, total fee and a fixed "zhifu" value of "4" to
                        // the payment screen.
                        intent.putExtra("zhifu", "4");
                        startActivity(intent);
                    }
                });
                RecyclerView recycler_item = ((RecyclerView) holder.getView(R.id.recycler_item));
                recycler_item.setLayoutManager(new LinearLayoutManager(ZhuanYeFuWuActivity.this, LinearLayoutManager.VERTICAL, false));
                // A new inner adapter is created on every bind, over this order's getData() list.
                // In its onBind, position is the outer order and position2 is the goods item.
                recycler_item.setAdapter(new BaseRVAdapter(ZhuanYeFuWuActivity.this, infoBeen.get(position).getData()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.my_dingdan;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int position2) {
                        // Goods rows take their status text from the parent order. For statuses
                        // other than 1 or 2 the text is not set here.
                        if ("1".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("等待付款");
                        } else if ("2".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("已付款");
                        }

                        ImageView iv_shopp_img = holder.getImageView(R.id.iv_shopp_img);//商品图片
                        // Glide loads the goods picture into the row's image view, using this
                        // activity as its lifecycle owner.
                        Glide.with(ZhuanYeFuWuActivity.this).load(infoBeen.get(position).getData().get(position2).getGoods_pic()).into(iv_shopp_img);
                        holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getData().get(position2).getGoods_name());
                        holder.getTextView(R.id.tv_price).setText("价格：￥" + infoBeen.get(position).getData().get(position2).getGoods_price());
                        holder.getTextView(R.id.tv_num).setText("x" + infoBeen.get(position).getData().get(position2).getGoods_nums());
                    }
                });

            }
        };
        recycler.setAdapter(baseRVAdapter);
    }


    private void setRecyclerData(final int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // type is the tab index 0–3, for example 2 when ll_4 is tapped.
        map.put("type", status);
        // Closed again in onFinished or onError.
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Order_ZhuanyeOrderList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--F5专业服务订单--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // The reply's "result" is compared as a string. "1" parses the whole body into
                    // F5ZhuanYeBean, "0" hides the list, "-1" replaces the message and opens
                    // login, and every non-"1" value toasts the server's info.
                    if ("1".equals(res)) {
                        recycler.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        F5ZhuanYeBean f5ZhuanYeBean = gson.fromJson(result, F5ZhuanYeBean.class);
                        // The list is replaced, not merged. On any non-"1" result infoBeen keeps
                        // the previous tab's list.
                        infoBeen = f5ZhuanYeBean.getInfo();
                    } else {
                        if ("0".equals(res)) {
                            recycler.setVisibility(View.GONE);
                        } else if ("-1".equals(res)) {
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // A body that is not JSON empties the list, so the adapter built in onFinished
                    // shows no rows.
                    infoBeen = new ArrayList<>();
                }

            }

            @Override
            public void onFinished() {
                closeDialog();
                // The adapter is built here rather than in onSuccess, so whichever list onSuccess
                // or onError left in infoBeen is what gets displayed.
                setRecycler();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
                // A failed request empties the list, so the adapter rebuilt afterwards shows
                // nothing.
                infoBeen = new ArrayList<>();
            }
        });

    }

    /**
     * Cancels the order at position in infoBeen and removes it from the list when the server
     * confirms.
     */
    private void upCancelDingdan(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // The order id is read before the request is sent, so position must still index the same
        // order that the tapped row showed.
        map.put("orderId", infoBeen.get(position).getOrder_id());
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Order_cancelZhuanye", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--取消订单--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        // The row is removed by the captured position. notifyDataSetChanged then
                        // rebinds every row, so the later rows capture their shifted positions and
                        // later cancels stay aligned.
                        infoBeen.remove(position);
                        baseRVAdapter.notifyDataSetChanged();
                    }
                    // The server's info is toasted whether or not the cancel succeeded.
                    MyToast(info);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                // Only the dialog is closed here. Unlike the list load, the adapter is not
                // rebuilt, because onSuccess already updated it in place.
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
