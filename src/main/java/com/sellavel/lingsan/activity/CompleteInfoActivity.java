/*
 * Optional last step for a new customer: a nickname and a head photo. A tap on the head starts
 * showHead, inherited from BaseActivity; the chosen file path comes back in onActivityResult and
 * is previewed. Saving posts the nickname, plus the photo file if one was picked, to modUserinfo
 * with the customer token. Result "1" goes on to MainActivity, and "-1" sends the user to login.
 * Back and skip both open MainActivity without saving.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Last step of registration: the new customer's nickname and head photo; skipping goes home too.
 */
@ContentView(R.layout.activity_complete_info)
public class CompleteInfoActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.nickname)
    private EditText nickname;
    /**
     * Local file path of the chosen photo; null until a photo comes back, and then no head_img is
     * sent.
     */
    private String headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("完善资料");
    }

    @Event(value = {R.id.left_re, R.id.iv_head, R.id.verify, R.id.skip}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                showHead();
                break;
            case R.id.verify:
                if (nickname.getText().toString().trim().equals("")) {
                    MyToast("请输入昵称");
                } else {
                    upUserInfo();
                }
                break;
            case R.id.left_re:
            // Back is treated as skipping: it also opens MainActivity instead of returning to the
            // previous screen.
            case R.id.skip:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEAD && resultCode == RESULT_OK) {
            headImg = data.getStringExtra("imagePath");
            Glide.with(this).load("file://" + headImg).error(R.drawable.test_head).into(iv_head);
        }
    }

    private void upUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("nickname", nickname.getText().toString().trim());
        // head_img is sent as a File object only after a photo was picked; the nickname alone is
        // valid too.
        if (headImg != null) {
            map.put("head_img", new File(headImg));
        }
        showDialog();
        XUtil.Post("https://wx.memorial-park.example/Api/Ucenter/modUserinfo", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--完善资料--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // "1" moves on to MainActivity; "-1" ends the session; any other result keeps
                    // the form, and the info toast shows in all three cases.
                    if ("1".equals(res)) {
                        startActivity(new Intent(CompleteInfoActivity.this, MainActivity.class));
                        finish();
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
