/*
 * Registers a booking together with optional details of the deceased: it validates the buyer
 * fields, offers date pickers and posts everything to the server. The xUtils inject call in
 * onCreateView builds the layout and binds the views and the click handler, so it must run before
 * anything else here. The visit date uses a picker limited to today and later, while the birth and
 * death dates use a second picker that first writes today into its field. On verify the form is
 * checked and handed to upload, which logs the parameters with the token masked, posts them and
 * handles the reply the same way as the other booking form.
 */
package com.sellavel.lingsan.fragment.home1user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is inflated and the annotated fields are bound only during the inject call in
 * onCreateView.
 */
@ContentView(R.layout.fragment_insert)
public class InsertFragment extends Fragment {
    /**
     * Cast from the host in onCreateView, so the host must be a BaseActivity; it provides toasts,
     * the keyboard helper, the progress dialog and finish.
     */
    private BaseActivity activity;
    @ViewInject(R.id.nums)
    private EditText nums;//编号
    @ViewInject(R.id.name)
    private EditText name;//购买者
    @ViewInject(R.id.number)
    private EditText person;
    @ViewInject(R.id.time)
    private TextView time;//日期
    @ViewInject(R.id.phone)
    private EditText phone;//手机号
    @ViewInject(R.id.beizhu)
    private EditText beizhu;//备注

    //逝者信息
    @ViewInject(R.id.user_name)
    private EditText user_name;//姓名
    /**
     * Filled only by showTimePicker2 and sent as use_birth when it holds any text.
     */
    @ViewInject(R.id.time_chusheng)
    private TextView time_chusheng;//出生日期
    /**
     * Filled only by showTimePicker2 and sent as use_die when it holds any text.
     */
    @ViewInject(R.id.time_qushi)
    private TextView time_qushi;//去世日期

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    /**
     * Registered by xUtils during inject as the click listener for the submit button and the three
     * date fields.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.verify, R.id.time, R.id.time_chusheng, R.id.time_qushi})
    private void getEvent(View view) {
        Intent intent = null;
        boolean flag = false;
        switch (view.getId()) {

            // Checks run in order (number, buyer name, date, phone); the first failure shows its
            // toast and stops, so upload runs only when all of them pass.
            case R.id.verify:
                if (nums.getText().toString().trim().equals("")) {
                    activity.MyToast("请填写编号");
                    return;
                } else if (name.getText().toString().trim().equals("")) {
                    activity.MyToast("请填写购买者姓名");
                    return;
                } else if (time.getText().toString().trim().equals("")) {
                    activity.MyToast("请选择日期");
                    return;
                } else if (phone.getText().toString().trim().length() != 11) {
                    activity.MyToast("请填写联系电话");
                    return;
                } else {
                    upload();
                }
                break;
            case R.id.time:
                activity.closeKeyboard();
                // The visit date uses the picker that blocks past days.
                showTimePicker(time);
                break;
            case R.id.time_chusheng:
                activity.closeKeyboard();
                // Birth and death dates use the second picker, which sets no date range.
                showTimePicker2(time_chusheng);
                break;
            case R.id.time_qushi:
                activity.closeKeyboard();
                showTimePicker2(time_qushi);
                break;
        }
        if (flag) {
            startActivity(intent);
        }
    }

    /**
     * Shows a year-month-day picker bounded from today to the fixed end date and writes the chosen
     * day into the given view as yyyy-MM-dd.
     */
    private void showTimePicker(final TextView time) {
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        String[] s = str.split("-");

        // 时间选择器
        Calendar startDate = Calendar.getInstance();
        // Today's yyyy-MM-dd parts are turned back into a Calendar; the month text is one-based,
        // so 1 is taken off for Calendar, for example "03" becomes index 2.
        startDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));//设置开始时间
        Calendar endDate = Calendar.getInstance();
        // With zero-based months, 10 means the eleventh month; this is the latest date offered.
        endDate.set(2110, 10, 29);//设置结束时间

        TimePickerView pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String defaultTime = format.format(date);
                time.setText(defaultTime);

            }
        }).setTitleBgColor(-1)
                .setTitleColor(getResources().getColor(R.color.text))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.main_color))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setRangDate(startDate, endDate)
                .setDate(startDate)
                .build();
        // The picker opens on today and cannot be closed by tapping outside it; the view changes
        // only when a date is confirmed.
        pvTime.show();
    }

    /**
     * Unlike showTimePicker, no range is passed to the builder, so any date the wheels support can
     * be chosen.
     */
    private void showTimePicker2(final TextView time) {
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        // Today is written into the field before the picker opens, so the field is non-empty even
        // if the user cancels, and upload then sends today as that date.
        time.setText(str);
        String[] s = str.split("-");

        // 时间选择器，不限制日期范围
        Calendar startDate = Calendar.getInstance();
        startDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));//设置开始时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2110, 10, 29);

        TimePickerView pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String defaultTime = format.format(date);
                time.setText(defaultTime);

            }
        }).setTitleBgColor(-1)
                .setTitleColor(getResources().getColor(R.color.text))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.main_color))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setDate(startDate)
                .build();
        // The wheels start on today; confirming a date overwrites the text set above.
        pvTime.show();
    }

    //提交
    private void upload() {
        // Required values are sent as Strings, with only the phone trimmed; the buyer name goes
        // under "name" and the booking number under "number".
        final Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("name", name.getText().toString());
        map.put("number", nums.getText().toString());
        map.put("come_date", time.getText().toString());
        map.put("telephone", phone.getText().toString().trim());

        // Optional fields are checked with isEmpty without trimming, so text made only of spaces
        // is still sent; each key is left out when its field is empty.
        if (!TextUtils.isEmpty(user_name.getText().toString())) {//‘逝者’模块
            map.put("use_name", user_name.getText().toString());
        }
        if (!TextUtils.isEmpty(time_chusheng.getText().toString())) {
            map.put("use_birth", time_chusheng.getText().toString());
        }
        if (!TextUtils.isEmpty(time_qushi.getText().toString())) {
            map.put("use_die", time_qushi.getText().toString());
        }
        if (!TextUtils.isEmpty(beizhu.getText().toString())) {//备注
            map.put("about", beizhu.getText().toString());
        }

        // The dialog opened here is closed in onFinished or onError.
        activity.showDialog();

        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Object key : keys) {
                // token 不写入日志
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("----" + key, value + "\n");
            }
        }
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Index_CreateDengwei", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--预约等、位--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // A "1" result toasts the server's info and finishes the host activity; other
                    // results keep the form open.
                    if ("1".equals(res)) {
                        activity.MyToast(info);
                        activity.finish();
                    } else {
                        // A "-1" result swaps in the relogin message and opens the login screen,
                        // then toasts.
                        if ("-1".equals(res)) {//token过期，重新登录
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON only prints the trace; the user sees no message,
                    // and onFinished still closes the dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Runs after onSuccess or onError, so the dialog is closed on every completed
                // request.
                activity.closeDialog();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors close the dialog and print the trace without telling the user.
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }

}
