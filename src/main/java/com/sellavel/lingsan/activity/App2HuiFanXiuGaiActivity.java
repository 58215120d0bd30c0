/*
 * Edits an existing customer on the same layout as AddClientActivity, keyed by the extra cus_id.
 * onCreate posts at once to Customer_CustomDetail and fills the fields from the reply. The save
 * button checks name and phone and posts all fields to Customer_editCustom. Both requests go
 * through upLoad, which adds the token and cus_id, and one callback that tells the two apart by
 * the url's ending.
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
 * The salesperson edits the record of the customer cus_id, on the form of AddClientActivity.
 */
@ContentView(R.layout.activity_add_client)
public class App2HuiFanXiuGaiActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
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

    private String cus_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("修改客户信息");
        cus_id = getIntent().getStringExtra("cus_id");
        // The form starts empty and is filled only when this reply arrives with result "1"; if it
        // fails, the fields stay blank and no toast is shown.
        upLoad("https://api.shop.example/Api/Api/Customer_CustomDetail", new HashMap<String, Object>());
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
                // Same rules as adding a customer: name, then phone, must be non-empty; the rest
                // may be empty.
                if (et_name.getText().toString().trim().equals("")) {
                    MyToast("请输入客户姓名");
                    return;
                }
                if (et_phone.getText().toString().trim().equals("")) {
                    MyToast("请输入手机号");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("cus_name", et_name.getText().toString().trim());
                map.put("telephone", et_phone.getText().toString().trim());
                map.put("sex", et_sex.getText().toString().trim());
                map.put("age", et_age.getText().toString().trim());
                map.put("job", et_job.getText().toString().trim());
                map.put("place", et_place.getText().toString().trim());
                map.put("goodsName", et_product.getText().toString().trim());
                map.put("type", et_yixiang.getText().toString().trim());
                map.put("msg", et_msg.getText().toString().trim());
                upLoad("https://api.shop.example/Api/Api/Customer_editCustom", map);
                break;
        }
    }

    /** Loads the record (Customer_CustomDetail) into the form, or saves it (Customer_editCustom). */
    private void upLoad(final String url, Map<String, Object> map) {
        // Writes into the caller's map, so both the detail and the save request carry the
        // salesperson token, when one is logged in, and cus_id.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("cus_id", cus_id);
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==2App 修改客户", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // The url's ending picks the branch, so renaming either endpoint changes which
                    // branch runs.
                    if (url.endsWith("Customer_CustomDetail")) {
                        if ("1".equals(res)) {
                            // info holds the record as a JSON object; optString returned it as
                            // text, so it is parsed a second time here.
                            JSONObject infoBean = new JSONObject(info);
                            et_name.setText(infoBean.optString("cus_name"));
                            et_phone.setText(infoBean.optString("telephone"));
                            et_sex.setText(infoBean.optString("sex"));
                            et_age.setText(infoBean.optString("age"));
                            et_job.setText(infoBean.optString("job"));
                            et_place.setText(infoBean.optString("place"));
                            et_product.setText(infoBean.optString("goodsName"));
                            et_yixiang.setText(infoBean.optString("type"));
                            et_msg.setText(infoBean.optString("msg"));
                        }
                    } else {
                        // Saving with "1" closes the screen; in every case the server's info is
                        // toasted.
                        if ("1".equals(res)) {
                            finish();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Dismisses the progress dialog shown in upLoad, for both the load and the save.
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
