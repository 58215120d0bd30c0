/*
 * Lets the user pick a coupon from a list and hands the choice back to the calling screen. The
 * list does not come through the Intent: a sticky CouponBean posted on the default EventBus is
 * delivered on the main thread once onCreate registers, and the subscriber keeps its info list and
 * sets the adapter. Tapping a coupon that is not expired returns its condition, money and id with
 * RESULT_OK and closes the screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.CouponListAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.CouponBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_useable_coupon)
public class UseableCouponActivity extends BaseActivity {
    @ViewInject(R.id.recycler_coupon)
    private ListView recycler_coupon;
    //保存优惠券的实例
    private List<CouponBean.InfoBean> infoBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Registering delivers a sticky CouponBean that was posted earlier right away, so the list
        // can fill during onCreate.
        EventBus.getDefault().register(this);
        setListener();
    }

    private void setListener() {
        recycler_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // infoBeanList and the adapter come from the same getInfo() result, so position i
                // is the coupon the user tapped.
                CouponBean.InfoBean infoBean = infoBeanList.get(i);
                // Status "4" counts as expired and only shows a toast; the screen stays open.
                if ("4".equals(infoBean.getStatus()))
                    UseableCouponActivity.this.MyToast("该优惠券已过期");
                else {
                    Intent data = new Intent();
                    // condition and money are parsed as whole numbers, e.g. "100" becomes 100;
                    // Integer.parseInt throws NumberFormatException for a value such as "10.5".
                    data.putExtra("condition", Integer.parseInt(infoBean.getCondition()));
                    data.putExtra("couponMoney", Integer.parseInt(infoBean.getMoney()));
                    data.putExtra("couponId", infoBean.getId());//优惠券id
                    UseableCouponActivity.this.setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

    }

    @Event(value = {R.id.image_coupon_back},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.image_coupon_back:
                finish();
                break;
        }
    }

    /**
     * Each delivery replaces both the stored list and the adapter, keeping the two in step for
     * onItemClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveCouponBeanEvent(CouponBean couponBean) {
        if (couponBean != null) {
            infoBeanList = couponBean.getInfo();
            recycler_coupon.setAdapter(new CouponListAdapter(this, couponBean.getInfo()));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so the bus keeps no
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
