/*
 * Shows the logged-in customer's points. onCreate runs upIntegral once, after injection, and the
 * post carries only the customer's token. On result "1" the reply's info is parsed as an object
 * and its integral value fills the TextView. On "-1" the toast text becomes 请重新登录 and the app goes
 * to login, and any other result toasts info. The dialog closes in onFinished or onError.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
 * 我的积分: the customer's points.
 */
@ContentView(R.layout.activity_integral)
public class IntegralActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("我的积分");
        upIntegral();
    }

    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        finish();
    }

    private void upIntegral() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        showDialog();
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Ucenter_Myintegral", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==我的积分", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        // info is JSON text here. Parsing it again reads integral, and a missing
                        // key shows "".
                        tv_integral.setText(new JSONObject(info).optString("integral"));
                    } else {
                        // On "-1" the server's message is replaced before the toast, so the user
                        // sees the re-login prompt as the login screen opens.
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
