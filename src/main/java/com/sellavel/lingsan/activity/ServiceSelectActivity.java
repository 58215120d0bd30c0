/*
 * Loads the professional-service catalogue once on creation, flattens the specs of every category
 * into guiges, and lets the user tap one row to select it. Confirm checks that a spec is chosen
 * and a date is entered, then posts that choice with the name, phone, date and remark. On success
 * the reply's order number, fee and message go to PayMoneyActivity and this screen closes.
 * selected is an index into guiges; it drives both the row colours and the ids sent. Both requests
 * show the loading dialog before posting and close it when the call finishes or fails.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 预约服务: pick one professional service (category and spec), give name, phone, date and a remark,
 * book it, and go on to pay (PayMoneyActivity, zhifu "4").
 */
@ContentView(R.layout.activity_service_select)
public class ServiceSelectActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.phone)
    private EditText phone;
    @ViewInject(R.id.time)
    private EditText time;
    @ViewInject(R.id.beizhu)
    private EditText beizhu;

    /** Each spec: {category - spec, items_id, guige_id}. */
    private List<String[]> guiges = new ArrayList<>();
    /**
     * Index into guiges of the chosen row, or -1 while none is chosen. Confirm refuses to submit
     * at -1, and the index must stay below guiges.size() because upYuyueData reads
     * guiges.get(selected).
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("预约服务");
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same guiges list object, so rows appended by upData appear once it
        // calls notifyDataSetChanged.
        recycler.setAdapter(new BaseRVAdapter(this, guiges) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_service_select;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                TextView tv_name = holder.getTextView(R.id.tv_name);
                tv_name.setText(guiges.get(position)[0]);
                // The chosen row gets main_color and every other row the text colour. Because the
                // colour is recomputed on each bind, a full refresh is enough to move the
                // highlight.
                tv_name.setTextColor(getResources().getColor(position == selected ? R.color.main_color : R.color.text));
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time. notifyDataSetChanged
                        // rebinds every row, so the old row loses the highlight and the new one
                        // gains it.
                        selected = position;
                        recycler.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
        // upData is called only here, so the catalogue is appended to guiges once per screen
        // instance.
        upData();
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
                // Only the spec and the date are checked; name, phone and remark go out as typed
                // and may be empty.
                if (selected < 0) {
                    MyToast("请选择商品规格");
                } else if (time.getText().toString().trim().equals("")) {
                    MyToast("请输入正确的日期");
                } else {
                    upYuyueData();
                }
                break;
        }
    }

    /**
     * Posts the user's token. On result "1" it walks info.zhuanye, and each category's data array
     * adds one row per spec. For example, category "A" with specs "x" and "y" gives {"A - x", A's
     * items_id, x's guige_id} and {"A - y", A's items_id, y's guige_id}. On result "-1" the user
     * is sent to log in. Other results leave the list unchanged.
     */
    private void upData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        showDialog();
        XUtil.Post("https://api.example/Api/Api/Index_ZhuanyeDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1专业服务", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("result");
                    if ("1".equals(re)) {
                        // getJSONObject and getJSONArray throw when a key is missing, which drops
                        // into the catch, whereas the optString fields are just left empty when
                        // absent.
                        JSONArray zhuanye = object.getJSONObject("info").getJSONArray("zhuanye");
                        for (int i = 0; i < zhuanye.length(); i++) {
                            JSONObject item = zhuanye.getJSONObject(i);
                            JSONArray data = item.getJSONArray("data");
                            for (int j = 0; j < data.length(); j++) {
                                guiges.add(new String[]{item.optString("classname") + " - " + data.getJSONObject(j).optString("classname"),
                                        item.optString("items_id"), data.getJSONObject(j).optString("guige_id")});
                            }
                        }
                        recycler.getAdapter().notifyDataSetChanged();
                    } else if ("-1".equals(re)) {
                        MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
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

    /** 提交预约请求 */
    private void upYuyueData() {
        // Sends the items_id and guige_id of the chosen row with the trimmed form fields. On
        // success the reply's info field is itself JSON text and is parsed a second time.
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("items_id", guiges.get(selected)[1]);
        map.put("guige_id", guiges.get(selected)[2]);
        map.put("name", name.getText().toString().trim());
        map.put("tel", phone.getText().toString().trim());
        map.put("ytime", time.getText().toString().trim());
        map.put("remark", beizhu.getText().toString().trim());
        showDialog();
        XUtil.Post("https://api.example/Api/Api/Index_YuyueZhuanye", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1专业服务预约提交", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("result");
                    // info holds the order object as text on success; otherwise it holds the
                    // message that is toasted.
                    String info = object.optString("info");
                    if ("1".equals(re)) {
                        JSONObject jsonObject = new JSONObject(info);
                        Intent intent = new Intent(ServiceSelectActivity.this, PayMoneyActivity.class);
                        intent.putExtra("order_no", jsonObject.optString("order_no"));
                        intent.putExtra("total_fee", jsonObject.optString("total_fee"));
                        intent.putExtra("zhifu", "4");
                        intent.putExtra("msg", jsonObject.optString("msg"));
                        startActivity(intent);
                        // Finishing right after startActivity keeps this booking form off the back
                        // stack, so going back from payment does not return to it.
                        finish();
                    } else {
                        // On "-1" the login screen opens and the server's message is still
                        // toasted; any other result but "1" only toasts it.
                        if ("-1".equals(re)) {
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
}
