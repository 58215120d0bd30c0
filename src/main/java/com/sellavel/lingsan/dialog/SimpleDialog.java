/*
 * Inflates a two-button layout, puts the given text in it, and routes both taps through onClick to
 * one callback object. The callback is required: with null, any tap throws NullPointerException.
 */
package com.sellavel.lingsan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;

/**
 * A message with 取消 and 确定: a tap on either calls its OnButtonClick method, then the dialog
 * closes.
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {

    public interface OnButtonClick {
        void onNegBtnClick();

        void onPosBtnClick();
    }

    private final OnButtonClick mButtonClick;
    private final TextView tv_cancel, tv_ok;

    public SimpleDialog(Context context, String content, OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        mButtonClick = buttonClick;
        // The view is inflated with no parent and then set as content. The layout must contain
        // tv_content, tv_cancel and tv_ok, or the casts and calls below fail.
        View v = LayoutInflater.from(context).inflate(R.layout.simple_dialog, null);
        ((TextView) v.findViewById(R.id.tv_content)).setText(content);
        tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        setContentView(v);
    }

    @Override
    public void onClick(View v) {
        // Only tv_ok counts as positive. tv_cancel is the only other view with this listener, so
        // it takes the negative branch.
        if (v == tv_ok) {
            mButtonClick.onPosBtnClick();
        } else {
            mButtonClick.onNegBtnClick();
        }
        // dismiss runs after the callback, so the callback executes while the dialog is still
        // showing.
        dismiss();
    }
}
