/*
 * Changes the account password: the user enters the old password and the new one twice, getEvent
 * checks length and match, then onUploadRegis posts both passwords with a token. The "app" extra
 * picks which logged-in bean supplies the token and which endpoint is called: "1" uses userBean,
 * while any other value, including a missing extra, uses userBeanB. A result of "1" or "-1" sends
 * the user to the login screen, and the server's info text is shown as a toast for every reply
 * that parses.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

@ContentView(R.layout.activity_xiu_gai_mi_ma)
public class XiuGaiMiMaActivity extends BaseActivity {

    @ViewInject(R.id.old_password)
    private EditText old_password;
    @ViewInject(R.id.password)
    private EditText password;
    @ViewInject(R.id.repass)
    private EditText repass;
    @ViewInject(R.id.title)
    private TextView title;

    private String phone;
    private String app;

    private BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        activity = this;
        title.setText("修改密码");
        // Null when the caller sent no extra; "1".equals(app) is then false and the userBeanB
        // branch is used.
        app = getIntent().getStringExtra("app");
    }

    @Event(value = {R.id.left_re, R.id.verify},
            type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.verify:
                // The checks run on trimmed text, so "abc12 " counts as 5 characters and is
                // rejected, while onUploadRegis sends the raw text, so "123456 " passes and goes
                // out with its trailing space.
                if (password.getText().toString().trim().length() < 6) {
                    MyToast("密码至少6位数");
                    return;
                } else if (!password.getText().toString().trim().equals(repass.getText().toString().trim())) {
                    MyToast("两次密码不相同");
                    return;
                }
                onUploadRegis();
                break;
            case R.id.left_re:
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void onUploadRegis() {
        Map<String, Object> map = new HashMap<>();
        // Key repass carries the old password, not the repeated new one; newpass carries the new
        // password.
        map.put("repass", old_password.getText().toString());
        map.put("newpass", password.getText().toString());
        String url;
        if ("1".equals(app)) {
            // Without a stored user bean the request is not sent and the user is asked to log in
            // again; the dialog has not been shown yet, so nothing needs closing.
            if (MyApplication.getInstance().userBean == null) {
                MyToast("请重新登录");
                return;
            }
            map.put("token", MyApplication.getInstance().userBean.getToken());
            url = "https://shop.example/Api/User/EditPass";
        } else {
            if (MyApplication.getInstance().userBeanB == null) {
                MyToast("请重新登录");
                return;
            }
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
            url = "https://shop.example/Api/Distribution/EditPass";
        }
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--修改密码--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // Both app branches go to the login screen after a successful change, so the
                    // user signs in again with the new password; "-1" leads there too.
                    if ("1".equals(res)) {
                        if ("1".equals(app)) {
                            MyApplication.getInstance().gotoLoginActivity();
                        } else {
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                    } else if ("-1".equals(res)) {
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                    // Runs for every parsed reply, so failure messages from the server are shown
                    // the same way as success.
                    MyToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // onFinished follows onSuccess or onError, so the dialog is closed whichever way
                // the request ends.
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
