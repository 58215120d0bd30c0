/*
 * Countdown timer for a resend TextView that signals state through text color instead of
 * background: each tick blocks clicks, shows the seconds left and applies gray, and finishing
 * restores the prompt and clickability. With hasBg false the view's own text color switches to
 * gray on ticks and to white on finish; with hasBg true it is left unchanged.
 */
package com.sellavel.lingsan.utils;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;

public class CountDownTimerUtils2 extends CountDownTimer {
    private boolean hasBg = false; // 默认无背景
    private TextView mTextView;

    public CountDownTimerUtils2(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Whole seconds left, truncated by integer division: 1999 ms shows 1.
        mTextView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        if (!hasBg) {// 无背景时才改变文字颜色
            // Only the base text color depends on hasBg; the spans set below apply gray on every
            // tick regardless of the flag.
            mTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_gry99));
        }

        SpannableString s = new SpannableString(mTextView.getText().toString());
//改变一部分字体颜色
        ForegroundColorSpan span1 = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.text_gry99));
        s.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.text_gry99));
        // Span end uses the length of the label just set, e.g. 8 for two-digit seconds and 7 for
        // one digit.
        s.setSpan(span2, 2, mTextView.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(s);
    }

    @Override
    public void onFinish() {
        // The plain string replaces the spanned text, so the span colors vanish here and the
        // view's own text color takes over.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        if (!hasBg) {// 无背景时才改变文字颜色
            // With hasBg true the text color was never changed during ticks, so the label keeps
            // the color it had before the countdown.
            mTextView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.white));
        }
    }
}
