/*
 * Adds a memorial person by posting the form's name, biography, birth and death dates and photo,
 * with the login token, to Memorialhall_addMemorialhall. xUtils injects the layout, the view
 * fields and the click binding in onCreate, so every annotated field is null until
 * x.view().inject(this) has run. For the photo, showHead opens SelectPhotoActivity with request
 * code 223, and onActivityResult then displays the image and stores its path in headImg for the
 * upload. The two date rows share the time flag with the picker callback.
 */
package com.sellavel.lingsan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.MyBitmapUtils;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 添加悼念人物
 */
@ContentView(R.layout.activity_f4_add_zi_bei)
public class F4AddQiZiActivity extends BaseActivity {

    @ViewInject(R.id.left_re)
    private ImageView left_re;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.tv_shengyu)
    private TextView tv_shengyu;
    @ViewInject(R.id.tv_die)
    private TextView tv_die;
    @ViewInject(R.id.ll_img)
    private LinearLayout ll_img;
    @ViewInject(R.id.et_name)
    private TextView et_name;
    @ViewInject(R.id.et_jianjie)
    private TextView et_jianjie;
    @ViewInject(R.id.iv_head)
    private RoundImageView iv_head;
    @ViewInject(R.id.ll_beifen)
    private LinearLayout ll_beifen;

    /**
     * 1 sends the next picked date to tv_shengyu. 2, or any value other than 1, sends it to
     * tv_die.
     */
    private int time;
    @ViewInject(R.id.tv_beifen)
    private TextView tv_beifen;

    private String headImg="";
    private static final int ACTIVITY_RESULT_FOR_UPDATE = 223;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which calls setText on injected fields that are null until
        // this call.
        x.view().inject(this);

        initView();
        initData();
    }

    private void initView() {
        title.setText("添加悼念人物");
        submit.setVisibility(View.VISIBLE);
        submit.setText("保存");

    }

    private void initData() {

    }

    /**
     * xUtils registers this method as the click listener for all six ids. ll_beifen is listed but
     * has no case below, so a tap on it falls through the switch with no effect.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.left_re,R.id.ll_beifen,R.id.tv_die,R.id.tv_shengyu,R.id.submit,R.id.ll_img})
    private void getEvent(View view){
        Intent intent = null;
        boolean b = false;
        switch (view.getId()){
            case R.id.left_re:
                finish();
                break;
            case R.id.ll_img:
                showHead();
                break;
            case R.id.tv_shengyu:
                time = 1;
                showDateDialog();
                break;
            case R.id.tv_die:
                time = 2;
                showDateDialog();
                break;
            case R.id.submit:
                upAddData();
                break;
        }
        if (b){
            startActivity(intent);
        }
    }

    /**
     * Builds the request from the current form values without checking for blanks. Here the birth
     * date is sent under the key born_time.
     */
    private void upAddData() {
        Map<String,Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("name",et_name.getText().toString());
        map.put("born_time",tv_shengyu.getText().toString());
        map.put("die_time",tv_die.getText().toString());
        map.put("biography",et_jianjie.getText().toString());
        map.put("img",new File(headImg));

        // Logs each entry before sending and replaces the token's value with "***", so only the
        // other fields appear in the log.
        Set set = map.keySet();
        Iterator it = set.iterator();
        if (set != null) {
            while (it.hasNext()) {
                Object o = it.next();
                // the login token is not written to the log
                Object orDefault = "token".equals(o) ? "***" : map.get(o);
                Log.e("--f1专业服务预约提交--" +o, orDefault + "\n");
            }
            //遍历map中所有value
        }

        // The dialog shown here is closed in onFinished, which follows both success and error.
        showDialog();
        XUtil.Post("https://wx.memorial.example/Api/Api/Memorialhall_addMemorialhall", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==纪念堂添加",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    // "1" finishes the screen and "-1" hands over to the login screen. In these
                    // cases and any other parsed reply, the server's info message is still shown.
                    if ("1".equals(re)) {
                        finish();
                    }else if ("-1".equals(re)){
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                    MyToast(jsonObject.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void showHead() {
        // From API 23 on, CAMERA and WRITE_EXTERNAL_STORAGE are runtime permissions. If either is
        // missing, both are requested with code 1 and this call returns without opening the
        // picker.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent selectPicture = new Intent(this, SelectPhotoActivity.class);
                startActivityForResult(selectPicture, ACTIVITY_RESULT_FOR_UPDATE);
            }
        } else {
            // Below API 23 these permissions are granted at install, so the picker opens directly.
            Intent selectPicture = new Intent(this, SelectPhotoActivity.class);
            startActivityForResult(selectPicture, ACTIVITY_RESULT_FOR_UPDATE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_RESULT_FOR_UPDATE:
                // Only a successful return is used. headImg is overwritten, so a later pick
                // replaces an earlier one.
                if (resultCode == RESULT_OK) {
                    String headPath = data.getStringExtra("imagePath");
                    // The same path is given as source and destination of compressImage. Glide
                    // shows the returned path and falls back to test_head if loading fails.
                    String compressImage = MyBitmapUtils.compressImage(headPath,headPath,30);
                    Glide.with(this)
                            .load("file://" + compressImage)
                            .error(R.drawable.test_head)
                            .into(iv_head);
                    headImg = headPath;
                }
                break;
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * 显示时间选择器
     */
    private void showDateDialog() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String[] b = formatter.format(curDate).split("-");
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from 0, so the text month "03" becomes 2. Only the date fields are
        // set, so today's time of day is kept.
        selectedDate.set(Integer.parseInt(b[0]), Integer.parseInt(b[1])-1, Integer.parseInt(b[2]));
        //计算时间选择器的开始交结束日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(0,0,0);
        Calendar endDate = Calendar.getInstance();
        // With zero-based months, 10 is November, so the range ends at 29 November 2110.
        endDate.set(2110,10,29);


        TimePickerView pvTime =new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // time is read when the user confirms a date, so it reflects the last date row
                // tapped.
                if (time==1){
                    tv_shengyu.setText(getTime(date));
                }else {
                    tv_die.setText(getTime(date));
                }

            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("设置生日")
                .setSubmitText("确认")
                .setContentSize(20)
                .setSubCalSize(18)
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(Color.rgb(232,95,43))//确定按钮文字颜色
                .setCancelColor(Color.rgb(232,95,43))//取消按钮文字颜色
                .setTitleBgColor(Color.rgb(255, 255, 255))//标题背景颜色
                .setDividerColor(Color.rgb(255, 255, 255))
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setDate(selectedDate)
                .build();
        pvTime.show();

        hideSoftInputUsingToggle(F4AddQiZiActivity.this);
    }
}
