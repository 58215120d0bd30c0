/*
 * Shows the signed-in user's wallet balance and routes taps to the recharge, top-up history and
 * card-management screens. onCreate injects the views, sets the title and relabels the submit
 * view, then calls onUpload. onUpload posts the stored login token. On a "1" result it parses the
 * nested info JSON and writes its "userifno" field into the money view. Any other result is shown
 * as a toast; a "-1" result first replaces that text with a re-login prompt and opens the login
 * screen. getEvent maps the clicked view id to an activity to start, except the back button, which
 * finishes the screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@ContentView(R.layout.activity_balance)
public class BalanceActivity extends BaseActivity {

    @ViewInject(R.id.view_main_middle_title)
    private TextView title;
    @ViewInject(R.id.money)
    private TextView money;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.bg)
    private LinearLayout bg;
    @ViewInject(R.id.ic_telephone)
    private ImageView ic_telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any annotated field is used, because every field stays null
        // until then.
        x.view().inject(this);

        title.setText("我的余额");

        submit.setText("充值记录");

        onUpload();
    }

    private void onUpload() {
        Map<String, Object> map = new HashMap<>();
        // The token comes from the application-wide userBean, so a user must already be signed in
        // when this screen opens.
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // Both onFinished and onError close this dialog, so it is dismissed whether the request
        // succeeds or fails.
        showDialog();
        XUtil.Post("https://wx.mall.example/Api/Api/Ucenter_Mywallet", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);

                    if ("1".equals(res)) {
                        // On success info is itself a JSON string; for example, info
                        // {"userifno":"12.50"} shows "￥12.50".
                        String userifnos = new JSONObject(info).optString("userifno");
                        money.setText("￥" + userifnos);
                    } else {
                        if ("-1".equals(res)) {
                            // info is overwritten so that the toast below shows the re-login
                            // message instead of the server text.
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the balance text stays as it was.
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

    @Event(type = View.OnClickListener.class, value = {
            R.id.verify, R.id.record, R.id.card_manager, R.id.submit, R.id.btn_main_left, R.id.bg, R.id.ic_telephone
    })
    private void getEvent(View view) {
        // intent stays null for the back button and for ids with no case, so nothing is started
        // for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.verify:
                intent = new Intent(this, ChargeActivity.class);
                break;
            case R.id.record:
                intent = new Intent(this, TopUpRecordActivity.class);
                break;
            case R.id.card_manager:
                intent = new Intent(this, CardManagerActivity.class);
                break;
            // onCreate relabels submit as the recharge-record button, so it opens the same screen
            // as record.
            case R.id.submit:
                intent = new Intent(this, TopUpRecordActivity.class);
                break;
            case R.id.btn_main_left:
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
