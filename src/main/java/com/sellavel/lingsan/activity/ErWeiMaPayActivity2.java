/*
 * Shows a payment screen with two tabs, each with a header text, an underline and an image, only
 * one of which is visible at a time. onCreate injects the views through xUtils, then initData
 * reads the two colors, collects the headers and underlines into parallel lists and selects the
 * first tab. Tapping either option row calls hideFragment to switch the selection. The back key or
 * the left_re view closes the screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_er_wei_ma_pay2)
public class ErWeiMaPayActivity2 extends BaseActivity {

    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.line1)
    private View line1;

    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.line2)
    private View line2;


    @ViewInject(R.id.weixin_pay)
    private ImageView iv_weixin_pay;
    @ViewInject(R.id.zhifubao_pay)
    private ImageView iv_zhifubao_pay;

    /**
     * texts and lines are parallel lists filled in initData: index 0 is ll_1 with line1, index 1
     * is ll_2 with line2, and hideFragment depends on that order.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    private SimpleDialog simpleDialog;

    /**
     * Color for the unselected header; it and textColorCli are read in initData, so hideFragment
     * must not run before that.
     */
    private int textColorNor;
    //选中状态下的文字颜色
    private int textColorCli;
    private String LeiXing;
    private String order_no;
    private String pay_type;
    private String city;
    private String gonghao;
    private int pay_class = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initData, which puts the injected views into the lists;
        // without it the lists would hold nulls and hideFragment would throw.
        x.view().inject(this);
        initData();
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);
        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        hideFragment(0);
    }

    /**
     * Any index other than 0 selects the second tab, so both 1 and 5 show iv_zhifubao_pay. GONE,
     * not INVISIBLE, is used, so the hidden underline and image take up no space.
     */
    private void hideFragment(int index) {

        if (index == 0) {
            texts.get(0).setTextColor(textColorCli);
            lines.get(0).setVisibility(View.VISIBLE);
            texts.get(1).setTextColor(textColorNor);
            lines.get(1).setVisibility(View.GONE);
            iv_weixin_pay.setVisibility(View.VISIBLE);
            iv_zhifubao_pay.setVisibility(View.GONE);
        } else {
            texts.get(0).setTextColor(textColorNor);
            lines.get(0).setVisibility(View.GONE);
            texts.get(1).setTextColor(textColorCli);
            lines.get(1).setVisibility(View.VISIBLE);
            iv_weixin_pay.setVisibility(View.GONE);
            iv_zhifubao_pay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Only the ACTION_DOWN of the back key finishes, and returning true consumes it; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * The click ids are the option rows, not the header views: ll_weixin selects index 0 and
     * ll_zhifubao selects index 1.
     */
    @Event(value = {R.id.left_re, R.id.ll_zhifubao, R.id.ll_weixin})
    private void getEvent(View view) {
        Intent intent = null;
        boolean go = false;
        switch (view.getId()) {
            case R.id.left_re:
                go = false;
                finish();
                break;
            case R.id.ll_weixin:
                go = false;
                hideFragment(0);
                break;
            case R.id.ll_zhifubao:
                go = false;
                hideFragment(1);
                break;
        }
        if (go) {
            startActivity(intent);
        }
    }
}
