/*
 * Books a visit: the form's name, date, phone and note go to the server with the customer's token.
 * onCreate only injects the views and sets the title, and nothing loads. The verify button checks
 * that name, date and phone are filled, in that order, toasting the first gap; then upload posts
 * the form. Result "1" closes the screen, and "-1" sends the user to login with 请重新登录. The reply's
 * info, or that message, is toasted every time a reply parses.
 */
package com.sellavel.lingsan.activity;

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

/**
 * 预约来访: the customer books a visit (name, date, phone, what it is about); it shows in
 * 我的预约 tab 1. OrderComeActivity books a sacrifice or a lamp position instead.
 */
@ContentView(R.layout.activity_order_come_to)
public class OrderComeToActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.time)
    private EditText time;
    @ViewInject(R.id.phone)
    private EditText phone;
    @ViewInject(R.id.beizhu)
    private EditText beizhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("预约来访");
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
                // Fields are checked after trim, so spaces alone count as empty. The note is not
                // checked at all and may be sent as "".
                if (name.getText().toString().trim().equals("")) {
                    MyToast("请填写姓名");
                } else if (time.getText().toString().trim().equals("")) {
                    MyToast("请填写日期");
                } else if (phone.getText().toString().trim().equals("")) {
                    MyToast("请输入手机号");
                } else {
                    upload();
                }
                break;
        }
    }

    private void upload() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("name", name.getText().toString().trim());
        // The date is free text sent as typed, and no format is enforced here.
        map.put("come_date", time.getText().toString().trim());
        map.put("telephone", phone.getText().toString().trim());
        map.put("about", beizhu.getText().toString().trim());
        showDialog();
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Index_CreateMeet", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==预约来访", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        // Success closes the form, and info is still toasted below for every
                        // result.
                        finish();
                    } else if ("-1".equals(res)) {
                        // "-1" gets the re-login message in place of the server's text before
                        // redirecting.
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
