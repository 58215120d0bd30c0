/*
 * Home screen for appointments, with a banner of images, a list of appointment rows and buttons
 * that open other activities. upDataF1 posts the stored token and, on a "1" result, stores the
 * parsed lunbo and yuyue lists; on "-1" it clears the saved user and sends the app to login. Its
 * onFinished calls initData, which rebuilds the banner and a new adapter from whatever those lists
 * hold, so the screen is redrawn after success and after failure. upDataF1 runs from
 * onActivityCreated and again from every onResume, so the first display sends two requests.
 */
package com.sellavel.lingsan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.FacilityActivity;
import com.sellavel.lingsan.activity.MyMessageActivity;
import com.sellavel.lingsan.activity.OrderComeActivity;
import com.sellavel.lingsan.activity.OrderComeToActivity;
import com.sellavel.lingsan.activity.OrderUserActivity;
import com.sellavel.lingsan.activity.ServiceActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F1ShouYeBean;
import com.sellavel.lingsan.utils.GlideImageLoader;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.youth.banner.Banner;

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

//f1预约列表
@ContentView(R.layout.fragment_home_fragment1)
public class HomeFragment1 extends Fragment {
    @ViewInject(R.id.btn_main_left)
    private View btn_main_left;
    @ViewInject(R.id.view_main_middle_title)
    private TextView title;
    @ViewInject(R.id.btn_main_right)
    private RelativeLayout btn_main_right;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * The host activity, cast in onCreateView, supplies the Context, the dialog and the toasts.
     */
    private BaseActivity activity;
    /**
     * The carousel and appointment lists are reassigned by upDataF1 on success, and initData reads
     * them whenever it rebuilds the banner and the list.
     */
    private List<F1ShouYeBean.InfoBean.LunboBean> lunboBeen = new ArrayList<>();
    private List<F1ShouYeBean.InfoBean.YuyueBean> yuyueBeen = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // Inflates the @ContentView layout and fills the @ViewInject fields; none of those views
        // exist before this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title and views are set up before the first request, so this first initData call
        // draws empty lists.
        initTitle();
        initData();
        upDataF1();
    }

    private void upLoadHome() {
        Map<String, Object> map = new HashMap<>();
        activity.showDialog();
        XUtil.Post("https://api.sample-service.example/Api/Api/Index_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {
                        Gson gson = new Gson();

                    } else {
                        // A "-1" result swaps the server's info for the re-login text and opens
                        // the login screen; every result other than "1" then shows info as a
                        // toast.
                        if ("-1".equals(res)) {
                            info = "请重新登录";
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
    }

    /**
     * Runs at startup and after each request. Because upDataF1 assigns new list objects rather
     * than filling the old ones, a new adapter over the current yuyueBeen is needed each time.
     */
    private void initData() {
        initViewpager();
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(activity, yuyueBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_home_fragment1;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_leixing).setText("服务类型：" + yuyueBeen.get(position).getType());
                holder.getTextView(R.id.tv_wanchengbi).setText(yuyueBeen.get(position).getOrder_status());
                holder.getTextView(R.id.tv_time).setText(yuyueBeen.get(position).getCreate_at());
                holder.getTextView(R.id.tv_name).setText(yuyueBeen.get(position).getName());
                ImageView iv_head = holder.getImageView(R.id.iv_head);
                //加载头像
                Glide.with(activity).load(yuyueBeen.get(position).getHead_img()).error(R.drawable.test_head).into(iv_head);
            }
        });
    }

    private void initViewpager() {
        List<String> img = new ArrayList<>();
        // Collects only the pic URL of each carousel entry; an empty lunboBeen gives the banner an
        // empty image list.
        for (int i = 0; i < lunboBeen.size(); i++) {
            img.add(lunboBeen.get(i).getPic());
        }
        // The loader and images are set before start, so the banner begins with the values just
        // given.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(img);
        banner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        title.setText("预约");
        btn_main_left.setVisibility(View.GONE);
    }

    int index = 0;

    /**
     * xUtils binds this private method as the click handler for the seven listed ids; come_to
     * matches no case, so intent stays null and a click on it starts nothing.
     */
    @Event(value = {R.id.user, R.id.view_main_right_image, R.id.home_btn1, R.id.home_btn2, R.id.home_btn3, R.id.come, R.id.come_to}
            , type = View.OnClickListener.class
    )
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.user:
                intent = new Intent(activity, OrderComeActivity.class);
                break;
            case R.id.come:
                intent = new Intent(activity, OrderComeToActivity.class);
                break;

            case R.id.home_btn1:
                intent = new Intent(activity, FacilityActivity.class);
                break;
            case R.id.home_btn2:
                intent = new Intent(activity, OrderUserActivity.class);
                break;
            case R.id.home_btn3:
                intent = new Intent(activity, ServiceActivity.class);
                break;
            case R.id.view_main_right_image:
                intent = new Intent(activity, MyMessageActivity.class).putExtra("from", "1");
                break;
            default:

                break;
        }
        // The null check lets ids without a case fall through without starting an activity.
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新f1
        upDataF1();
    }

    /**
     * 首页预约
     */
    public void upDataF1() {
        activity.showDialog();
        Map<String, Object> map = new HashMap<>();
        // The token here comes from userBean, while the customer list uses userBeanB; with no user
        // the request goes out without a token.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        XUtil.Post("https://api.sample-service.example/Api/Api/Index_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f1首页", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    // Only "1" replaces the lists; other results keep the previous lists, which
                    // onFinished then redraws.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        F1ShouYeBean f1ShouYeBean = gson.fromJson(result, F1ShouYeBean.class);
                        lunboBeen = f1ShouYeBean.getInfo().getLunbo();
                        yuyueBeen = f1ShouYeBean.getInfo().getYuyue();
                    } else if (re.equals("-1")) {
                        // The in-memory user and the "user" preferences are both cleared before
                        // the login screen opens, so the stored session is gone in both places.
                        MyApplication.getInstance().userBean = null;
                        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                        user.edit().clear().commit();
                        activity.MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.closeDialog();
                // initData runs on success and on error alike, building a new adapter over
                // whatever yuyueBeen references now.
                initData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is closed only through onFinished here, which runs after this error
                // handler.
                ex.printStackTrace();
            }
        });
    }
}
