/*
 * Fetches a family tree page by id and shows the returned HTML. onCreate triggers upZuPu once,
 * after injection. The post sends the customer's token and the id extra. Result "1" puts info into
 * the WebView as HTML, and any other result shows info as a toast. The dialog shown before the
 * request closes in onFinished or onError.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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
 * A family tree's page (extra id), as the server's HTML.
 */
@ContentView(R.layout.activity_f3_h5_zu_pu)
public class F3H5ZuPuActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("家谱");
        upZuPu();
    }

    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        finish();
    }

    private void upZuPu() {
        Map<String, Object> map = new HashMap<>();
        // Only the customer's userBean token is sent here, unlike the contract preview, which
        // prefers userBeanB when it is set.
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("id", getIntent().getStringExtra("id"));
        showDialog();
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Ucenter_ZupuView", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==家谱", "onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    if ("1".equals(jsonObject.optString("result"))) {
                        // With no base URL given, relative paths inside the HTML don't resolve.
                        webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
                    } else {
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
}
