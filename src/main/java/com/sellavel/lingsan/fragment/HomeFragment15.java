/*
 * Shows the signed-in user's profile page and a grid of entries that open other screens. On every
 * onResume it fetches the profile data and asks the server whether the statistics entry may be
 * shown, each with the host activity's loading dialog open. It also closes the service panel. The
 * fetched profile is kept in infoBean. The profile request's onFinished callback draws infoBean
 * into the header, and the QR-code click reads it. Most clicks open an activity directly. The team
 * entry first asks the server which screen to open.
 */
package com.sellavel.lingsan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.ErweimaActivity;
import com.sellavel.lingsan.activity.F15TongJiActivity;
import com.sellavel.lingsan.activity.F15XiaokongActivity;
import com.sellavel.lingsan.activity.GroupActivity;
import com.sellavel.lingsan.activity.MyMessageActivity;
import com.sellavel.lingsan.activity.SalesRecordActivity;
import com.sellavel.lingsan.activity.SalesTaskActivity;
import com.sellavel.lingsan.activity.SettingActivity;
import com.sellavel.lingsan.activity.TuanDuiChengJiActivity;
import com.sellavel.lingsan.activity.WenDangListActivity;
import com.sellavel.lingsan.activity.YouHuiHTShenHeActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.SettingBean;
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

@ContentView(value = R.layout.fragment_home_fragment15)
public class HomeFragment15 extends Fragment {

    @ViewInject(R.id.xiaokong)
    private LinearLayout xiaokong;

    /**
     * Cached in onCreateView; used as the Intent context and to show and close the loading dialog
     * around both requests.
     */
    private BaseActivity activity;

    @ViewInject(R.id.iv_head)
    private CircleImageView iv_head;
    @ViewInject(R.id.tv_dizhi)
    private TextView tv_dizhi;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_bianhao)
    private TextView tv_bianhao;
    @ViewInject(R.id.tv_train)
    private TextView tv_train;
    @ViewInject(R.id.service)
    private LinearLayout service;
    @ViewInject(R.id.tv_task)
    private TextView tv_task;
    @ViewInject(R.id.tv_message_num)
    private TextView tv_message_num;
     @ViewInject(R.id.tv_discount)
    private TextView tv_discount;
    @ViewInject(R.id.tv_erweima)
    private TextView tv_twoCode;

     @ViewInject(R.id.tv_tongji)
     private TextView tv_tongji;

    /**
     * Holds the profile from the last successful request; until one arrives it is whatever a fresh
     * SettingBean returns from getInfo. The QR-code click and the profile request's onFinished
     * both read it.
     */
    private  SettingBean.InfoBean infoBean=new SettingBean().getInfo();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        Log.d("HomeFragment15","onCreatView");
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        // Both requests are started on every resume, so the header, badge, discount entry and
        // statistics entry are refreshed each time the page comes back.
        initData();
        upPanDuanTJ();
        service.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * xUtils binds this as the click handler for all listed ids; cases that set intent are started
     * together at the end, while the team and statistics cases start their screens on their own.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tv_discount,R.id.tv_message,R.id.tv_train,R.id.tv_erweima,R.id.tv_start_strategy, R.id.tv_phone, R.id.tv_record, R.id.tv_task, R.id.tv_group, R.id.setting,
            R.id.cancel, R.id.quxiao, R.id.hujiao, R.id.goto_one,R.id.tv_tongji,R.id.xiaokong})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_discount:
                intent = new Intent(activity,YouHuiHTShenHeActivity.class);
                break;
            case R.id.tv_message:
                intent = new Intent(activity,MyMessageActivity.class).putExtra("from","2");
                break;
            case R.id.tv_train:
                intent = new Intent(activity,WenDangListActivity.class);
                break;
            case R.id.tv_erweima:
                // Each extra falls back when its profile field is null: an empty string for name
                // and id, and the drawable resource id for the picture.
                intent = new Intent(activity,ErweimaActivity.class);
                if (infoBean.getUser_name()!=null){
                    intent.putExtra("name",infoBean.getUser_name());
                }else {
                    intent.putExtra("name","");
                }

                if (infoBean.getCard()!=null){
                    // substring(5) drops the first five characters of the card number, so a card
                    // "ABCDE12345" is passed as "12345".
                    intent.putExtra("id",infoBean.getCard().substring(5));
                }else {
                    intent.putExtra("id","");
                }
                if (infoBean.getPerson_img()!=null){
                    intent.putExtra("person",infoBean.getPerson_img());
                }else {
                    intent.putExtra("person",R.drawable.test_head);
                }
             Log.d("HomeFragment15",String.valueOf(infoBean.getUser_name()));
                if (infoBean.getCard()!=null){
                    Log.d("HomeFragment15",infoBean.getCard().substring(5));
                }
                Log.d("HomeFragment15","dianjiererweima");

                break;
            // Both close buttons hide the service panel that tv_phone opens.
            case R.id.cancel:
            case R.id.quxiao:
                service.setVisibility(View.GONE);
                break;
            case R.id.hujiao:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                break;
            case R.id.tv_phone:
                service.setVisibility(View.VISIBLE);
                break;
            case R.id.goto_one:
                // Clearing the shared user object logs out locally before MainActivity is opened.
                MyApplication.getInstance().userBeanB = null;
                intent = new Intent(activity, MainActivity.class);
                break;
            case R.id.tv_record:
                intent = new Intent(activity, SalesRecordActivity.class);
                break;
            case R.id.tv_task://销售任务
                intent = new Intent(activity, SalesTaskActivity.class);
                break;
            case R.id.tv_group://我的团队
                //跳转之前判断是否是团队长
                //1-团队长  2-到经理审核页面
                upData();
                break;
            case R.id.tv_tongji://销售统计
                // Started directly, so intent stays null and the shared startActivity below does
                // not open a second screen.
                startActivity(new Intent(activity, F15TongJiActivity.class));
                break;
            case R.id.xiaokong://销控显示
                intent = new Intent(activity, F15XiaokongActivity.class);
                break;
            case R.id.setting://设置
                intent = new Intent(activity, SettingActivity.class);
                intent.putExtra("app", "2");
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    //我的团队 是否有团队长 1-团队长  其他-经理审核
    private void upData() {
        // The token is added only when a user is logged in; otherwise the request carries no
        // fields.
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        XUtil.Post("https://wx.shop.example/Api/Api/Distribution_Ifcengji", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 我的团队判断", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string when "result" is missing, so that case
                    // falls into the else branch; only a body that fails to parse as JSON opens
                    // nothing.
                    String re = jsonObject.optString("result");
                    if ("1".equals(re)) {
                        //1-团队长 跳转团队
                        startActivity(new Intent(activity,GroupActivity.class));
                    } else  {
                        //经理审核页面
                        startActivity(new Intent(activity,TuanDuiChengJiActivity.class));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    //判断是否能查看统计
    private void upPanDuanTJ() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        // The dialog opened here is closed in onFinished, and on error in onError as well.
        activity.showDialog();
        XUtil.Post("https://wx.shop.example/Api/Api/Distribution_AccessQuanxian", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 判断权限是否能查看统计模块", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    jsonObject.optString("info");
                    // "1" shows the statistics entry, "2" hides it, and any other value leaves its
                    // current visibility as it is.
                    if ("1".equals(re)) {
                        //1-有查看权限
                        tv_tongji.setVisibility(View.VISIBLE);
                    } else if ("2".equals(re)) {
                        tv_tongji.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                activity.closeDialog();
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        // This request and upPanDuanTJ each open the host activity's dialog.
        activity.showDialog();
        XUtil.Post("https://wx.shop.example/Api/Api/Distribution_myIndex", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 我的首页", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    jsonObject.optString("info");
                    // Only a reply whose "result" is "1" replaces infoBean; Gson maps the whole
                    // body onto SettingBean, whose info part carries picture, address, name and
                    // card number.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        SettingBean f15MyShouYeBean = gson.fromJson(result, SettingBean.class);
                        infoBean = f15MyShouYeBean.getInfo();//头像、地址、名字、编号
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so the header is redrawn even when the
                // request failed, using the infoBean from the last successful load or the initial
                // one.
                activity.closeDialog();
                super.onFinished();
                Log.d("HomeFragment15","onFinshed");
                if (infoBean != null) {
                    // Glide loads the picture URL into the round image view and shows test_head
                    // when loading fails.
                    Glide.with(activity).load(infoBean.getPerson_img())
                            .error(R.drawable.test_head)
                            .into(iv_head);
                    // Joins the three address parts with dashes; province "A", city "B" and
                    // district "C" give "A-B-C".
                    tv_dizhi.setText(infoBean.getProvince() + "-" + infoBean.getCity() + "-" + infoBean.getDistrict());
                    tv_name.setText(infoBean.getUser_name());
                    tv_bianhao.setText(infoBean.getCard());
                    // A count of "0" hides the badge; any other value is shown as text and the
                    // badge is made visible.
                    if (infoBean.getMessage_count().equals("0")){
                        tv_message_num.setVisibility(View.GONE);
                    }else {
                        tv_message_num.setText(infoBean.getMessage_count());
                        tv_message_num.setVisibility(View.VISIBLE);
                    }
                    // An exam_access of "0" hides the discount entry; any other value shows it.
                    if (infoBean.getExam_access().equals("0")){
                        tv_discount.setVisibility(View.GONE);
                    }else {
                        tv_discount.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
