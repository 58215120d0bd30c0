/*
 * Presents a message in a dialog built from the dialog_upgrade layout with the updialog style, and
 * reports a tap on its tv_upgrade view through the OnButtonClick callback. Each constructor
 * funnels into init(), which inflates the layout and sets tv_version's text when content is
 * non-empty. It then registers this dialog as tv_upgrade's click listener and installs the view. A
 * click runs the callback, if any, and dismisses the dialog unless setIsDismissClick(false) was
 * called.
 */
package com.sellavel.lingsan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private OnButtonClick mButtonClick;
    private int posTextColorid;
    private int negTextColorid;
    /**
     * Defaults to true, so a click closes the dialog unless this is switched off before the click.
     */
    boolean mIsClickDismiss = true;

    TextView tv_version, tv_upgrade;

    public interface OnButtonClick {
        void onNegBtnClick();
    }

    public UpgradeDialog(Context context, String content) {
        super(context, R.style.updialog);
        init(context, content, null);
    }

    public UpgradeDialog(Context context, String content,
                         OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        init(context, content, buttonClick);
    }

    public UpgradeDialog(Context context, String content,
                         OnButtonClick buttonClick, String confirm) {
        super(context, R.style.updialog);
        init(context, content, buttonClick);
    }

    public UpgradeDialog(Context context, String content, String cancel,
                         OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        init(context, content, buttonClick);
    }

    public UpgradeDialog(Context context, String content, String cancel,
                         String confirm, OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        init(context, content, buttonClick);
    }

    /**
     * set up content and event
     *
     * @param context
     * @param content
     * @param buttonClick
     */
    public void init(Context context, String content,
                     OnButtonClick buttonClick) {
        mButtonClick = buttonClick;

        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_upgrade, null);
        tv_version = (TextView) v.findViewById(R.id.tv_version);
        tv_upgrade = (TextView) v.findViewById(R.id.tv_upgrade);

        // TextUtils.isEmpty is true for both null and "", so either one leaves the layout's own
        // text in place.
        if (!TextUtils.isEmpty(content)) {
            tv_version.setText(content);
        }
        // Only tv_upgrade gets this listener, so the v == tv_upgrade check in onClick is the path
        // that reaches the callback.
        tv_upgrade.setOnClickListener(this);
        setContentView(v);
    }

    public void setPosBtnTextColor(int id) {
        posTextColorid = id;
    }

    public void setNegBtnTextColor(int id) {
        negTextColorid = id;
    }

    public void setIsDismissClick(boolean isClickDismiss) {
        mIsClickDismiss = isClickDismiss;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_upgrade) {
            if (mButtonClick != null)
                mButtonClick.onNegBtnClick();
        }
        if (mIsClickDismiss) {
            dismiss();
        }
    }
}
