/*
 * Loads the user's record data from the server and shows it in two places: the user's own record
 * in a header row, and the other records in a RecyclerView. On every onResume, upZuPuData posts
 * the stored token. Its onSuccess parses the response into the two list fields. Its onFinished
 * then closes the progress dialog and calls initData, which fills the header and attaches a new
 * adapter. Tapping a row or the header opens F3H5ZuPuActivity with that record's id, while the
 * title and left buttons open the create and search screens. Every view field stays null until
 * xUtils injection in onCreateView returns.
 */
package com.sellavel.lingsan.fragment;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F3H5ZuPuActivity;
import com.sellavel.lingsan.activity.F4ChuangJianJiaPuActivity;
import com.sellavel.lingsan.activity.F4JianPuSouSuoActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F4ZuPuBean;
import com.sellavel.lingsan.utils.FontTextView;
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
 * xUtils reads this layout id when x.view().inject runs in onCreateView.
 */
@ContentView(R.layout.fragment_home_fragment4)
public class HomeFragment4 extends Fragment {

    @ViewInject(R.id.btn_main_left)
    private View btn_main_left;
    @ViewInject(R.id.view_main_left)
    private ImageView view_main_left;
    @ViewInject(R.id.view_main_middle_title)
    private TextView title;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.ll_data)
    private LinearLayout ll_data;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Header row for the user's own record; it is also the rl_myjiapu click target handled in
     * getEvent.
     */
    @ViewInject(R.id.rl_myjiapu)
    private RelativeLayout rl_myjiapul;
    @ViewInject(R.id.tv_mybianhao)
    private TextView tv_mybianhao;
    @ViewInject(R.id.tv_mytitle)
    private FontTextView tv_mytitle;

    /**
     * Package-private but still injected; it is shown and hidden together with the header row.
     */
    @ViewInject(R.id.tv_my_jp)
    TextView tv_my_jp;

    /**
     * Replaced as a whole by each successful response; initData then builds a new adapter over the
     * new list.
     */
    private List<F4ZuPuBean.InfoBean.OtherZupuBean> otherZupuBeen = new ArrayList<>();
    /**
     * Only element 0 is read; its id decides whether the header row is shown.
     */
    private List<F4ZuPuBean.InfoBean.MyZupuBean> myZupuBeen = new ArrayList<>();
    /**
     * The host must be a BaseActivity or the cast throws ClassCastException; its showDialog and
     * closeDialog are used around each request.
     */
    private BaseActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // inject inflates the @ContentView layout, fills every @ViewInject field and binds the
        // @Event method, so nothing below may touch a view before this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        title.setText("家谱");
        submit.setVisibility(View.VISIBLE);
        submit.setText("创建家谱");
        view_main_left.setImageResource(R.drawable.ic_nav_seek2x);
        // Only the layout manager is set here; the adapter is attached later by initData once a
        // response has arrived.
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // With an empty own-record list, neither the header nor the adapter is touched, so the
        // screen keeps its previous state.
        if (myZupuBeen.size() > 0) {
            // An empty id hides the header row and its label; any other id shows them with the
            // first record's name and number.
            if (!myZupuBeen.get(0).getId().equals("")) {
                rl_myjiapul.setVisibility(View.VISIBLE);
                tv_my_jp.setVisibility(View.VISIBLE);
                tv_mytitle.setText(myZupuBeen.get(0).getName());
                tv_mybianhao.setText("家谱编号：" + myZupuBeen.get(0).getNums());
            } else {
                rl_myjiapul.setVisibility(View.GONE);
                tv_my_jp.setVisibility(View.GONE);
            }
            recycler.setAdapter(new BaseRVAdapter(activity, otherZupuBeen) {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.jiapu_recy_item;
                }

                @Override
                public void onBind(BaseViewHolder holder, final int position) {
                    holder.getTextView(R.id.tv_title).setText(otherZupuBeen.get(position).getName());
                    holder.getTextView(R.id.tv_bianhao).setText("家谱编号：" + otherZupuBeen.get(position).getNums());
                    // The captured position is used at click time to read the id of that row's
                    // record from the current list.
                    holder.getView(R.id.rl_jiapu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(activity, F3H5ZuPuActivity.class).putExtra("id", otherZupuBeen.get(position).getId()));
                        }
                    });

                }
            });
        }
    }

    /**
     * xUtils binds this private method as the click listener for the three ids during inject.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.btn_main_left, R.id.submit, R.id.rl_myjiapu})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.submit:
                intent = new Intent(activity, F4ChuangJianJiaPuActivity.class);
                //创建家谱
                break;
            // This case starts its activity itself and leaves intent null; a tap before any record
            // has loaded does nothing.
            case R.id.rl_myjiapu:
                //我的家谱页面
                if (myZupuBeen != null && !myZupuBeen.isEmpty()){
                startActivity(new Intent(activity, F3H5ZuPuActivity.class).putExtra("id", myZupuBeen.get(0).getId()));
                }
                break;
            case R.id.btn_main_left:
                //进入家谱搜索
                intent = new Intent(activity, F4JianPuSouSuoActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the create or detail screens redraws the
        // lists.
        upZuPuData();
    }

    public void upZuPuData() {
        // The token is added only when a user object exists; otherwise an empty map is posted.
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        // Closed again in onFinished, which xUtils calls after both success and failure.
        activity.showDialog();
        XUtil.Post("https://app-server.example/Api/Api/Ucenter_Zupu", map, new MyCallBack<String>() {
            @Override

            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f4家族", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    // A result of "1" shows the list and hides ll_data, and "0" does the reverse.
                    // Any other value leaves visibility as it was, but initData still runs in
                    // onFinished.
                    if ("1".equals(re)) {
                        recycler.setVisibility(View.VISIBLE);
                        ll_data.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // The whole body is mapped by Gson; getInfo() must be non-null for the two
                        // lines below.
                        F4ZuPuBean f4ZuPuBean = gson.fromJson(result, F4ZuPuBean.class);
                        otherZupuBeen = f4ZuPuBean.getInfo().getOther_zupu();
                        myZupuBeen = f4ZuPuBean.getInfo().getMy_zupu();

                    } else if ("0".equals(re)) {
                        ll_data.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                activity.closeDialog();
                // Runs after every request, including a failed one, and then redraws from whatever
                // lists the last success left.
                initData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }
}
