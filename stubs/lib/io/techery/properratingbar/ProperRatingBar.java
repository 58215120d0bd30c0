package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ProperRatingBar (io.techery.properratingbar): a row of five stars (★ picked,
 * ☆ not), all five picked at first; a tap on a star sets the rating to that star's number and
 * tells the RatingListener.
 */
public class ProperRatingBar extends LinearLayout {
    private static final int TICKS = 5;
    private int rating = TICKS;
    private RatingListener listener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TICKS; i++) {
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            star.setTextColor(0xFFFFA000);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rating = value;
                    showRating();
                    if (listener != null) {
                        listener.onRatePicked(ProperRatingBar.this);
                    }
                }
            });
            addView(star);
        }
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < TICKS; i++) {
            ((TextView) getChildAt(i)).setText(i < rating ? "★" : "☆");
        }
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public int getRating() {
        return rating;
    }
}
