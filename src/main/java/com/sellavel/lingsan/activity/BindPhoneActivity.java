/*
 * Second step of phone binding: shows the notice about the SMS that was sent and lets the user
 * request a new code, which starts a 60-second countdown on get_recode through
 * CountDownTimerUtils2. On verify it closes the first step through MyApplication and then itself.
 * That branch depends on BindPhone0Activity having registered under "bind0" before it launched
 * this screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.CountDownTimerUtils2;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.phone_msg)
    private TextView phone_msg;
    @ViewInject(R.id.get_recode)
    private TextView get_recode;
    @ViewInject(R.id.edit)
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        title.setText("绑定手机号码");
        phone_msg.setText("我们已经给你的手机号码 +86 10000000000 发送了一条验证短信。");
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.verify, R.id.get_recode, R.id.left_re, R.id.clear
    })
    private void getEvent(View view) {
        Intent intent = null;
        boolean launch = false;
        switch (view.getId()) {
            case R.id.verify:
                // The first step is destroyed through the key it registered, then this screen
                // finishes, so the user returns to whatever preceded the binding flow.
                MyApplication.destroyActivity("bind0");
                finish();
                break;
            case R.id.get_recode:
                // A total of 60 * 1000 ms with 1000 ms ticks gives 60 one-second updates on
                // get_recode; each tap creates and starts a new timer.
                CountDownTimerUtils2 mCountDownTimerUtils = new CountDownTimerUtils2(get_recode, 60 * 1000, 1000);
                mCountDownTimerUtils.start();
                break;
            case R.id.clear:
                // Only the input field is emptied; the running countdown is left alone.
                edit.setText("");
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
