/*
 * Unlike PickerView 3.x, which by default adds its panel to the activity's content view and slides
 * it in, this stub shows a plain Dialog at the bottom of the screen with no animation.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the PickerView library (com.bigkoo.pickerview): the bottom dialog shared by
 * TimePickerView and OptionsPickerView, a bar with cancel and submit over the picking view,
 * with the colours and texts the Builders were given.
 */
class PickerDialog {
    String submitText = "确定";
    String cancelText = "取消";
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int titleBgColor = 0xFFF5F5F5;
    int titleColor = Color.BLACK;
    int bgColor = Color.WHITE;
    int titleSize = 18;
    int buttonSize = 17;
    boolean outSideCancelable = true;

    /** Shows content under the bar; submit runs onSubmit, then both buttons close the dialog. */
    void show(Context context, View content, final Runnable onSubmit) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = button(context, cancelText, cancelColor, pad);
        TextView title = new TextView(context);
        title.setTextColor(titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, submitText, submitColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.run();
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(Context context, String text, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
