/*
 * Drives a five-tab bottom bar: selecting a tab shows its child screen in the fragment_main_A
 * container, hides the other four and recolors every tab's label and icon. onCreateView inflates
 * the layout and loads the two label colors, then onActivityCreated wires views, listeners and
 * screens, so hideFragment works only after both have run. Screens, icons, labels and the two icon
 * arrays stay in step by position 0 to 4, and that position is what links a clicked tab to its
 * screen. On first creation the screens are added under the tags tab1 to tab5, and on recreation
 * they are found again by those tags.
 */
package com.sellavel.lingsan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavel.lingsan.R;

import java.util.ArrayList;
import java.util.List;

public class HomeMainAFragment extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Label colors for unselected and selected tabs, resolved in initData; they stay 0 until
     * onCreateView has run.
     */
    private int textColorNor;
    private int textColorCli;
    private ImageView image1, image2, image3, image4, image5;
    private TextView text1, text2, text3, text4, text5;
    private RelativeLayout layout1, layout2, layout3, layout4, layout5;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private HomeFragment1 fragment1;
    private HomeFragment2 fragment2;
    private HomeFragment3 fragment3;
    private HomeFragment4 fragment4;
    private HomeFragment5 fragment5;
    /**
     * Unselected icon for each tab position; bottomImgCli holds the selected icon at the same
     * position, so both arrays must be as long as fragmentList or hideFragment reads past their
     * end.
     */
    private int[] bottomImgNor = new int[]{R.drawable.ic_tab_bth_green_makeanappointment2x_nor, R.drawable.ic_tab_bth_circle_gray2x,
            R.drawable.ic_tab_memorial_hall_bth_gray2x, R.drawable.ic_tab_familytree_bth_gray2x, R.drawable.ic_tab_me_bth_gray2x};
    private int[] bottomImgCli = new int[]{R.drawable.ic_tab_bth_green_makeanappointment2x_li, R.drawable.ic_tab_bth_circle_green2x,
            R.drawable.ic_tab_bth_memorial_hall_green2x, R.drawable.ic_tab_bth_familytree_green2x, R.drawable.ic_tab_me_bth_green2x};
    private List<Fragment> fragmentList;
    /**
     * Filled by initView in position order; entry i must be the icon and label of the tab whose
     * screen is fragmentList entry i.
     */
    private List<ImageView> images = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_main_a, container, false);
        initData();
        return view;
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text153);//未选中文字颜色
        textColorCli = getResources().getColor(R.color.main_color);//选中文字颜色
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView runs before super.onActivityCreated, using the view inflated in onCreateView
        // and the saved state to decide whether to add new screens or reuse restored ones.
        initView(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        image1 = (ImageView) view.findViewById(R.id.main_image1);
        image2 = (ImageView) view.findViewById(R.id.main_image2);
        image3 = (ImageView) view.findViewById(R.id.main_image3);
        image4 = (ImageView) view.findViewById(R.id.main_image4);
        image5 = (ImageView) view.findViewById(R.id.main_image5);
        images.add(image1);
        images.add(image2);
        images.add(image3);
        images.add(image4);
        images.add(image5);
        text1 = (TextView) view.findViewById(R.id.main_text1);
        text2 = (TextView) view.findViewById(R.id.main_text2);
        text3 = (TextView) view.findViewById(R.id.main_text3);
        text4 = (TextView) view.findViewById(R.id.main_text4);
        text5 = (TextView) view.findViewById(R.id.main_text5);
        textViews.add(text1);
        textViews.add(text2);
        textViews.add(text3);
        textViews.add(text4);
        textViews.add(text5);

        layout1 = (RelativeLayout) view.findViewById(R.id.tab1);
        layout2 = (RelativeLayout) view.findViewById(R.id.tab2);
        layout3 = (RelativeLayout) view.findViewById(R.id.tab3);
        layout4 = (RelativeLayout) view.findViewById(R.id.tab4);
        layout5 = (RelativeLayout) view.findViewById(R.id.tab5);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);

        // New instances are made even on recreation; in that case the branch below replaces them
        // and they are never attached.
        fragmentList = new ArrayList<>();
        fragment1 = new HomeFragment1();
        fragment2 = new HomeFragment2();
        fragment3 = new HomeFragment3();
        fragment4 = new HomeFragment4();
        fragment5 = new HomeFragment5();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);

        // getFragmentManager is the manager that holds this fragment, so the tab screens become
        // its siblings, not its children.
        fragmentManager = getFragmentManager();
        // brought back after a recreation (rotation), the manager has restored the tabs: use them, add none
        if (savedInstanceState != null) {
            // Setting the fields as well as the list makes onClick's refresh calls reach the
            // restored, visible instances rather than the unattached new ones.
            fragmentList.set(0, fragment1 = (HomeFragment1) fragmentManager.findFragmentByTag("tab1"));
            fragmentList.set(1, fragment2 = (HomeFragment2) fragmentManager.findFragmentByTag("tab2"));
            fragmentList.set(2, fragment3 = (HomeFragment3) fragmentManager.findFragmentByTag("tab3"));
            fragmentList.set(3, fragment4 = (HomeFragment4) fragmentManager.findFragmentByTag("tab4"));
            fragmentList.set(4, fragment5 = (HomeFragment5) fragmentManager.findFragmentByTag("tab5"));
            // Returning here skips the add transaction so restored screens are not added twice;
            // tab 1 (position 0) is selected again.
            hideFragment(0);
            return;
        }
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_A, fragment1, "tab1");
        transaction.add(R.id.fragment_main_A, fragment2, "tab2");
        transaction.add(R.id.fragment_main_A, fragment3, "tab3");
        transaction.add(R.id.fragment_main_A, fragment4, "tab4");
        transaction.add(R.id.fragment_main_A, fragment5, "tab5");
        // Hiding in the same transaction as the adds keeps the screens from all drawing in the
        // container at once before the selection pass.
        transaction.hide(fragment1);
        transaction.hide(fragment2);
        transaction.hide(fragment4);
        transaction.hide(fragment5);
        transaction.commit();

        // This commit is queued after the add transaction, so the show/hide pass acts on screens
        // already added and leaves position 0 selected.
        hideFragment(0);
    }

    /**
     * Selects one tab in a single transaction: the screen at index is shown and all others hidden,
     * with each label color and icon set to match. For example, index 2 shows fragment3 with the
     * green memorial-hall icon and grays the other four; an index outside 0 to 4 hides every
     * screen and marks no tab.
     */
    private void hideFragment(int index) {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == index) {//点哪个传递是几就显示哪个
                transaction.show(fragmentList.get(i));
                textViews.get(i).setTextColor(textColorCli);
                images.get(i).setImageResource(bottomImgCli[i]);
            } else {
                transaction.hide(fragmentList.get(i));
                textViews.get(i).setTextColor(textColorNor);
                images.get(i).setImageResource(bottomImgNor[i]);
            }
        }
        transaction.commit();
    }

    /**
     * Maps the clicked row id to its position, switches to that screen and then asks that screen
     * to reload, so each tap refreshes data, including a tap on the tab already shown; ids
     * matching no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                hideFragment(0);
                fragment1.upDataF1();
                break;
            case R.id.tab2:
                hideFragment(1);
                fragment2.up();
                break;
            case R.id.tab3:
                hideFragment(2);
                fragment3.upAddData();
                break;
            case R.id.tab4:
                hideFragment(3);
                fragment4.upZuPuData();
                break;
            case R.id.tab5:
                hideFragment(4);
                fragment5.upMyData();
                break;
        }
    }
}
