/*
 * Shows two tab panes, a FeteFragment and an InsertFragment, in one container and switches between
 * them when a tab header is tapped. initData builds the fragment list. On a fresh start it adds
 * both fragments under the tags "fete" and "insert"; after recreation it looks up the restored
 * ones by those tags. hideFragment then shows the chosen index and hides the rest, while getEvent
 * also recolours the two headers and moves the underline.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.fragment.home1user.FeteFragment;
import com.sellavel.lingsan.fragment.home1user.InsertFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_come)
public class OrderComeActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Header text colours read from resources in initData: the plain one for the inactive tab, the
     * main colour for the active one.
     */
    private int textColorNor;
    private int textColorCli;
    @ViewInject(R.id.shop_title1)
    private TextView shop_title1;
    @ViewInject(R.id.shop_title2)
    private TextView shop_title2;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    /**
     * Index 0 is the FeteFragment and index 1 the InsertFragment; hideFragment and the tab
     * handlers rely on this order.
     */
    private List<Fragment> fragmentList;
    private FeteFragment fragment1;
    private InsertFragment fragment2;
    private FragmentManager fragmentManager;
    /**
     * Only used for the first add of both fragments; hideFragment opens its own transaction each
     * time.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);
        title.setText("预约使用");

        fragment1 = new FeteFragment();
        fragment2 = new InsertFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        fragmentManager = getSupportFragmentManager();
        // Recreated (rotation), the manager has restored both tabs: they are used and none added.
        if (savedInstanceState != null) {
            fragmentList.set(0, fragment1 = (FeteFragment) fragmentManager.findFragmentByTag("fete"));
            fragmentList.set(1, fragment2 = (InsertFragment) fragmentManager.findFragmentByTag("insert"));
            hideFragment(0);
            return;
        }
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_fragment, fragment1, "fete");
        transaction.add(R.id.main_fragment, fragment2, "insert");
        // Both fragments go into the same container, so the second is hidden to leave only the
        // first tab visible at start.
        transaction.hide(fragment2);
        transaction.commit();
    }

    @Event(value = {R.id.left_re, R.id.ll_title1, R.id.ll_title2}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        boolean isIntent = false;
        switch (v.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.ll_title1:
                // Tab 1 shows index 0; the header colours and underline are set separately here,
                // so they must stay in step with the index passed.
                hideFragment(0);
                shop_title1.setTextColor(textColorCli);
                shop_title2.setTextColor(textColorNor);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_title2:
                hideFragment(1);
                shop_title1.setTextColor(textColorNor);
                shop_title2.setTextColor(textColorCli);
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                break;
        }
        if (isIntent) {
            startActivity(intent);
        }
    }

    /**
     * Opens one transaction that shows the fragment at showFragment and hides every other entry.
     * For example, 1 shows the InsertFragment and hides the FeteFragment, and an index outside the
     * list hides both.
     */
    private void hideFragment(int showFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == showFragment) {
                transaction.show(fragmentList.get(i));
            } else {
                transaction.hide(fragmentList.get(i));
            }
        }
        transaction.commit();
    }
}
