/*
 * Runs an SMS password-recovery screen in two modes, taken from the launching intent's "changepwd"
 * extra (1 or 2). The mode picks which send-code endpoint is used and which verification type (17
 * or 14) goes with it. Tapping "get code" posts the trimmed phone number, and a result of "1"
 * starts a 60-second countdown on that button. Tapping "next" posts the phone, type and typed
 * code; on success it passes the phone and mode to InputPassActivity and closes this screen. Every
 * request shows the loading dialog before posting and closes it in onFinished or onError.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.CountDownTimerUtils;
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

@ContentView(R.layout.activity_find_pass)
public class FindPassActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.record)
    private EditText record;
    @ViewInject(R.id.account)
    private EditText account;
    @ViewInject(R.id.get_recode)
    private TextView get_recode;

    /**
     * Recovery mode from the intent, defaulting to 0 when the extra is absent; with 0 or any value
     * other than 1 or 2, neither sending nor verifying runs.
     */
    private int changed = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("密码找回");
        // Read here, before any click can arrive, because every action in getEvent branches on
        // this value.
        changed = getIntent().getIntExtra("changepwd", 0);
    }

    /**
     * xUtils binds this one handler to all four views through the annotation, and the clicked
     * view's id selects the action.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.verify,R.id.get_recode,R.id.left_re,R.id.close})
    private void getEvent(View view){
        Intent intent = null;
        boolean isIntent = false;
        switch (view.getId()){
            case R.id.close://清除
                account.setText("");
                break;
            case R.id.left_re:
                finish();
                break;
            case R.id.get_recode://获取验证码

                // Mode 1 sends through upLoadRecord with type "17" and mode 2 through
                // upLoadLoginRecord with type "14".
                if (changed == 1) {
                    upLoadRecord();
                } else if(changed == 2) {
                    upLoadLoginRecord();
                }


                break;
            case R.id.verify://下一步

                // The verify type matches the send type for each mode, so the server checks the
                // code under the type it was issued with; for example, mode 2 sends with "14" and
                // verifies with 14.
                if (changed == 1) {
                    upYanZheng(17);
                } else if (changed == 2) {
                    upYanZheng(14);
                }
                break;
        }

        if(isIntent)
        startActivity(intent);

    }

    /**
     * Sends a code for mode 2, trimming the phone number so stray spaces are not posted.
     */
    private void upLoadLoginRecord() {
        Map<String,Object> map = new HashMap<>();
        map.put("phone",account.getText().toString().trim());
        map.put("type","14");
        showDialog();
        XUtil.Post("https://api.shop.example/Api/Api/Test_phoneExistSendCode", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--获取验证码--", "onSuccess:= "+result );
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Only "1" starts the countdown: the get_recode view gets 60000 ms in total
                    // with 1000 ms ticks, which is 60 one-second steps. A "-1" result swaps the
                    // server message for a fixed re-login prompt, and any other result keeps the
                    // server's info.
                    if("1".equals(res)){
                        //倒计时
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(get_recode, 60000, 1000);
                        mCountDownTimerUtils.start();
                    }else if("-1".equals(res)){
                        info = "请重新登录";
                    }

                    // The toast runs for every response that parses, success included.
                    MyToast(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the dialog opened before the post is
                // always dismissed here.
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
     * Checks the typed code. The type goes in as an Integer here, whereas the send methods put it
     * as a String.
     */
    private void upYanZheng(int type) {
        Map<String,Object> map = new HashMap<>();
        map.put("phone",account.getText().toString());
        map.put("type",type);
        map.put("code",record.getText().toString());
        showDialog();
        XUtil.Post("https://api.shop.example/Api/Api/Test_CheckUserCode", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--验证验证码密码--", "onSuccess:= "+result );
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= "+info );
                    // On "1" the next screen gets isRegis 0, leixing "1", the trimmed phone and
                    // the same mode. finish() removes this screen so Back does not return to it,
                    // and the toast below still shows the server info.
                    if("1".equals(res)){
                        Intent intent = new Intent(FindPassActivity.this,InputPassActivity.class);
                        intent.putExtra("isRegis",0);
                        intent.putExtra("leixing" ,"1");
                        intent.putExtra("account" ,account.getText().toString().trim());
                        intent.putExtra("changepwd", changed);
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
     * Mode-1 counterpart of upLoadLoginRecord. It posts the same parameters with type "17" and
     * handles the response identically; only the endpoint differs.
     */
    private void upLoadRecord() {
        Map<String,Object> map = new HashMap<>();
        map.put("phone",account.getText().toString().trim());
        map.put("type","17");
        showDialog();
        XUtil.Post("https://api.shop.example/Api/Api/Distribution_fasongMessage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--获取验证码--", "onSuccess:= "+result );
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if("1".equals(res)){
                        //倒计时
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(get_recode, 60000, 1000);
                        mCountDownTimerUtils.start();
                    }else if("-1".equals(res)){
                        info = "请重新登录";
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
