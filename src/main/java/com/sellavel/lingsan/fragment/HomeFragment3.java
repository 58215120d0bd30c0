/*
 * Memorial hall home screen. upAddData posts the token, and on result "1" sets the banner text and
 * replaces hallBeen (pager pages) and memorialBeen (horizontal list). onFinished then rebuilds the
 * pager, one page per hall plus a final add page, and the list adapter. The pager records the
 * selected page index in qiandao_id. The click handler uses that index to mourn (updiaoNian), sign
 * (upLoadSign) or open MournActivity for the chosen hall, and refuses the index equal to
 * hallBeen.size(), which is the add page. Data is refetched on onActivityCreated and on each
 * onResume.
 */
package com.sellavel.lingsan.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F4AddQiZiActivity;
import com.sellavel.lingsan.activity.MournActivity;
import com.sellavel.lingsan.activity.MyMessageActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F3ShouYeData;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.RoundImageView;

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

@ContentView(R.layout.fragment_home_fragment3)
public class HomeFragment3 extends Fragment {

    private BaseActivity activity;
    @ViewInject(R.id.view_main_middle_title)
    private TextView title;
    @ViewInject(R.id.btn_main_left)
    private View btn_main_left;
    @ViewInject(R.id.btn_main_right)
    private RelativeLayout btn_main_right;

    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_bianqian)
    private TextView tv_bianqian;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.load_img1)
    private ImageView load_img1;
    @ViewInject(R.id.load_img2)
    private ImageView load_img2;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.daonian_img)
    private ImageView daonian_img;

    /**
     * One pager page per entry, in order; replaced by each successful fetch.
     */
    private List<F3ShouYeData.InfoBean.HallBean> hallBeen = new ArrayList<>();
    /**
     * Entries of the horizontal list; replaced by each successful fetch.
     */
    private List<F3ShouYeData.InfoBean.MyHallBean> memorialBeen = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        title.setText("网上纪念堂");
        btn_main_left.setVisibility(View.GONE);
        btn_main_right.setVisibility(View.VISIBLE);


        // Fixed text, not taken from the server.
        tv_number.setText("7");
        // The layout manager is set once here; recyData replaces only the adapter after each
        // fetch.
        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        upAddData();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds a new adapter over the current memorialBeen; needed because the fetch swaps in a new
     * list object.
     */
    private void recyData() {
        recycler.setAdapter(new BaseRVAdapter(activity, memorialBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_inte_shop2;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Log.d("=======id", "onBind: " + memorialBeen.toString());

                // Only position 0 gets a 10 px left padding; setPadding takes pixels.
                if (position == 0) {
                    holder.getView(R.id.ll_max).setPadding(10, 0, 0, 0);
                }
                // xUtils loads the image from the entry's img URL into img_person.
                x.image().bind(holder.getImageView(R.id.img_person), memorialBeen.get(position).getImg());
                holder.setTextView(R.id.tv_name, memorialBeen.get(position).getName());
                holder.getView(R.id.ll_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,MournActivity.class);

                        Log.d("=======id", "onClick: " + memorialBeen.get(position).getId());

                        // Sent under the same "qiandao_id" key that the daonian_img click uses for
                        // the selected hall.
                        intent.putExtra("qiandao_id", memorialBeen.get(position).getId());

                        startActivity(intent);


                    }
                });
                holder.getImageView(R.id.img_person);

            }
        });

    }

    private void f3ShouYeData() {
        // Cleared first so a refetch does not append a second set of pages. With 2 halls the
        // result is 3 views: pages 0 and 1 for the halls and page 2 for the add page.
        views.clear();
        for (int i = 0; i < hallBeen.size(); i++) {
            View view = View.inflate(activity, R.layout.item_viewpager_f3, null);
            RoundImageView person_info = (RoundImageView) view.findViewById(R.id.person_info);
            person_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            TextView tv_guanxi = (TextView) view.findViewById(R.id.tv_guanxi);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView tv_shenyu = (TextView) view.findViewById(R.id.tv_shenyu);//生
            TextView tv_die = (TextView) view.findViewById(R.id.tv_die);//亡
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);//传记
            TextView tv_daonian = (TextView) view.findViewById(R.id.tv_daonian);
            TextView tv_qiandao = (TextView) view.findViewById(R.id.tv_qiandao);
            ImageLoader.getInstance().displayImage(hallBeen.get(i).getImg(), person_info);
            name.setText(hallBeen.get(i).getName());
            // Birth and death times sit in two text views, wrapped as "（" + born and die + "）".
            tv_shenyu.setText("（" + hallBeen.get(i).getBornTime());
            tv_die.setText(hallBeen.get(i).getDieTime() + "）");
            tv_guanxi.setText(hallBeen.get(i).getRelationship());
            tv_content.setText(hallBeen.get(i).getBiography());
            // Labelled mourn and sign counts for this hall.
            tv_daonian.setText("悼念：" + hallBeen.get(i).getMourn());
            tv_qiandao.setText("签到：" + hallBeen.get(i).getSign());


            views.add(view);
        }
        // The trailing add page reuses the same layout: it shows ll_add and iv_logo and hides
        // ll_all, ll_title and tv_xiugai.
        View view = View.inflate(activity, R.layout.item_viewpager_f3, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);//传记
        view.findViewById(R.id.ll_add).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_all).setVisibility(View.GONE);
        view.findViewById(R.id.iv_logo).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_title).setVisibility(View.GONE);
        view.findViewById(R.id.tv_xiugai).setVisibility(View.GONE);
        tv_content.setText(R.string.jiniantang);
        // Padding is in pixels; setTextSize(float) takes sp.
        tv_content.setPadding(10, 10, 10, 10);
        tv_content.setTextSize(14);
        view.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for adding a new hall.
                startActivity(new Intent(activity, F4AddQiZiActivity.class));
            }
        });
        views.add(view);
        // Pages are prebuilt views. instantiateItem adds the stored view and returns it as the
        // key, so isViewFromObject compares identity and destroyItem removes the same view.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }
        });
        viewpager.setCurrentItem(0);
        // Set directly so the index matches page 0 without waiting for a page-selected callback.
        qiandao_id = 0;
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps qiandao_id equal to the visible page index.
                qiandao_id = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the visible pager page. It equals hallBeen.size() on the add page, so with no halls
     * 0 already means the add page.
     */
    private int qiandao_id;

    /**
     * Pager pages in display order; the last one is always the add page.
     */
    List<View> views = new ArrayList<>();

    private void showDialog(int position) {
    }

    /**
     * xUtils routes clicks on these ids here; ids without a case below do nothing.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.daonian, R.id.btn_main_left, R.id.daonian_img, R.id.btn_main_right, R.id.load_img1, R.id.load_img2, R.id.view_main_right_image})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.daonian:
            case R.id.load_img1:
                // Refuses the add page with a toast asking the user to pick a person. With 2
                // halls, qiandao_id 2 is refused and 0 or 1 goes on to updiaoNian.
                if (hallBeen == null || qiandao_id == hallBeen.size()) {
                    activity.MyToast("请选着悼念人物");
                    return;
                }else {
                    updiaoNian();
                    return;
                }
            // Same guard, then opens MournActivity with the selected hall's id under "qiandao_id".
            case R.id.daonian_img:
                if (hallBeen == null || qiandao_id == hallBeen.size()) {
                    activity.MyToast("请选着悼念人物");
                    return;
                }
                intent = new Intent(activity, MournActivity.class);
                intent.putExtra("qiandao_id", hallBeen.get(qiandao_id).getId());
                break;
            case R.id.load_img2:
                // The sign button uses the same guard before upLoadSign.
                if (hallBeen == null || qiandao_id == hallBeen.size()) {
                    activity.MyToast("请选着签到人物");
                } else {
                    upLoadSign();
                }


                break;

            case R.id.view_main_right_image:
                // Opens the message screen with the extra from set to "1".
                intent = new Intent(activity, MyMessageActivity.class).putExtra("from", "1");

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the pager and list are rebuilt each time the screen
        // returns.
        upAddData();

    }

    public void upAddData() {
        Map<String, Object> map = new HashMap<>();
        // The token is optional here, but upLoadSign and updiaoNian read userBean without a null
        // check and so need a logged-in user.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        // Closed in onFinished; this onError does not close it itself.
        activity.showDialog();
        XUtil.Post("https://app.example/Api/Api/Memorialhall_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==纪念堂首页", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // On "1", info is itself a JSON object whose mournpro string becomes the
                    // banner text.
                    if ("1".equals(re)) {

                        // Throws JSONException if info is not an object; the catch below then
                        // leaves both lists as they were.
                        String mournpro = new JSONObject(info).optString("mournpro");
                        tv_bianqian.setText(mournpro);
                        Gson gson = new Gson();
                        // The whole response is parsed a second time with Gson for the two lists.
                        F3ShouYeData f3ShouYeData = gson.fromJson(result, F3ShouYeData.class);
                        // Both lists are replaced together; on failure the old lists stay, and
                        // onFinished still rebuilds from them.
                        hallBeen = f3ShouYeData.getInfo().getHall();
                        memorialBeen = f3ShouYeData.getInfo().getMyHall();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.closeDialog();
                // The pager and list are rebuilt after the dialog closes.
                f3ShouYeData();
                recyData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });

    }

    private AlertDialog show;

    private void upJiFenZhiFu(int position, EditText et_num) {

    }


    /**
     * Posts the token and the selected hall's id to the sign endpoint. On "1" it plays the load1
     * animation on load_img2. On "-1" it sends the user to login and shows a re-login toast; other
     * results show the server's info. An empty id shows a toast and sends nothing.
     */
    private void upLoadSign() {
        Map<String, Object> map = new HashMap<>();
        // userBean must be set here; unlike upAddData there is no null check.
        map.put("token", MyApplication.getInstance().userBean.getToken());
        if (!"".equals(hallBeen.get(qiandao_id).getId())) {
            map.put("memorial_id", hallBeen.get(qiandao_id).getId());
            activity.showDialog();
            XUtil.Post("https://app.example/Api/Api/MemorialHall_Sign", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.i("--签到--", "onSuccess:= " + result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        String res = jsonObject.optString("result");
                        String info = jsonObject.optString("info");
                        Log.e("----", "onSuccess:= " + info + hallBeen.get(qiandao_id).getId());
                        if ("1".equals(res)) {
                            Gson gson = new Gson();
                            // The cast works only if load1 is an animation-list drawable; start
                            // then runs its frames.
                            load_img2.setBackground(activity.getResources().getDrawable(R.drawable.load1));
                            AnimationDrawable anim2 = (AnimationDrawable) load_img2.getBackground();
                            anim2.start();
                        } else {
                            if ("-1".equals(res)) {
                                // Replaces the server message before the toast, after the login
                                // redirect is started.
                                info="请重新登录";
                                MyApplication.getInstance().gotoLoginActivity();
                            }
                            activity.MyToast(info);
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

        } else {
            activity.MyToast("请添加悼念人物");
        }

    }

    /**
     * Posts the token and the selected hall's id to the mourn endpoint. Unlike upLoadSign, an
     * empty id still sends the request, just without memorial_id. On "1" it shows daonian_img and
     * plays the load1 animation on load_img1. On "-1" it only shows the re-login toast, with no
     * redirect.
     */
    private void updiaoNian() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        if (!"".equals(hallBeen.get(qiandao_id).getId())) {
            map.put("memorial_id", hallBeen.get(qiandao_id).getId());
        }
        activity.showDialog();
        XUtil.Post("https://app.example/Api/Api/Memorialhall_MournDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--悼念--", "onSuccess:= " + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Reads hallBeen at response time, using the page selected then.
                    Log.e("----", "onSuccess:= " + info + hallBeen.get(qiandao_id).getId());
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        daonian_img.setVisibility(View.VISIBLE);
                        load_img1.setBackground(activity.getResources().getDrawable(R.drawable.load1));
                        AnimationDrawable anim = (AnimationDrawable) load_img1.getBackground();
                        anim.start();
                    } else {
                        if ("-1".equals(res))
                            info = "请重新登录";
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Closes the dialog shown before the request.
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
}
