/*
 * Verifies a phone number with an SMS code in one of two flows, chosen by the "leixing" extra. "1"
 * is account registration; any other value is binding a phone to the third-party account held in
 * MyApplication's userBean. get_recode requests a code from that flow's endpoint and, on success,
 * starts a 60-second countdown on that control. The verify control posts the phone and the code. A
 * passed check leads to InputPassActivity carrying isRegis, the flow value and the phone. In the
 * binding flow, result "1" instead stores the returned token and type and opens MainActivity. Each
 * request shows a dialog, which the callback closes.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.CountDownTimerUtils;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_find_pass)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.get_recode)
    private TextView get_recode;
    @ViewInject(R.id.account)
    private EditText account;
    @ViewInject(R.id.record)
    private EditText record;
    private String leixing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Only the exact string "1" selects registration. A null extra or any other value selects
        // the binding flow, both for the title and for which requests verify and get_recode send.
        leixing = getIntent().getStringExtra("leixing");
        if ("1".equals(leixing)) {
            title.setText("账号注册");
        } else {
            title.setText("绑定手机");
        }


    }

    @Event(value = {R.id.left_re, R.id.verify, R.id.get_recode, R.id.close}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean isStart = false;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
                if ("1".equals(leixing)) {
                    upYanZheng();
                } else {
                    upsanYanZheng();
                }

                break;
            case R.id.get_recode:
                // Only the trimmed length is checked. Any 11 characters, such as "13800000000",
                // send a request. Ten or twelve characters show a toast and return with no
                // request.
                if (account.getText().toString().trim().length() == 11) {
                    upLoadRecord();
                } else {
                    MyToast("请输入正确手机号");
                    return;
                }
                break;
            case R.id.close:
                // Clears only the phone field; the code field keeps its text.
                account.setText("");
                break;
            default:
                isStart = false;
                break;
        }
        if (isStart)
            startActivity(intent);
    }

    private void upsanYanZheng() {
        String s_url = "https://shop-api.example/Api/Api/Test_CheckUserSfCode";

        Map<String, Object> map = new HashMap<>();
        map.put("phone", account.getText().toString().trim());
        // Binding sends type "15" here and when requesting the code in upLoadRecord. Registration
        // uses "13" in both places.
        map.put("type", "15");

        String denlu = getSharedPreferences("user", MODE_PRIVATE).getString("type", "");
        // When the stored login type is "2", the unionid is sent along with the openid; otherwise
        // only the openid is sent. These reads dereference userBean, so it must be set before
        // verify is pressed in this flow.
        if ("2".equals(denlu)) {
            map.put("openid", MyApplication.getInstance().userBean.getOpenid());
            map.put("unionid", MyApplication.getInstance().userBean.getUnionid());
        } else {
            map.put("openid", MyApplication.getInstance().userBean.getOpenid());
        }
        map.put("code", record.getText().toString().trim());
        // The third-party account's type, avatar URL and nickname are posted together with the
        // code.
        map.put("zhuce_type", MyApplication.getInstance().userBean.getType());
        map.put("imgurl", MyApplication.getInstance().userBean.getHeadUrl());
        map.put("nickname", MyApplication.getInstance().userBean.getUserName());
        Set<String> set = map.keySet();
        if (set != null) {
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                Object value = map.get(key);
                Log.e("--三方登录注册参数--==" + key, value + "\n");
            }
        }


        // The dialog is shown before posting; onFinished and onError both close it.
        showDialog();
        XUtil.Post(s_url, map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // the response may carry the login token, so it is not logged
                Log.e("--三方验证--", "onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Result "2" continues to InputPassActivity, as registration does. Result "1"
                    // saves the returned token and type in the "user" preferences and in userBean,
                    // then opens MainActivity. Both branches finish this screen.
                    if ("2".equals(res)) {
                        Intent intent = new Intent(RegisterActivity.this, InputPassActivity.class);
                        intent.putExtra("isRegis", 1);
                        intent.putExtra("leixing", leixing);
                        intent.putExtra("account", account.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    } else if ("1".equals(res)) {
                        String token = jsonObject.optString("token");
                        String type = jsonObject.optString("type");
                        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("token", token);
                        edit.putString("type", type);
                        // commit() writes synchronously, so the preference file already holds the
                        // token and type when MainActivity is started.
                        edit.commit();
                        MyApplication.getInstance().userBean.setType(type);
                        MyApplication.getInstance().userBean.setToken(token);
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        finish();
                    }
                    // The server's info text is toasted for every result, including the ones that
                    // open no screen. An absent info gives "" from optString.
                    MyToast(info);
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

    private void upYanZheng() {

        String s_url = "https://shop-api.example/Api/Api/Test_CheckUserCode";

        Map<String, Object> map = new HashMap<>();
        map.put("phone", account.getText().toString().trim());
        // Registration checks the code under type "13", the same type upLoadRecord used to request
        // it.
        map.put("type", "13");
        map.put("code", record.getText().toString().trim());

        showDialog();
        XUtil.Post(s_url, map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--注册--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // In this flow only result "1" moves on to InputPassActivity. Any other result
                    // just shows the server's info text.
                    if ("1".equals(res)) {
                        Intent intent = new Intent(RegisterActivity.this, InputPassActivity.class);
                        intent.putExtra("isRegis", 1);
                        intent.putExtra("leixing", leixing);
                        intent.putExtra("account", account.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                    MyToast(info);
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

    /**
     * Builds the request from the flow value. Registration sends type "13" to one endpoint;
     * binding sends type "15" to a different one.
     */
    private void upLoadRecord() {
        String url;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", account.getText().toString().trim());
        if ("1".equals(leixing)) {
            map.put("type", "13");
            url = "https://shop-api.example/Api/Api/Test_phoneNoExistSendCode";
        } else {
            map.put("type", "15");
            url = "https://shop-api.example/Api/Api/Test_SendSfCode";
        }

        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--注册--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {
                        // Starts a 60000 ms countdown, ticking every 1000 ms, on the get_recode
                        // control. Each successful request creates and starts a new one.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(get_recode, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else if ("-1".equals(res)) {
                        info = "请重新登录";
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                    MyToast(info);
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
