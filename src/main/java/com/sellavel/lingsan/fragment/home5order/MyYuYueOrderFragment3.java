/*
 * Loads the current user's type 3 bookings and shows them as a vertical list, fetching them again
 * each time the fragment resumes. onCreateView binds the layout and the annotated views through
 * xUtils. setRecyclerData then posts the token and type to the server while the host's dialog is
 * shown. A "1" result is parsed with Gson and passed to initData; "0" shows the empty-state layout
 * instead, and "-1" sends the user to log in.
 */
package com.sellavel.lingsan.fragment.home5order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.YuyueOrderBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * x.view().inject in onCreateView inflates this layout; until that call both fields below stay
 * null.
 */
@ContentView(R.layout.fragment_myorder2)
public class MyYuYueOrderFragment3 extends Fragment {
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.ll_data)
    private RelativeLayout ll_data;
    /**
     * Set by casting the host in onCreateView, so this fragment only works inside a BaseActivity;
     * it supplies the dialog, the toasts and the adapter context.
     */
    private BaseActivity activity;
    private List<YuyueOrderBean.info> info2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        return x.view().inject(this,inflater,container);
    }

    /**
     * Runs after each successful fetch and installs a new layout manager and a new adapter every
     * time, replacing the previous list rather than updating it.
     */
    private void initData(final List<YuyueOrderBean.info> info2) {
        recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(new BaseRVAdapter(activity, info2) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_order_yy3;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // An empty people string hides the whole people row; any other value shows the row
                // and fills in the name.
                if(info2.get(position).getPeople().equals("")){
                    holder.getView(R.id.ll_people).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.ll_people).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.people).setText(info2.get(position).getPeople());
                }
                holder.getTextView(R.id.phone).setText(info2.get(position).getPhone());
                holder.getTextView(R.id.time).setText(info2.get(position).getRequest_time());
                holder.getTextView(R.id.num).setText(info2.get(position).getNumber());
                holder.getTextView(R.id.content).setText(info2.get(position).getProblem());
                // Status "0" shows pending and "1" shows handled; any other status leaves the
                // status text unset.
                if(info2.get(position).getStatus().equals("0")){
                    holder.getTextView(R.id.status).setText("待处理");
                }else if(info2.get(position).getStatus().equals("1")){
                    holder.getTextView(R.id.status).setText("已处理");
                }

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than once at creation reloads the list whenever the user returns to
        // this screen.
        setRecyclerData();
    }
    private void setRecyclerData() {
        Map<String,Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // Type 3 selects which group of bookings the endpoint returns.
        map.put("type", 3);
        activity.showDialog();
        XUtil.Post("https://wx.appserver.example/Api/Api/Ucenter_MyYuyue", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--我的预约订单3--", "onSuccess:= "+result );
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    // Only "1" carries data, so the list is shown and the empty layout hidden
                    // before parsing.
                    if("1".equals(res)){
                        recycler.setVisibility(View.VISIBLE);
                        ll_data.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        YuyueOrderBean info1 = gson.fromJson(result, YuyueOrderBean.class);
                        info2 = info1.getInfo();
                        initData(info2);
                    }else{
                        // "0" means no bookings, so the list is hidden and the empty-state layout
                        // is shown.
                        if("0".equals(res)){
                            recycler.setVisibility(View.GONE);
                            ll_data.setVisibility(View.VISIBLE);
                        }
                        // "-1" means the token is no longer accepted, so the user is told to log
                        // in again and taken to the login screen.
                        if("-1".equals(res)){
                            activity.MyToast("请重新登录");
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // onFinished runs after the request ends, whether it succeeded or failed, so the
                // dialog also closes when parsing throws.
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
