/*
 * Shows a list from the shared MyApplication.test collection with the item_my_order layout. It
 * makes no request and binds no row data, so rows keep the layout's own content.
 */
package com.sellavel.lingsan.fragment.twohome3;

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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_order1)
public class OrderFragment3 extends Fragment {
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, or the cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter is built once here from the shared list, so later changes to
        // MyApplication.test show up only when the adapter is notified.
        recycler.setAdapter(new BaseRVAdapter(activity, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_my_order;
            }

            // The empty bind means each row keeps the layout's content.
            @Override
            public void onBind(BaseViewHolder holder, int position) {
            }
        });
        super.onActivityCreated(savedInstanceState);
    }
}
