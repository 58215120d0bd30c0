/*
 * Shows the contract screen: a title bar with an add button, three status tabs, and three child
 * list fragments stacked in one container, with only one visible at a time. initData builds the
 * tabs, the underlines and the fragments as three index-aligned lists, adds all the fragments in
 * one transaction and selects the first through hideFragment, which the tab clicks also call.
 * onResume and the first two tabs ask their fragment to reload. upLoaddata shows or hides
 * ll_hetong from the access flag of an order list answer.
 */
package com.sellavel.lingsan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.AddOrderActivity;
import com.sellavel.lingsan.activity.F12HeTongSouSuoActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.fragment.twohome2.ContractFragment1;
import com.sellavel.lingsan.fragment.twohome2.ContractFragment2;
import com.sellavel.lingsan.fragment.twohome2.ContractFragment3;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页-合同
 */
@ContentView(R.layout.fragment_home_fragment12)
public class HomeFragment12 extends Fragment {

    @ViewInject(R.id.title)//标题
    private TextView title;
    @ViewInject(R.id.left_re)//返回父布局
    private View left_re;
    @ViewInject(R.id.other_menu)//添加
    private LinearLayout other_menu;
    @ViewInject(R.id.ll_hetong)
    private LinearLayout ll_hetong;
    @ViewInject(R.id.status1)
    private TextView status1;
    @ViewInject(R.id.status2)
    private TextView status2;
    @ViewInject(R.id.status3)
    private TextView status3;
    @ViewInject(R.id.status_line1)
    private View status_line1;
    @ViewInject(R.id.status_line2)
    private View status_line2;
    @ViewInject(R.id.status_line3)
    private View status_line3;
    /**
     * lines, textViews and fragmentList share indexes: entry i of each list belongs to tab i + 1.
     */
    private List<View> lines = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    private FragmentManager fragmentManager;
    /**
     * Used once in initData; a committed transaction cannot be committed again, so hideFragment
     * begins its own.
     */
    private FragmentTransaction transaction;
    private List<Fragment> fragmentList;
    private ContractFragment1 fragment1;
    private ContractFragment2 fragment2;
    private ContractFragment3 fragment3;

    private BaseActivity activity;
    /**
     * Read from resources in initData: unselected tab text uses the first colour and the selected
     * tab uses the second.
     */
    private int textColorNor, textColorCli;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity= (BaseActivity) getActivity();

        // Injection fills the @ViewInject fields, which initData then relies on.
        return x.view().inject(this,inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after injection, so the views exist, and before onResume, which needs fragment1 to
        // be set.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // The add menu is shown and the back area is removed.
        other_menu.setVisibility(View.VISIBLE);
        left_re.setVisibility(View.GONE);
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);

        textViews.add(status1);
        textViews.add(status2);
        textViews.add(status3);
        lines.add(status_line1);
        lines.add(status_line2);
        lines.add(status_line3);

        title.setText("合同");
        fragment1 = new ContractFragment1();
        fragment2 = new ContractFragment2();
        fragment3 = new ContractFragment3();
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        fragmentManager= getChildFragmentManager();
        transaction=fragmentManager.beginTransaction();
        for (Fragment f : fragmentManager.getFragments()) transaction.remove(f); // the restored ones: three new ones are added below
        // All three fragments share order_fragment; with fragment2 and fragment3 hidden, fragment1
        // is the one that shows.
        transaction.add(R.id.order_fragment,fragment1);
        transaction.add(R.id.order_fragment,fragment2);
        transaction.add(R.id.order_fragment,fragment3);

        transaction.hide(fragment2);
        transaction.hide(fragment3);
        transaction.commit();
        // A second transaction that also colours tab 1 and shows its underline.
        hideFragment(0);
    }
    public void upHT(){
        // fragment1 is set only in initData, so a call made before that has run does nothing.
        if (fragment1 != null) {
            upLoaddata();
        }
    }

    public void upLoaddata() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("status", 1);
        XUtil.Post("https://api.example/Api/Api/Distribution_OrderList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==统计权限==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    String access = jsonObject.optString("access");
                    // access "1" hides ll_hetong and "0" shows it; any other or missing value
                    // leaves it as it was.
                    if ("1".equals(access)) {
                        Log.e("==统计权限==", "======");
                        ll_hetong.setVisibility(View.GONE);
                    }else if("0".equals(access)){
                        ll_hetong.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragment1 reloads only when a user is logged in, whichever tab is showing.
        if (MyApplication.getInstance().userBeanB != null) {
            fragment1.upLoad();
        }
    }

    @Event(value = {
            R.id.add, R.id.ll1, R.id.ll2, R.id.ll3, R.id.search_img
    }, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.add:
                intent = new Intent(activity, AddOrderActivity.class);
                break;

            // Tabs 1 and 2 switch to their fragment and reload it; tab 3 only switches.
            case R.id.ll1:
                hideFragment(0);
                fragment1.upLoad();
                break;
            case R.id.ll2:
                hideFragment(1);
                fragment2.upLoad();
                break;
            case R.id.ll3:
                hideFragment(2);
                break;
            case R.id.search_img:
                intent = new Intent(activity, F12HeTongSouSuoActivity.class);
                break;
            default:
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }
    /**
     * Shows the fragment at index and hides the others in one new transaction, also colouring the
     * matching tab and showing only its underline. For example, index 1 shows fragment2, sets
     * textColorCli on status2 and makes status_line2 visible.
     */
    private void hideFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i=0; i<fragmentList.size(); i++) {
            if (i == index) {
                transaction.show(fragmentList.get(i));
                textViews.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                transaction.hide(fragmentList.get(i));
                textViews.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.INVISIBLE);
            }
        }
        transaction.commit();
    }
}
