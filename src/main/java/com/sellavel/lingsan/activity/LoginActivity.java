/*
 * Logs a customer in and stores the session. onCreate prefills the phone saved at registration.
 * The verify button checks the phone and password locally before upLogin posts them. The
 * third-party button receives openid, nickname and picture, puts them into a new UserBean set as
 * the app's userBean, and posts the openid. Both paths end in post: result "1" saves token and
 * type, replaces userBean and opens MainActivity, while result "2" opens RegisterActivity in bind
 * mode. The reply's info is toasted whenever the reply parses.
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
import com.sellavel.lingsan.utils.Url;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import signin.SignIn;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Customer login with phone and password, or through the third-party sign-in (a new openid binds a
 * phone first, RegisterActivity's bind mode); links to registration and to the forgotten password.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.account)
    private EditText account;
    @ViewInject(R.id.password)
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("登录");
        //注册时存储的账号
        SharedPreferences sd = getSharedPreferences("login", MODE_PRIVATE);
        // The default is "", so the field starts blank when nothing was saved.
        account.setText(sd.getString("phone", ""));
    }

    @Event(value = {R.id.left_re, R.id.verify, R.id.register, R.id.text_forgetPassword, R.id.sanfang}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        // Only the register and forgotten-password cases set intent. The other cases leave it
        // null, so the shared startActivity at the end skips them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
                if (account.getText().toString().trim().equals("")) {
                    MyToast("请输入手机号");
                } else if (password.getText().toString().trim().equals("")) {
                    MyToast("请输入密码");
                } else if (password.getText().toString().trim().length() < 6) {
                    MyToast("密码至少6位数");
                } else {
                    upLogin();
                }
                break;
            case R.id.register://注册
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("leixing", "1");
                break;
            case R.id.text_forgetPassword://忘记密码
                intent = new Intent(this, FindPassActivity.class);
                // This extra is sent as an int, so the receiving screen has to read it with
                // getIntExtra, while leixing above is a String.
                intent.putExtra("changepwd", 2);
                break;
            case R.id.sanfang://第三方登录
                SignIn.signIn(this, new SignIn.Callback() {
                    @Override
                    public void onSignedIn(String openid, String nickname, String picture) {
                        // This interim bean carries openid, nickname and picture while the reply
                        // is pending, and on result "2" while the bind screen is open. On "1" it
                        // is replaced by a bean holding only token and type.
                        UserBean userBean = new UserBean();
                        userBean.setOpenid(openid);
                        userBean.setUserName(nickname);
                        userBean.setHeadUrl(picture);
                        userBean.setType("1");
                        MyApplication.getInstance().userBean = userBean;
                        Map<String, Object> map = new HashMap<>();
                        map.put("openid", openid);
                        post(Url.User_Sflogin, map);
                    }
                });
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void upLogin() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", account.getText().toString().trim());
        // The password is sent trimmed, matching what the length check saw.
        map.put("password", password.getText().toString().trim());
        post(Url.USER_LOGIN, map);
    }

    /** Logs in with the answer's token; a third-party account without a phone ("2") binds one first. */
    private void post(String url, Map<String, Object> map) {
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--登录--", "onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        String token = jsonObject.optString("token");
                        String type = jsonObject.optString("type");
                        // commit writes synchronously, so token and type are stored before
                        // MainActivity opens. The same values go into the in-memory userBean
                        // below.
                        SharedPreferences.Editor edit = getSharedPreferences("user", MODE_PRIVATE).edit();
                        edit.putString("token", token);
                        edit.putString("type", type);
                        edit.commit();
                        UserBean userBean = new UserBean();
                        userBean.setToken(token);
                        userBean.setType(type);
                        MyApplication.getInstance().userBean = userBean;
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else if ("2".equals(res)) {
                        // LoginActivity stays open under the bind screen, so backing out of it
                        // returns here.
                        startActivity(new Intent(LoginActivity.this, RegisterActivity.class).putExtra("leixing", "2"));
                    }
                    // This runs for every parsed result, including after finish on "1".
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
