/*
 * Shows two bar-chart report pages, for "已成交" and "已确认", in a ViewPager under a horizontal strip
 * of titles. onActivityCreated looks up the views and attaches the title adapter. Each onResume
 * resets the titles and the page list, then sends one report request per title, with types 1 and
 * 2. Each successful answer becomes CompleteBean rows, which are drawn as a horizontal bar chart
 * on a newly inflated page and inserted into viewList at its title's index. Once every title has a
 * page, the pager adapter is built; selecting a page marks its title and scrolls the strip to it.
 */
package com.sellavel.lingsan.fragment.twohime1_1;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.S2HActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.CompleteBean;
import com.sellavel.lingsan.bean.F11HengYueBaoBiaoBean;
import com.sellavel.lingsan.bean.TitleBean;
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

public class S2HFragment extends Fragment {
    View view;
    private ViewPager viewpager;
    private List<TitleBean> titles = new ArrayList<>();
    private BaseRVAdapter titleAdapter;
    private PagerAdapter pagerAdapter;
    private RecyclerView recycler;


    /**
     * Holds the pages built so far; once it is complete they are in title order.
     */
    private List<View> viewList = new ArrayList<>();
    private S2HActivity activity;

    /**
     * Page titles in display order. Index i is fetched as report type i + 1, and the array length
     * is how many pages the pager waits for.
     */
    private String[] str = {"已成交", "已确认"};

    PagerAdapterB pagerAdapterB;
    private BaseActivity baseActivity;
    private int num;
    private long exitTime = 0;

    /**
     * 拦截返回键，只提示无法切换
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // The toast shows only on key down, once per press. Returning true for every event
            // consumes each key this listener receives.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                Toast.makeText(activity, "此功能暂时无法切换", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (S2HActivity) getActivity();
        view = inflater.inflate(R.layout.fragment_s2h, null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView has to run first because setNum uses the recycler it looks up.
        initView();
        setNum();
        super.onActivityCreated(savedInstanceState);
    }


    private void initView() {
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);

    }


    private void setData() {
        titles.clear();
        // A new list rather than clear(). upLoadHome compares its captured list by identity, so
        // this is what makes requests still in flight from an earlier load discard their answers.
        viewList = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            TitleBean bean = new TitleBean();
            // Only the first title starts selected with status 1; the others start at 0.
            bean.setStatus(0);
            bean.setTitle(str[i]);
            if (i == 0) {
                bean.setStatus(1);
            }
            titles.add(bean);
            // Requests go out in title order, but answers can arrive in any order; setRecyclerData
            // places each page by its type.
            upLoadHome(i + 1, 0);
        }

    }


    /**
     * @功能: 设置状态值
     */

    public void setNum() {

        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reads the titles field directly, so changes to that list appear after a
        // notify call.
        titleAdapter = new BaseRVAdapter(activity, titles) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_home11_title2;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final TextView title = holder.getTextView(R.id.title);
                title.setText(titles.get(position).getTitle());
                // A non-zero status marks the selected title and shows its underline.
                if (titles.get(position).getStatus() != 0) {
                    holder.getTextView(R.id.line).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.line).setVisibility(View.GONE);
                }
                holder.getView(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("===点击mcdkm", titles.size() + "");
                        notifyDataSetChanged();

                        // Title statuses are not changed here; setCurrentItem fires
                        // onPageSelected, which updates them and refreshes the strip.
                        viewpager.setCurrentItem(position);
                    }
                });
            }
        };
        recycler.setAdapter(titleAdapter);
    }

    private void setRecyclerData(List<F11HengYueBaoBiaoBean.InfoBean.ZdataBean> zdataBeanList, int param_type) {
        View view = View.inflate(activity, R.layout.s2h_view, null);
        RecyclerView recycler_tu = (RecyclerView) view.findViewById(R.id.recycler);
        recycler_tu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        initNum(zdataBeanList);
        // The week field is cleared and refilled on every call, so each page copies it into its
        // own list. Without the copy, both charts would show the rows of the last answer.
        final List<CompleteBean> week = new ArrayList<>(this.week);
        view.findViewById(R.id.s2h).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the page's s2h view closes the hosting activity.
                getActivity().finish();
            }
        });
        recycler_tu.setAdapter(new BaseRVAdapter(activity, week) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_week2;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.text, week.get(position).getNum());
                ImageView img = holder.getImageView(R.id.img);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                // Bar height is 2.5 dp per unit of count. A count of 8 gives 20 dp, which dip2px
                // turns into 60 px at density 3. The count is held as a string, so a non-numeric
                // value throws NumberFormatException here.
                layoutParams.height = dip2px(Integer.parseInt(week.get(position).getNum()) * 2.5f);
                img.setLayoutParams(layoutParams);
                holder.getTextView(R.id.week_num).setText(week.get(position).getMonth());
            }
        });

        // Keeps pages in title order whatever order the answers arrive in. If type 2 comes first
        // it goes to min(1, 0) = 0, and type 1 then goes to min(0, 1) = 0, pushing type 2 to index
        // 1. If type 1 comes first, type 2 lands at min(1, 1) = 1.
        viewList.add(Math.min(param_type - 1, viewList.size()), view);
        // The pager is set up only once every title has a page. If a request fails or returns
        // anything other than "1", the pager stays without an adapter until the next resume.
        if (viewList.size() == str.length) {
            initViewpager();
        }


    }

    /**
     * @功能: 控件滑动页面
     */
    private void initViewpager() {
        pagerAdapterB = new PagerAdapterB(activity, viewList);
        pagerAdapterB.notifyDataSetChanged();
        viewpager.setAdapter(pagerAdapterB);


        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the title at the selected index gets status 1, and the strip scrolls to
                // bring it into view.
                for (int i = 0; i < titles.size(); i++) {
                    if (i == position) {
                        titles.get(i).setStatus(1);
                        recycler.smoothScrollToPosition(i);
                    } else {
                        titles.get(i).setStatus(0);
                    }
                }
                titleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves prebuilt page views: a page is added to the container when instantiated and removed
     * when destroyed. Each view is its own key object, so isViewFromObject compares by identity.
     */
    class PagerAdapterB extends PagerAdapter {
        private Context context;
        private List<View> viewList;

        public PagerAdapterB(Context context, List<View> viewList) {
            this.context = context;
            // Keeps the list reference that initViewpager passes in, not a copy.
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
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

    @Override
    public void onResume() {

        super.onResume();
        // Rebuilds the titles and pages and refetches both reports each time the fragment resumes.
        setData();
    }

    private List<F11HengYueBaoBiaoBean.InfoBean.ZdataBean> zdataBeanList = new ArrayList<>();

    private void upLoadHome(final int param_type, int i) {
        final List<View> pages = viewList; // an answer that comes after the next loading began is dropped
        Map<String, Object> map = new HashMap<>();
        // The token is sent only when userBeanB exists; otherwise the request goes out without
        // one.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("tongji", 2);
        map.put("type", param_type);
        XUtil.Post("https://wx.appserver.example/Api/Api/Report_Tongji", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--F11横屏月报表--", "onSuccess:= " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res) && pages == viewList) {
                        Gson gson = new Gson();
                        // info must itself be a JSON object; if it is not, the JSONException is
                        // caught and no page is added for this type.
                        final JSONObject jsonJect = new JSONObject(info);
                        final String todayCount = jsonJect.optString("todayCount");
                        final String weekCount = jsonJect.optString("weekCount");

                        F11HengYueBaoBiaoBean f11baoBiaoBean = gson.fromJson(result, F11HengYueBaoBiaoBean.class);
                        // Overwrites the shared field with this type's rows before they are drawn.
                        zdataBeanList = f11baoBiaoBean.getInfo().getZdata();
                        setRecyclerData(zdataBeanList, param_type);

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


    /**
     * @功能: dp 转 px
     */
    public int dip2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 20 dp at
        // density 2.625 is 52.5, plus 0.5 gives 53.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @功能: 成交和确认的
     */
    private List<CompleteBean> week = new ArrayList<>();
    private int currentWeek = 0;

    /**
     * Rebuilds the shared week list with one CompleteBean per report row, storing weekday, time
     * and count as strings. It also records today's day of the month in currentWeek, so the 7th
     * gives 7. It returns 0 in every case.
     */
    private int initNum(List<F11HengYueBaoBiaoBean.InfoBean.ZdataBean> zdataBeanList) {
        week.clear();
        int num = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String time2 = sdf.format(new Date());
        currentWeek = Integer.parseInt(time2);
        for (int i = 0; i < zdataBeanList.size(); i++) {
            CompleteBean bean = new CompleteBean();
            bean.setWeek(zdataBeanList.get(i).getXingqi());
            bean.setMonth(zdataBeanList.get(i).getTime() + "");
            bean.setNum(zdataBeanList.get(i).getCount() + "");
            week.add(bean);
        }

        return num;
    }
}
