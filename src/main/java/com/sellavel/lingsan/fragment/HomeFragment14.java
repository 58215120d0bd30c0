/*
 * Shows a clients screen with two tabs, each backed by its own client-list fragment, plus buttons
 * to search for clients and to add one. initData fills index-aligned lists of fragments, tab
 * labels and underlines. It adds both fragments to one container and leaves the first visible.
 * hideFragment switches tabs by showing one fragment and hiding the other. The fromType field
 * tracks the selected tab so that the search screen receives it.
 */
package com.sellavel.lingsan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.AddClientActivity;
import com.sellavel.lingsan.activity.SearchClientActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.fragment.twohome4.ClientFragment1;
import com.sellavel.lingsan.fragment.twohome4.ClientFragment2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.fragment_home_fragment14)
public class HomeFragment14 extends Fragment {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.status1)
    private TextView status1;
    @ViewInject(R.id.status2)
    private TextView status2;
    @ViewInject(R.id.status_line1)
    private View status_line1;
    @ViewInject(R.id.status_line2)
    private View status_line2;
    @ViewInject(R.id.add)
    private TextView add;
    private FragmentTransaction transaction;
    private ClientFragment1 fragment1;
    private ClientFragment2 fragment2;
    /**
     * fragmentList, textViews and lines are filled in the same order, so index 0 is the first tab
     * in all three.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private List<View> lines = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    private int textColorNor;
    private int textColorCli;
    private BaseActivity activity;
    /**
     * Mirrors the selected tab ("1" for the first, "2" for the second) and is passed as the
     * "status" extra to the search screen; it starts at "1" because the first tab is visible
     * first.
     */
    private String fromType ="1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData must run before onResume, which calls fragment1 directly.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);

        textViews.add(status1);
        textViews.add(status2);

        lines.add(status_line1);
        lines.add(status_line2);

        title.setText("客户");
        fragment1 = new ClientFragment1();
        fragment2 = new ClientFragment2();
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Both fragments live in the order_fragment4 container; hiding fragment2 makes the first
        // tab the initial view, and switching later only toggles visibility.
        transaction.add(R.id.order_fragment4, fragment1);
        transaction.add(R.id.order_fragment4, fragment2);
        transaction.hide(fragment2);
        transaction.commit();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first tab's client list each time the screen returns, but only while a user
        // is logged in.
        if (MyApplication.getInstance().userBeanB!=null) {
            fragment1.upKeHuLoad();
        }
    }
    /**
     * xUtils binds this as the click handler for the listed ids; ll1 and ll2 select tab 0 and 1
     * and update fromType so a later search matches the visible tab.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.add, R.id.ll1, R.id.ll2, R.id.search_img})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.search_img:
                intent = new Intent(activity, SearchClientActivity.class);
                intent.putExtra("status",fromType);
                break;
            case R.id.add:
                intent = new Intent(activity, AddClientActivity.class);
                // The add screen receives "add" = "2".
                intent.putExtra("add","2");
                break;
            case R.id.ll1:
                hideFragment(0);
                fragment1.upKeHuLoad();
                fromType ="1";
                break;
            case R.id.ll2:
                fragment2.upKeHuLoad();
                hideFragment(1);
                fromType ="2";
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Shows fragment i, hides the other and restyles the labels; for example i = 1 shows
     * fragment2, colors status2 with the main color and shows status_line2, while status1 gets the
     * normal color and status_line1 becomes INVISIBLE.
     */
    private void hideFragment(int i) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        for (int n = 0; n < fragmentList.size(); n++) {
            if (n == i) {

                transaction.show(fragmentList.get(n));
                textViews.get(n).setTextColor(textColorCli);
                lines.get(n).setVisibility(View.VISIBLE);
            } else {
                transaction.hide(fragmentList.get(n));
                textViews.get(n).setTextColor(textColorNor);
                lines.get(n).setVisibility(View.INVISIBLE);
            }
        }
        transaction.commit();
    }
}
