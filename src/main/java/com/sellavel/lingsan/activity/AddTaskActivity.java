/*
 * Builds and submits a new task. On create it fetches the distributor list into fenxiaoyuanBean;
 * the distributor button shows those names in a picker and stores the chosen index in id, and the
 * two date fields open a date picker limited to today onwards. The verify button posts the
 * subject, both date texts, the distributor at index id and the detail text, and a success closes
 * the screen. Both requests show a loading dialog closed in onFinished or onError, and a -1 result
 * sends the user to login.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.F15FenXianYuanBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 任务新建
 */
@ContentView(R.layout.activity_add_task)
public class AddTaskActivity extends BaseActivity {

    @ViewInject(R.id.et_zhuti)
    private EditText et_zhuti;
    @ViewInject(R.id.tv_begintime)
    private TextView tv_begintime;
    @ViewInject(R.id.tv_endtime)
    private TextView tv_endtime;
    @ViewInject(R.id.tv_fenxiaoyuan)
    private TextView tv_fenxiaoyuan;
    @ViewInject(R.id.et_xiangqing)
    private EditText et_xiangqing;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * Filled by initID's response; its order matches the names shown in the picker, so a picker
     * index addresses the same entry here.
     */
    private List<F15FenXianYuanBean.InfoBean> fenxiaoyuanBean = new ArrayList<>();
    /**
     * time records which date field the picker writes to (1 begin, 2 end); id is the picked
     * distributor index and starts at 0, so without a pick the first distributor is submitted.
     */
    private int time, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("新建任务");
        initID();
    }


    @Event(value = {R.id.left_re, R.id.verify, 2131689681, R.id.tv_begintime, R.id.tv_endtime, R.id.tv_fenxiaoyuan}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re://返回
                finish();
                break;
            case R.id.verify://验证
                initSetData();
                break;
            case R.id.tv_begintime://开始日期
                // Stored in the field and passed to setTv_time, whose listener keeps its own final
                // copy.
                time = 1;
                setTv_time(time);
                break;
            case R.id.tv_endtime://结束日期
                time = 2;
                setTv_time(time);
                break;
            case R.id.tv_fenxiaoyuan://分销员
                final List<String> names = new ArrayList<>();
                int size = fenxiaoyuanBean.size();
                // Names are built in list order, so names.get(i) and fenxiaoyuanBean.get(i) are
                // the same distributor.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        names.add(fenxiaoyuanBean.get(i).getUser_name());
                    }
                } else {
                    // With an empty list, for example while the fetch is pending or after it
                    // failed, no picker opens and the method returns before the intent check.
                    Toast.makeText(this, "没有查找到分销员", Toast.LENGTH_SHORT).show();
                    return;
                }
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (fenxiaoyuanBean.size() > 0) {
                            // options1 is the index of the picked name in names, reused by
                            // initSetData as the index into fenxiaoyuanBean.
                            id = options1;
                            if (names != null) {
                                tv_fenxiaoyuan.setText(names.get(options1));
                            }
                        }
                    }
                }).setTitleSize(16).setTitleBgColor(0xFFFFFFFF).setTitleColor(getResources().getColor(R.color.text)).setSubmitColor(getResources().getColor(R.color.main_color)).setCancelColor(getResources().getColor(R.color.main_color)).build();
                pvOptions.setPicker(names);
                pvOptions.show();
                hideSoftInputUsingToggle(this);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 提交新建任务
     */
    private void initSetData() {
        Map<String, Object> map = new HashMap<>();
        // The token is added only when the second user bean exists; otherwise the post goes
        // without one.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("task_title", et_zhuti.getText().toString());
        // Dates are sent as displayed, in the pattern set by setTv_time, or as whatever the view
        // holds if no date was picked.
        map.put("task_begin_time", tv_begintime.getText().toString());
        map.put("task_end_time", tv_endtime.getText().toString());
        // saleper_id is read at index id, so submission needs at least one distributor; with an
        // empty list only a toast is shown and nothing is posted.
        if (fenxiaoyuanBean.size() > 0) {
            map.put("saleper_id", fenxiaoyuanBean.get(id).getId());
            map.put("detail", et_xiangqing.getText().toString());

            Set<String> keys = map.keySet();
            if (keys != null) {
                // Logs every parameter, masking the token value.
                for (Object key : keys) {
                    Object o = map.get(key);
                    // 令牌不写入日志
                    Log.e("--新建任务--" + key, ("token".equals(key) ? "***" : o) + "" + "\n");
                }
            }
            showDialog();
            XUtil.Post("https://wx.server.example/Api/Api/Task_AddTaskByDT", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    Log.e("===2App 销售--新建Xinxi", data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String re = jsonObject.optString("result");
                        String info = jsonObject.optString("info");
                        // On "1" the screen closes, but the toast below still shows info for every
                        // parsed result, including 1 and -1.
                        if ("1".equals(re)) {
                            finish();
                        } else if ("-1".equals(re)) {
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    closeDialog();
                    ex.printStackTrace();
                }

                @Override
                public void onFinished() {
                    closeDialog();
                    super.onFinished();
                }
            });
        } else {
            Toast.makeText(this, "没有分销员", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取分销员列表
     */
    private void initID() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());

        }
        Log.e("AddTaskActivity", "https://wx.server.example/Api/Api/Task_GetSaleperByDT");
        showDialog();
        XUtil.Post("https://wx.server.example/Api/Api/Task_GetSaleperByDT", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Log.e("===2App 我的销售--新建", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Gson parses the same body into F15FenXianYuanBean and its info list is
                    // appended; results other than 1 and -1 leave the list unchanged without any
                    // message.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        F15FenXianYuanBean f15fenxiao = gson.fromJson(data, F15FenXianYuanBean.class);
                        fenxiaoyuanBean.addAll(f15fenxiao.getInfo());
                    } else if ("-1".equals(re)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                closeDialog();
                super.onFinished();
            }
        });
    }

    /**
     * 时间选择器
     *
     * @param time 1 为开始日期，其他为结束日期
     */
    private void setTv_time(final int time) {
        // Builds today's date as yyyy-MM-dd text and splits it into year, month and day; the month
        // gets 1 subtracted because Calendar months count from 0, so a month field of "03" becomes
        // 2.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        String[] split = str.split("-");
        Calendar startDate = Calendar.getInstance();
        startDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));

        Calendar endDate = Calendar.getInstance();
        // Fixed upper bound of the selectable range; the month argument here is also 0-based.
        endDate.set(2210, 10, 29);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The picked date is shown with year, month and day markers, and this text is what
                // initSetData later sends.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
                String str1 = sdf1.format(date);

                // time is the final parameter captured by the listener, not the field, so each
                // picker writes to the field chosen when it was opened.
                if (time == 1) {
                    tv_begintime.setText(str1);
                } else {
                    tv_endtime.setText(str1);
                }

            }
        })
                .setTitleBgColor(0xFFFFFFFF).setTitleColor(getResources().getColor(R.color.text)).setSubmitColor(getResources().getColor(R.color.main_color)).setCancelColor(getResources().getColor(R.color.main_color))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setOutSideCancelable(false)
                .setTitleBgColor(getResources().getColor(R.color.white))                //标题栏背景
                .setBgColor(getResources().getColor(R.color.white))                //滚轮背景色
                .setRangDate(startDate, endDate)                //可选时间范围：今天至2210年
                .setDate(startDate)              //设置默认时间，这里设置的是今天的时间
                .build();
        pvTime.show();
        hideSoftInputUsingToggle(this);
    }
}
