/*
 * Verification-code screen in the add-bank-card flow, opened from CardManager2Activity. A tap on
 * get_recode starts a 60-second countdown with one-second ticks on that view. Verify and back both
 * just finish the screen. There is no network request or card data handling here.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.CountDownTimerUtils2;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_card_get_record)
public class CardGetRecordActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.get_recode)
    private TextView get_recode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        title.setText("接收验证码");
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.verify, R.id.get_recode, R.id.left_re, R.id.clear
    })
    private void getEvent(View view) {
        Intent intent = null;
        boolean launch = false;
        switch (view.getId()) {
            case R.id.verify:
                // Verify only closes the screen, which returns the user to CardManager2Activity.
                finish();
                break;
            case R.id.get_recode:
                // 60000 ms in total at a 1000 ms interval gives 60 ticks on get_recode; every tap
                // builds and starts another timer.
                CountDownTimerUtils2 mCountDownTimerUtils = new CountDownTimerUtils2(get_recode, 60 * 1000, 1000);
                mCountDownTimerUtils.start();
                break;
            case R.id.left_re:
                finish();
                break;
        }
        if (launch) {
            startActivity(intent);
        }
    }
}
