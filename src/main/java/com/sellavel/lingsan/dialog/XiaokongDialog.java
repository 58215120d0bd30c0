/*
 * Shows a title, a ceng value and a price in a dialog built from the activity_fushouting_price
 * layout with the updialog style. The constructor passes everything to init(), which fills each of
 * the three text views only when its argument is non-empty and then installs the view. onClick
 * closes the dialog while mIsClickDismiss is true, which is its default.
 */
package com.sellavel.lingsan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;

public class XiaokongDialog extends Dialog implements View.OnClickListener {

    private OnButtonClick mButtonClick;
    private int posTextColorid;
    private int negTextColorid;
    boolean mIsClickDismiss = true;

    TextView txt_title, txt_ceng, txt_price;

    public interface OnButtonClick {
        void onNegBtnClick();
    }

    public XiaokongDialog(Context context, String title, String ceng,
                          String price, OnButtonClick buttonClick) {
        super(context, R.style.updialog);
        init(context, title, ceng, price, buttonClick);
    }

    /**
     * set up content and event
     *
     * @param context
     * @param ceng
     * @param buttonClick
     */
    public void init(Context context, String title, String ceng, String price,
                     OnButtonClick buttonClick) {
        mButtonClick = buttonClick;

        View v = LayoutInflater.from(context).inflate(
                R.layout.activity_fushouting_price, null);
        txt_price = (TextView) v.findViewById(R.id.txt_price);
        txt_ceng = (TextView) v.findViewById(R.id.txt_ceng);
        txt_title = (TextView) v.findViewById(R.id.txt_title);

        // A null or empty argument leaves that view showing whatever text the layout defines; for
        // example, an empty price keeps the layout's default price text.
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
        if (!TextUtils.isEmpty(ceng)) {
            txt_ceng.setText(ceng);
        }
        if (!TextUtils.isEmpty(price)) {
            txt_price.setText(price);
        }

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

    /**
     * The clicked view is not inspected; any click delivered here dismisses the dialog when the
     * flag is set and does nothing otherwise.
     */
    @Override
    public void onClick(View v) {

        if (mIsClickDismiss) {
            dismiss();
        }
    }
}
