/*
 * Shows MyApplication.test as a vertical list with one line of text per entry. onActivityCreated
 * runs after onCreateView, so recycler is already in place when the layout manager and adapter are
 * attached.
 */
package com.sellavel.lingsan.fragment.twohome1;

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
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One page of the report details (Home1DetailsActivity): a list of the placeholder rows
 * (MyApplication.test).
 */
@ContentView(R.layout.list_fragment)
public class ListFragment extends Fragment {
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A LinearLayoutManager stacks full-width rows one under another; RecyclerView lays out no
        // rows without a layout manager.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(new BaseRVAdapter<String>(getActivity(), MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                // Android's built-in one-line row, whose TextView has the id android.R.id.text1
                // that onBind fills.
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Reads the same list that was passed to the adapter, so position 0 shows its
                // first string.
                holder.setTextView(android.R.id.text1, MyApplication.test.get(position));
            }
        });
    }
}
