/*
 * Shows the user's order list in four status tabs and lets each order be paid, cancelled, viewed
 * or have its contract opened. A tab tap runs hideFragment to restyle the tabs and setRecyclerData
 * to post that tab's index as the "type" of a list request. On a "1" result, onSuccess swaps in
 * the server's order list, and onFinished then rebuilds the adapter over it with setRecycler. Each
 * row's buttons start other screens or call upCancelDingdan, which removes the row once the server
 * confirms.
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
import com.sellavel.lingsan.bean.F5WodeDingDanBean;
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
public class MyOrderActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.right_img)
    private ImageView right_img;


    private BaseRVAdapter baseRVAdapter;

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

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
     * Tab text colour for unselected tabs, read from resources in initData before any tab is
     * styled.
     */
    private int textColorNor;
    /**
     * Tab text colour for the selected tab.
     */
    private int textColorCli;
    /**
     * Parallel to lines: entry i of each is the label and underline of tab index i, so the two
     * lists must be filled in the same order.
     */
    private List<TextView> texts=new ArrayList<>();
    private List<View> lines=new ArrayList<>();

    /**
     * Orders currently bound to the list. It starts empty and is replaced as a whole on each
     * successful list request, so adapters must be rebuilt rather than notified after a reload.
     */
    private List<F5WodeDingDanBean.InfoBean> infoBeen=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("福寿位订单");
        right_img.setImageResource(R.drawable.gwc);
        right_img.setVisibility(View.GONE);
        ll_4.setText("已付定金");
        ll_5.setText("已完成");
        // initData must run before the first request so that the colours and tab lists exist, and
        // so that tab 0 is highlighted to match the type 0 request below.
        initData();

        setRecyclerData(0);
    }

    /**
     * Fills the tab lists with ll_1, ll_2, ll_4 and ll_5 and their lines. ll_3 and line3 are left
     * out, so tab indices 0 to 3 map to those four views and never touch ll_3.
     */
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
     * Highlights tab index and hides the underlines of the others, looping over exactly four
     * entries to match the four views added in initData. For example, index 2 colours ll_4 with
     * the selected colour, shows line4, and resets ll_1, ll_2 and ll_5.
     */
    private void hideFragment(int index) {
        for(int i=0;i<4;i++){
            if(i==index){
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            }else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click handler bound by xUtils injection for every id listed. Each tab passes the same index
     * to hideFragment and setRecyclerData, so the highlighted tab always matches the list type
     * requested.
     */
    @Event(value = {R.id.left_re,R.id.ll_1,R.id.ll_2,R.id.ll_4,R.id.ll_5,R.id.right_img,R.id.ll_3}
            ,type = View.OnClickListener.class)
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

    /**
     * Builds a fresh adapter over the current infoBeen and attaches it. Each row binds its own
     * order, and its buttons read the order status and fields from infoBeen at the row's position
     * when clicked.
     */
    private void setRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        baseRVAdapter = new BaseRVAdapter(this,infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_my_order;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // The contract button is shown only for status "2" and "3". Other statuses leave
                // its visibility as it already is.
                if("2".equals(infoBeen.get(position).getOrder_status())){
                    holder.getTextView(R.id.hetong).setVisibility(View.VISIBLE);
                }else if("3".equals(infoBeen.get(position).getOrder_status())){

                    holder.getTextView(R.id.hetong).setVisibility(View.VISIBLE);
                }

                holder.getTextView(R.id.tv_dingdan_time).setText(infoBeen.get(position).getOrder_time());
                holder.getTextView(R.id.tv_dingdanhao).setText("订单号："+infoBeen.get(position).getOrder_no());
                holder.getTextView(R.id.tv_heji).setText("共"+infoBeen.get(position).getShop_num()+"件商品 合计：￥"+infoBeen.get(position).getTotal_fee());
                holder.getTextView(R.id.hetong).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both statuses open the same contract preview and differ only in
                        // pay_type: "1" for status "2" and "2" for status "3".
                        if("2".equals(infoBeen.get(position).getOrder_status())){
                            Intent intent=new Intent(MyOrderActivity.this, F2YuLanHeTongActivity.class);
                            intent.putExtra("pay_type","1");
                            intent.putExtra("order_no",infoBeen.get(position).getOrder_no());
                            startActivity(intent);
                        }else if("3".equals(infoBeen.get(position).getOrder_status())){
                            Intent intent=new Intent(MyOrderActivity.this, F2YuLanHeTongActivity.class);
                            intent.putExtra("pay_type","2");
                            intent.putExtra("order_no",infoBeen.get(position).getOrder_no());
                            startActivity(intent);
                        }
                    }
                });

                // Status picks which action block the row shows: "1" shows status1 and the detail
                // button, "2" shows status4 with the pingjia button relabelled, and "3" shows
                // status2. Any other status changes none of these.
                if("1".equals(infoBeen.get(position).getOrder_status())){
                    holder.getView(R.id.status1).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_look_xq).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                }else if("2".equals(infoBeen.get(position).getOrder_status())){
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_look_xq).setVisibility(View.GONE);

                    holder.getTextView(R.id.pingjia).setText("付尾款");
                }else if("3".equals(infoBeen.get(position).getOrder_status())){
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                    holder.getTextView(R.id.tv_look_xq).setVisibility(View.GONE);
                }

                // The tv_hetong label follows is_real alone: visible for "1", hidden for anything
                // else, null included.
                if("1".equals(infoBeen.get(position).getIs_real())){
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.VISIBLE);
                }else {
                    holder.getTextView(R.id.tv_hetong).setVisibility(View.GONE);
                }

                holder.getTextView(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upCancelDingdan(position);
                    }
                });

                holder.getTextView(R.id.tv_look_xq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyOrderActivity.this,F5XueWeiXXLookActivity.class)
                        .putExtra("orderId",infoBeen.get(position).getOrder_id()));
                    }
                });

                holder.getTextView(R.id.tv_fukuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment starts only for status "1". total_price is filled with the same
                        // total_fee value as total_fee.
                        if("1".equals(infoBeen.get(position).getOrder_status())){
                            Intent intent=new Intent(MyOrderActivity.this, F2XuanZhePayActivity.class);
                            intent.putExtra("order_no",infoBeen.get(position).getOrder_no());
                            intent.putExtra("maintain_fee",infoBeen.get(position).getMaintain_fee());
                            intent.putExtra("total_fee",infoBeen.get(position).getTotal_fee());
                            intent.putExtra("total_price",infoBeen.get(position).getTotal_fee());
                            intent.putExtra("certificate_fee",infoBeen.get(position).getCertificate_fee());
                            intent.putExtra("dingjin_fee",infoBeen.get(position).getDingjin_fee());
                            intent.putExtra("shopping_name",infoBeen.get(position).getShopping_name());
                            intent.putExtra("pay_type","2");
                            startActivity(intent);
                        }
                    }
                });

                holder.getTextView(R.id.pingjia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The balance payment acts only for status "2". It passes getOrder_no1
                        // rather than getOrder_no as the order number.
                        if("2".equals(infoBeen.get(position).getOrder_status())){
                            Intent intent=new Intent(MyOrderActivity.this, F5XueWeiPayActivitty.class);
                            intent.putExtra("order_no",infoBeen.get(position).getOrder_no1());
                            intent.putExtra("maintain_fee",infoBeen.get(position).getMaintain_fee());
                            intent.putExtra("total_fee",infoBeen.get(position).getTotal_fee());
                            intent.putExtra("total_price",infoBeen.get(position).getTotal_fee());
                            intent.putExtra("certificate_fee",infoBeen.get(position).getCertificate_fee());
                            intent.putExtra("dingjin_fee",infoBeen.get(position).getDingjin_fee());
                            intent.putExtra("pay_type","2");
                            startActivity(intent);
                        }
                    }
                });

                // Each order row gets its own inner list of the order's items from getData. Its
                // adapter is rebuilt on every bind of the row.
                RecyclerView recycler_item = (RecyclerView) holder.getView(R.id.recycler_item);
                recycler_item.setLayoutManager(new LinearLayoutManager(MyOrderActivity.this,LinearLayoutManager.VERTICAL,false));
                BaseRVAdapter baseRVAdapter1=new BaseRVAdapter(MyOrderActivity.this,infoBeen.get(position).getData()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.my_dingdan;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int positionT) {
                        // The inner onBind reads the status through the outer position captured by
                        // this row's bind, so every item line of one order shows the same status
                        // text.
                        if("1".equals(infoBeen.get(position).getOrder_status())){
                            holder.getTextView(R.id.tv_dengdaipay).setText("等待付款");
                        }else if("2".equals(infoBeen.get(position).getOrder_status())){
                            holder.getTextView(R.id.tv_dengdaipay).setText("已付定金");
                        }else if("3".equals(infoBeen.get(position).getOrder_status())){
                            holder.getTextView(R.id.tv_dengdaipay).setText("已完成");
                        }
                        ImageView iv_shopp_img = holder.getImageView(R.id.iv_shopp_img);
                        // positionT indexes the items of the order at the outer position. For
                        // example, position 1 and positionT 0 show the first item of the second
                        // order.
                        Glide.with(MyOrderActivity.this).load(infoBeen.get(position).getData().get(positionT).getGoods_pic())
                                .into(iv_shopp_img);

                        holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getData().get(positionT).getGoods_name());
                        holder.getTextView(R.id.tv_price).setText("价格：￥"+infoBeen.get(position).getData().get(positionT).getGoods_price());
                        holder.getTextView(R.id.tv_num).setText("x"+infoBeen.get(position).getData().get(positionT).getGoods_nums());
                    }
                };
                recycler_item.setAdapter(baseRVAdapter1);
            }
        };
        recycler.setAdapter(baseRVAdapter);
    }

    /**
     * Posts the user token with type set to the tab index (0 to 3) and shows the loading dialog.
     * The callbacks close it and show the result.
     */
    private void setRecyclerData(int type) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("type",type);
        showDialog();
        XUtil.Post("https://wx.orders.example/Api/Api/Order_myOrderList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--墓穴订单--", "onSuccess:= "+result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");

                    // "1" replaces the whole list with the parsed info array. "0" hides the list
                    // and toasts the server's message. Any other result is toasted too, and "-1"
                    // also swaps the message for a re-login prompt and opens the login screen.
                    if("1".equals(res)){
                        recycler.setVisibility(View.VISIBLE);
                        Gson gson=new Gson();
                        F5WodeDingDanBean f5WodeDingDanBean = gson.fromJson(result, F5WodeDingDanBean.class);
                        // Only the field is reassigned here. The adapter built earlier still holds
                        // the previous list until onFinished rebuilds it.
                        infoBeen = f5WodeDingDanBean.getInfo();
                    }else if("0".equals(res)) {
                        recycler.setVisibility(View.GONE);
                        MyToast(info);
                    }else {
                        if ("-1".equals(res)) {
                            info="请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. onFinished still rebuilds the list from
                    // whatever infoBeen already held.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                // A new adapter is built after every list request because onSuccess replaces
                // infoBeen with the list from the response. An adapter built earlier would still
                // point at the old list. This also runs after a "0" result and after an error, so
                // the previous orders are rebound in those cases as well, behind the hidden list.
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

    /**
     * Asks the server to cancel the order at position, sending its id, and is_real as the number 1
     * when the order's is_real is "1", otherwise 0. The row is removed locally only on a "1"
     * result.
     */
    private void upCancelDingdan(final int position) {
        Map<String,Object> map=new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("orderId",infoBeen.get(position).getOrder_id());
        if("1".equals(infoBeen.get(position).getIs_real())){
            map.put("is_real",1);
        }else {
            map.put("is_real",0);
        }
        showDialog();
        XUtil.Post("https://wx.orders.example/Api/Api/Order_cancelOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--我的订单--", "onSuccess:= "+result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");

                    if("1".equals(res)){
                        // position is the index captured when the row was bound, so the removal
                        // assumes the list has not changed since then. notifyDataSetChanged then
                        // redraws every row from the shortened list.
                        infoBeen.remove(position);
                        baseRVAdapter.notifyDataSetChanged();
                    }
                    // The server's message is toasted whatever the result, so failures are
                    // reported this way too.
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
}
