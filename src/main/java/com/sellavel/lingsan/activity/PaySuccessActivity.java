/*
 * Shows a payment receipt built from three Intent string extras. After a three-second countdown it
 * opens a follow-up screen and closes itself. onCreate first reads "ding_type" from the
 * "user_type" preferences, which later chooses that screen. Then initData copies the extras, and
 * initView binds the views, writes the values and starts the timer. The timer's ticks rewrite the
 * back-home label.
 */
package com.sellavel.lingsan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    private TextView tv_back_home;

    private TextView tv_order_number;

    private TextView tv_order_time;

    private TextView tv_pay_price;

    private String str_number;
    private String str_time;
    private String str_price;

    private MyCountDownTimer mMyCountDownTimer;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields "". That value matches none of "1", "2" or "3" in onFinish, so it
        // leads to MainActivity.
        type = getSharedPreferences("user_type", Context.MODE_PRIVATE).getString("ding_type", "").toString();
        setContentView(R.layout.activity_pay_success);
        initData();
        initView();
    }

    private void initData() {
        str_number = getIntent().getStringExtra("str_number");
        // The time is read under the key "str_tiem", so a sender must use that exact key. An
        // absent extra leaves the field null.
        str_time = getIntent().getStringExtra("str_tiem");
        str_price = getIntent().getStringExtra("str_price");
    }

    private void initView() {
        tv_back_home = (TextView)findViewById(R.id.tv_back_home);
        tv_order_number = (TextView)findViewById(R.id.tv_order_number);
        tv_order_time = (TextView)findViewById(R.id.tv_order_time);
        tv_pay_price = (TextView)findViewById(R.id.tv_pay_price);
        // Concatenating with "" turns a null extra into the text "null" instead of throwing.
        tv_order_number.setText(""+str_number);
        tv_order_time.setText(""+str_time);
        tv_pay_price.setText("¥ "+str_price);

        if (mMyCountDownTimer!=null){
            mMyCountDownTimer.cancel();
            // 3000 ms total in 1000 ms steps. Each tick shows the remaining milliseconds divided
            // by 1000 using integer division, for example 2999 / 1000 = 2. The countdown then ends
            // in onFinish.
            mMyCountDownTimer = new MyCountDownTimer(3000, 1000);
            mMyCountDownTimer.start();
        }else {
            mMyCountDownTimer = new MyCountDownTimer(3000, 1000);
            mMyCountDownTimer.start();
        }

    }

    @Override
    protected void onDestroy() {
        // A screen left before the countdown ends opens nothing more.
        mMyCountDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * This is an inner, non-static class, so its callbacks can reach the activity's label, type,
     * startActivity and finish.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            //默认只更新UI
            tv_back_home.setText(millisUntilFinished / 1000 + "s后跳转到订单详情页");
        }

        @Override
        public void onFinish() {
            tv_back_home.setText("跳转ing...");

            // Each branch opens a different screen and then finishes this one, so Back does not
            // return to the receipt.
            if (type.equals("1")){
                startActivity(new Intent(getBaseContext(), MyOrderActivity.class));
                finish();
            }else if (type.equals("2")) {
                startActivity(new Intent(getBaseContext(), F5JiSiDingDanActivity.class));
                finish();
            }else if (type.equals("3")) {
                startActivity(new Intent(getBaseContext(), ZhuanYeFuWuActivity.class));
                finish();
            }else {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

}
