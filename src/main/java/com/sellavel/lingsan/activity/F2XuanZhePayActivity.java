/*
 * Payment screen for a plot order. The order data comes either as the serializable InfoBean info1,
 * for an order just placed, or as separate string extras from the order list. The totals are
 * shown, and the salesperson number and city typed here go with order_no and pay_type to
 * ErWeiMaPayActivity, with LeiXing "1". When that screen returns, PayMoneyActivity.upIsPay is
 * called with the order and the amount matching pay_type.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.F2ShopDingDanBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Payment of a plot order with its fees: the order comes as info1 (just made) or as extras (from
 * the order list). The salesperson's number and the city go along to the QR payment (LeiXing "1").
 */
@ContentView(R.layout.activity_f2_xuan_zhe_pay)
public class F2XuanZhePayActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_shopping_name)
    private TextView tv_shopping_name;
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.tv_dingjin_fee)
    private TextView tv_dingjin_fee;
    @ViewInject(R.id.tv_maintain_fee)
    private TextView tv_maintain_fee;
    @ViewInject(R.id.tv_certificate_fee)
    private TextView tv_certificate_fee;
    @ViewInject(R.id.et_gonghao)
    private EditText et_gonghao;
    @ViewInject(R.id.et_city)
    private EditText et_city;

    private String order_no;
    private String total_fee;
    /**
     * Kept with total_fee so onActivityResult can pick the amount without reading the intent
     * again.
     */
    private String dingjin_fee;
    /**
     * Passed through unchanged to the payment screen; "1" selects the deposit amount on return.
     */
    private String pay_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("支付");
        pay_type = getIntent().getStringExtra("pay_type");
        F2ShopDingDanBean.InfoBean info1 = (F2ShopDingDanBean.InfoBean) getIntent().getSerializableExtra("info1");
        String shopping_name, maintain_fee, certificate_fee;
        // info1 takes priority; the separate extras are read only when it is absent.
        if (info1 != null) {
            order_no = info1.getOrder_no();
            total_fee = info1.getTotal_fee();
            shopping_name = info1.getShopping_name();
            maintain_fee = info1.getMaintain_fee();
            certificate_fee = info1.getCertificate_fee();
            dingjin_fee = info1.getDingjin_fee();
        } else {
            order_no = getIntent().getStringExtra("order_no");
            // In this path the total arrives under the key "total_price", not "total_fee".
            total_fee = getIntent().getStringExtra("total_price");
            shopping_name = getIntent().getStringExtra("shopping_name");
            maintain_fee = getIntent().getStringExtra("maintain_fee");
            certificate_fee = getIntent().getStringExtra("certificate_fee");
            dingjin_fee = getIntent().getStringExtra("dingjin_fee");
        }
        tv_shopping_name.setText(shopping_name);
        tv_total_price.setText("总价：¥" + total_fee);
        tv_dingjin_fee.setText("定金：¥" + dingjin_fee);
        tv_maintain_fee.setText("维护费：¥" + maintain_fee);
        tv_certificate_fee.setText("证书费：¥" + certificate_fee);
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify://扫码支付
                Intent intent = new Intent(this, ErWeiMaPayActivity.class);
                intent.putExtra("LeiXing", "1");
                intent.putExtra("order_no", order_no);
                intent.putExtra("pay_type", pay_type);
                // Number and city go as typed and may be empty; nothing here requires them.
                intent.putExtra("gonghao", et_gonghao.getText().toString().trim());
                intent.putExtra("city", et_city.getText().toString().trim());
                // Request code 0 is the only request this screen makes, so onActivityResult does
                // not check it.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on every return from the payment screen, whatever the result code or data. Example:
        // pay_type "1" with a 500 deposit and a 20000 total passes "500"; any other pay_type
        // passes "20000".
        super.onActivityResult(requestCode, resultCode, data);
        // pay_type "1" pays the deposit, else the whole price
        PayMoneyActivity.upIsPay(this, "1", order_no, "1".equals(pay_type) ? dingjin_fee : total_fee);
    }
}
