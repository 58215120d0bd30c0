/*
 * Shows the signed-in user's virtual-product orders in a list with four selectable tabs, each tab
 * asking the server for one order type. onCreate relabels and hides some header views, builds the
 * tab lists, then requests type 0. Each tab click highlights that tab through hideFragment and
 * requests the same index as type through setRecyclerData. When a request finishes, setRecycler
 * builds a fresh adapter whose rows read the field infoBeen, which a successful load has just
 * replaced with the parsed orders. Each order row holds a nested list of its goods. Cancelling
 * posts the order id and, on success, removes that row from infoBeen and refreshes the latest
 * adapter.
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
import com.sellavel.lingsan.bean.F5XuNiChanPinBean;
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

@ContentView(R.layout.activity_my_order)
public class F5XuNiDingDanActivity extends BaseActivity {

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

    /**
     * Hidden in onCreate, so only the four tabs in texts stay selectable.
     */
    @ViewInject(R.id.ll_5b)
    private LinearLayout ll_5b;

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

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * Normal and selected tab colours, filled in initData before hideFragment first uses them.
     */
    private int textColorNor;
    private int textColorCli;

    /**
     * Parallel lists: index i in both belongs to the same tab, and that index is also the type
     * sent to the server for it (0 to 3).
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();

    /**
     * The outer adapter most recently built by setRecycler; upCancelDingdan refreshes this one
     * after removing a row.
     */
    private BaseRVAdapter baseRVAdapter;

    /**
     * Orders of the selected tab. A successful load assigns a new list here rather than filling
     * the old one, and onBind reads this field directly instead of the list given to the adapter.
     */
    private List<F5XuNiChanPinBean.InfoBean> infoBeen = new ArrayList<>();

    /**
     * 页面添加 获取数据 初始化主界面界面等
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**绑定xUtils*/
        x.view().inject(this);

        title.setText("虚拟订单");
        right_img.setImageResource(R.drawable.gwc);
        // This tab sits at index 2 in texts, so selecting it requests type 2.
        ll_4.setText("已付款");
        ll_5b.setVisibility(View.GONE);
        // initData highlights tab 0 before the first request, so the highlighted tab and the
        // requested type 0 agree.
        initData();
        setRecyclerData(0);

    }

    /**
     * 初始化标签的颜色、文字和下划线
     */
    private void initData() {

        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);

        // ll_3 is not added, so the four entries take indices 0 to 3, matching the indices passed
        // by the click handler.
        texts.add(ll_1);
        texts.add(ll_2);
        texts.add(ll_4);
        texts.add(ll_5);

        lines.add(line1);
        lines.add(line2);
        lines.add(line4);
        lines.add(line5);

        // Start with the first tab selected.
        hideFragment(0);
    }

    /**
     * 高亮选中的标签并显示其下划线，其它标签恢复默认
     *
     * @param index
     */
    private void hideFragment(int index) {

        // The bound 4 matches the four entries added in initData. An index outside 0 to 3 leaves
        // every tab in the normal colour with no underline.
        for (int i = 0; i < 4; i++) {
            if (i == index) {

                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 事件集合
     *
     * @param view
     */
    @Event(type = View.OnClickListener.class, value = {2131690291, R.id.left_re, 2131689732, 2131689735, 2131689931,
            2131689933, 2131689936})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // The back control closes the screen.
            case R.id.left_re:
                finish();
                break;
            // Each tab case passes its position in texts to both calls; for example, ll_5 is the
            // fourth entry, so index 3 is highlighted and type 3 is requested.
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
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Called from onFinished after every load, so each tab switch replaces the layout manager and
     * the adapter with new ones.
     */
    private void setRecycler() {

        recycler.setLayoutManager(new LinearLayoutManager(F5XuNiDingDanActivity.this, LinearLayoutManager.VERTICAL, false));
        baseRVAdapter = new BaseRVAdapter(F5XuNiDingDanActivity.this, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_my_order2;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                /**时间*/
                holder.getTextView(R.id.tv_dingdan_time).setText(infoBeen.get(position).getOrder_time());
                /**订单号*/
                holder.getTextView(R.id.tv_dingdanhao).setText("订单号：" + infoBeen.get(position).getOrder_no());
                /** 共*件商品 合计：￥*/
                holder.getTextView(R.id.tv_heji).setText("共" + infoBeen.get(position).getShop_num() + "件商品 合计：￥" + infoBeen.get(position).getTotal_fee());
                /**支付状态 1 待付款 2 已付款*/
                if ("1".equals(infoBeen.get(position).getOrder_status())) {
                    // Status 1 shows only status1 and status 2 shows only status2. Any other value
                    // leaves these four views as the previous binding of this recycled holder set
                    // them.
                    holder.getView(R.id.status1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                } else if ("2".equals(infoBeen.get(position).getOrder_status())) {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                }
                /**没有合同则隐藏*/
                if ("1".equals(infoBeen.get(position).getIs_real())) {//1仅显示     0隐藏
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.GONE);
                }

                /** 取消订单 */
                holder.getTextView(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upCancelDingdan(position);
                    }
                });
                /**去付款*/
                holder.getTextView(R.id.tv_fukuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only orders whose is_real is "0" open the payment screen; for any other
                        // value the click does nothing.
                        if ("0".equals(infoBeen.get(position).getIs_real())) {
                            Intent intent = new Intent(F5XuNiDingDanActivity.this, PayMoneyActivity.class);
                            intent.putExtra("order_no", infoBeen.get(position).getOrder_no());
                            // The express fee is passed under the key "integral".
                            intent.putExtra("integral", infoBeen.get(position).getExpress_fee());
                            intent.putExtra("total_fee", infoBeen.get(position).getTotal_fee());
                            intent.putExtra("zhifu", "2");
                            startActivity(intent);
                        }

                    }
                });
                //订单里的商品

                RecyclerView recycler_item = (RecyclerView) holder.getView(R.id.recycler_item);
                // Each order row carries its own vertical list of goods.
                recycler_item.setLayoutManager(new LinearLayoutManager(F5XuNiDingDanActivity.this, LinearLayoutManager.VERTICAL, false));
                // A new inner adapter over this order's goods is built on every bind of the outer
                // row.
                BaseRVAdapter baseRVAdapter = new BaseRVAdapter(F5XuNiDingDanActivity.this, infoBeen.get(position).getData()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.my_dingdan;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int position2) {
                        // position is the outer order index, so every goods line in one order
                        // shows the same payment text.
                        if ("1".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("等待付款");
                        } else if ("2".equals(infoBeen.get(position).getOrder_status())) {
                            holder.getTextView(R.id.tv_dengdaipay).setText("已付款");
                        }

                        ImageView iv_shopp_img = holder.getImageView(R.id.iv_shopp_img);
                        // position2 picks the goods line inside the order at position.
                        Glide.with(F5XuNiDingDanActivity.this).load(infoBeen.get(position).getData().get(position2).getGoods_pic()).into(iv_shopp_img);

                        holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getData().get(position2).getGoods_name());
                        holder.getTextView(R.id.tv_price).setText("价格：￥" + infoBeen.get(position).getData().get(position2).getGoods_price());
                        holder.getTextView(R.id.tv_num).setText("x" + infoBeen.get(position).getData().get(position2).getGoods_nums());
                    }
                };

                recycler_item.setAdapter(baseRVAdapter);

            }
        };
        recycler.setAdapter(baseRVAdapter);

    }


    //虚拟订单
    private void setRecyclerData(int type) {
        // Request body: the user's token, the tab index as type, and order_class fixed at 2.
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("type", type);
        map.put("order_class", 2);
        // The dialog is closed in onFinished or onError.
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Order_FakeOrderList", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--F5虚拟产品订单--", "onSuccess:= " + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Result codes: "1" carries the orders; "0" hides the list and shows the
                    // server message; "-1" replaces the message and opens login; any other code
                    // only shows the message.
                    if ("1".equals(res)) {
                        recycler.setVisibility(View.VISIBLE);

                        Gson gson = new Gson();
                        F5XuNiChanPinBean f5XuNiChanPinBean = gson.fromJson(result, F5XuNiChanPinBean.class);
                        // Nothing is shown yet; onFinished calls setRecycler, which binds rows
                        // from this new list.
                        infoBeen = f5XuNiChanPinBean.getInfo();


                    } else if ("0".equals(res)) {
                        // infoBeen keeps its earlier contents here, but the hidden list does not
                        // show them.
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
                }
            }

            @Override
            public void onFinished() {
                // onSuccess has already replaced infoBeen by this point, so the adapter built here
                // shows the freshly loaded orders.
                closeDialog();
                setRecycler();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                // as on "0": the chosen tab's orders could not be had, so none are shown
                recycler.setVisibility(View.GONE);
                ex.printStackTrace();
            }

        });

    }

    //取消订单
    private void upCancelDingdan(final int position) {
        // Request body: the token, the order id, and is_real as the number 1 when the order's
        // is_real is "1", otherwise 0.
        final Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("orderId", infoBeen.get(position).getOrder_id());
        if ("1".equals(infoBeen.get(position).getIs_real())) {
            map.put("is_real", 1);
        } else {
            map.put("is_real", 0);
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
                        // Removing the row shifts later rows up; for example, cancelling position
                        // 2 of 5 orders leaves 4. notifyDataSetChanged rebinds every row, so each
                        // click listener captures its new position.
                        infoBeen.remove(position);
                        baseRVAdapter.notifyDataSetChanged();
                    }
                    // The server message is shown whether the cancel succeeded or not.
                    MyToast(info);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Only the dialog is closed here; the list is not reloaded after a cancel.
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
