/*
 * Lists the user's coupons in a ListView. onCreate injects the views, sets the title through init,
 * then calls getDataFromNet, which posts the login token. On success Gson maps the body to
 * CouponBean, and its info list goes to a new CouponListAdapter. The loading dialog opened before
 * the request is closed in onError and in onFinished. Back finishes the screen.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.CouponListAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.CouponBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_coupon_list)
public class CouponListActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView text_title;
    @ViewInject(R.id.all_coupon_list)
    private ListView all_coupon_list;

    /**
     * Holds the request parameters; getDataFromNet rebuilds it on each call, and it carries only
     * the token.
     */
    private Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
        getDataFromNet();
    }
    private void init() {
        text_title.setText("优惠券");
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.left_re
    })
    private void getEvent(View view) {
        switch (view.getId()){
            case R.id.left_re:
                finish();
                break;
        }
    }

    private void getDataFromNet() {
        map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // Both onError and onFinished close this dialog, so it is dismissed on either outcome.
        showDialog();
        XUtil.Post("https://www.mall.example/api/api/Ucenter_myCoupon", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // No result code is checked here: any body Gson can map produces an adapter. Gson
                // returns null for an empty body, and then no adapter is set.
                CouponBean couponBean = new Gson().fromJson(result, CouponBean.class);
                if(couponBean != null){
                    List<CouponBean.InfoBean> couponBeanInfo = couponBean.getInfo();
                    // Each call sets a new adapter, replacing any earlier one.
                    all_coupon_list.setAdapter(new CouponListAdapter(CouponListActivity.this,couponBeanInfo));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                closeDialog();
            }

            @Override
            public void onFinished() {
                closeDialog();
            }
        });
    }
}
