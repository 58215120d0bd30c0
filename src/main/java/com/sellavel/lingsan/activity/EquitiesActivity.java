/*
 * Shows four membership-benefit texts fetched for the logged-in user. onCreate injects the views
 * and at once posts the token from MyApplication.userBean. A result of "1" is parsed with Gson
 * into EquitiesBean, and its info list fills text1 to text4 in order. Any other result shows a
 * toast, and "-1" also sends the user to login. The progress dialog opened before the request is
 * closed in onFinished and again in onError.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.EquitiesBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_equities)
public class EquitiesActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.text1)
    private TextView text1;
    @ViewInject(R.id.text2)
    private TextView text2;
    @ViewInject(R.id.text3)
    private TextView text3;
    @ViewInject(R.id.text4)
    private TextView text4;
    /**
     * Holds the last parsed list. It starts empty and is replaced, not merged, on each successful
     * response.
     */
    List<EquitiesBean.InfoEntity> info1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("会员权益");

        onUpload();
    }

    private void onUpload() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());

        showDialog();
        XUtil.Post("https://shop.example/Api/Ucenter/MemberRights", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {

                        Gson gson = new Gson();
                        // The whole response is parsed again with Gson, after the JSONObject pass
                        // read only the status fields.
                        EquitiesBean bean = gson.fromJson(result, EquitiesBean.class);
                        info1 = bean.getInfo();
                        setData();

                    } else {
                        // A "-1" result replaces the server message with a fixed re-login prompt
                        // before the login screen opens.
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

    /**
     * Maps entries 0 to 3 onto text1 to text4 by position, so the list must hold at least four
     * entries. Entries after the fourth are not shown.
     */
    private void setData() {
        text1.setText(info1.get(0).getContent());
        text2.setText(info1.get(1).getContent());
        text3.setText(info1.get(2).getContent());
        text4.setText(info1.get(3).getContent());
    }

    /**
     * Only the back area is wired, and it finishes the screen. intent stays null, so nothing is
     * started.
     */
    @Event(value = R.id.left_re, type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_re:
                finish();
                break;
        }


        if (intent != null)
            startActivity(intent);
    }
}
