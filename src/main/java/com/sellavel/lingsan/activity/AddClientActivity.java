/*
 * Form for the salesperson, posted to one of two endpoints chosen by the extra "add". With add "1"
 * the personal fields are hidden and only a visit note, product and intent are sent with cus_id to
 * Customer_AddCustomMsg. Any other value, including a missing extra, is the new-customer mode,
 * which needs name and phone and posts every field to Customer_addCustom. Both go through upLoad,
 * which shows the progress dialog, finishes the screen on result "1", and toasts the server's info
 * either way.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

/**
 * The salesperson adds a customer (extra add "2") or a visit record to the customer cus_id (add "1").
 */
@ContentView(R.layout.activity_add_client)
public class AddClientActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.ll_custom)
    private LinearLayout ll_custom;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_sex)
    private EditText et_sex;
    @ViewInject(R.id.et_age)
    private EditText et_age;
    @ViewInject(R.id.et_job)
    private EditText et_job;
    @ViewInject(R.id.et_place)
    private EditText et_place;
    @ViewInject(R.id.et_product)
    private EditText et_product;
    @ViewInject(R.id.et_yixiang)
    private EditText et_yixiang;
    @ViewInject(R.id.et_msg)
    private EditText et_msg;

    /**
     * "1" selects the visit-record mode; null or anything else selects the new-customer mode.
     */
    private String add;
    /**
     * Only read in the visit-record mode, where it is sent as cus_id.
     */
    private String cus_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        add = getIntent().getStringExtra("add");
        cus_id = getIntent().getStringExtra("cus_id");
        if ("1".equals(add)) {
            title.setText("新增回访");
            // Hides the name, phone, sex, age, job and place rows; those fields are then never
            // read.
            ll_custom.setVisibility(View.GONE);
        } else {
            title.setText("新增客户");
        }
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
                Map<String, Object> map = new HashMap<>();
                // The token is added only while a salesperson is logged in; without one the
                // request goes out without a token.
                if (MyApplication.getInstance().userBeanB != null) {
                    map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
                }
                if ("1".equals(add)) {
                    // In visit mode only the note is required; product and intent may be empty
                    // strings.
                    if (et_msg.getText().toString().trim().equals("")) {
                        MyToast("请输入回访内容");
                        return;
                    }
                    map.put("cus_id", cus_id);
                    // The same product and intent fields go out as intentionalproducts and
                    // intentionality here, but as goodsName and type in the new-customer request
                    // below.
                    map.put("intentionalproducts", et_product.getText().toString().trim());
                    map.put("intentionality", et_yixiang.getText().toString().trim());
                    map.put("msg", et_msg.getText().toString().trim());
                    upLoad("https://api.shop.example/Api/Api/Customer_AddCustomMsg", map);
                } else {
                    // Name and phone are checked in that order, so with both empty only the name
                    // prompt appears.
                    if (et_name.getText().toString().trim().equals("")) {
                        MyToast("请输入客户姓名");
                        return;
                    }
                    if (et_phone.getText().toString().trim().equals("")) {
                        MyToast("请输入手机号");
                        return;
                    }
                    map.put("cus_name", et_name.getText().toString().trim());
                    map.put("telephone", et_phone.getText().toString().trim());
                    map.put("sex", et_sex.getText().toString().trim());
                    map.put("age", et_age.getText().toString().trim());
                    map.put("job", et_job.getText().toString().trim());
                    map.put("place", et_place.getText().toString().trim());
                    map.put("goodsName", et_product.getText().toString().trim());
                    map.put("type", et_yixiang.getText().toString().trim());
                    map.put("msg", et_msg.getText().toString().trim());
                    upLoad("https://api.shop.example/Api/Api/Customer_addCustom", map);
                }
                break;
        }
    }

    /**
     * Shared by both modes: the caller fills the map and picks the url, and this method only
     * reports the outcome.
     */
    private void upLoad(String url, Map<String, Object> map) {
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==2App 新增客户", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On "1" the screen closes; on any other result the form stays open so the
                    // user can correct it.
                    if ("1".equals(jsonObject.optString("result"))) {
                        finish();
                    }
                    // Runs after finish() too, so the server's message is toasted on success as
                    // well as on failure.
                    MyToast(jsonObject.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Closes the progress dialog once the request ends, whatever its outcome.
                closeDialog();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Also closes the dialog when the request fails.
                closeDialog();
                ex.printStackTrace();
            }
        });
    }
}
