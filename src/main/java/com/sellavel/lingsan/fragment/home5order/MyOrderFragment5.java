/*
 * Shows a list of order rows built from the shared MyApplication.test list, using the
 * item_my_order layout, with only the fourth status block visible on each row. Tapping a row's
 * pingjia text opens FaEvaluateActivity. The adapter is attached once in onActivityCreated, and no
 * request is made.
 */
package com.sellavel.lingsan.fragment.home5order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.FaEvaluateActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_myorder)
public class MyOrderFragment5 extends Fragment {
    private BaseActivity activity;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Host activity cast to BaseActivity. It is also used as the Context for the Intent built
        // in the click handler.
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onCreateView has already injected recycler, so it can be set up here.
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(activity, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_my_order;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // All four blocks are set on every bind because a recycled holder keeps the
                // visibility from its previous row. Only status4 stays visible.
                holder.getView(R.id.status1).setVisibility(View.GONE);
                holder.getView(R.id.status2).setVisibility(View.GONE);
                holder.getView(R.id.status3).setVisibility(View.GONE);
                holder.getView(R.id.status4).setVisibility(View.VISIBLE);
                // A new listener is set on each bind and replaces the one from the holder's
                // previous row. The Intent carries no extras, so every row opens the same screen.
                holder.getTextView(R.id.pingjia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FaEvaluateActivity.class);
                        // Fragment.startActivity launches through the host activity, so this works
                        // only while the fragment is attached.
                        startActivity(intent);
                    }
                });
            }
        });
        super.onActivityCreated(savedInstanceState);
    }
}
