/*
 * A white single-line TextView that, once attached, animates itself across its parent from right
 * to left over eight seconds and then removes itself from the parent. The start and end points
 * need laid-out sizes, so they are read in a Runnable posted from onAttachedToWindow.
 */
package com.sellavel.lingsan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.Random;

/**
 * One line of a barrage: a message that floats from the right edge to the left across its area
 * (at a random height in it) and then removes itself.
 */
public class BarrageView extends TextView {
    private static final long DURATION = 8000;
    private static final Random RANDOM = new Random();

    public BarrageView(Context context) {
        super(context);
        setSingleLine(true);
        setTextSize(16);
        setTextColor(Color.WHITE);
        // A dark shadow offset by one pixel outlines the white text against light backgrounds.
        setShadowLayer(2, 1, 1, Color.BLACK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                // Random offset from 0 up to the view height minus one line height, exclusive;
                // when the view is no taller than a line, the bound is 1 and the offset is always
                // 0.
                setTranslationY(RANDOM.nextInt(Math.max(1, getHeight() - getLineHeight())));
                // Runs from the parent's right edge to minus the text width, so the text starts
                // just outside the parent and ends just past its left edge; with a 1080 px parent
                // and 200 px of text it travels 1280 px.
                ObjectAnimator animator = ObjectAnimator.ofFloat(BarrageView.this, "translationX",
                        ((View) getParent()).getWidth(), -getPaint().measureText(getText().toString()));
                animator.setDuration(DURATION);
                // Linear, so the speed is constant: 1280 px over 8000 ms is 160 px per second, and
                // longer text moves faster.
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((ViewGroup) getParent()).removeView(BarrageView.this);
                    }
                });
                animator.start();
            }
        });
    }
}
