/*
 * Books a visit from a form: it checks the required fields, lets the user pick the visit date,
 * posts the data to the server and reacts to the reply. The xUtils inject call in onCreateView
 * builds the layout and binds the annotated fields and the click handler, so it must run before
 * any of them is used. A tap on the date field opens a picker that fills the date text, and a tap
 * on verify validates and then calls upload. The upload callbacks show the server's message, close
 * the host activity on success and send the user to login when the token is rejected.
 */
package com.sellavel.lingsan.fragment.home1user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils inflates this layout and binds the annotated views when onCreateView calls inject, so the
 * view fields below stay null until then.
 */
@ContentView(R.layout.fragment_home_fete)
public class FeteFragment extends Fragment {
    /**
     * Set in onCreateView by casting the host, so this fragment must live in a BaseActivity or the
     * cast throws ClassCastException; it supplies toasts, keyboard hiding, the progress dialog and
     * finish.
     */
    private BaseActivity activity;


    @ViewInject(R.id.nums)
    private EditText nums;//编号
    @ViewInject(R.id.time)
    private TextView time;//日期
    @ViewInject(R.id.person)
    private EditText person;//人数
    @ViewInject(R.id.phone)
    private EditText phone;//手机号
    @ViewInject(R.id.beizhu)
    private EditText beizhu;//备注

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // inject inflates the layout, binds the fields and registers the @Event handler in one
        // call, and returns the root view.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * xUtils registers this private method as the click listener for both ids during inject.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.verify, R.id.time})
    private void getEvent(View view) {
        Intent intent = null;
        boolean flag = false;
        switch (view.getId()) {

            case R.id.verify:
                // Checks run in order (number, date, phone) and stop at the first blank one with a
                // toast; people and remark are optional and are not checked here.
                if (nums.getText().toString().trim().equals("")) {
                    activity.MyToast("请填写编号");
                    return;
                }
                if (time.getText().toString().trim().equals("")) {
                    activity.MyToast("请选择日期");
                    return;
                }
                if (phone.getText().toString().trim().equals("")) {
                    activity.MyToast("请输入手机号");
                    return;
                } else {
                    upload();
                }


                break;
            case R.id.time:
                activity.closeKeyboard();
                //获取当前时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String str = formatter.format(curDate);
                // Formatting today as yyyy-MM-dd and splitting on "-" gives the year, month and
                // day as strings; for example the parts "03" and "05" become month index 2 and day
                // 5, because Calendar months count from zero.
                String[] s = str.split("-");

                // 时间选择器
                Calendar startDate = Calendar.getInstance();
                // Only year, month and day are replaced, so the hour and minute keep the current
                // time from getInstance.
                startDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));//设置开始时间
                Calendar endDate = Calendar.getInstance();
                // With zero-based months, the argument 10 is the eleventh month; this is the last
                // date the wheels allow.
                endDate.set(2110, 10, 29);//设置结束时间

                // The chosen date is formatted back to yyyy-MM-dd, so the text has the same shape
                // that upload sends as come_date.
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
                // The range starts at today and the wheels open on today, so a past date cannot be
                // chosen.
                pvTime.show();


                break;
        }
        if (flag) {
            startActivity(intent);
        }
    }


    //提交
    private void upload() {
        // Collects the form into request parameters; the number and date go in as the views' text
        // objects, while the phone is trimmed to a String.
        final Map<String, Object> map = new  HashMap<>();
        // Reads the token of the logged-in user, so userBean must already be set or this throws
        // before any request is made.
        map.put("token", MyApplication.getInstance().userBean.getToken());

        map.put("number",nums.getText());
        map.put("come_date",time.getText());
        map.put("telephone",phone.getText().toString().trim());
        // People and remark are added only when they are non-blank after trimming; otherwise the
        // key is left out of the request.
        if (!(person.getText().toString().trim()).equals("")) {
            map.put("people",person.getText());
        }
        if (!(beizhu.getText().toString().trim()).equals("")) {
            map.put("about",beizhu.getText());
        }

        // The dialog opened here is closed in onFinished or onError.
        activity.showDialog();
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Index_CreateSacrifice", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // A "1" result shows the server's info and closes the host activity; any other
                    // result leaves the form open so the user can retry.
                    if ("1".equals(res)) {
                        activity.MyToast(info);
                        activity.finish();
                    } else {
                        // A "-1" result replaces the server text with the relogin message and
                        // opens the login screen before the toast.
                        if ("-1".equals(res)) {//token过期，重新登录
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    // An unparsable reply only prints the trace, with no toast, and onFinished
                    // still closes the dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the dialog closes even when onSuccess threw a
                // JSON error.
                activity.closeDialog();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On a network or server error only the dialog is closed and the trace printed;
                // the user gets no message from this path.
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }



}
