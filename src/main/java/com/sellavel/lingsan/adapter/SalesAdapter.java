/*
 * Shows sales tasks in a RecyclerView built on SwipeMenuAdapter, one row per TasksBean with title,
 * end time, detail and avatar. Row views come from onCreateContentView and are wrapped into
 * holders in onCompatCreateViewHolder. Each bind hands the holder its task and the adapter's
 * current click listener, and a tap reports the row's adapter position to that listener.
 */
package com.sellavel.lingsan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.bean.F15XiaoShouRnWuBean;
import com.sellavel.lingsan.listener.OnItemClickListener;
import com.sellavel.lingsan.view.CircleImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class SalesAdapter extends SwipeMenuAdapter<SalesAdapter.DefaultViewHolder>{
    private Context context;
    private List<F15XiaoShouRnWuBean.InfoBean.TasksBean> tasks;
    public SalesAdapter( List<F15XiaoShouRnWuBean.InfoBean.TasksBean> tasks,Context context) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * May stay null, in which case holders ignore taps.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(tasks.get(position));
        // Passed on every bind, so a listener set later reaches rows as they are rebound.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params while the RecyclerView
        // side attaches it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_content, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    /**
     * Non-static so that setData can use the adapter's context for Glide.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        TextView tvTitle,tv_time,tv_conten;
        CircleImageView iv_head;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_conten = (TextView) itemView.findViewById(R.id.tv_conten);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public void setData(F15XiaoShouRnWuBean.InfoBean.TasksBean task) {
            tvTitle.setText(task.getTask_title());
            tv_time.setText(task.getTask_end_time());
            tv_conten.setText(task.getDetail());
            Glide.with(context).load(task.getPerson_img()).into(iv_head);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
                // before layout caught up; the listener receives that value as it is.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
