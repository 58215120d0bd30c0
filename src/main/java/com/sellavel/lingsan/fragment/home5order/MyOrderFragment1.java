/*
 * Shows the signed-in user's order list page. When the view is created, xUtils inflates the layout
 * and injects the recycler, and the vertical layout manager is attached once the host activity
 * exists. Each time the fragment resumes, it posts the user's token and account type to the
 * order-list endpoint. A progress dialog from the host BaseActivity stays open until the request
 * finishes or fails. A result of "-1" sends the user to the login screen, and any other result
 * except "1" shows a toast.
 */
package com.sellavel.lingsan.fragment.home5order;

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
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_myorder)
public class MyOrderFragment1 extends Fragment {
    /**
     * Host activity, cast to BaseActivity in onCreateView. The network callbacks use it for the
     * dialog and toasts, so a host that is not a BaseActivity throws ClassCastException.
     */
    private BaseActivity activity;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // xUtils inflates the layout named by @ContentView and fills every @ViewInject field, so
        // recycler can only be used after this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the injected recycler already exists when the layout manager
        // is attached.
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        recycler.setAdapter(new BaseRVAdapter(activity, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_my_order;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                if (position % 4 == 1) {
                    holder.getView(R.id.status1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                } else if (position % 4 == 2) {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                } else if (position % 4 == 3) {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.VISIBLE);
                    holder.getView(R.id.status4).setVisibility(View.GONE);
                } else if (position % 4 == 0) {
                    holder.getView(R.id.status1).setVisibility(View.GONE);
                    holder.getView(R.id.status2).setVisibility(View.GONE);
                    holder.getView(R.id.status3).setVisibility(View.GONE);
                    holder.getView(R.id.status4).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than once at creation refreshes the page every time it
        // returns to the foreground, for example after coming back from another screen.
        setRecyclerData();
    }

    private void setRecyclerData() {
        // The request body carries the session token and account type from the app-wide userBean.
        // userBean must be set, meaning a user is logged in, or these calls throw
        // NullPointerException.
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("type", MyApplication.getInstance().userBean.getType());
        // Opened before the request is sent. Both onFinished and onError close it.
        activity.showDialog();
        XUtil.Post("https://api.example/Api/Api/Order_myOrderList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--我的订单--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a reply without
                    // "result" goes to the else branch instead of throwing.
                    final String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        final Gson gson = new Gson();

                    } else {
                        // "-1" replaces the server's info text with a re-login prompt before the
                        // toast, and the app then opens the login screen.
                        if ("-1".equals(res)) {
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        // Any other result that is not "1", such as "0", is shown to the user as
                        // the server's own info text.
                        activity.MyToast(info);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged. The user sees no message, and
                    // onFinished still closes the dialog.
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
                // Closes the dialog on request or callback errors as well, in addition to
                // onFinished.
                activity.closeDialog();
                ex.printStackTrace();
            }

        });

    }
}
