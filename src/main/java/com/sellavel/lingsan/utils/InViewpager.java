/*
 * Builds a row of dot indicators for a ViewPager and keeps them in step with paging. One ImageView
 * per entry in purl is appended to the indicator layout, the first drawn as selected, and a
 * page-change listener then redraws every dot so only the one at position modulo the dot count is
 * selected. The dot list and the index are static, shared by all callers, so only the most recent
 * call's dots are tracked.
 */
package com.sellavel.lingsan.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class InViewpager {
    public static int index = 0;
    public static List<ImageView> imgs = new ArrayList<ImageView>();

    public static int initViewpagerIndica(Context context, ViewPager viewPager, List<String> purl, LinearLayout ll_indicator, final int selectImg, final int unSelectImg, int size) {
        // Only the tracking list is emptied; views already in ll_indicator stay, so calling again
        // on the same layout appends another set of dots.
        imgs.clear();
        for (int i = 0; i < purl.size(); i++) {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            // size and the 5 margins are raw pixels, not dp.
            layoutParams.setMargins(5, 0, 5, 0);
            img.setLayoutParams(layoutParams);
            if (i == 0) {
                img.setImageResource(selectImg);
            } else {
                img.setImageResource(unSelectImg);
            }
            ll_indicator.addView(img);
            // imgs is static and emptied above, so the listener walks this indicator's dots.
            imgs.add(img);
        }

        // setOnPageChangeListener keeps a single listener per pager, so this replaces any listener
        // set earlier.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps pager positions beyond the list back onto dots: with 3 dots,
                // position 7 selects dot 1. If purl was empty, imgs.size() is 0 and this throws
                // ArithmeticException.
                index = position % imgs.size(); // 当前条目
                for (int i = 0; i < imgs.size(); i++) {
                    ImageView img = imgs.get(i);
                    if (i == index) {
                        img.setImageResource(selectImg);
                    } else {
                        img.setImageResource(unSelectImg);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The listener has not fired yet at this point, so this returns whatever index was left
        // from earlier page changes, 0 on first use.
        return index;
    }
}
