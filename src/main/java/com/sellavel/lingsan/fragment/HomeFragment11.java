/*
 * Shows report statistics as swipeable pages, one page per title in strs, with a row of tappable
 * titles above and a row of dots below. Each onResume counts a new showing, empties the pages and
 * dots, and posts one report request per title: type 1 for the first title, type 2 for the second.
 * Each accepted answer inflates a page with today's total, this week's total and one bar per zdata
 * entry, then inserts that page and its dot by type. Once every title has a page, the adapter goes
 * back on the pager. Swiping then recolours the dots and the selected title, and tapping a title
 * moves the pager.
 */
package com.sellavel.lingsan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.S2HActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.CompleteBean;
import com.sellavel.lingsan.bean.F11BaoBiaoBean;
import com.sellavel.lingsan.bean.TitleBean;
import com.sellavel.lingsan.utils.MyDataUtils;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * 首页-订单统计
 */
@ContentView(R.layout.fragment_home_fragment11)
public class HomeFragment11 extends Fragment {

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.indicator_ll)
    private LinearLayout indicator_ll;
    /**
     * Indicator dots, kept in the same order as viewList so that index i of both lists refers to
     * one title.
     */
    private List<ImageView> imgs = new ArrayList<>();
    /**
     * Pages shown by pagerAdapterB, which holds this same list object, so clearing or adding here
     * changes what the adapter counts once it is notified.
     */
    private List<View> viewList = new ArrayList<>();
    PagerAdapterB pagerAdapterB;
    private BaseActivity activity;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private BaseRVAdapter titleAdapter;
    PagerAdapter pagerAdapter;
    private String[] strs = {"订单统计", "会员统计"};
    /**
     * One entry per strs item; status 1 marks the selected title and 0 the others, and the title
     * adapter reads it to pick the text colour.
     */
    private List<TitleBean> titleList = new ArrayList<>();
    /**
     * Rows rebuilt by initNum for the answer being handled; setData copies them out before the
     * next answer clears them.
     */
    private List<CompleteBean> week = new ArrayList<>();
    private List<F11BaoBiaoBean.InfoBean.ZdataBean> zdtaBean=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, since it supplies the loading dialog that upLoadHome
        // shows and closes.
        activity = (BaseActivity) getActivity();
        // Built with the still empty viewList, so the adapter already exists when the first page
        // arrives.
        pagerAdapterB = new PagerAdapterB(activity, viewList);
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields, so
        // those fields can be used from onActivityCreated on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Only the title row is built here, once the injected views exist; the pages are loaded in
        // onResume instead.
        initData();

        super.onActivityCreated(savedInstanceState);

    }

    private void initData() {

        //-------------------------------------------------------------------标题
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        for (int i = 0; i < strs.length; i++) {
            TitleBean title = new TitleBean();
            title.setStatus(0);
            // The first title starts selected, matching the pager's first page.
            if (i == 0) {
                title.setStatus(1);
            }
            title.setTitle(strs[i]);
            titleList.add(title);
        }
        titleAdapter = new BaseRVAdapter(activity, titleList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_home11_title;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                TextView title = holder.getTextView(R.id.title);
                // Padding of 100 px keeps the first title off the left edge and the last one off
                // the right edge. With two titles, position 0 gets left padding and position 1
                // gets right padding; a single title gets only the left padding, because position
                // 0 is tested first.
                if (position == 0) {
                    title.setPadding(100, 0, 0, 0);
                } else if(position == titleList.size()-1){
                    title.setPadding(0, 0, 100, 0);
                }else{
                    title.setPadding(0, 0, 0, 0);
                }
                title.setText(titleList.get(position).getTitle());
                if (titleList.get(position).getStatus() != 0) {
                    title.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    title.setTextColor(getResources().getColor(R.color.text));
                }


                // A tap only moves the pager; the colours change afterwards in onPageSelected.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });

            }
        };
        recycler.setAdapter(titleAdapter);


    }

    private void setviewData(){
        viewList.clear();
        imgs.clear();
        viewPager.setAdapter(null); // off the pager while the pages load again: initViewpager sets it back
        indicator_ll.removeAllViews();

        // One request goes out per title, and the answers may come back in any order; setData
        // handles this by inserting each page by its type.
        for (int i = 0; i < titleList.size(); i++) {
            upLoadHome(i+1, 0);
        }
    }

    //---------------------------------------------------------设置viewpager
    private void initViewpager() {

        //关联适配器
        viewPager.setAdapter(pagerAdapterB);

        // Set again at each full load, replacing the listener from the earlier showing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // imgs and titleList have the same length here, because this listener is set only
                // after a page and a dot exist for every title.
                for (int i = 0; i < imgs.size(); i++) {
                    if (i == position) {
                        imgs.get(i).setImageResource(R.drawable.circle_blue);
                        titleList.get(i).setStatus(1);

                        recycler.smoothScrollToPosition(i);

                    } else {
                        titleList.get(i).setStatus(0);
                        imgs.get(i).setImageResource(R.drawable.circle_blue_white);
                    }
                }
                // Rebinds every title so that onBind applies the new status colours.
                titleAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    /**
     * Rounds dp to whole pixels: 5 dp at density 2.0 gives 5 * 2.0 + 0.5 = 10.5, which the cast
     * turns into 10 px.
     */
    public int dip2px(float dpValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Turns the answer's zdata into CompleteBean rows in the shared week list, one row per entry,
     * in order. week_num counts from 1, so the third entry gets a bi_time of the current month as
     * yyyy-MM plus "-3", and that text, split on "-", goes to MyDataUtils.getWeek. An empty zdata
     * leaves week empty.
     */
    private int initNum(List<F11BaoBiaoBean.InfoBean.ZdataBean> zdtaBean) {
        week.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String time = sdf.format(new Date());
        int week_num = 0;

        for (int i = 0; i < zdtaBean.size(); i++) {
            week_num += 1;
            CompleteBean bean = new CompleteBean();
            bean.setAll_time(zdtaBean.get(i).getXingqi());
            bean.setWeek_id(zdtaBean.get(i).getTime()+"");
            bean.setBi_time(time + "-" + week_num);
            bean.setWeek(MyDataUtils.getWeek((time + "-" + week_num).split("-")));
            bean.setNum(zdtaBean.get(i).getCount() + "");
            week.add(bean);

        }
        return 0;
    }

    /**
     * xUtils binds this method to clicks on the s2h view; any other id leaves intent null, and
     * nothing is started.
     */
    @Event(value = {
            R.id.s2h
    }, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.s2h:
                intent = new Intent(activity, S2HActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Raised before the reload, so a request still open from the last showing no longer
        // matches and its answer is dropped.
        MyApplication.getInstance().reportShowCount = MyApplication.getInstance().reportShowCount + 1;
        super.onResume();
        // Runs on every resume, so coming back from S2HActivity or any other screen rebuilds all
        // the pages.
        setviewData();
    }

    /**
     * 请求报表统计数据
     *
     * @param param_type 统计类型
     */
    private void upLoadHome(final int param_type, final int i) {
        final int showCount = MyApplication.getInstance().reportShowCount; // an answer that comes after the next showing began is dropped
        Map<String, Object> map = new HashMap<>();
        // Without a logged-in user, the request goes out with no token.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("tongji", 1);
        map.put("type", param_type);
        // Each request shows the dialog once, and onFinished or onError closes it.
        activity.showDialog();
        XUtil.Post("https://api.example/Api/Api/Report_Tongji", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--F11报表--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");

                    // A page is built only when result is "1". Otherwise, or on a JSONException,
                    // this title gets no page and no dot, so viewList stays short of strs.length
                    // and the pager keeps no adapter for this showing.
                    if ("1".equals(res) && showCount == MyApplication.getInstance().reportShowCount) {
                        Gson gson = new Gson();
                        // info is parsed a second time as JSON to get the two totals, while Gson
                        // maps the whole answer to reach zdata.
                        JSONObject jsonJect = new JSONObject(info);
                        String todayCount=jsonJect.optString("todayCount");
                        String weekCount=jsonJect.optString("weekCount");
                        F11BaoBiaoBean f11baoBiaoBean=gson.fromJson(result,F11BaoBiaoBean.class);
                        setData(f11baoBiaoBean.getInfo().getZdata(),todayCount,weekCount,param_type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                activity.closeDialog();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }


    private void setData(List<F11BaoBiaoBean.InfoBean.ZdataBean> zdtaBean, String todayCount, String weekCount, int param_type) {
        View view = View.inflate(activity, R.layout.fragment11_view, null);
        RecyclerView recycler_tu = (RecyclerView) view.findViewById(R.id.recycler_tu);
        recycler_tu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        initNum(zdtaBean);
        // Copied because the next answer's initNum clears and refills the shared week list, which
        // this page's adapter would otherwise show.
        final List<CompleteBean> week = new ArrayList<>(this.week);
        TextView benzhou= (TextView) view.findViewById(R.id.benzhou);
        TextView jinri= (TextView) view.findViewById(R.id.jinri);
        benzhou.setText(weekCount+"");
        jinri.setText(todayCount+"");
        recycler_tu.setAdapter(new BaseRVAdapter(activity, week) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_week;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                holder.setTextView(R.id.text, week.get(position).getNum());
                ImageView img = holder.getImageView(R.id.img);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                // The bar is 5 dp tall per unit of count: a count of "4" gives 20 dp, which is 40
                // px at density 2.0. getNum holds the count as text, so it is parsed back to a
                // number here.
                layoutParams.height = dip2px(Integer.parseInt(week.get(position).getNum()) * 5);
                img.setLayoutParams(layoutParams);
                holder.setTextView(R.id.week_num, week.get(position).getWeek_id());

                TextView month_name = holder.getTextView(R.id.week);
                month_name.setText(week.get(position).getAll_time());

            }
        });
        Log.d("HomeFragment11", Thread.currentThread().getName());
        // Inserting at type - 1, capped at the list size, keeps the pages in title order whichever
        // answer lands first. If type 2 lands first, it goes to index min(1, 0) = 0, and type 1
        // then goes to min(0, 1) = 0, ahead of it. If type 1 lands first, type 2 goes to min(1, 1)
        // = 1.
        viewList.add(Math.min(param_type - 1, viewList.size()), view);
        pagerAdapterB.notifyDataSetChanged();
        //------------------------------------------------圆点
        ImageView img = new ImageView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px(5), dip2px(5));
        // Each dot is 5 dp square, with a 5 px margin on either side.
        layoutParams.setMargins(5, 0, 5, 0);
        img.setImageResource(R.drawable.circle_blue_white);

        // Only the first title's dot starts blue, matching the first page that shows when the
        // adapter goes on.
        if (param_type - 1 == 0) {
            img.setImageResource(R.drawable.circle_blue);
        }

        img.setLayoutParams(layoutParams);
        // Uses the same capped index as the page, so dot i and page i stay paired.
        indicator_ll.addView(img, Math.min(param_type - 1, imgs.size()));
        imgs.add(Math.min(param_type - 1, imgs.size()), img);

        // The adapter goes back on the pager only when every title has its page, so the pager
        // never shows a partial set.
        if(viewList.size()==strs.length){
            initViewpager();
        }

    }

    /**
     * Pages the views from the shared viewList. Each view is added to the pager when it is
     * instantiated and removed when it is destroyed, and the object for a position is the view
     * itself.
     */
    class PagerAdapterB extends PagerAdapter {
        private List<View> viewList;
        private Context context;

        public PagerAdapterB(Context context, List<View> viewList) {
            this.context = context;
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
