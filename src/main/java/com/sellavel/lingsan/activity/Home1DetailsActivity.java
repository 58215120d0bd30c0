/*
 * Shows a report-detail pager of four ListFragment pages with a zoom-out page transition, plus a
 * back button that closes the screen. onCreate builds the fragment list and hands it to
 * Home11ViewpagerAdapter through setData, and only then attaches the adapter to the ViewPager. It
 * then sets the pager's offscreen limit, the transformer and the start page.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.Home11ViewpagerAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.fragment.twohome1.ListFragment;
import com.sellavel.lingsan.utils.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_home1_details)
public class Home1DetailsActivity extends BaseActivity {


    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.line)
    private LinearLayout line;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.horizontalScrollView1)
    private HorizontalScrollView horizontalScrollView1;

    private List<Fragment> fragments;
    private Home11ViewpagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("报表详情");
        adapter = new Home11ViewpagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        // Creates four pages of the same class with no arguments.
        for (int i = 0; i < 4; i++) {
            ListFragment listFragment = new ListFragment();
            fragments.add(listFragment);
        }

        // The cast holds because fragments was created as an ArrayList just above.
        adapter.setData((ArrayList<Fragment>) fragments);
        adapter.notifyDataSetChanged();
        viewpager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive once created, so swiping never
        // recreates a fragment.
        viewpager.setOffscreenPageLimit(3);
        // The true argument reverses the pages' drawing order for the transformer.
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // False jumps to the first page without a scroll animation.
        viewpager.setCurrentItem(0, false);
        // Turns off the overscroll effect on the horizontal scroll view.
        horizontalScrollView1.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }


    /**
     * Only left_re is bound, and its case clears isIntent before finishing, so startActivity is
     * not reached on that path.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re})
    private void getEvent(View view) {
        Intent intent = null;
        boolean isIntent = true;
        switch (view.getId()) {
            case R.id.left_re:
                isIntent = false;
                finish();
                break;
        }
        if (isIntent)
            startActivity(intent);

    }


}
