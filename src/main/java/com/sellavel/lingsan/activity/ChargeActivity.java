/*
 * Tops up the customer's balance. The amount typed is posted with the customer token to
 * Chargepay_Charge. On result "1" the reply's nested qrcodeImg URL is loaded into the hidden image
 * view, which then shows the payment code to scan. Result "-1" ends the session and goes to login;
 * any other result toasts the server's message.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Top-up of the balance: the amount goes to the server, whose payment QR code is shown to scan.
 */
@ContentView(R.layout.activity_charge)
public class ChargeActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.money)
    private EditText money;
    @ViewInject(R.id.iv_erweima)
    private ImageView iv_erweima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("充值");
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
                // Only emptiness is checked; the trimmed text is sent as is, with no numeric
                // check.
                if (money.getText().toString().trim().equals("")) {
                    MyToast("请输入充值金额");
                } else {
                    upCharge();
                }
                break;
        }
    }

    private void upCharge() {
        Map<String, Object> map = new HashMap<>();
        // Uses the customer token restored from the "user" preferences, not the salesperson token.
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("money", money.getText().toString().trim());
        showDialog();
        XUtil.Post("https://pay.example/Api/Api/Chargepay_Charge", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==充值", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // info is itself a JSON object; its qrcodeImg URL is loaded by ImageLoader
                    // into the image view made visible here.
                    if ("1".equals(res)) {
                        iv_erweima.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(new JSONObject(info).optString("qrcodeImg"), iv_erweima);
                    } else {
                        // "-1" means the token was refused: gotoLoginActivity clears the session
                        // and opens login, and the toast reads 请重新登录 instead of the server text.
                        if ("-1".equals(res)) {
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Closes the progress dialog on every ending of the request.
                closeDialog();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }
}
