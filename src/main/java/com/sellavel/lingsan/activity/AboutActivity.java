/*
 * Shows the about screen. After view injection it sets the title and a fixed version string, then
 * posts the stored user token to the AboutUs API and appends the returned text under the version.
 * A loading dialog opens before the request and is closed in both onFinished and onError. A -1
 * result sends the user to login, other failures show the server message as a toast, and the only
 * click handler finishes the activity.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.version)
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields; the setText calls below depend on it, since the fields
        // stay null before injection.
        x.view().inject(this);
        title.setText("关于我们");
        version.setText("当前版本：v2.2.27");
        onUpload();
    }

    private void onUpload() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        showDialog();
        XUtil.Post("https://wx.server.example/Api/Ucenter/AboutUs", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Log.i("----", "onSuccess:= " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // Result "1" appends info after two line breaks, so the version line stays on
                    // top.
                    if ("1".equals(result)) {
                        version.append("\n\n" + info);
                    } else {
                        // For -1 the server message is replaced before the toast, so the user sees
                        // the re-login prompt instead of the raw info; any other non-1 result
                        // shows info as sent.
                        if ("-1".equals(result)) {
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

    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        // No case assigns intent here, so the start below never runs and the back button just
        // finishes.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re://返回
                finish();
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
