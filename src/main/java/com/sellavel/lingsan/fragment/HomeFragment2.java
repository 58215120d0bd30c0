/*
 * Hosts two pages, a shop page and a consult page, in the container main_fragment999 and switches
 * between them with two tab headers. initData creates both pages and adds them under the tags
 * "shop" and "consult", with consult hidden. After a recreation it fetches the restored pages by
 * tag instead of adding new ones. A tab click calls hideFragment to show one page and hide the
 * other, then recolours the tab texts and swaps the underline. up() forwards to the shop page.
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

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.fragment.home2.ConsultFragment;
import com.sellavel.lingsan.fragment.home2.ShopFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_home_fragment2)
public class HomeFragment2 extends Fragment {

    private BaseActivity activity;
    @ViewInject(R.id.view_main_middle_title)
    private TextView title;
    @ViewInject(R.id.btn_main_left)
    private View btn_main_left;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are already injected by onCreateView at this point.
        title.setText("产品");
        btn_main_left.setVisibility(View.GONE);
        // Runs before super.onActivityCreated, but after injection, so the tab views and the
        // container exist.
        initData(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Needs initData to have run first; fragment1 is null before onActivityCreated.
     */
    public void up(){
        fragment1.onUpload();
    }

    /**
     * Unselected and selected tab text colours, resolved once in initData.
     */
    private int textColorNor, textColorCli;

    private ShopFragment fragment1;
    private ConsultFragment fragment2;

    /**
     * Index 0 is the shop page and index 1 the consult page; hideFragment and the tab clicks rely
     * on this order.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * Used only for the first add; hideFragment opens its own transaction each time.
     */
    private FragmentTransaction transaction;

    private void initData(Bundle savedInstanceState) {
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);

        fragment1 = new ShopFragment();
        fragment2 = new ConsultFragment();

        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        // On a support Fragment this is the manager of the host activity, not a child manager, so
        // the two tags must be unique within that activity.
        fragmentManager = getFragmentManager();
        // brought back after a recreation (rotation), the manager has restored both pages: use them, add none
        if (savedInstanceState != null) {
            // Overwriting both the fields and the list entries makes up() and hideFragment act on
            // the restored pages rather than the unattached ones created above.
            fragmentList.set(0, fragment1 = (ShopFragment) fragmentManager.findFragmentByTag("shop"));
            fragmentList.set(1, fragment2 = (ConsultFragment) fragmentManager.findFragmentByTag("consult"));
            // After recreation the shop page is always the one shown.
            hideFragment(0);
            return;
        }
        transaction = fragmentManager.beginTransaction();
        // Both pages share one container; hiding consult in the same transaction leaves only shop
        // visible at first.
        transaction.add(R.id.main_fragment999, fragment1, "shop");
        transaction.add(R.id.main_fragment999, fragment2, "consult");
        transaction.hide(fragment2);
        // commit schedules the transaction, so the pages are attached later on the main thread,
        // not during this call.
        transaction.commit();

    }

    @ViewInject(R.id.text1)
    private TextView text1;
    @ViewInject(R.id.text2)
    private TextView text2;

    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;



    /**
     * xUtils binds clicks on ll1 and ll2 to this private method through the annotation.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ll1, R.id.ll2})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll1:
                // Shop tab: page 0 shown, text1 highlighted and line1 visible. INVISIBLE keeps
                // line2's space so the header does not shift.
                hideFragment(0);
                text1.setTextColor(textColorCli);
                text2.setTextColor(textColorNor);
                line1.setVisibility(View .VISIBLE);
                line2.setVisibility(View .INVISIBLE);
                break;

            case R.id.ll2:
                // Consult tab: the mirror of the case above for page 1.
                hideFragment(1);
                text1.setTextColor(textColorNor);
                text2.setTextColor(textColorCli);
                line1.setVisibility(View .INVISIBLE );
                line2.setVisibility(View .VISIBLE);
                break;

        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Shows only the page at index and hides every other page in one transaction. For example,
     * index 1 shows consult and hides shop; an index outside 0..1 hides both.
     */
    private void hideFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == index) {
                transaction.show(fragmentList.get(i));
            } else {
                transaction.hide(fragmentList.get(i));
            }
        }
        transaction.commit();
    }

}
