/*
 * Fetches a list of report entries from the server and shows each as a tappable text row that
 * opens the team statistics screen for that entry's index_id. upData runs from onActivityCreated
 * and again from every onResume. It posts the token when a user is set, and on result "1" replaces
 * infoBeen with the parsed list. Its onFinished callback closes the dialog and calls initView,
 * which builds a new adapter over whatever infoBeen holds at that moment, so the rows are rebuilt
 * after every request.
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

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F26TongJiTuanDuiActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F16TongJiBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_home_fragment16)
public class HomeFragment16 extends Fragment {

    /**
     * Host activity, used as the Context and for the loading dialog; assigned in onCreateView, so
     * every later method depends on that having run.
     */
    private BaseActivity activity;
    /**
     * Rows on screen; starts empty and is swapped for a new list object, not filled, when a fetch
     * succeeds.
     */
    private List<F16TongJiBean.InfoBean> infoBeen = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a BaseActivity, otherwise a ClassCastException is
        // thrown here.
        activity = (BaseActivity) getActivity();
        // xUtils inflates the @ContentView layout and fills @ViewInject fields such as recycler;
        // they are null until this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First fetch. On first display onResume also calls upData, so two requests are sent.
        upData();

    }

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    /**
     * Gives the adapter the current infoBeen object; it must run again after each fetch because
     * upData replaces the list rather than editing it.
     */
    private void initView() {

        recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(activity, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.f16_tongji_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Only the text view carries the click, so taps elsewhere in the row do nothing.
                holder.getTextView(R.id.tv_liebiao).setText(infoBeen.get(position).getInfo());
                holder.getTextView(R.id.tv_liebiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed at bind time, but infoBeen is read through the field
                        // when the click happens.
                        startActivity(new Intent(activity, F26TongJiTuanDuiActivity.class)
                                .putExtra("index_id",infoBeen.get(position).getIndex_id()));
                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        upData();
    }

    private void upData() {
        // Without a userBeanB the request is posted with an empty map.
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        // Closed again in onError and in onFinished.
        activity.showDialog();
        XUtil.Post("https://app.example/Api/Api/Report_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===f16=报表统计=", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    // Any result other than "1", e.g. {"result":"0"}, keeps the previous list, and
                    // onFinished redraws the old rows.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // The JSONObject is used only to check result; Gson parses the whole
                        // response a second time into the bean.
                        F16TongJiBean f16TongJiBean = gson.fromJson(result, F16TongJiBean.class);
                        infoBeen = f16TongJiBean.getInfo();

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged and leaves infoBeen unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                activity.closeDialog();
            }

            @Override
            public void onFinished() {
                // The dialog is closed before the list is rebuilt from the new or old infoBeen.
                activity.closeDialog();
                initView();
                super.onFinished();
            }
        });

    }

}
