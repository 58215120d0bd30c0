/*
 * Hosts the user's appointment lists as three fragments in a swipeable pager under a three-tab
 * header. Tapping a tab and swiping a page both end in getEvent: a tap sets the page, and a swipe
 * reaches getEvent through onPageSelected. Both apply the same highlight colour and underline to
 * the tab. All three fragments are created once in initData and kept alive by the pager.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.fragment.home5order.MyYuYueOrderFragment1;
import com.sellavel.lingsan.fragment.home5order.MyYuYueOrderFragment2;
import com.sellavel.lingsan.fragment.home5order.MyYuYueOrderFragment3;
import com.sellavel.lingsan.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_yu_yue)
public class MyYuYueActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.vp_main)
    private NoScrollViewPager vp_main;

    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;

    @ViewInject(R.id.shop_title)
    private TextView shop_title;
    @ViewInject(R.id.shop_title1)
    private TextView shop_title1;
    @ViewInject(R.id.shop_title2)
    private TextView shop_title2;

    /**
     * Pager pages in tab order: index 0 to 2 must match ll_title, ll_title1 and ll_title2 as used
     * in getEvent and onPageSelected.
     */
    private List<Fragment> fragmentList;
    private MyYuYueOrderFragment1 fragment1;
    private MyYuYueOrderFragment2 fragment2;
    private MyYuYueOrderFragment3 fragment3;
    private int textColorNor;
    private int textColorCli;
    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initData();
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);
        title.setText("我的预约");
        fragment1 = new MyYuYueOrderFragment1();
        fragment2 = new MyYuYueOrderFragment2();
        fragment3 = new MyYuYueOrderFragment3();
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        MainPagerAdapter pageAdapter = new MainPagerAdapter(fragmentList);
        vp_main.setAdapter(pageAdapter);
        // setScroll(true) lets the user swipe between pages, so onPageSelected must keep the tab
        // highlight in step.
        vp_main.setScroll(true);
        // A swipe highlights its tab as a tap does.
        vp_main.addOnPageChangeListener(this);
        // A limit of 3 covers more than the other two pages, so no fragment is destroyed when
        // switching tabs.
        vp_main.setOffscreenPageLimit(3);
        vp_main.setCurrentItem(0);
    }

    /**
     * For each tab, selects its page, gives it the selected colour and shows only its underline.
     * The other two tabs get the normal colour and INVISIBLE lines, which keeps their layout
     * space.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re,
            R.id.ll_title, R.id.ll_title1, R.id.ll_title2})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.ll_title:
                vp_main.setCurrentItem(0);
                shop_title.setTextColor(textColorCli);
                shop_title1.setTextColor(textColorNor);
                shop_title2.setTextColor(textColorNor);
                line.setVisibility(View.VISIBLE);
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_title1:
                vp_main.setCurrentItem(1);
                shop_title.setTextColor(textColorNor);
                shop_title1.setTextColor(textColorCli);
                shop_title2.setTextColor(textColorNor);
                line.setVisibility(View.INVISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_title2:
                vp_main.setCurrentItem(2);
                shop_title.setTextColor(textColorNor);
                shop_title1.setTextColor(textColorNor);
                shop_title2.setTextColor(textColorCli);
                line.setVisibility(View.INVISIBLE);
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps page index to its tab view and reuses the tap handler. For example, a swipe to page
        // 1 finds ll_title1, and getEvent then restyles the tabs and calls setCurrentItem(1) on
        // the page already shown. position must stay within 0 to 2 to index this array.
        getEvent(findViewById(new int[]{R.id.ll_title, R.id.ll_title1, R.id.ll_title2}[position]));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Serves the fixed fragment list to the pager through the activity's support fragment manager.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public MainPagerAdapter(List<Fragment> fragmentList) {
            super(getSupportFragmentManager());
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields 0 pages instead of failing.
            return fragmentList == null ? 0 : fragmentList.size();
        }

    }
}
