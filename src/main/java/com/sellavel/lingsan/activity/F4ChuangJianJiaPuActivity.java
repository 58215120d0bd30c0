/*
 * Shows a family-tree screen where a centre image (iv1) toggles a radial menu made of five other
 * images. Each tap on iv1 spins it through a full turn and records in its tag whether the menu is
 * open. Opening moves each menu image from its resting spot to a point on a circle, and closing
 * moves it back. Taps on the first four menu images open F4AddFuBeiActivity with a "beifen" extra
 * of "0" to "3". Any other view that reaches onClick opens F4ChuangjianJianJieActivity.
 */
package com.sellavel.lingsan.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class F4ChuangJianJiaPuActivity extends BaseActivity {

	private FrameLayout activity_main_jiapu;
	/**
	 * Holds the menu items in the order iv6, iv5, iv4, iv3, iv2; an item's position here sets both
	 * its angle on the circle and the "beifen" value it sends.
	 */
	private List<ImageView> imageViews = new ArrayList<>();

	private ImageView iv6;
	private ImageView iv5;
	private ImageView iv4;
	private ImageView iv3;
	private ImageView iv2;
	private ImageView iv1;
	private ImageView left_re;
	/**
	 * Distance, in pixels of translation, from each item's resting spot to its point on the
	 * circle.
	 */
	private final int radius2 = 350;
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f4_chuang_jian_jia_pu);
		initView();
		initData();
		assignViews();
	}

	private void initView() {
		left_re = (ImageView) findViewById(R.id.left_re);
		left_re.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("家谱");
		submit = (TextView) findViewById(R.id.submit);
		// The shared title bar's save button is hidden on this screen; its text is still set to
		// 保存.
		submit.setVisibility(View.GONE);
		submit.setText("保存");
	}

	private void initData() {

	}

	private void assignViews() {
		activity_main_jiapu = (FrameLayout) findViewById(R.id.activity_main_jiapu);

		iv6 = (ImageView) findViewById(R.id.iv6);
		imageViews.add(iv6);
		iv5 = (ImageView) findViewById(R.id.iv5);
		imageViews.add(iv5);
		iv4 = (ImageView) findViewById(R.id.iv4);
		imageViews.add(iv4);
		iv3 = (ImageView) findViewById(R.id.iv3);
		imageViews.add(iv3);
		iv2 = (ImageView) findViewById(R.id.iv2);
		imageViews.add(iv2);
		// iv1 is found but kept out of imageViews, so it stays in place as the toggle while the
		// other five move.
		iv1 = (ImageView) findViewById(R.id.iv1);
	}



	public void onClick(View view) {
		if (view.getId() == iv1.getId()) {
			// The tag holds the open state; an unset tag is null and counts as closed, so the
			// first tap opens the menu.
			Boolean isShowing = (Boolean) iv1.getTag();
			if (isShowing != null && isShowing) {
				iv1.setTag(false);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv1,
						"rotation", new float[] { 360, 0 });
				objectAnimator.setDuration(800);
				objectAnimator.start();
				closeCircleMenu();
			} else {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv1,
						"rotation", new float[] { 0, 360 });
				objectAnimator.setDuration(800);
				objectAnimator.start();
				iv1.setTag(true);
				showCircleMenu();
			}
		} else if (imageViews.indexOf(view) == 0) {
			startActivity(new Intent(this,F4AddFuBeiActivity.class).putExtra("beifen","0"));
		} else if (imageViews.indexOf(view) == 1) {
			startActivity(new Intent(this,F4AddFuBeiActivity.class).putExtra("beifen","1"));
		} else if (imageViews.indexOf(view) == 2) {
			startActivity(new Intent(this,F4AddFuBeiActivity.class).putExtra("beifen","2"));
		} else if (imageViews.indexOf(view) == 3) {
			startActivity(new Intent(this,F4AddFuBeiActivity.class).putExtra("beifen","3"));
		} else {
			startActivity(new Intent(this,F4ChuangjianJianJieActivity.class));
		}
	}

	private void showCircleMenu() {
		for (int i = 0; i < imageViews.size(); i++) {
			PointF point = new PointF();
			// With five items the step is 360 / 5 = 72, so the angles are 0, 72, 144, 216 and 288.
			// For 72°, x = cos(72°)·350 ≈ 108.2 and y = sin(72°)·350 ≈ 332.9; a positive y moves
			// the view down.
			int avgAngle = 360 / imageViews.size();
			int angle = avgAngle * i;
			Log.d("===caidan", "angle=" + angle);
			point.x = (float) Math.cos(angle * (Math.PI / 180)) * radius2;
			point.y = (float) Math.sin(angle * (Math.PI / 180)) * radius2;
			Log.d("===caidan", point.toString());

			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(
					imageViews.get(i), "translationX", new float[] { 0,
							point.x });
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(
					imageViews.get(i), "translationY", new float[] { 0,
							point.y });
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(800);
			// X and Y run together over 800 ms, matching the rotation of iv1.
			animatorSet.play(objectAnimatorX).with(objectAnimatorY);
			animatorSet.start();
		}
	}

	/**
	 * Recomputes the same points as showCircleMenu and animates from them back to 0, so it starts
	 * where the items rest only while the list size and radius2 stay the same.
	 */
	private void closeCircleMenu() {
		for (int i = 0; i < imageViews.size(); i++) {
			PointF point = new PointF();
			int avgAngle = 360 / imageViews.size();
			int angle = avgAngle * i;
			Log.d("===caidan", "angle=" + angle);
			point.x = (float) Math.cos(angle * (Math.PI / 180)) * radius2;
			point.y = (float) Math.sin(angle * (Math.PI / 180)) * radius2;
			Log.d("===caidan", point.toString());

			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(
					imageViews.get(i), "translationX", new float[] { point.x,
							0 });
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(
					imageViews.get(i), "translationY", new float[] { point.y,
							0 });
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(800);
			animatorSet.play(objectAnimatorX).with(objectAnimatorY);
			animatorSet.start();
		}
	}

}
