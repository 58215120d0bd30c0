/*
 * Fetches a contract's HTML by order number and shows it in the WebView. onCreate injects the
 * views, sets the title and calls upHeTong straight away, so the request goes out each time the
 * screen is created. upHeTong sends a token together with the order_no and pay_type extras exactly
 * as they arrived. On result "1" the callback loads the reply's info into the WebView; on any
 * other result it shows info as a toast. The progress dialog opened before the post is closed in
 * onFinished or onError.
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
 * 合同预览: the contract of the order order_no (extra pay_type as the lists give it), as the
 * server's HTML. Opened from both the customer and the salesperson side.
 */
@ContentView(R.layout.activity_f2_yu_lan_he_tong)
public class F2YuLanHeTongActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("合同预览");
        upHeTong();
    }

    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        finish();
    }

    private void upHeTong() {
        Map<String, Object> map = new HashMap<>();
        // The salesperson's token wins whenever userBeanB is set. Only without it is the
        // customer's userBean token sent, so the same screen serves both sides.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        } else {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        // Both extras go into the map as read, so a missing one is put in as null.
        map.put("order_no", getIntent().getStringExtra("order_no"));
        map.put("pay_type", getIntent().getStringExtra("pay_type"));
        showDialog();
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Goods_ContractView", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==合同预览", "onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.optString("info");
                    if ("1".equals(jsonObject.optString("result"))) {
                        // On success, info is the HTML itself. With a null base URL, relative
                        // links and images in it have nothing to resolve against.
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
