/*
 * Lists status-2 orders for the signed-in user, with conversion to a contract and a contract
 * preview per order. onActivityCreated sets the layout manager and calls upLoad. upLoad posts the
 * token and status 2 to the order-list endpoint and, on a successful reply, parses it into an
 * OrderBean, stores a new adapter in baseRVAdapter and installs it. Row actions call upDingDanHe
 * to convert an order, which refetches the list on success, or open the payment or
 * contract-preview screens. The activity field, set in onCreateView, serves the adapter, dialogs,
 * toasts and image loading.
 */
package com.sellavel.lingsan.fragment.twohome3;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.ErWeiMaPayActivity2;
import com.sellavel.lingsan.activity.F2YuLanHeTongActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.OrderBean;
import com.sellavel.lingsan.dialog.SimpleDialog;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_order1)
public class OrderFragment2 extends Fragment {
    /**
     * Injected by xUtils in onCreateView, and only usable after that injection.
     */
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * Set from getActivity in onCreateView; the cast fails with ClassCastException unless the host
     * is a BaseActivity.
     */
    private BaseActivity activity;
    /**
     * Holds the most recent confirmation dialog so its cancel callback can close it; each quxiao
     * click creates a new one.
     */
    private SimpleDialog simpleDialog;

    /**
     * Holds the adapter installed by the latest successful upLoad; it stays null until the first
     * list reply with result "1".
     */
    private BaseRVAdapter baseRVAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    /**
     * upLoad runs only after the layout manager is set, so the adapter it installs can lay out its
     * rows.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        upLoad();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Same request as OrderFragment1 except status 2, which selects a different set of orders from
     * the same endpoint. The token is sent only when a user bean exists.
     */
    public void upLoad() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("status", 2);
        // The post is asynchronous, so the list updates only when this callback's onSuccess runs.
        XUtil.Post("https://api.shop.example/Api/Api/Distribution_OrderList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String res = jsonObject.optString("result");
                    String msg = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + msg);
                    final String access = jsonObject.optString("access");

                    // "1" builds and shows the list, "0" hides it, "-1" sends the user to log in.
                    // A missing result key reads as an empty string and matches none of them,
                    // leaving the list as it was.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        recycler.setVisibility(View.VISIBLE);
                        final OrderBean bean = gson.fromJson(result, OrderBean.class);
                        // The adapter keeps bean, so row clicks always read from the order list of
                        // the reply that created it.
                        baseRVAdapter = new BaseRVAdapter(activity, bean.getInfo()) {
                            @Override
                            public int getLayoutId(int viewType) {
                                return R.layout.my_dingdan2;
                            }

                            @Override
                            public void onBind(final BaseViewHolder holder, final int position) {

                                // access "1" hides the convert and final-payment buttons; every
                                // other value, including a missing key, shows them.
                                if ("1".equals(access)){
                                    holder.getTextView(R.id.quxiao).setVisibility(View.GONE);
                                    holder.getTextView(R.id.hetong_lastpay).setVisibility(View.GONE);

                                }else {
                                    holder.getTextView(R.id.quxiao).setVisibility(View.VISIBLE);
                                    holder.getTextView(R.id.hetong_lastpay).setVisibility(View.VISIBLE);
                                }


                                holder.getTextView(R.id.tv_dingjin).setVisibility(View.VISIBLE);
                                // Opens the payment screen with no order data attached.
                                holder.getTextView(R.id.hetong_lastpay).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, ErWeiMaPayActivity2.class);
                                        startActivity(intent);
                                    }
                                });

                                // Conversion from this button happens only after the dialog's
                                // positive button; the negative button just cancels it.
                                holder.getTextView(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        simpleDialog = new SimpleDialog(activity, "请确认收到客户合同余款，再进行合同转换。否则后果自负！", new SimpleDialog.OnButtonClick() {
                                            @Override
                                            public void onNegBtnClick() {
                                                simpleDialog.cancel();
                                            }

                                            @Override
                                            public void onPosBtnClick() {
                                                // Reads the order id for the captured row index at
                                                // confirm time from this adapter's list.
                                                String id = bean.getInfo().get(position).getOrder_id();
                                                upDingDanHe(id);

                                            }
                                        });
                                        simpleDialog.show();
                                    }
                                });

                                // Opens the contract preview with pay_type "2" and this row's
                                // order number.
                                holder.getTextView(R.id.look_hetong).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, F2YuLanHeTongActivity.class);
                                        intent.putExtra("pay_type","2");
                                        intent.putExtra("order_no",bean.getInfo().get(position).getOrder_no());
                                        startActivity(intent);
                                    }
                                });
                                // The name and number are joined with one space between them.
                                holder.getTextView(R.id.tv_who).setText(bean.getInfo().get(position).getXingming() + " " + bean.getInfo().get(position).getBianhao());
                                holder.getTextView(R.id.tv_dingjin).setText("已付定金：￥" + bean.getInfo().get(position).getPay_price());
                                holder.getTextView(R.id.tv_phone).setText(bean.getInfo().get(position).getTelephone());
                                ImageView iv_shopp_img = holder.getImageView(R.id.img);
                                // Glide fetches the goods picture asynchronously into this row's
                                // image view.
                                Glide.with(activity).load(bean.getInfo().get(position).getGoods_pic()).into(iv_shopp_img);
                                holder.getTextView(R.id.tv_title).setText(bean.getInfo().get(position).getGoods_name());
                                holder.getTextView(R.id.tv_price).setText("价格：￥" + bean.getInfo().get(position).getTotal_price());
                                holder.getTextView(R.id.tv_num).setText("x" + bean.getInfo().get(position).getGoods_nums());
                                holder.getTextView(R.id.tv_dingdanhao).setText("订单号：" + bean.getInfo().get(position).getOrder_no());
                                holder.getTextView(R.id.tv_dingdan_time).setText(bean.getInfo().get(position).getOrder_time());
                                holder.getTextView(R.id.tv_user_name).setText(bean.getInfo().get(position).getCustomer_name());


                            }
                        };
                        // The new adapter replaces any earlier one, so each successful fetch
                        // redraws the whole list.
                        recycler.setAdapter(baseRVAdapter);


                    }else if ("0".equals(res)){
                        // A "0" result hides the list instead of showing an empty one.
                        recycler.setVisibility(View.GONE);

                    }else if("-1".equals(res)){
                        // A "-1" result shows a toast asking the user to log in again, then hands
                        // off to the application's login navigation.
                        activity.MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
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
    //订单转换合同
    private void upDingDanHe(String orderId) {

        // Builds the conversion request from the token and order id. The token check calls
        // getTokenB on userBeanB directly.
        Map<String,Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB.getTokenB() != null){
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("order_id",orderId);

        // The server's info message is toasted on both success and failure; only result "1"
        // refetches the list.
        XUtil.Post("https://api.shop.example/Api/Api/Distribution_Zhuanhuan", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("====f13订单转合同",result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    if ("1".equals(re)){
                        activity.MyToast(jsonObject.optString("info"));

                        // upLoad returns before its reply arrives; when it does, a new adapter is
                        // stored in baseRVAdapter and installed in place of the current one.
                        upLoad();
                        baseRVAdapter.notifyDataSetChanged();
                    }else {
                        activity.MyToast(jsonObject.optString("info"));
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
