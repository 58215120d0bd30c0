/*
 * Runs a six-tab bottom bar, switching six child screens inside the fragment_main_B container and
 * recoloring each tab's label and icon to match the selection. Positions in fragmentList, images,
 * textViews and both icon arrays follow the order tab1, tab6, tab2, tab3, tab4, tab5, so the tab6
 * screen sits at position 1. onActivityCreated wires views and screens and selects position 5;
 * onResume and some taps then ask screens to reload. The public up method asks a remote service
 * which of tab1 and tab6 should be visible and shows one row and hides the other.
 */
package com.sellavel.lingsan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainBFragment extends Fragment implements View.OnClickListener {

    private View view;
    private int textColorNor;
    private int textColorCli;
    private ImageView image1, image2, image3, image4, image5, image6;
    private TextView text1, text2, text3, text4, text5, text6;

    private RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private HomeFragment11 fragment1;
    private HomeFragment16 fragment6;
    private HomeFragment12 fragment2;
    private HomeFragment13 fragment3;
    private HomeFragment14 fragment4;
    private HomeFragment15 fragment5;
    /**
     * Positions 0 and 1 (tab1 and tab6) carry the same report icons; upPanDuanTJ keeps one of
     * those two rows visible and hides the other.
     */
    private int[] bottomImgNor = new int[]{R.drawable.ic_tab_reportforms_bth_gray2x, R.drawable.ic_tab_reportforms_bth_gray2x,
            R.drawable.ic_tab_contract_bth_gray2x, R.drawable.ic_tab_indent_bth_gray2x, R.drawable.ic_tab_client_bth_gray2x,
            R.drawable.ic_tab_me_bth_gray2x};
    private int[] bottomImgCli = new int[]{R.drawable.ic_tab_reportforms_bth_green2x, R.drawable.ic_tab_reportforms_bth_green2x,
            R.drawable.ic_tab_contract_bth_green, R.drawable.ic_tab_indent_bth_green2x,
            R.drawable.ic_tab_client_bth_green2x, R.drawable.ic_tab_me_bth_green2x};

    /**
     * Filled by initView in the order tab1, tab6, tab2, tab3, tab4, tab5; each list must have as
     * many entries as fragmentList, which hideFragment iterates.
     */
    private List<ImageView> images = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    private List<Fragment> fragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_main_b, container, false);
        initData();
        return view;
    }

    private void initData() {
        textColorNor = getResources().getColor(R.color.text153);//未选中文字颜色
        textColorCli = getResources().getColor(R.color.main_color);//选中文字颜色
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views and screens are wired before super runs; onResume and up, which run later, rely on
        // the screen and layout fields set here.
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        image1 = (ImageView) view.findViewById(R.id.main_image1);
        image2 = (ImageView) view.findViewById(R.id.main_image2);
        image3 = (ImageView) view.findViewById(R.id.main_image3);
        image4 = (ImageView) view.findViewById(R.id.main_image4);
        image5 = (ImageView) view.findViewById(R.id.main_image5);
        image6 = (ImageView) view.findViewById(R.id.main_image6);

        // image6 goes in second so tab6's icon shares position 1 with fragment6 and with the
        // second entries of both icon arrays.
        images.add(image1);
        images.add(image6);
        images.add(image2);
        images.add(image3);
        images.add(image4);
        images.add(image5);
        text1 = (TextView) view.findViewById(R.id.main_text1);
        text2 = (TextView) view.findViewById(R.id.main_text2);
        text3 = (TextView) view.findViewById(R.id.main_text3);
        text4 = (TextView) view.findViewById(R.id.main_text4);
        text5 = (TextView) view.findViewById(R.id.main_text5);
        text6 = (TextView) view.findViewById(R.id.main_text6);

        textViews.add(text1);
        textViews.add(text6);
        textViews.add(text2);
        textViews.add(text3);
        textViews.add(text4);
        textViews.add(text5);

        layout1 = (RelativeLayout) view.findViewById(R.id.tab1);
        layout2 = (RelativeLayout) view.findViewById(R.id.tab2);
        layout3 = (RelativeLayout) view.findViewById(R.id.tab3);
        layout4 = (RelativeLayout) view.findViewById(R.id.tab4);
        layout5 = (RelativeLayout) view.findViewById(R.id.tab5);

        layout6 = (RelativeLayout) view.findViewById(R.id.tab6);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);

        // Same position order as images and textViews, with fragment6 second.
        fragmentList = new ArrayList<>();
        fragment1 = new HomeFragment11();
        fragment6 = new HomeFragment16();
        fragment2 = new HomeFragment12();
        fragment3 = new HomeFragment13();
        fragment4 = new HomeFragment14();
        fragment5 = new HomeFragment15();

        fragmentList.add(fragment1);
        fragmentList.add(fragment6);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);

        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_B, fragment1);
        transaction.add(R.id.fragment_main_B, fragment6);
        transaction.add(R.id.fragment_main_B, fragment2);
        transaction.add(R.id.fragment_main_B, fragment3);
        transaction.add(R.id.fragment_main_B, fragment4);
        transaction.add(R.id.fragment_main_B, fragment5);

        // Every screen starts hidden in the add transaction; the hideFragment call below then
        // shows only the selected one.
        transaction.hide(fragment1);
        transaction.hide(fragment6);
        transaction.hide(fragment2);
        transaction.hide(fragment3);
        transaction.hide(fragment4);
        transaction.hide(fragment5);
        // commitAllowingStateLoss lets the commit go through even if the host's state has already
        // been saved, though the change can then be lost when that state is restored.
        transaction.commitAllowingStateLoss();

        // Position 5 is tab5 and fragment5, shown with the green "me" icon: the tab selected on
        // entry.
        hideFragment(5);
    }

    /**
     * Shows the screen at index, hides the others and sets label color and icon to match; for
     * example index 1 selects tab6 and fragment6, while index 3 selects tab3 and fragment3. It
     * also commits allowing state loss, so a switch made after the state is saved is still
     * applied.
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
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes two screens only when a user record is present; onResume comes after
        // onActivityCreated, so fragment3 and fragment2 are set by then.
        if (MyApplication.getInstance().userBeanB != null) {
            fragment3.up2();
            fragment2.upHT();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids map to positions in the tab1, tab6, tab2… order; only tab3 also asks its screen to
        // reload after switching.
        switch (v.getId()) {
            case R.id.tab1:
                hideFragment(0);
                break;
            case R.id.tab6:
                hideFragment(1);
                break;
            case R.id.tab2:
                hideFragment(2);
                break;
            case R.id.tab3:
                hideFragment(3);
                fragment3.up();
                break;
            case R.id.tab4:
                hideFragment(4);
                break;
            case R.id.tab5:
                hideFragment(5);
                break;
        }
    }


    /**
     * fragment6 is non-null only after initView has run, so calls made before the views are wired
     * do nothing instead of reaching null layouts.
     */
    public void up() {
        if (fragment6 != null) {
            upPanDuanTJ();
        }
    }


    private void upPanDuanTJ() {
        //判断权限
        Map<String, Object> map = new HashMap<>();
        // Without a user record the request is still sent, only with no token.
        if (MyApplication.getInstance().userBeanB != null) {//判断是否登录
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        XUtil.Post("https://service.example/Api/Api/Distribution_AccessQuanxian", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 判断权限是否能查看统计模块", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // "1" keeps tab1 and hides tab6, "2" does the reverse; any other result, or a
                    // body that is not JSON, leaves both rows unchanged. Only visibility changes:
                    // the selected position and the shown screen stay as they were.
                    if ("1".equals(re)) {
                        layout6.setVisibility(View.GONE);
                        layout1.setVisibility(View.VISIBLE);
                    } else if ("2".equals(re)) {
                        layout6.setVisibility(View.VISIBLE);
                        layout1.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request is only logged, and tab visibility is not touched.
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {

            }


        });
    }
}
