/*
 * Shows the detail of one message. onCreate reads the "message_id" extra, which the message list
 * sets when a row is tapped, and posts that id to the detail endpoint only when it is non-empty.
 * The response's "result" field is read with JSONObject first. On "1" the whole body is parsed
 * again with Gson into MsgBeanDetail, and its info fills four text views; otherwise the server's
 * "info" text is toasted.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.MsgBeanDetail;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述: 消息中心-消息详情
 */
@ContentView(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.message_tv)
    private TextView message_tv;
    @ViewInject(R.id.mess_content_tv)
    private TextView mess_content_tv;
    @ViewInject(R.id.from_message_tv)
    private TextView from_message_tv;
    @ViewInject(R.id.time_message_tv)
    private TextView time_message_tv;

    private MsgBeanDetail msgBeanDetail;

    private String message_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of the fields, because the TextViews are only bound
        // by this call and title would still be null without it.
        x.view().inject(this);
        title.setText("消息详情");

        Intent intent = getIntent();
        message_id = intent.getStringExtra("message_id");
        // A missing or empty id skips the request, so the detail views keep whatever the layout
        // holds.
        if (!TextUtils.isEmpty(message_id)) {
            getMessDetail(message_id);
        }

        findViewById(R.id.left_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getMessDetail(String message_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", message_id);
        XUtil.Post("https://www.memorial-service.example/Api/Api/Distribution_MessageDetail", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("=====消息的详情的接口=====", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    // Only the string "1" counts as success; any other value, including a missing
                    // field for which optString gives "", takes the toast branch.
                    if (res.equals("1")) {
                        Gson gson = new Gson();
                        // The parsed bean is kept in the field, but the views are filled straight
                        // from getInfo(), so a "1" response is expected to carry an info object.
                        msgBeanDetail = gson.fromJson(result, MsgBeanDetail.class);
                        message_tv.setText(msgBeanDetail.getInfo().getTitle());
                        mess_content_tv.setText(msgBeanDetail.getInfo().getMsg());
                        from_message_tv.setText(msgBeanDetail.getInfo().getFrom_name());
                        time_message_tv.setText(msgBeanDetail.getInfo().getCreate_at());

                    } else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; no toast is shown and the views stay
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
