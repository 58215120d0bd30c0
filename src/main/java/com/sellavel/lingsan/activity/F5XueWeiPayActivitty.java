/*
 * Shows a plot order's total, maintenance fee and certificate fee from the extras, then lets the
 * user pay the balance through the QR payment screen. onCreate reads order_no and total_price,
 * fills the three fee lines, and hides the deposit line and the salesperson number row of the
 * shared layout. The verify button opens ErWeiMaPayActivity with LeiXing "6". On return,
 * onActivityResult asks PayMoneyActivity.upIsPay whether the order is paid, passing the balance as
 * the price.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.math.BigDecimal;

/**
 * Payment of the balance (尾款) of a plot order with its fees, by QR (LeiXing "6"). Shares the
 * layout of F2XuanZhePayActivity without the deposit and the salesperson's fields.
 */
@ContentView(R.layout.activity_f2_xuan_zhe_pay)
public class F5XueWeiPayActivitty extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.tv_maintain_fee)
    private TextView tv_maintain_fee;
    @ViewInject(R.id.tv_certificate_fee)
    private TextView tv_certificate_fee;

    private String order_no;
    private String total_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("支付尾款");
        order_no = getIntent().getStringExtra("order_no");
        // total_price is kept in a field because the balance is computed from it after the payment
        // screen returns, not only for display.
        total_fee = getIntent().getStringExtra("total_price");
        tv_total_price.setText("总价：¥" + total_fee);
        tv_maintain_fee.setText("维护费：¥" + getIntent().getStringExtra("maintain_fee"));
        tv_certificate_fee.setText("证书费：¥" + getIntent().getStringExtra("certificate_fee"));
        findViewById(R.id.tv_dingjin_fee).setVisibility(View.GONE);
        findViewById(R.id.ll_gonghao).setVisibility(View.GONE);
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify://扫码支付
                Intent intent = new Intent(this, ErWeiMaPayActivity.class);
                intent.putExtra("LeiXing", "6");
                intent.putExtra("order_no", order_no);
                // Request code 0 isn't checked on return, so every return from this screen
                // triggers the paid check.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs whatever resultCode the QR screen gave, so the server's reply alone decides
        // success. The difference uses BigDecimal: total "5000.00" less deposit "1000" gives
        // "4000.00", keeping the larger scale and no exponent.
        super.onActivityResult(requestCode, resultCode, data);
        // the balance: the total less the deposit paid
        PayMoneyActivity.upIsPay(this, "6", order_no,
                new BigDecimal(total_fee).subtract(new BigDecimal(getIntent().getStringExtra("dingjin_fee"))).toPlainString());
    }
}
