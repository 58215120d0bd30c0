/*
 * Fetches professional service categories from the server, lists them with a grid of specs inside
 * each category, and lets the user select at most one spec across all categories. It then collects
 * a visit date and contact details in a full-screen dialog and submits a booking that opens the
 * order confirmation screen. onCreate calls upData, and upData's onFinished calls initData, so the
 * list is built after every request, whether it succeeded or failed. Selection state is held in
 * two places: the beans' isitem and istijiao flags, and the field xuanzhe2, which EndCpm and
 * upYuyueData both read. The dialog's EditText fields are assigned in EndCpm and read later by
 * upYuyueData, so a booking can only be submitted after EndCpm has run.
 */
package com.sellavel.lingsan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F1ZhuanYeFenLeiBean;
import com.sellavel.lingsan.bean.OrderSureBean;
import com.sellavel.lingsan.bean.ZhuanYeYuYueBean;
import com.sellavel.lingsan.utils.TimeUtils;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound by this annotation and applied in onCreate by x.view().inject, which also
 * fills the ViewInject fields and wires getEvent to its click ids.
 */
@ContentView(R.layout.activity_service)
public class ServiceActivity extends BaseActivity {
    /**
     * The outer list adapter is rebuilt by initData whenever a request finishes. The inner spec
     * click handler calls notifyDataSetChanged on it to redraw every category row.
     */
    private BaseRVAdapter adapter;
    @ViewInject(R.id.dayin_img1)
    private ImageView dayin_img1;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Starts empty and is replaced, not filled, when upData gets result "1". Both adapters read
     * this field on every bind, so after reassigning it, initData must run again for the screen to
     * show the new list.
     */
    private List<F1ZhuanYeFenLeiBean.InfoBean.ZhuanyeBean> zhuanyeBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commit writes synchronously, so the read on the next line already sees the stored "3".
        getSharedPreferences("user_type",Context.MODE_PRIVATE).edit().putString("ding_type","3").commit();
        String s = getSharedPreferences("user_type",Context.MODE_PRIVATE).getString("ding_type", "").toString();
        Log.e("======33====","======33===="+s);

        // Injection must happen before title is used below, because title is a ViewInject field.
        x.view().inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The translucent status flag is only added on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        title.setText("专业服务");
        // The selected and unselected icon resources are kept here; the inner row binding uses the
        // same two drawables directly.
        selectImgLi = R.drawable.ic_tab_contract_bth_green;
        selectImgNor = R.drawable.ic_home_option2x;
        // The list itself is built in the request's onFinished callback, not here.
        upData();
    }
    /**
     * Builds a one-column outer list. Each row is a category with its picture, its name, a nested
     * two-column grid of specs and a submit button. Every call creates a new adapter.
     */
    private void initData() {
        recycler.setLayoutManager(new GridLayoutManager(ServiceActivity.this, 1, GridLayoutManager.VERTICAL, false));
        adapter = new BaseRVAdapter(ServiceActivity.this,zhuanyeBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.zuanye_fuwu_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView iv_img = holder.getImageView(R.id.iv_img);
                Glide.with(ServiceActivity.this).load(zhuanyeBeen.get(position).getPic()).into(iv_img);
                holder.getTextView(R.id.tv_title).setText(zhuanyeBeen.get(position).getClassname());//项目名称

                // Each bind gives the nested grid a new layout manager and a new adapter built
                // over that category's spec list.
                RecyclerView recycler = (RecyclerView) holder.getView(R.id.recycler);
                recycler.setLayoutManager(new GridLayoutManager(ServiceActivity.this, 2, GridLayoutManager.VERTICAL, false));

                final TextView tv_tiajio = holder.getTextView(R.id.tv_tiajio);
                // The outer position is captured as final so the inner click handler knows which
                // category the tapped spec belongs to.
                recycler.setAdapter(new BaseRVAdapter(ServiceActivity.this, zhuanyeBeen.get(position).getData()){
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.zhuanyefu_dingdan;
                    }
                    @Override
                    public void onBind(final BaseViewHolder holder, final int position2) {
                        holder.getTextView(R.id.tv_xuanzhe1).setText(zhuanyeBeen.get(position).getData().get(position2).getClassname());
                       // An isitem value of "1" marks the selected spec, which gets the green
                       // icon; any other value shows the unselected icon.
                       if ("1".equals(zhuanyeBeen.get(position).getData().get(position2).getIsitem())){//                1    表示当前选中的那个
                           holder.getImageView(R.id.dayin_img1).setImageResource(R.drawable.ic_tab_contract_bth_green);
                       }else {
                           holder.getImageView(R.id.dayin_img1).setImageResource(R.drawable.ic_home_option2x);
                       }

                        // First clears isitem on every spec and istijiao on every category, then
                        // marks only the tapped spec and its category. For example, tapping spec 1
                        // of category 2 after spec 0 of category 0 resets category 0's flags.
                        // xuanzhe2 then takes that spec's guige_id, and the outer refresh re-binds
                        // all rows so the icons and submit buttons are redrawn.
                        holder.getImageView(R.id.dayin_img1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i = 0; i < zhuanyeBeen.size(); i++) {
                                    for (int ii = 0; ii < zhuanyeBeen.get(i).getData().size(); ii++) {
                                        zhuanyeBeen.get(i).getData().get(ii).setIsitem("0");
                                    }
                                    zhuanyeBeen.get(i).setIstijiao("0");
                                }
                                zhuanyeBeen.get(position).setIstijiao("1");
                                zhuanyeBeen.get(position).getData().get(position2).setIsitem("1");
                                xuanzhe2 = zhuanyeBeen.get(position).getData().get(position2).getGuige_id();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

                // Only the category that holds the selected spec gets the highlighted submit
                // button with a working listener.
                if ("1".equals(zhuanyeBeen.get(position).getIstijiao())) {
                    tv_tiajio.setTextColor(getResources().getColor(R.color.white));
                    tv_tiajio.setBackground(getResources().getDrawable(R.drawable.kuang_all_101));
                    /**
                     * 提交
                     */
                    holder.getTextView(R.id.tv_tiajio).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty xuanzhe2 means no spec id is held. In that case the button
                            // switches to the plain style and a hint toast is shown instead of
                            // opening the dialog.
                            if (!"".equals(xuanzhe2)) {
                                tv_tiajio.setTextColor(getResources().getColor(R.color.white));
                                tv_tiajio.setBackground(getResources().getDrawable(R.drawable.kuang_all_101));

                                // The order summary starts with the category picture and name and
                                // a quantity of "1". Its price is filled in later by upYuyueData
                                // from the server's total_fee.
                                orderSureBean = new OrderSureBean();
                                orderSureBean.setLogImagePath(zhuanyeBeen.get(position).getPic());
                                orderSureBean.setGoodsPurchaseNum("1");
                                orderSureBean.setGoodsName( zhuanyeBeen.get(position).getClassname());

                                // Opens the booking dialog. The actual request is only sent after
                                // the dialog's date check passes.
                                EndCpm(position, orderSureBean);
                            } else {
                                tv_tiajio.setTextColor(getResources().getColor(R.color.colorAccent));
                                tv_tiajio.setBackground(getResources().getDrawable(R.drawable.kuang_101));
                                MyToast("请选择商品规格");
                            }
                        }
                    });
                } else {
                    // Other rows get an empty listener, so a recycled row view does not keep an
                    // earlier working handler.
                    holder.getTextView(R.id.tv_tiajio).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    tv_tiajio.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv_tiajio.setBackground(getResources().getDrawable(R.drawable.kuang_101));
                }
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * 点击监听
     */
    @Event(value = {R.id.left_re, R.id.goto_yuyue}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        // The intent stays null for the back button, so only the booking case starts an activity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.goto_yuyue://预约
                intent = new Intent(ServiceActivity.this, ServiceSelectActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
    @ViewInject(R.id.title)
    private TextView title;
    private OrderSureBean orderSureBean;
    /**
     * The latest allowed visit date, recomputed on every dialog submit.
     */
    private Date date15;

    /**
     * Posts the token to the detail endpoint and replaces zhuanyeBeen with the zhuanye list parsed
     * from the response.
     */
    private void upData() {
        Map<String, Object> map = new HashMap<>();
        // With no logged-in user, the login screen is started, but the request is still sent
        // without a token.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        } else {
            startActivity(new Intent(ServiceActivity.this, LoginActivity.class));
        }
        showDialog();
        XUtil.Post("https://api.example/Api/Api/Index_ZhuanyeDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1专业服务", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("result");
                    // A result of "1" maps the whole response with Gson. A result of "-1" shows a
                    // toast and goes to login. Any other value leaves the current list unchanged.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        F1ZhuanYeFenLeiBean f1ZhuanYeFenLeiBean = gson.fromJson(result, F1ZhuanYeFenLeiBean.class);
                        zhuanyeBeen = f1ZhuanYeFenLeiBean.getInfo().getZhuanye();
                    }else if ("-1".equals(re)) {
                        MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // onFinished runs after both success and error, so the progress dialog is always
            // closed and the list is always built. After an error, the list shows whatever
            // zhuanyeBeen already held, which starts out empty.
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
    private EditText et_time_year;
    private EditText et_time_moth;
    private EditText et_time_day;
    private EditText et_beizhu;
    private EditText et_bianhao;
    private EditText et_phone;
    private EditText et_renshu;
    private EditText et_name;

    /**
     * year, month and day hold the validated, zero-padded parts of the entered date, set by the
     * dialog's submit handler.
     */
    private String year;//输入的年
    private String month;//输入的月
    private String day;//输入的日
    private String inputDay;//输入的日期

    /**
     * Holds the guige_id of the selected spec and stays empty until a spec is tapped. EndCpm reads
     * it to pick the dialog layout, and upYuyueData sends it as guige_id.
     */
    private String xuanzhe2 = "";
    /**
     * 专业服务预约提交
     */
    private void EndCpm(final int position, final OrderSureBean orderSureBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ServiceActivity.this);
        View view = View.inflate(ServiceActivity.this, R.layout.dialog_plan_start_time, null);

        TextView tv_closs = (TextView) view.findViewById(R.id.tv_closs);
        tv_closs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show is assigned by builder.show() a few lines below, before the dialog can
                // receive a click.
                if (show != null)
                    show.dismiss();
            }
        });

        builder.setView(view);
        show = builder.show();
        // The window attributes are read after show and written back at the end with
        // setAttributes.
        final Window dialogWindow = show.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim2);

        et_time_year = (EditText) view.findViewById(R.id.et_time_year);
        et_time_moth = (EditText) view.findViewById(R.id.et_time_moth);
        et_time_day = (EditText) view.findViewById(R.id.et_time_day);

        et_beizhu = (EditText) view.findViewById(R.id.et_beizhu);
        et_bianhao = (EditText) view.findViewById(R.id.et_bianhao);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_name = (EditText) view.findViewById(R.id.et_name);

        et_renshu = (EditText) view.findViewById(R.id.et_renshu);


        LinearLayout ll_yuyue = (LinearLayout) view.findViewById(R.id.ll_yuyue);
        TextView tv_laifang = (TextView) view.findViewById(R.id.tv_laifang);

        // A spec id of "13" shows the quantity row labelled 预约份数, and "14" shows it labelled 预约桌数.
        // Any other id hides the row, but et_renshu's text is still sent as nums.
        if ("13".equals(xuanzhe2)) {
            ll_yuyue.setVisibility(View.VISIBLE);
            tv_laifang.setText("预约份数");
        } else if ("14".equals(xuanzhe2)) {//桌子
            ll_yuyue.setVisibility(View.VISIBLE);
            tv_laifang.setText("预约桌数");
        } else {
            ll_yuyue.setVisibility(View.GONE);
        }

        view.findViewById(R.id.yv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the year must be four digits and at least 2017, the
                // month 1 to 12, and the day 1 to 31. The first failing check shows its own toast
                // and stops.
                if (!et_time_year.getText().toString().equals("") && et_time_year.getText().length() == 4
                        && Integer.valueOf(et_time_year.getText().toString()) >= 2017) {
                    year = et_time_year.getText().toString();
                    if (!et_time_moth.getText().toString().equals("") && Integer.valueOf(et_time_moth.getText().toString()) <= 12
                            && Integer.valueOf(et_time_moth.getText().toString()) >= 1) {
                        // A single-digit month is padded, so "3" becomes "03" and inputDay matches
                        // the yyyy-MM-dd pattern used below.
                        if (et_time_moth.getText().toString().length() == 1) {
                            month = "0" + et_time_moth.getText().toString();
                        } else {
                            month = et_time_moth.getText().toString();
                        }

                        if (!et_time_day.getText().toString().equals("") && Integer.valueOf(et_time_day.getText().toString()) <= 31
                                && Integer.valueOf(et_time_day.getText().toString()) >= 1) {
                            // The day is padded the same way, so "5" becomes "05".
                            if (et_time_day.getText().toString().length() == 1) {
                                day = "0" + et_time_day.getText().toString();
                            } else {
                                day = et_time_day.getText().toString();
                            }

                            inputDay = year + "-" + month + "-" + day;
                            Log.e("===输入的日期===", inputDay);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(date);
                            // The window runs from today to 15 days later. Both ends are formatted
                            // as yyyy-MM-dd, so the time of day is dropped before the three
                            // strings are converted with TimeUtils.getTimeToStamp.
                            calendar.add(Calendar.DATE, 15);//把日期往后推十五天
                            date15 = calendar.getTime();
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String strdate15 = formatter.format(date15);
                            Log.e("===十五日后的日期===", strdate15);
                            String strcurDate = formatter.format(curDate);
                            Log.e("===当前的日期===", strcurDate);

                            long timedate15 = TimeUtils.getTimeToStamp(strdate15);
                            long timecurDate = TimeUtils.getTimeToStamp(strcurDate);
                            long timeinputDay = TimeUtils.getTimeToStamp(inputDay);

                            // Both ends are inclusive. For example, if today is the 10th of a
                            // 31-day month, the 10th and the 25th pass, while the 9th and the 26th
                            // are rejected.
                            if (timeinputDay < timecurDate || timeinputDay > timedate15) {
                                MyToast("来访日期必须是从当前日期起十五日内");
                            } else {
                                upYuyueData(position, orderSureBean);
                            }


                        } else {
                            MyToast("请输入正确的日期");
                        }
                    } else {
                        MyToast("请输入正确的月份");
                    }
                } else {
                    MyToast("请输入正确的年份");
                }
            }
        });

        // Sizes the dialog to the full screen width and to the screen height minus the status bar
        // height. The height is looked up through the platform dimen status_bar_height; a
        // resourceId of 0 means it was not found, so result stays 0 and the full height is used.
        WindowManager m = this.getWindowManager();//获得窗口管理器
        Display d = m.getDefaultDisplay();//获得屏幕宽高
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);//得到状态栏的高度
        }

        lp.height = d.getHeight() * 1 - result;  //高度设置为屏幕
        lp.width = d.getWidth() * 1; //宽度设置为屏幕
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.wairundialog));
        dialogWindow.setAttributes(lp);
    }

    private int selectImgLi;
    private int selectImgNor;

    /** 提交预约请求 */
    private void upYuyueData(final int position, final OrderSureBean orderSureBean) {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        } else {
            startActivity(new Intent(ServiceActivity.this, LoginActivity.class));
        }
        map.put("guige_id", xuanzhe2);
        map.put("name", et_name.getText().toString());
        map.put("tel", et_phone.getText().toString());
        map.put("nums", et_renshu.getText().toString());
        // items_id comes from the category at the position passed through from the submit button,
        // not from the selected spec.
        map.put("items_id", zhuanyeBeen.get(position).getItems_id());
        // ytime is built from the raw, unpadded text, so month 3 and day 5 are sent as "-3-5",
        // unlike inputDay's "-03-05".
        map.put("ytime", et_time_year.getText().toString() + "-" + et_time_moth.getText().toString() + "-" + et_time_day.getText().toString());
        map.put("addnumber", et_bianhao.getText().toString());
        map.put("remark", et_beizhu.getText().toString());

        ZhuanYeYuYueBean zhuanYeYuYueBean = new ZhuanYeYuYueBean();
        zhuanYeYuYueBean.setGuige_id(xuanzhe2);
        zhuanYeYuYueBean.setName(et_name.getText().toString());
        zhuanYeYuYueBean.setTel(et_phone.getText().toString());
        zhuanYeYuYueBean.setNums(et_renshu.getText().toString());
        zhuanYeYuYueBean.setItems_id(zhuanyeBeen.get(position).getItems_id());
        zhuanYeYuYueBean.setYtime(et_time_year.getText().toString() + "-" + et_time_moth.getText().toString() + "-" + et_time_day.getText().toString());
        zhuanYeYuYueBean.setAddnumber(et_bianhao.getText().toString());
        zhuanYeYuYueBean.setRemark(et_beizhu.getText().toString());
        // A sticky post keeps this event available to subscribers that register later.
        EventBus.getDefault().postSticky(zhuanYeYuYueBean);

        // Each field is logged under its own key; the token is skipped.
        Set<String> keys = map.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // 登录凭证不写入日志
                if ("token".equals(key)) {
                    continue;
                }
                Object value = map.get(key);
                Log.e("--f1专业服务预约提交--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://api.example/Api/Api/Index_YuyueZhuanye", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1专业服务预约提交", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("result");
                    String info = object.optString("info");
                    // On result "1", info is parsed as a JSON object holding order_no and
                    // total_fee. The price goes into orderSureBean, which is sent to
                    // OrderSureActivity along with zhifu "4" and netType "2", and then this screen
                    // finishes.
                    if ("1".equals(re)) {
                        // If info is not a JSON object, this line throws JSONException, which the
                        // catch below handles by printing the stack trace.
                        JSONObject jsonObject = new JSONObject(info);

                        String order_no = jsonObject.optString("order_no");
                        String msg = jsonObject.optString("msg");
                        String total_fee = jsonObject.optString("total_fee");

                        orderSureBean.setGoodsPrice(total_fee);
                        Intent intent = new Intent(ServiceActivity.this, OrderSureActivity.class);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("total_fee", total_fee);
                        intent.putExtra("zhifu", "4");
                        intent.putExtra("orderSureBean", orderSureBean);
                        intent.putExtra("netType", "2");//  2  表示f1的预约
                        startActivity(intent);
                        finish();

                    } else if ("-1".equals(re)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // As in upData, closing the progress dialog and rebuilding the list happen whether the
            // request succeeded or failed.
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

    /**
     * Formats the given date as yyyy-MM-dd.
     */
    private String getTime(Date curDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(curDate);
    }

    private int xuanzhe = 0;
    private int tijiao = 0;
    /**
     * Holds the current booking dialog and is replaced each time EndCpm runs.
     */
    private AlertDialog show;
    /**
     * 日期
     */
    private void showDateDialog() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        // Today's yyyy-MM-dd string is split into numbers. One is subtracted from the month
        // because Calendar months are 0-based.
        String[] birthdayArr = str.split("-");
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Integer.parseInt(birthdayArr[0]), Integer.parseInt(birthdayArr[1]) - 1, Integer.parseInt(birthdayArr[2]));

        // The month arguments of the range bounds below are 0-based as well.
        Calendar startDate = Calendar.getInstance();
        //设置公历起始日期
        startDate.set(1949, 10, 29);
        Calendar endDate = Calendar.getInstance();
        //设置公历结束日期
        endDate.set(2110, 10, 29);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("设置生日")
                .setSubmitText("确认")
                .setContentSize(20)
                .setSubCalSize(18)
                .isCyclic(true)//循环与否
                .setSubmitColor(Color.rgb(232, 95, 43))//确定按钮文字颜色
                .setCancelColor(Color.rgb(232, 95, 43))//取消按钮文字颜色
                .setTitleBgColor(Color.rgb(255, 255, 255))//标题背景颜色
                .setDividerColor(Color.rgb(255, 255, 255))//设置分割线的颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectedDate)
                .build();
        // After the picker is shown, the soft keyboard is hidden through the BaseActivity helper.
        pvTime.show();
        hideSoftInputUsingToggle(this);
    }
}
