/*
 * Lets a screen build a list by subclassing with a row layout and a bind method. The base adds an
 * optional single header at position 0 and shifts positions so that onBind sees list indices.
 * getItemViewType marks the header, onCreateViewHolder either wraps the header view or inflates
 * getLayoutId, and onBindViewHolder skips the header.
 */
package com.sellavel.lingsan.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses give the row layout and bind each row. An added
 * header view stands above the rows; onBind gets the position in the list.
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = -1;
    protected Context mContext;
    protected List<T> mList;
    private View headerView;

    public BaseRVAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBind(BaseViewHolder holder, int position);

    /**
     * Only one header is kept; a second call replaces the first.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows always get type 0, so getLayoutId is always called with 0.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(headerView);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            // With a header and five items, getItemCount gives 6, and adapter position 3 binds
            // list index 2.
            onBind(holder, position - headerCount());
        }
    }

    @Override
    public int getItemCount() {
        return (mList == null ? 0 : mList.size()) + headerCount();
    }
}
