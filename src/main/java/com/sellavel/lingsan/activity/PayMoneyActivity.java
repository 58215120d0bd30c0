/*
 * Shows an order's number, amount, points and message from the extras, and starts its QR payment.
 * onCreate decides LeiXing once from zhifu. verify opens ErWeiMaPayActivity with that LeiXing and
 * the order number, expecting a result. On return, onActivityResult calls upIsPay, which posts the
 * paid check for that kind. On result "1" it stores ding_type, opens PaySuccessActivity with
 * number, time and price, and closes the calling activity. upIsPay is static and takes any
 * BaseActivity, so F5XueWeiPayActivitty reuses it.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The payment step of an order: shows it and opens the QR payment (ErWeiMaPayActivity) of its kind,
 * zhifu "4" a professional service (LeiXing "4"), else a sacrifice order (LeiXing "3"). Back from
 * there, it asks the server whether the order is paid and then shows PaySuccessActivity.
 */
@ContentView(R.layout.activity_pay_money)
public class PayMoneyActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;

    private String order_no;
    private String total_fee;
    private String LeiXing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("支付订单");
        order_no = getIntent().getStringExtra("order_no");
        total_fee = getIntent().getStringExtra("total_fee");
        String integral = getIntent().getStringExtra("integral");
        String msg = getIntent().getStringExtra("msg");
        // Only an exact "4" chooses the professional-service kind. Null or any other value falls
        // back to "3".
        LeiXing = "4".equals(getIntent().getStringExtra("zhifu")) ? "4" : "3";
        tv_order_no.setText("订单号：" + order_no);
        // A missing total_fee leaves the line blank instead of showing "null".
        tv_money.setText(total_fee == null ? "" : "需付款：¥" + total_fee);
        // Null and "" both leave the points line blank.
        tv_integral.setText(integral == null || integral.isEmpty() ? "" : "积分：" + integral);
        tv_msg.setText(msg == null ? "" : msg);
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify://扫码支付
                Intent intent = new Intent(this, ErWeiMaPayActivity.class);
                intent.putExtra("LeiXing", LeiXing);
                intent.putExtra("order_no", order_no);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is called on every return, whatever resultCode or data, so the server's answer
        // rather than the QR screen's result decides what follows.
        upIsPay(this, LeiXing, order_no, total_fee);
    }

    /**
     * Asks whether the order of the given kind (ErWeiMaPayActivity's LeiXing) is paid; if so, opens
     * PaySuccessActivity, which goes on to the order list of that kind, and closes the activity.
     */
    static void upIsPay(final BaseActivity activity, final String LeiXing, final String order_no, final String price) {
        // The token always comes from the customer's userBean, for every kind.
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        String url;
        final String ding_type;
        // Each kind picks its own endpoint, order key and ding_type. "1" sends order_no with
        // ding_type "1", and "6" sends order_no1 with ding_type "1". "4" sends order_no with
        // ding_type "3", and any other value, "3" included, sends order_no with ding_type "2".
        if ("1".equals(LeiXing)) {
            url = "https://pay.example/Api/Api/Muxuepay_codealipayNotifyUrl";
            map.put("order_no", order_no);
            ding_type = "1";
        } else if ("6".equals(LeiXing)) {
            url = "https://pay.example/Api/Api/Weikuanpay_codeNotifyUrl";
            map.put("order_no1", order_no);
            ding_type = "1";
        } else if ("4".equals(LeiXing)) {
            url = "https://pay.example/Api/Api/Zhuanyepay_codeNotifyUrl";
            map.put("order_no", order_no);
            ding_type = "3";
        } else {
            url = "https://pay.example/Api/Api/Pay_codeNotifyUrl";
            map.put("order_no", order_no);
            ding_type = "2";
        }
        // No progress dialog is opened around this check.
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==是否支付", result);
                try {
                    // Any result other than "1" does nothing, leaving the calling screen open so
                    // the user can scan again.
                    if ("1".equals(new JSONObject(result).optString("result"))) {
                        // ding_type is committed synchronously before PaySuccessActivity starts,
                        // so it is already stored when that screen opens.
                        activity.getSharedPreferences("user_type", MODE_PRIVATE).edit().putString("ding_type", ding_type).commit();
                        Intent intent = new Intent(activity, PaySuccessActivity.class);
                        intent.putExtra("str_number", order_no);
                        // The device's current local time, to the minute, stands in as the payment
                        // time shown.
                        intent.putExtra("str_tiem", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                        // price is passed through as given: the order total from this screen, or
                        // the computed balance from F5XueWeiPayActivitty.
                        intent.putExtra("str_price", price);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }
}
