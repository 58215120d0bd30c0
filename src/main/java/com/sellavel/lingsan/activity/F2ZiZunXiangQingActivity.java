/*
 * Loads one article by new_id and fills in its title, time and body. onCreate calls upNewDetail
 * right after injection. The post carries only new_id and no token, so it needs no logged-in user.
 * On result "1" the reply's info is parsed again as an object, and its title, add_time and content
 * fill the two TextViews and the WebView. Any other result shows info as a toast, and the dialog
 * opened before the post closes in onFinished or onError.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
 * 资讯详情: one news article (extra new_id): its title, time and HTML content.
 */
@ContentView(R.layout.activity_f2_zi_zun_xiang_qing)
public class F2ZiZunXiangQingActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("资讯详情");
        upNewDetail();
    }

    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        finish();
    }

    private void upNewDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("new_id", getIntent().getStringExtra("new_id"));
        showDialog();
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Circle_NewDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==资讯详情", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    if ("1".equals(jsonObject.optString("result"))) {
                        // info was read with optString, so an object there arrives as its JSON
                        // text and is parsed a second time. If it isn't an object, the
                        // JSONException skips all three fields.
                        JSONObject infoBean = new JSONObject(info);
                        tv_title.setText(infoBean.optString("title"));
                        tv_time.setText(infoBean.optString("add_time"));
                        // Missing keys give "" from optString, so an absent title, time or body
                        // leaves an empty view rather than failing.
                        webView.loadDataWithBaseURL(null, infoBean.optString("content"), "text/html", "utf-8", null);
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
