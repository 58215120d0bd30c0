/*
 * Profile screen that loads the account summary (name, city, avatar, unread count, and the support
 * and complaint numbers and hours) into infoBeen through upMyData. It also calls qiehuan to decide
 * whether goto_two is visible. Both requests post the stored token and show and close the host's
 * progress dialog. qiehuan first runs from onCreateView and upMyData from onActivityCreated, and
 * both run again on every onResume. One click handler opens other screens, fills and shows the
 * service call panel with either number, dials the number picked by phone_type, or logs out by
 * clearing the saved user.
 */
package com.sellavel.lingsan.fragment;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.AboutActivity;
import com.sellavel.lingsan.activity.BalanceActivity;
import com.sellavel.lingsan.activity.CommonActivity;
import com.sellavel.lingsan.activity.CouponListActivity;
import com.sellavel.lingsan.activity.CutActivity;
import com.sellavel.lingsan.activity.EquitiesActivity;
import com.sellavel.lingsan.activity.F5JiSiDingDanActivity;
import com.sellavel.lingsan.activity.F5XuNiDingDanActivity;
import com.sellavel.lingsan.activity.IntegralActivity;
import com.sellavel.lingsan.activity.LoginActivity;
import com.sellavel.lingsan.activity.MyMessageActivity;
import com.sellavel.lingsan.activity.MyOrderActivity;
import com.sellavel.lingsan.activity.MyYuYueActivity;
import com.sellavel.lingsan.activity.SettingActivity;
import com.sellavel.lingsan.activity.WenDangListActivity;
import com.sellavel.lingsan.activity.ZhuanYeFuWuActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.F5DataBean;
import com.sellavel.lingsan.bean.UserBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页5
 */
@ContentView(R.layout.fragment_home_fragment5)
public class HomeFragment5 extends Fragment {

    /**
     * Call panel showing one number and its hours; it is hidden by the cancel buttons and on every
     * resume.
     */
    @ViewInject(R.id.service)
    private LinearLayout service;
    /**
     * Displays the chosen number; tapping it opens the dialer with the number selected by
     * phone_type.
     */
    @ViewInject(R.id.hujiao)
    private TextView hujiao;
    @ViewInject(R.id.time)
    private TextView time;

    @ViewInject(R.id.iv_head)
    private CircleImageView iv_head;
    @ViewInject(R.id.tv_message_num)
    private TextView tv_message_num;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.address)
    private TextView address;
    /**
     * Visibility is set only by the qiehuan response.
     */
    @ViewInject(R.id.goto_two)
    private LinearLayout goto_two;
    @ViewInject(R.id.ll_peixun)
    private LinearLayout ll_peixun;

    @ViewInject(R.id.tv_coupon)
    private LinearLayout tv_coupon;


    /**
     * 1 picks the complaint number and 2 the support number. The initial 0 acts like 2, because
     * the hujiao case checks only for 1.
     */
    private int phone_type;
    private BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // Runs before inject, but its callback runs only after the response arrives, by which time
        // inject has filled goto_two.
        qiehuan();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        upMyData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Hides the call panel each time the screen comes back, for example after returning from
        // the dialer.
        service.setVisibility(View.GONE);
        // On first display, upMyData runs here and in onActivityCreated, and qiehuan runs here and
        // in onCreateView.
        upMyData();
        qiehuan();
        super.onResume();
    }


    /**
     * Starts as an empty bean so the click handler and onFinished can call its getters before any
     * response. It is replaced only when a response carries non-null info.
     */
    private F5DataBean.InfoBean infoBeen = new F5DataBean.InfoBean();

    /**
     * xUtils binds getEvent as the click listener for each listed view id during inject. The
     * switch acts only on the ids it names, and any other id leaves intent null.
     */
    @Event(type = View.OnClickListener.class, value = {2131689985, 2131690172, 2131689949, 2131690085, 2131689722,
            2131690086, 2131690183, 2131690170, 2131690171, 2131689960, 2131690179, 2131690180, 2131690181, 2131690177,
            2131690182, 2131690175, 2131690176, 2131690178, 2131690149, 2131689759, 2131690168, 2131690150, 2131690152,
            2131690174})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cancel:
            case R.id.quxiao:
                service.setVisibility(View.GONE);
                break;
            // Setting phone_type to 2 before showing the panel makes a tap on hujiao dial the
            // support number.
            case R.id.tv_phone:
                phone_type = 2;
                hujiao.setText(infoBeen.getKefudianhua());
                time.setText(infoBeen.getKefushijian());
                service.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_order:

                intent = new Intent(activity, MyOrderActivity.class);
                //订单列表
                break;
            case R.id.hujiao:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                if (phone_type == 1) {
                    intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + infoBeen.getTousudianhua());
                    intent.setData(data);
                } else {
                    intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + infoBeen.getKefudianhua());
                    intent.setData(data);
                }

                break;
            case R.id.setting:
                //设置
                intent = new Intent(activity, SettingActivity.class);
                intent.putExtra("app", "1");
                break;
            case R.id.tv_message:

                //我的消息列表
                intent = new Intent(activity, MyMessageActivity.class).putExtra("from", "1");
                break;
            case R.id.tv_train:
            case R.id.ll_peixun:
                //进入培训文档
                intent = new Intent(activity, WenDangListActivity.class);
                break;
            case R.id.goto_two:
                intent = new Intent(activity, CutActivity.class);
                break;

            case R.id.tv_vip:
                //进入我的权益
                intent = new Intent(activity, EquitiesActivity.class);
                break;

            case R.id.tv_money:
                //进入我的余额
                intent = new Intent(activity, BalanceActivity.class);
                break;

            case R.id.tv_coupon:
                //点击跳转
                intent = new Intent(activity, CouponListActivity.class);

                break;


            case R.id.tv_orderB:
                intent = new Intent(activity, F5XuNiDingDanActivity.class);
                //点击跳转
                break;
            case R.id.tv_orderD:
                intent = new Intent(activity, F5JiSiDingDanActivity.class);
                //点击跳转
                break;
            case R.id.tv_orderC:
                intent = new Intent(activity, ZhuanYeFuWuActivity.class);
                //点击跳转
                break;
            case R.id.tv_orderE:
                intent = new Intent(activity, MyYuYueActivity.class);
                //点击跳转
                break;


            case R.id.tv_collect:
                //我的收藏
                intent = new Intent(activity, CommonActivity.class);
                break;
            case R.id.tv_integral:
                intent = new Intent(activity, IntegralActivity.class);
                break;
            case R.id.tv_we:
                //关于我们
                intent = new Intent(activity, AboutActivity.class);

                break;
            case R.id.tv_tousuphone:
                //咨询投诉
                phone_type = 1;
                hujiao.setText(infoBeen.getTousudianhua());
                time.setText(infoBeen.getTousushijian());
                service.setVisibility(View.VISIBLE);
                break;

            // Logout replaces the in-memory user with a new UserBean rather than null, so later
            // requests still find a user object.
            case R.id.finish_login:
                // 清除登录信息
                MyApplication.getInstance().userBean = new UserBean();
                // Service.MODE_PRIVATE is the MODE_PRIVATE constant Service inherits from Context.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("user", Service.MODE_PRIVATE);
                // commit writes the cleared "user" preferences synchronously before the host is
                // finished.
                sharedPreferences.edit().clear().commit();
                intent = new Intent(activity, LoginActivity.class);
                // The host is finished here, but intent is still started after the switch, so the
                // login screen opens.
                activity.finish();
                break;

        }


        if (intent != null) {
            startActivity(intent);
        }
    }

    private void initData() {
    }


    public void upMyData() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the other requests, this one is skipped entirely when no user object exists, and
        // the dialog is not shown.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
            map.put("type", MyApplication.getInstance().userBean.getType());
            activity.showDialog();

            XUtil.Post("https://app-server.example/Api/Api/Ucenter_index", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("--我的模块--", "onSuccess:= " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String res = jsonObject.optString("result");
                        String info = jsonObject.optString("info");
                        if ("1".equals(res)) {
                            Gson gson = new Gson();
                            F5DataBean f5DataBean = gson.fromJson(result, F5DataBean.class);
                            // A response without info keeps the previous infoBeen.
                            if (f5DataBean.getInfo() != null) {
                                infoBeen = f5DataBean.getInfo();
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFinished() {
                    // Runs after success and failure alike, so the header is redrawn from whatever
                    // infoBeen holds, or from the empty initial bean if nothing has loaded yet.
                    activity.closeDialog();

                    name.setText(infoBeen.getUsername());
                    address.setText(infoBeen.getCity());
                    Glide.with(activity).load(infoBeen.getHead_img()).into(iv_head);

                    // Any count other than "0" is shown as the server's text in the badge; "0"
                    // hides the badge.
                    if (infoBeen != null && !"0".equals(infoBeen.getMessage_count())) {
                        tv_message_num.setText(infoBeen.getMessage_count());
                        tv_message_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_message_num.setVisibility(View.GONE);
                    }

                    super.onFinished();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    activity.closeDialog();
                    ex.printStackTrace();
                }
            });
        }
    }

    /**
     * Posts the token and sets goto_two from the result. "2" makes it visible, and "1" makes it
     * INVISIBLE, which keeps its layout space. Any other value leaves it unchanged.
     */
    private void qiehuan() {

        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }

        activity.showDialog();
        XUtil.Post("https://app-server.example/Api/Api/Ucenter_Qiehuan", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--我的首页  切换--", "onSuccess:= " + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");

                    // The two checks are independent ifs, but a result cannot equal both strings,
                    // so at most one branch runs.
                    if ("2".equals(res)) {
                        goto_two.setVisibility(View.VISIBLE);

                    }if ("1".equals(res)) {
                        goto_two.setVisibility(View.INVISIBLE);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinished() {
                // This override skips super.onFinished and only closes the dialog opened before
                // the request.
                activity.closeDialog();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });

    }

}
