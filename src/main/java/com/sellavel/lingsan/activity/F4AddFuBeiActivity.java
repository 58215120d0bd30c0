/*
 * Collects one relative's details (name, birth and death dates, biography, nation, nationality,
 * photo) and posts them with the user's token to the Ucenter_addZuren endpoint. The "beifen"
 * intent extra is read once in initView and decides both the title and the numeric type sent on
 * save, so the caller must set it before starting the screen. The two date rows set the shared
 * time flag and then open one picker, whose callback reads that flag to choose which label to
 * fill. A chosen photo comes back through onActivityResult, which shows it and keeps its path for
 * the upload.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 父辈，配偶，夫妻
 */
public class F4AddFuBeiActivity extends BaseActivity implements View.OnClickListener {

    private RoundImageView iv_head;
    private TextView tv_die;
    private TextView tv_shengyu;
    private EditText et_jianjie;
    private EditText et_guoji;
    private EditText et_minzu;
    private EditText et_name;
    private ImageView left_re;
    private TextView submit;
    private TextView tv_beifen;
    /**
     * Raw "beifen" extra. It is null when the caller omits it, and null falls through to the last
     * branch of each comparison.
     */
    private String beifen;

    /**
     * Selects which date label the picker fills: 1 means birth, and any other value (the death row
     * sets 2) means death. It is written before the picker opens and read when a date is
     * confirmed.
     */
    private int time;
    /**
     * Path of the picked photo. It keeps its initial value until onActivityResult stores a path,
     * and on save it is wrapped in a File either way.
     */
    private String headImg = "";
    /**
     * Request code that onActivityResult matches to recognise a returning photo pick.
     */
    private static final int ACTIVITY_RESULT_FOR_UPDATE = 223;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f4_add_fu_bei);

        initView();
        initData();

    }

    private void initView() {
        // "0", "1" and "2" each get their own title. Null or any other value, for example "3",
        // takes the else branch, titled 添加子辈.
        beifen = getIntent().getStringExtra("beifen");
        TextView title = (TextView) findViewById(R.id.title);
        if ("0".equals(beifen)) {
            title.setText("添加父辈");
        } else if ("1".equals(beifen)) {
            title.setText("添加妻子");
        } else if ("2".equals(beifen)) {
            title.setText("添加同辈");
        } else {
            title.setText("添加子辈");
        }
        left_re = (ImageView) findViewById(R.id.left_re);
        left_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit = (TextView) findViewById(R.id.submit);
        submit.setVisibility(View.VISIBLE);
        submit.setText("保存");
        submit.setOnClickListener(this);
        tv_beifen = (TextView) findViewById(R.id.tv_beifen);
        findViewById(R.id.ll_beifen).setOnClickListener(this);
        findViewById(R.id.ll_img).setOnClickListener(this);
        iv_head = (RoundImageView) findViewById(R.id.iv_head);
        tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);
        tv_die = (TextView) findViewById(R.id.tv_die);
        tv_die.setOnClickListener(this);
        tv_shengyu.setOnClickListener(this);
        et_jianjie = (EditText) findViewById(R.id.et_jianjie);
        et_guoji = (EditText) findViewById(R.id.et_guoji);
        et_minzu = (EditText) findViewById(R.id.et_minzu);
        et_name = (EditText) findViewById(R.id.et_name);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_img:
                showHead();
                break;
            case R.id.ll_beifen:
                setBeiFen(tv_beifen);
                break;
            case R.id.tv_shengyu:
                // Setting time before the picker opens makes its callback write into tv_shengyu
                // rather than tv_die.
                time = 1;
                showDateDialog();
                break;
            case R.id.tv_die:
                time = 2;
                showDateDialog();
                break;
            case R.id.submit:
                // Text fields and date labels are sent exactly as shown, with no check for blanks.
                // Dates carry the yyyy-MM-dd form written by getTime, or the label's initial text
                // if no date was picked.
                Map<String,Object> map = new HashMap<>();
                map.put("token", MyApplication.getInstance().userBean.getToken());
                map.put("name",et_name.getText().toString());
                map.put("birth_time",tv_shengyu.getText().toString());
                map.put("die_time",tv_die.getText().toString());
                map.put("biography",et_jianjie.getText().toString());
                map.put("img",new File(headImg));
                map.put("nation",et_minzu.getText().toString());
                map.put("nationality",et_guoji.getText().toString());
                // Maps beifen to the server type: "0"→2, "1"→3, "2"→4, anything else→5. Each
                // branch then posts the same map.
                if ("0".equals(beifen)) {
                    map.put("type",2);
                    upAddPeople(map);
                }else if ("1".equals(beifen)){
                    map.put("type",3);
                    upAddPeople(map);
                }else if ("2".equals(beifen)) {
                    map.put("type",4);
                    upAddPeople(map);
                }else {
                    map.put("type",5);
                    upAddPeople(map);
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_RESULT_FOR_UPDATE:
                if (resultCode == RESULT_OK) {
                    String headPath = data.getStringExtra("imagePath");
                    // The picked path is passed as both input and output of compressImage, and
                    // Glide displays the returned path. headImg keeps the path from the result
                    // intent.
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

    /**
     * 提交添加的族人
     * @param map
     */
    private void upAddPeople(Map<String, Object> map) {
        // The progress dialog opened here is closed in onFinished, which runs after either success
        // or error.
        showDialog();
        XUtil.Post("https://wx.memorial.example/Api/Api/Ucenter_addZuren", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1首页",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    // Only result "1" finishes the screen. The server's info text is toasted
                    // whenever the reply parses, including on success.
                    if ("1".equals(re)) {
                        finish();
                    }
                    Toast.makeText(F4AddFuBeiActivity.this, jsonObject.optString("info"),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
                initData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });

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
        // Today's date is formatted and split into year, month and day strings so they can be fed
        // back to Calendar.set.
        String[] b = formatter.format(curDate).split("-");
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from 0, so the text month "03" becomes index 2. Only the date
        // fields are set, so the hour and minute keep the current time.
        selectedDate.set(Integer.parseInt(b[0]), Integer.parseInt(b[1])-1, Integer.parseInt(b[2]));
        //计算时间选择器的开始交结束日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(0,0,0);
        Calendar endDate = Calendar.getInstance();
        // With zero-based months, index 10 is November, so the picker's range ends at 29 November
        // 2110.
        endDate.set(2110,10,29);


        TimePickerView pvTime =new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The flag is read when the user confirms, so it reflects whichever date row was
                // tapped last.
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
                .setSubmitColor(Color.rgb(57, 127, 0))//确定按钮文字颜色
                .setCancelColor(Color.rgb(57, 127, 0))//取消按钮文字颜色
                .setTitleBgColor(Color.rgb(255, 255, 255))//标题背景颜色
                .setDividerColor(Color.rgb(255, 255, 255))
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setDate(selectedDate)
                .build();
        pvTime.show();

        hideSoftInputUsingToggle(F4AddFuBeiActivity.this);
    }
}
