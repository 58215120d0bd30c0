/*
 * Shows six tabs over one container that holds six S2HFragment instances at once. Clicking a tab
 * shows its fragment and hides the other five. initData fills fragmentList and textViews in the
 * same order, so index i pairs tab i with fragment i. It adds all six fragments in one transaction
 * and then selects index 0. hideFragment restyles every tab on each switch: the chosen one gets
 * white text on one circle background, and the rest get the main colour on the other.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.fragment.twohime1_1.S2HFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_s2_h)
public class S2HActivity extends Activity {

    @ViewInject(R.id.title1)
    private TextView title1;
    @ViewInject(R.id.title2)
    private TextView title2;
    @ViewInject(R.id.title3)
    private TextView title3;
    @ViewInject(R.id.title4)
    private TextView title4;
    @ViewInject(R.id.title5)
    private TextView title5;
    @ViewInject(R.id.title6)
    private TextView title6;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private List<TextView> textViews = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // initData adds the six fragments anew: none are restored
        x.view().inject(this);

        initData();

    }

    private void initData() {
        // textViews is not reset here. initData runs only from onCreate, so each list ends up with
        // exactly six entries.
        fragmentList = new ArrayList<>();
        S2HFragment f1 = new S2HFragment();
        S2HFragment f2 = new S2HFragment();
        S2HFragment f3 = new S2HFragment();
        S2HFragment f4 = new S2HFragment();
        S2HFragment f5 = new S2HFragment();
        S2HFragment f6 = new S2HFragment();

        fragmentList.add(f1);
        fragmentList.add(f2);
        fragmentList.add(f3);
        fragmentList.add(f4);
        fragmentList.add(f5);
        fragmentList.add(f6);

        textViews.add(title1);
        textViews.add(title2);
        textViews.add(title3);
        textViews.add(title4);
        textViews.add(title5);
        textViews.add(title6);

        fragmentManager = getFragmentManager();
        // All six fragments are added to the same container. After that, show and hide decide
        // which one is visible, so a hidden fragment is kept rather than recreated when its tab is
        // chosen again.
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment, f1);
        transaction.add(R.id.fragment, f2);
        transaction.add(R.id.fragment, f3);
        transaction.add(R.id.fragment, f4);
        transaction.add(R.id.fragment, f5);
        transaction.add(R.id.fragment, f6);
        // hideFragment(0) commits a second transaction right after this one. Commits execute in
        // order, so the adds happen before the first show and hide.
        transaction.commit();

        hideFragment(0);
    }

    @Event(value = {R.id.title1, R.id.title2, R.id.title3, R.id.title4,
            R.id.title5,R.id.title6}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        // Each tab maps to its list index; for example, title3 maps to 2, which selects the third
        // fragment and the third tab.
        switch (view.getId()) {
            case R.id.title1:
                hideFragment(0);
                break;
            case R.id.title2:
                hideFragment(1);
                break;
            case R.id.title3:
                hideFragment(2);
                break;
            case R.id.title4:
                hideFragment(3);
                break;
            case R.id.title5:
                hideFragment(4);
                break;
            case R.id.title6:
                hideFragment(5);
                break;
        }
    }

    /**
     * Loops over all six indices and shows only the one equal to id. For example, id 2 shows
     * fragment 2 and hides 0, 1, 3, 4 and 5. An id outside 0 to 5 hides all six and styles every
     * tab as unselected.
     */
    private void hideFragment(int id) {

        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == id) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.white));
                textViews.get(i).setBackgroundResource(R.drawable.b2_circle_main);
                transaction.show(fragmentList.get(i));
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.main_color));
                transaction.hide(fragmentList.get(i));
                textViews.get(i).setBackgroundResource(R.drawable.b2_circle_yanzheng);
            }
        }
        // A single commit carries all six show and hide changes, so the switch is applied
        // together.
        transaction.commit();

    }
}
