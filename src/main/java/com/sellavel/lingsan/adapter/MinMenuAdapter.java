/*
 * Adapts a list of strings to a swipe-menu RecyclerView. The library asks onCreateContentView for
 * the row content, which is Android's built-in one-line row, and passes the resulting view to
 * onCompatCreateViewHolder. Each holder listens for taps on its whole row and reports its adapter
 * position to whatever listener was set.
 */
package com.sellavel.lingsan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavel.lingsan.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * The rows of a family-edit sub-list: one text each, swipeable for its menu; a tap gives the
 * row's position to the OnItemClickListener.
 */
public class MinMenuAdapter extends SwipeMenuAdapter<MinMenuAdapter.DefaultViewHolder> {
    private Context context;
    private List<String> titles;
    private OnItemClickListener mOnItemClickListener;

    public MinMenuAdapter(List<String> titles, Context context) {
        this.context = context;
        // The caller's list is stored, not copied, so the caller's later changes show after a
        // notify call.
        this.titles = titles;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.tvTitle.setText(titles.get(position));
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;

        DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // text1 is the TextView id inside simple_list_item_1, the layout inflated in
            // onCreateContentView.
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set. getAdapterPosition can return NO_POSITION
            // (-1) while the list is being updated, and that value is passed on unchanged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
