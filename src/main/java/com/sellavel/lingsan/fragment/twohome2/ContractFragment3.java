/*
 * Shows a list built from a static application list, with a fixed row layout and fixed text, and
 * without any network request.
 */
package com.sellavel.lingsan.fragment.twohome2;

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
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_contract)
public class ContractFragment3 extends Fragment {

    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private BaseActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity= (BaseActivity) getActivity();
        return x.view().inject(this,inflater,container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView's injection has set recycler, which initData needs.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,1, getResources().getColor(R.color.line_color)));

        // Row data is the static test list on MyApplication, so nothing here changes what or how
        // many rows appear.
        recycler.setAdapter(new BaseRVAdapter(activity,MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_contract3;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_status,"应付：356元");
            }
        });
    }
}
