/*
 * Shows the user's orders of one order class as a tabbed list and lets the user cancel, pay for or
 * review an order. Each tab click restyles the tab strip through hideFragment and posts the tab
 * index as "type" to the order-list endpoint. The response replaces infoBeen, and setRecycler then
 * rebuilds the adapter, which nests one item list inside each order row. Cancel requests remove
 * the matching row from the shared infoBeen list. onResume re-highlights the first tab and reloads
 * its data each time the screen comes back into view.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_order)
public class F5JiSiDingDanActivity extends BaseActivity {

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
     * texts and lines are parallel lists indexed by tab position 0 to 3, holding ll_1, ll_2, ll_4,
     * ll_5 and their underline views. ll_3 and line3 are injected but never added, so they are not
     * part of the tab strip.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();

    /**
     * Resolved in initData from R.color.text and R.color.main_color, for an unselected and a
     * selected tab label.
     */
    private int textColorNor;
    private int textColorCli;

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is touched below, or title, right_img and the tab
        // views are still null.
        x.view().inject(this);

        title.setText("祭祀订单");
        right_img.setImageResource(R.drawable.gwc);
        right_img.setVisibility(View.VISIBLE);

        initData();

        // Starts the first tab's request. The list only appears once the request finishes, because
        // setRecycler is called from the callback's onFinished.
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

        hideFragment(0);
    }

    /**
     * Takes a tab index, not a view id, and relies on texts and lines being filled in the same
     * order. For example, id 2 colours ll_4 with main_color and shows line4, while ll_1, ll_2 and
     * ll_5 get the normal colour and their lines are set to GONE.
     */
    private void hideFragment(int id) {
        for (int i = 0; i < 4; i++) {
            if (i == id) {
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tab index passed to hideFragment and setRecyclerData is also the "type" sent to the
     * server, so ll_4 sends 2 and ll_5 sends 3. Clicking R.id.title matches no case, so intent
     * stays null and nothing starts.
     */
    @Event(value = {R.id.left_re, R.id.ll_1, R.id.ll_2, R.id.ll_4, R.id.ll_5, R.id.title, R.id.right_img}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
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
                hideFragment(2);
                setRecyclerData(2);
                break;
            case R.id.ll_5:
                hideFragment(3);
                setRecyclerData(3);
                break;
            case R.id.right_img:
                intent = new Intent(this, ShopCartActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private BaseRVAdapter baseRVAdapter;

    /**
     * Builds a new adapter over the infoBeen list that exists at call time. setRecyclerData
     * assigns a new list object rather than filling the old one, so the adapter has to be rebuilt
     * after every load to show the new data.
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
                holder.getTextView(R.id.tv_heji).setText("共" + infoBeen.get(position).getShop_num() + "件商品 合计：￥" + infoBeen.get(position).getTotal_fee());
                // Each branch sets all four status panels because row views are recycled. A row
                // reused from another order would otherwise keep its old panel visible. Status "1"
                // shows status1, "2" shows status2 with one label, "3" shows status4 with the
                // review button, and any other value shows status2 with a different label.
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
                    holder.getTextView(R.id.tv_statu2).setText("待使用");
                } else if ("3".equals(infoBeen.get(position).getOrder_status())) {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.VISIBLE);
                    // The listener captures position, so FaEvaluateActivity receives the order_id
                    // of the order shown in this row when it was bound.
                    holder.getTextView(R.id.pingjia).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(F5JiSiDingDanActivity.this, FaEvaluateActivity.class)
                                    .putExtra("order_id", infoBeen.get(position).getOrder_id())
                            );
                        }
                    });
                } else {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                    holder.getTextView(R.id.tv_statu2).setText("已使用");
                }

                // tv_hetong is shown only when is_real is exactly the string "1". Null or any
                // other value hides it.
                if ("1".equals(infoBeen.get(position).getIs_real())) {
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.GONE);
                }

                //取消订单
                holder.getTextView(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upCancelDingdan(position);
                    }
                });
                //付款
                holder.getTextView(R.id.tv_fukuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands PayMoneyActivity the order number and total. The order's
                        // express_fee is sent under the "integral" key, and "zhifu" is the fixed
                        // value "3".
                        Intent intent = new Intent(F5JiSiDingDanActivity.this, PayMoneyActivity.class);
                        intent.putExtra("order_no", infoBeen.get(position).getOrder_no());
                        intent.putExtra("integral", infoBeen.get(position).getExpress_fee());
                        intent.putExtra("total_fee", infoBeen.get(position).getTotal_fee());
                        intent.putExtra("zhifu", "3");
                        startActivity(intent);
                    }
                });

                RecyclerView recycler_item = (RecyclerView) holder.getView(R.id.recycler_item);
                recycler_item.setLayoutManager(new LinearLayoutManager(F5JiSiDingDanActivity.this, LinearLayoutManager.VERTICAL, false));
                // A new inner adapter is created on every bind, over this order's own data list.
                // It is given no adapter of its own to reuse.
                recycler_item.setAdapter(new BaseRVAdapter(F5JiSiDingDanActivity.this, infoBeen.get(position).getData()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.my_dingdan;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int position2
                    ) {
                        // The inner onBind reads the order status through the outer position
                        // captured from the enclosing onBind, and reads goods fields through
                        // position2. Every goods row of one order therefore shows the same status
                        // label. Status "4" gets a label here even though the outer panel treats
                        // it as the default case.
                        if ("1".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("等待付款");
                        } else if ("2".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("已付款");
                        } else if ("3".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("已使用");
                        } else if ("4".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("已评价");
                        }
                        ImageView iv_shopp_img = holder.getImageView(R.id.iv_shopp_img);
                        // Glide loads the goods picture into the row image with this activity as
                        // the lifecycle owner, so the load is tied to this screen.
                        Glide.with(F5JiSiDingDanActivity.this).load(infoBeen.get(position).getData().get(position2).getGoods_pic()).into(iv_shopp_img);
                        holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getData().get(position2).getGoods_name());
                        holder.getTextView(R.id.tv_price).setText("价格：￥" + infoBeen.get(position).getData().get(position2).getGoods_price());
                        holder.getTextView(R.id.tv_num).setText("x" + infoBeen.get(position).getData().get(position2).getGoods_nums());
                    }
                });
            }
        };
        recycler.setAdapter(baseRVAdapter);
    }

    /**
     * Shared by the outer adapter, the row click listeners and upCancelDingdan. It is replaced on
     * each load or error and shrunk by one entry on a successful cancel.
     */
    private List<F5JiSiShopBean.InfoBean> infoBeen = new ArrayList<>();

    //获取数据
    private void setRecyclerData(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("type", type);
        // order_class is fixed at 1 for this screen. Only "type" changes with the selected tab.
        map.put("order_class", 1);
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Order_FakeOrderList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--F5祭祀产品订单--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // The result field is compared as a string. "1" parses the whole body into
                    // F5JiSiShopBean and takes its info list. "0" hides the list and shows the
                    // server message. "-1" swaps the message for a re-login prompt and opens the
                    // login screen. Any other code just shows the server message.
                    if ("1".equals(res)) {
                        recycler.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        F5JiSiShopBean f5JiSiShopBean = gson.fromJson(result, F5JiSiShopBean.class);
                        infoBeen = f5JiSiShopBean.getInfo();
                    } else if ("0".equals(res)) {
                        recycler.setVisibility(View.GONE);
                        MyToast(info);
                    } else {
                        if ("-1".equals(res)) {
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON leaves an empty list, so the rebuilt adapter
                    // shows no rows.
                    infoBeen = new ArrayList<>();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                // onFinished follows onSuccess or onError, so the adapter is rebuilt from the list
                // that onSuccess just assigned. After a failed request or a JSON error, it is
                // rebuilt empty, not from the previous tab's orders.
                setRecycler();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
                // Cleared here because onFinished runs after onError and rebuilds the adapter from
                // whatever infoBeen holds at that point.
                infoBeen = new ArrayList<>();
            }
        });
    }

    //取消订单
    private void upCancelDingdan(final int position) {
        // is_real is sent as the integer 1 or 0, derived from the string field, so the server gets
        // a number even though the order stores text.
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("orderId", infoBeen.get(position).getOrder_id());
        if ("1".equals(infoBeen.get(position).getIs_real())) {
            map.put("is_real", 1);
        } else {
            map.put("is_real", 0);
        }
        // Logs each request parameter under its own tag, with the token value replaced by "***" so
        // it is not written to the log.
        Set<String> keys = map.keySet();//获取所有的键(相当于map的key)
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();//获取可检索指定 Collection 的元素的迭代器
            while (iterator.hasNext()) {
                Object key = iterator.next();//获取key
                Object value = "token".equals(key) ? "***" : map.get(key); //获取value，token不写入日志
                Log.e("--祭祀订单参数--==" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Order_cancelOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--取消订单--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        // position is the row index captured at bind time. The row removed is
                        // whatever infoBeen holds at that index when the response arrives.
                        infoBeen.remove(position);
                        // A full notifyDataSetChanged rebinds every row. That refreshes the
                        // captured positions of the rows after the removed one, which their
                        // cancel, pay and review listeners depend on.
                        baseRVAdapter.notifyDataSetChanged();
                    } else if ("-1".equals(res)) {
                        MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                    // Runs after every parsed response, so on "-1" the user sees the re-login
                    // toast followed by the server's info text. On success it shows the server's
                    // confirmation.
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

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        setRecyclerData(0);
    }
}
