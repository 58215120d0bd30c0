/*
 * Screen that logs a distributor or salesperson in with phone and password, then opens the main
 * screen. onCreate fills the phone field from the "user" preferences, and the confirm button posts
 * both fields. A result of "1" builds a UserBeanB, stores it on MyApplication, opens the chat
 * connection with the returned chat_id and saves the phone back to the same preferences. A
 * successful chat connection records its user id there and installs a user info provider, so
 * setUserInfoProvider only runs after connect succeeds.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.UserBeanB;
import com.sellavel.lingsan.utils.LogUtil;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_cut)
public class CutActivity extends BaseActivity {

    private SharedPreferences.Editor editor;
    private SharedPreferences preference;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.et_gonghao)
    private EditText et_gonghao;// 手机

    @ViewInject(R.id.et_mima)
    private EditText et_mima;// 密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("验证");
        // The preferences and their editor are created here and reused later by the login
        // callback, which saves the phone and count through this same editor.
        preference = this.getSharedPreferences("user",
                MODE_PRIVATE);
        editor = preference.edit();
        et_gonghao.setText(preference.getString("phone",""));
    }

    /**
     * One handler covers five views. Forgot-password opens FindPassActivity with changepwd set to
     * 1, and about opens AboutActivity. Confirm starts the login request, and back or cancel close
     * the screen. Only the first two set intent, so only they start an activity.
     */
    @Event(value = {R.id.left_re,R.id.issure,R.id.guanyu,R.id.cancel,R.id.text_forgetPassword}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.text_forgetPassword:
                intent = new Intent(CutActivity.this, FindPassActivity.class);
                intent.putExtra("changepwd", 1);
                break;
            case R.id.issure:

                upData();
                break;
            case R.id.guanyu:
                intent = new Intent(CutActivity.this, AboutActivity.class);
                break;
            case R.id.left_re:
            case R.id.cancel:
                finish();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * 分销商 销售员登录
     */

    private void upData() {
        Map<String, Object> map = new HashMap<>();
        // Both fields are trimmed, so " 138 " is sent as "138". Empty fields are sent as empty
        // strings, with no local check first.
        map.put("phone", et_gonghao.getText().toString().trim());
        map.put("password", et_mima.getText().toString().trim());
        XUtil.Post("https://shop.example/Api/Api/Distribution_login", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===分销商 销售员登录", "onSuccess");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    String token = jsonObject.optString("token");
                    String img = jsonObject.optString("img");
                    String type = jsonObject.optString("type");
                    /*
                     * 登陆融云 融云id
                     */
                    String chat_id = jsonObject.optString("chat_id");
                    // Only "1" counts as success. Every other result, including "-1", still falls
                    // through to the toast of the server's info text below.
                    if ("1".equals(res)) {
                        UserBeanB user = new UserBeanB();
                        user.setTokenB(token);
                        user.setImg(img);
                        user.setTypeB(type);
                        user.setCardId(chat_id);
                        // The chat connection is opened with chat_id as its token, not with the
                        // login token.
                        connect(user.getCardId());
                        MyApplication.getInstance().userBeanB = user;

                        int count = preference.getInt("count", 0);
                        editor.putString("phone", et_gonghao.getText().toString().trim());
                        // count flips on each successful login: a stored 0 becomes 1, and 1 or any
                        // other nonzero value becomes 0.
                        editor.putInt("count", count == 0 ? 1 : 0);
                        // commit writes synchronously, so the phone and count are stored before
                        // MainActivity starts.
                        editor.commit();
                        Intent intent = new Intent(CutActivity.this, MainActivity.class);
                        startActivity(intent);

                    } else if ("-1".equals(res)) {
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                    MyToast(info);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * 融云建立连接
     */
    private void connect(String token) {

        // Connects only when the current process name equals the package name. Other processes of
        // the app skip the chat connection.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                }

                /**
                 * 连接融云成功
                 *
                 * @param userid
                 *            当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // A new editor on the same "user" file stores the user id that the chat server
                    // matched to the token.
                    SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("rongyun_userid", userid);
                    editor.commit();
                    setUserInfoProvider();

                    RongIM.getInstance().enableNewComingMessageIcon(true);// 显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);// 显示未读消息数目
                    LogUtil.e("======连接融云", "======获取userid");
                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode
                 *            错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Each lookup returns a UserInfo with the requested id, an empty name and no portrait, and
     * also pushes it into the chat cache. The true flag asks the library to cache what the
     * provider returns.
     */
    private void setUserInfoProvider() {
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String toUserId) {
                LogUtil.e("====", "[getUserInfo] .. toUserId == " + toUserId);
                UserInfo userInfo = new UserInfo(toUserId, "", null);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                return userInfo;
            }
        }, true);
    }

    private UserInfo getCurrentUserInfo() {
        // Takes the id and image from userBeanB and the name from userBean, so both beans on
        // MyApplication must be set before this is called.
        UserInfo userInfo = new UserInfo(MyApplication.getInstance().userBeanB.getUserId(), MyApplication.getInstance().userBean.getUserName(), Uri.parse(MyApplication.getInstance().userBeanB.getImg()));
        return userInfo;
    }
}
