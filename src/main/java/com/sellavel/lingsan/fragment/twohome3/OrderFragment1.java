/*
 * Lists status-1 orders for the signed-in user and lets each listed order be converted into a
 * contract. onActivityCreated sets up the list and calls upLoad. upLoad posts the token and status
 * to the order-list endpoint, parses a successful reply with Gson into an OrderBean, and installs
 * a new adapter whose rows bind order fields and click handlers. Conversion clicks call
 * upDingDanHe, which posts the order id and, on success, calls upLoad again so the list is
 * refetched and replaced. The activity field, set in onCreateView, is shared by the adapter,
 * dialogs, toasts and Glide.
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
public class OrderFragment1 extends Fragment {
    /**
     * Filled by xUtils during x.view().inject in onCreateView, so it is null until that call
     * returns.
     */
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * The cast in onCreateView requires the host to be a BaseActivity; any other host throws
     * ClassCastException there.
     */
    private BaseActivity activity;

    /**
     * Holds the latest confirmation dialog so its cancel button can close that same instance; each
     * quxiao click replaces it.
     */
    private SimpleDialog simpleDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    /**
     * The layout manager is set before upLoad so the adapter installed by the reply has a manager
     * to lay rows out with.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        upLoad();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The token is added only when a user bean exists, and status 1 selects which orders the
     * server returns; OrderFragment2 sends 2 to the same endpoint. Each call builds a new adapter,
     * so repeated calls replace the list rather than append to it.
     */
    public void upLoad() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("status", 1);
        // The request is asynchronous: upLoad returns at once, and the list only changes when
        // onSuccess runs.
        XUtil.Post("https://api.shop.example/Api/Api/Distribution_OrderList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--f13-订单--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String msg = jsonObject.optString("info");

                    String access = jsonObject.optString("access");

                    // result "1" shows the list, "0" hides it, and "-1" forces a new login.
                    // optString gives an empty string for a missing key, so a reply without
                    // result, or with any other value, leaves the list unchanged.
                    if ("1".equals(res)){
                        Gson gson = new Gson();
                        final OrderBean bean = gson.fromJson(result, OrderBean.class);
                        recycler.setVisibility(View.VISIBLE);
                        // The adapter captures bean, so every row handler reads from this reply's
                        // order list and not from a later fetch.
                        recycler.setAdapter(new BaseRVAdapter(activity,bean.getInfo()) {
                            @Override
                            public int getLayoutId(int viewType) {
                                return R.layout.my_dingdan2;
                            }

                            @Override
                            public void onBind(final BaseViewHolder holder, final int position) {
                                // access "1" hides both the convert and final-payment buttons on
                                // every row; any other value, including a missing key (empty
                                // string), shows them.
                                if ("1".equals(access)){
                                    holder.getTextView(R.id.quxiao).setVisibility(View.GONE);
                                    holder.getTextView(R.id.hetong_lastpay).setVisibility(View.GONE);

                                }else {
                                    holder.getTextView(R.id.quxiao).setVisibility(View.VISIBLE);
                                    holder.getTextView(R.id.hetong_lastpay).setVisibility(View.VISIBLE);
                                }
                                // Opens the payment screen without passing any order data.
                                holder.getTextView(R.id.hetong_lastpay).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, ErWeiMaPayActivity2.class);
                                        startActivity(intent);
                                    }
                                });

                                // Conversion behind this button waits for the dialog's positive
                                // button; the negative button only cancels the dialog.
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
                                                // position is the bound row's index captured as
                                                // final, so the order id is looked up from the list
                                                // when the user confirms.
                                                String id = bean.getInfo().get(position).getOrder_id();
                                                upDingDanHe(id);
                                            }
                                        });
                                        simpleDialog.show();
                                    }
                                });


                                // Shows the name and number side by side with a single space, e.g.
                                // a name and number "A12" display as that name, a space, then
                                // "A12".
                                holder.getTextView(R.id.tv_who).setText(bean.getInfo().get(position).getXingming() + " " + bean.getInfo().get(position).getBianhao());
                                holder.getTextView(R.id.tv_dingjin).setVisibility(View.VISIBLE);
                                // Unlike quxiao, tv_fukuan starts the conversion at once, with no
                                // confirmation dialog.
                                holder.getTextView(R.id.tv_fukuan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String id = bean.getInfo().get(position).getOrder_id();
                                        upDingDanHe(id);
                                    }
                                });

                                //默认定金
                                holder.getTextView(R.id.tv_dingjin).setText("已付定金：￥" + bean.getInfo().get(position).getPay_price());
                                holder.getTextView(R.id.tv_phone).setText(bean.getInfo().get(position).getTelephone());
                                ImageView iv_shopp_img = holder.getImageView(R.id.img);
                                // The goods image is loaded asynchronously by Glide into this
                                // row's ImageView.
                                Glide.with(activity).load(bean.getInfo().get(position).getGoods_pic()).into(iv_shopp_img);
                                holder.getTextView(R.id.tv_title).setText(bean.getInfo().get(position).getGoods_name());
                                holder.getTextView(R.id.tv_price).setText("价格：￥" + bean.getInfo().get(position).getTotal_price());
                                holder.getTextView(R.id.tv_num).setText("x" + bean.getInfo().get(position).getGoods_nums());
                                holder.getTextView(R.id.tv_dingdanhao).setText("订单号：" + bean.getInfo().get(position).getOrder_no());
                                holder.getTextView(R.id.tv_dingdan_time).setText(bean.getInfo().get(position).getOrder_time());
                                holder.getTextView(R.id.tv_user_name).setText(bean.getInfo().get(position).getCustomer_name());

                            }
                        });

                    }else if ("0".equals(res)){
                        // A "0" result hides the whole list instead of showing an empty one.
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

        // Posts the chosen order id with the token to the conversion endpoint. The token check
        // calls getTokenB on userBeanB directly.
        Map<String,Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB.getTokenB() != null){
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("order_id",orderId);

        // The server's info text is toasted whether the conversion succeeds or fails; only result
        // "1" triggers a refetch.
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

                        // Refetches the status-1 list so the converted order's change shows; the
                        // new adapter replaces the current one when the reply arrives.
                        upLoad();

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
