/*
 * Loads the customers who have not purchased yet (user_type 0) from the same customer-index
 * endpoint as ClientFragment1 and lists them with a blocking progress dialog. The fragment injects
 * its views in onCreateView, and onActivityCreated then sets up the RecyclerView and starts the
 * request. onSuccess replaces infoBeanList when the result flag is "1", and onFinished closes the
 * dialog and builds a new adapter over the current list. Tapping a row opens F14HuiFangActivity
 * with cus_id plus a huifang marker of "2".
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

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F14HuiFangActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.F14WeiGouKeHuBean;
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
public class ClientFragment2 extends Fragment {
    /**
     * Host activity cast to BaseActivity, needed for showDialog and closeDialog.
     */
    private BaseActivity activity;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    /**
     * Empty until a successful reply arrives; a failed load therefore shows an empty list.
     */
    private List<F14WeiGouKeHuBean.InfoBean> infoBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // The views are injected here, so recycler is set before onActivityCreated uses it.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The list is configured first because the response callback only sets the adapter.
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

    public void upKeHuLoad() {
        Map<String, Object> map = new HashMap<>();
        // Without a logged-in user the request is sent with no token.
        if (MyApplication.getInstance().userBeanB!=null){
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        // Type 0 selects customers who have not purchased; ClientFragment1 uses 1.
        map.put("user_type", 0);
        // The dialog opened here is closed in onFinished and again in onError.
        activity.showDialog();
        XUtil.Post("https://app.example/Api/Api/Customer_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--2App 未购客户--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // The result field is read as text, so both "1" and the number 1 count as
                    // success.
                    if ("1".equals(res)) {
                        recycler.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        F14WeiGouKeHuBean f14WeiGouKeHuBean = gson.fromJson(result, F14WeiGouKeHuBean.class);
                        // The list reference is swapped, and the adapter created in onFinished
                        // picks up the new one.
                        infoBeanList = f14WeiGouKeHuBean.getInfo();
                    } else if ("0".equals(res)) {
                        // Any result other than "0" or "1" leaves the list's visibility as it was.
                        recycler.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged and keeps the previous list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closing the dialog here covers the success path.
                activity.closeDialog();
                recycler.setAdapter(new BaseRVAdapter(activity, infoBeanList) {
                    @Override
                    public int getLayoutId(int viewType) {
                        // Uses item_client2 rather than ClientFragment1's item_client, since this
                        // row shows a countdown instead of a purchase count.
                        return R.layout.item_client2;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, final int position) {
                        holder.getTextView(R.id.tv_userName).setText(
                                infoBeanList.get(position).getCustomer_name());
                        holder.getTextView(R.id.tv_suoshuName).setText(
                                infoBeanList.get(position).getFather_name());
                        holder.getTextView(R.id.tv_phone).setText(
                                infoBeanList.get(position).getTelephone());
                        // The empty-string concatenation forces a String, so a numeric card value
                        // is not taken as a resource id.
                        holder.getTextView(R.id.tv_num).setText(
                                infoBeanList.get(position).getCard() + "");
                        // Shows change_time as a countdown with a day suffix.
                        holder.getTextView(R.id.tv_time).setText(
                                "倒计时："+infoBeanList.get(position).getChange_time()+"天");
                        holder.getView(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The extra "huifang" = "2" is what separates this launch from
                                // ClientFragment1's, which sends only cus_id.
                                startActivity(new Intent(activity,F14HuiFangActivity.class)
                                        .putExtra("huifang","2")
                                        .putExtra("cus_id",
                                                infoBeanList.get(position).getCus_id()));
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Also closes the dialog on error.
                activity.closeDialog();
                ex.printStackTrace();
            }
        });
    }
}
