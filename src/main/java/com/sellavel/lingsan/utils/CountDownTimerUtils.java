/*
 * Countdown timer that turns a TextView into a resend button: on each tick it disables clicks,
 * shows the whole seconds left in parentheses and recolors the text through spans, and on finish
 * it restores the prompt and re-enables clicks. The hasBg flag is read at every callback, so
 * setHasBg can change later callbacks even after start(); when it is false, the view's background
 * is swapped on each tick and again on finish.
 */
package com.sellavel.lingsan.utils;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;

public class CountDownTimerUtils extends CountDownTimer {
    private boolean hasBg = false; // 默认无背景
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59800 ms left shows 59.
        mTextView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        if (!hasBg) {// 底色用图片的情况下，不用设置背景，否则会覆盖底色
            mTextView.setBackgroundResource(R.drawable.b9_circle_yanzheng);
        }

        // A fresh SpannableString is built from the plain text just set, so spans from the
        // previous tick are not carried over.
        SpannableString s = new SpannableString(mTextView.getText().toString());
//改变一部分字体颜色
        ForegroundColorSpan span1 = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.text_gry99));
        // The first span covers characters 0 and 1 only; SPAN_INCLUSIVE_EXCLUSIVE lets text
        // inserted at the start join the span.
        s.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.text_gry99));
        // The second span runs from index 2 to the current length, e.g. 2 to 8 for an
        // eight-character label with two digits.
        s.setSpan(span2, 2, mTextView.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(s);
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        // CountDownTimer.cancel() does not call onFinish, so after a cancel the view stays
        // unclickable until something else resets it.
        mTextView.setClickable(true);
        if (!hasBg) {// 底色用图片的情况下，不用设置背景，否则会覆盖底色
            mTextView.setBackgroundResource(R.drawable.b9_main_bg2);
        }
    }
}
