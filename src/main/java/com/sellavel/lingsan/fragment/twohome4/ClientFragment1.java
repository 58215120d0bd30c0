/*
 * Loads the customers who have already purchased (user_type 1) from the customer-index endpoint
 * and lists them in a vertical RecyclerView. onCreateView injects the views, and onActivityCreated
 * then sets up the list before firing the request, because the callbacks use recycler. onSuccess
 * parses the reply and swaps infoBeanList, while onFinished builds a new adapter over whatever
 * list is current at that moment. Tapping a row's title area opens F14HuiFangActivity with that
 * customer's cus_id.
 */
package com.sellavel.lingsan.fragment.twohome4;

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
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F14HuiFangActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.F14YiGouKeHuBean;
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

@ContentView(R.layout.fragment_client)
public class ClientFragment1 extends Fragment {

    /**
     * Cached host activity, cast to BaseActivity; the cast throws ClassCastException if the
     * fragment is attached to any other Activity type.
     */
    private BaseActivity activity;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.ll_data)
    private RelativeLayout ll_data;

    /**
     * Starts empty, so the adapter shows no rows if the request fails or the reply is not a
     * success.
     */
    private List<F14YiGouKeHuBean.InfoBean> infoBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // Injection must happen here, before onActivityCreated, or recycler would still be null in
        // initData.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The layout manager must be set before the request, because the adapter is attached later
        // in the network callback.
        initData();
        upKeHuLoad();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Draws a one-pixel divider in line_color between rows.
        recycler.addItemDecoration(
                new RecycleViewDivider(
                        activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line_color)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public, so the caller can call it again to reload; each call ends by replacing the adapter.
     */
    public void upKeHuLoad() {
        Map<String, Object> map = new HashMap<>();
        // The token is sent only when a user is logged in; otherwise the request goes without it.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        // Type 1 asks for purchased customers; ClientFragment2 sends 0 to the same URL.
        map.put("user_type", 1);
        XUtil.Post("https://app.example/Api/Api/Customer_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--2App 已购客户--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // The success flag is compared as a string, so a numeric 1 in the JSON also
                    // matches, because optString converts it.
                    if ("1".equals(res)) {
                        recycler.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        F14YiGouKeHuBean f14YiGouKeHuBean = gson.fromJson(result, F14YiGouKeHuBean.class);
                        // This replaces the list reference rather than filling it, which works
                        // only because the adapter is built afterwards in onFinished.
                        infoBeanList = f14YiGouKeHuBean.getInfo();
                    } else if ("0".equals(res)) {
                        // Any other result value leaves the visibility unchanged.
                        recycler.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // A fresh adapter is built on each completion, so it always wraps the list as it
                // is after parsing.
                recycler.setAdapter(new BaseRVAdapter(activity, infoBeanList) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_client;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, final int position) {
                        holder.getTextView(R.id.tv_userName).setText(
                                infoBeanList.get(position).getCustomer_name());
                        holder.getTextView(R.id.tv_suoshuName).setText(
                                infoBeanList.get(position).getFather_name());
                        holder.getTextView(R.id.tv_number).setText(
                                "已购买：" + infoBeanList.get(position).getCount());
                        // Appending an empty string turns the value into text, so a numeric card
                        // value never reaches the resource-id overload of setText.
                        holder.getTextView(R.id.tv_num).setText(
                                infoBeanList.get(position).getCard() + "");
                        holder.getTextView(R.id.tv_phone).setText(
                                infoBeanList.get(position).getTelephone());
                        holder.getTextView(R.id.tv_time).setText(
                                infoBeanList.get(position).getChange_time());
                        holder.getView(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is final and captured at bind time, so the click reads
                                // the row that was bound.
                                startActivity(new Intent(activity,F14HuiFangActivity.class)
                                        .putExtra("cus_id",infoBeanList.get(position).getCus_id()));
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }


}
