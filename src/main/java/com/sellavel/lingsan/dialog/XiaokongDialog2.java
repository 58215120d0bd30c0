/*
 * Shows six strings (title, ceng, price, name, phone and time) in a dialog built from the
 * activity_fushouting_price2 layout with the updialog style. The constructor forwards all six
 * strings and the callback to init(). init() finds six text views, sets each one only when its
 * matching argument is non-empty, and then installs the view. onClick dismisses the dialog while
 * mIsClickDismiss is true, which is its default.
 */
package com.sellavel.lingsan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;

public class XiaokongDialog2 extends Dialog implements View.OnClickListener {

	private OnButtonClick mButtonClick;
	private int posTextColorid;
	private int negTextColorid;
	boolean mIsClickDismiss = true;

	TextView txt_title, txt_ceng, txt_price,txt_name,txt_phone,txt_time;
	
	public interface OnButtonClick {
		void onNegBtnClick();
	}

	public XiaokongDialog2(Context context, String title, String ceng, String price,String name,
			String phone,String time, OnButtonClick buttonClick) {
		super(context, R.style.updialog);
		init(context, title, ceng, price, name, phone, time, buttonClick);
	}

	/**
	 * set up content and event
	 * 
	 * @param context
	 * @param ceng
	 * @param buttonClick
	 */
	public void init(Context context, String title, String ceng, String price,String name,
			String phone,String time,OnButtonClick buttonClick) {
		mButtonClick = buttonClick;

		View v = LayoutInflater.from(context).inflate(
				R.layout.activity_fushouting_price2, null);
		txt_price = (TextView) v.findViewById(R.id.txt_price);
		txt_ceng = (TextView) v.findViewById(R.id.txt_ceng);
		txt_title = (TextView) v.findViewById(R.id.txt_title);
		txt_name = (TextView) v.findViewById(R.id.txt_name);
		txt_phone = (TextView) v.findViewById(R.id.txt_phone);
		txt_time = (TextView) v.findViewById(R.id.txt_time);
		
		
		// Each check is independent; for example, passing "" for phone and a value for time
		// updates only txt_time and leaves txt_phone with the layout's text.
		if (!TextUtils.isEmpty(title)) {
			txt_title.setText(title);
		}
		if (!TextUtils.isEmpty(ceng)) {
			txt_ceng.setText(ceng);
		}
		if (!TextUtils.isEmpty(price)) {
			txt_price.setText(price);
		}
		if (!TextUtils.isEmpty(name)) {
			txt_name.setText(name);
		}
		if (!TextUtils.isEmpty(phone)) {
			txt_phone.setText(phone);
		}
		if (!TextUtils.isEmpty(time)) {
			txt_time.setText(time);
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

	@Override
	public void onClick(View v) {

        // Dismisses for any view delivered here when the flag is true; setIsDismissClick(false)
        // makes clicks leave the dialog open.
        if(mIsClickDismiss) {
			dismiss();
		}
	}
}
