/*
 * Shows an orders screen with four tabs, each backed by its own order-list fragment, and asks the
 * server whether to hide the ll_dd_all block. Setup runs from onActivityCreated: upLoaddata starts
 * the permission request, and initData builds three lists whose index n always refers to the same
 * tab. Those are fragmentList, textViews and lines. All four fragments are added to one container
 * at once. After that, a tab switch only shows one fragment and hides the others. onResume, up and
 * up2 let the host refresh the first tab's data and the permission check.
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
import com.sellavel.lingsan.activity.F13DingDanSouSuoActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.fragment.twohome3.OrderFragment1;
import com.sellavel.lingsan.fragment.twohome3.OrderFragment2;
import com.sellavel.lingsan.fragment.twohome3.OrderFragment3;
import com.sellavel.lingsan.fragment.twohome3.OrderFragment4;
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

@ContentView(value = R.layout.fragment_home_fragment13)
public class HomeFragment13 extends Fragment {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.status1)
    private TextView status1;
    @ViewInject(R.id.status2)
    private TextView status2;
    @ViewInject(R.id.status3)
    private TextView status3;
    @ViewInject(R.id.status4)
    private TextView status4;

    @ViewInject(R.id.status_line1)
    private View status_line1;
    @ViewInject(R.id.status_line2)
    private View status_line2;
    @ViewInject(R.id.status_line3)
    private View status_line3;
    @ViewInject(R.id.status_line4)
    private View status_line4;

    @ViewInject(R.id.ll_dd_all)
    private LinearLayout ll_dd_all;

    private FragmentTransaction transaction;
    private OrderFragment1 fragment1;
    private OrderFragment2 fragment2;
    private OrderFragment3 fragment3;
    private OrderFragment4 fragment4;
    /**
     * fragmentList, textViews and lines are parallel lists filled in the same order in initData,
     * so index 0 is always the first tab's fragment, label and underline.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private List<View> lines = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Resolved in initData; textColorNor is used for unselected tab labels and textColorCli for
     * the selected one.
     */
    private int textColorNor;
    private int textColorCli;
    @ViewInject(R.id.left_re)
    private View left_re;
    @ViewInject(R.id.other_menu)
    private LinearLayout other_menu;

    private BaseActivity activity;
    private String access;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for use as the Intent context when the search screen is opened from a click.
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The request only touches ll_dd_all, which is already injected by onCreateView, so it can
        // start before initData builds the tabs.
        upLoaddata();
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // Adjusts the title bar: other_menu is shown and left_re is removed from layout entirely.
        other_menu.setVisibility(View.VISIBLE);
        left_re.setVisibility(View.GONE);
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);

        textViews.add(status1);
        textViews.add(status2);
        textViews.add(status3);
        textViews.add(status4);

        lines.add(status_line1);
        lines.add(status_line2);
        lines.add(status_line3);
        lines.add(status_line4);

        title.setText("订单");

        // The fragments are created once per view; onResume, up and up2 rely on these fields, so
        // initData must run before any of them does real work.
        fragment1 = new OrderFragment1();
        fragment2 = new OrderFragment2();
        fragment3 = new OrderFragment3();
        fragment4 = new OrderFragment4();
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);

        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // All four fragments share the order_fragment33 container; hiding three keeps only the
        // first visible, and later switches never re-create them, so each keeps its own state.
        transaction.add(R.id.order_fragment33, fragment1);
        transaction.add(R.id.order_fragment33, fragment2);
        transaction.add(R.id.order_fragment33, fragment3);
        transaction.add(R.id.order_fragment33, fragment4);
        transaction.hide(fragment2);
        transaction.hide(fragment3);
        transaction.hide(fragment4);
        transaction.commit();
    }

    /**
     * The fragment1 null check means the call is a no-op until initData has run.
     */
    public void up2() {
        if (fragment1 != null) {
            upLoaddata();
        }
    }


    //判断是否有查看统计权限
    public void upLoaddata() {
        // The token is sent only when a user is logged in; otherwise the request goes out with
        // just the status field.
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB!=null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("status", 1);
        XUtil.Post("https://wx.shop.example/Api/Api/Distribution_OrderList", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==统计权限==", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.optString("result");
                    jsonObject.optString("info");
                    String access = jsonObject.optString("access");
                    // Only "1" hides the block and "0" shows it; any other value, or a missing
                    // field, leaves the current visibility unchanged. A response that is not valid
                    // JSON is only logged.
                    if ("1".equals(access)) {
                        Log.e("==统计权限==", "======");
                        ll_dd_all.setVisibility(View.GONE);
                    } else if ("0".equals(access)) {
                        ll_dd_all.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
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
        // fragment1 exists here because onActivityCreated runs before onResume; the refresh is
        // skipped when no user is logged in.
        if (MyApplication.getInstance().userBeanB!=null) {
            fragment1.upLoad();
        }
    }

    /**
     * xUtils binds this method as the click handler of every listed id; the search icon opens a
     * screen, and ll1 to ll4 select tabs 0 to 3.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.search_img, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.search_img://搜索

                intent=new Intent(activity, F13DingDanSouSuoActivity.class);
                break;
            case R.id.ll1:
                // Only the first two tabs reload their data on selection; tabs 3 and 4 are just
                // made visible.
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
            case R.id.ll4:
                hideFragment(3);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Shows fragment i and hides the others in one transaction, and restyles the tabs to match.
     * For example, i = 2 shows fragment3, gives status3 the main color and shows status_line3,
     * while the other three labels get the normal color and their lines become INVISIBLE, so they
     * keep their layout space. An i outside 0 to 3 hides every fragment.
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
    /**
     * Refreshes the first two tabs and re-runs the permission check; each part is skipped while
     * its fragment is still null.
     */
    public void up() {
        if (fragment1!=null){
            fragment1.upLoad();
            upLoaddata();
        }
        if (fragment2!=null){
            fragment2.upLoad();
        }
    }

}
