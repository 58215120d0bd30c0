/*
 * Collects a password twice, checks it, and posts it to the server through one of four endpoints.
 * onCreate reads the flow settings from the launching Intent into fields. The verify click
 * validates both fields and then picks a path by leixing: onUploadRegis handles register,
 * find-password or change-password, and upLoginload binds a phone to a third-party login. Each
 * request posts a map through XUtil. On success it stores the returned token in MyApplication's
 * userBean and in SharedPreferences, then opens the next screen and finishes. The isRegis extra is
 * read again inside the request code, so the activity's Intent must still be the one that started
 * it.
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
import com.sellavel.lingsan.bean.UserBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_input_pass)
public class InputPassActivity extends BaseActivity {

    @ViewInject(R.id.password)
    private EditText password;

    @ViewInject(R.id.repass)
    private EditText repass;
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * A value of "1" sends verify to onUploadRegis; any other value, including null, sends it to
     * upLoginload.
     */
    private  String leixing;
    private  String phone;
    /**
     * Only read in onUploadRegis when isRegis is not 1, where a value of 1 selects the
     * find-password endpoint; it defaults to 0.
     */
    private int  changed=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler, so it must run before title is used
        // just below.
        x.view().inject(this);
        leixing = getIntent().getStringExtra("leixing");
        phone = getIntent().getStringExtra("account");
        changed = getIntent().getIntExtra("changepwd", 0);
        // isRegis 1 means a new account; any other or missing value (default 0) shows the
        // new-password title instead.
        if (getIntent().getIntExtra("isRegis", 0) == 1) {
            title.setText("输入密码");

        }else {
            title.setText("输入新密码");
        }
    }
    /**
     * One handler serves both the back control and the confirm button, dispatched by view id.
     */
    @Event(value = {R.id.verify,R.id.left_re},type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent in = null;
        boolean isStart = false;
        switch (v.getId()) {
            case R.id.left_re:

                finish();
                break;

                case R.id.verify:

                String password1 = password.getText().toString().trim();
                    // Length is measured after trimming, so "  12345  " counts as 5 characters and
                    // is rejected.
                    if (password1.length()<6){
                        MyToast("密码至少6位数");
                        break;
                    } else if (!password.getText().toString().trim().equals(repass.getText().toString().trim())) {
                        MyToast("两次密码不相同");
                        break;
                    } else {
                        if ("1".equals(leixing)) {
                            onUploadRegis();
                            break;
                        } else {
                            upLoginload();
                        }
                    }

                break;


        }

        if (isStart) {
            startActivity(in);
        }

    }

    private void upload() {

    }
    /**
     * Sends the third-party identity held in userBean, plus the phone and password, to the
     * third-party register endpoint. When userBean is null, only password and mobile are sent.
     */
    private void upLoginload() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean!=null){
            map.put("openid", MyApplication.getInstance().userBean.getOpenid());
            map.put("nickname", MyApplication.getInstance().userBean.getUserName());
            map.put("imgurl", MyApplication.getInstance().userBean.getHeadUrl());
            map.put("type", MyApplication.getInstance().userBean.getType());
        }

        map.put("password", password.getText().toString());

        map.put("mobile", phone);
        Set<String> set = map.keySet();
        if (set != null) {
            // Logs each parameter in HashMap iteration order.
            for (String key : set) {
                // the password value is masked in the log
                Object o = "password".equals(key) ? "***" : map.get(key);
                Log.e("--三方登录注册参数--==" + key,o+"\n");
            }
        }

        XUtil.Post("https://api.shop.example/Api/Api/User_Sanfangregister", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    Log.e("==三方登录", "onSuccess:" + jsonObject.toString());
                    // This endpoint reports success as "re" equal to "1".
                    String re = jsonObject.optString("re");
                    String res = jsonObject.optString("info");
                    String token = jsonObject.optString("token");
                    String type = jsonObject.optString("type");

                    // The server's info text is shown whatever re is, so failure messages also
                    // reach the user.
                    MyToast(res);
                    if ("1".equals(re)) {
                        // The token and type go into the "user" preferences file and onto the
                        // in-memory userBean. setType is called without a null check, so userBean
                        // must still be set at this point.
                        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("token",token);
                        editor.putString("type",type);
                        editor.commit();

                        MyApplication.getInstance().userBean.setType(type);
                        MyApplication.getInstance().userBean.setToken(token);
                        startActivity(new Intent(InputPassActivity.this, MainActivity.class));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("111sb",ex.toString());
            }
        });
    }
    /**
     * Shows a progress dialog for the request. The endpoint and keys are chosen as follows:
     * isRegis 1 registers; otherwise changed 1 selects find-password; otherwise the request is a
     * password change.
     */
    private void onUploadRegis() {
        Map<String, Object> map = new HashMap<>();
        String url;
        showDialog();
        if (getIntent().getIntExtra("isRegis", 0) == 1) {
             url = "https://api.shop.example/Api/User/Register";
            map.put("phone", phone);
            map.put("password", password.getText());
            map.put("repass", repass.getText());

        } else {

            if (changed ==1){
                // This endpoint takes the first field as repass and the second as newpass; verify
                // has already required them to be equal after trimming.
                url="https://api.shop.example/Api/Api/Distribution_FindPass";
                map.put("phone", phone);
                map.put("repass", password.getText());
                map.put("newpass",repass.getText() );
            }else {
                url = "https://api.shop.example/Api/User/changePass";
                map.put("phone", phone);
                map.put("password", password.getText());
                map.put("repass", repass.getText());
            }

        }
        Log.e("InputPassActivity", url);
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject;
                Log.i("----", "onSuccess:= " + result);

                try {
                    jsonObject = new JSONObject(result);
                    // Unlike the third-party path, this response uses "result" rather than "re" as
                    // its status key.
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {

                        // Replaces the whole userBean with a fresh one that holds only the token,
                        // which drops any earlier third-party fields.
                        String token = jsonObject.optString("token");
                        UserBean userBean=new UserBean();
                        userBean.setToken(token);
                        MyApplication.getInstance().userBean =userBean;
                        MyToast(info);
                        //存储用户账号（密码不存储）
                        SharedPreferences sd = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sd.edit();
                        editor.putString("phone",phone);
                        editor.commit();

                        // New accounts continue to CompleteInfoActivity; password resets and
                        // changes go straight to MainActivity.
                        if (getIntent().getIntExtra("isRegis", 0) == 1) {
                            Intent in = new Intent(InputPassActivity.this, CompleteInfoActivity.class);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(InputPassActivity.this, MainActivity.class);
                            startActivity(in);
                        }
                        finish();
                    } else {
                        // A "-1" result is treated as an expired session. The user is sent to
                        // login, this screen finishes, and the toast shows the re-login message
                        // instead of the server's text.
                        if ("-1".equals(res)) {
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                            finish();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

                // onFinished follows both success and error, so the dialog is closed whichever way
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
