/*
 * Shows sales records in a RecyclerView built on SwipeMenuAdapter, one row per DataBean with
 * customer name, order time, goods name, sold count, price and picture. onCreateContentView
 * inflates sales_record and onCompatCreateViewHolder wraps it in a holder. onBindViewHolder fills
 * the holder, hides the divider on the last row and passes on the click listener. A tap reports
 * the adapter position to whichever listener the holder received at its last bind.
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
import com.sellavel.lingsan.bean.F15XiaoShouJiLuBean;
import com.sellavel.lingsan.listener.OnItemClickListener;
import com.sellavel.lingsan.view.RoundImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class SalesRecordAdapter extends SwipeMenuAdapter<SalesRecordAdapter.DefaultViewHolder>{
    private Context context;
    private List<F15XiaoShouJiLuBean.InfoBean.DataBean> records;
    public SalesRecordAdapter( List<F15XiaoShouJiLuBean.InfoBean.DataBean> records,Context context) {
        this.context = context;
        this.records = records;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Compares against the current list size: with 5 records, position 4 gets its divider set
        // to GONE. This branch only ever hides the divider.
        if (position==records.size()-1){
            holder.line.setVisibility(View.GONE);
        }
        holder.setData(records.get(position));
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView side adds the row while the row still uses
        // the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_record, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        TextView tv_title,tv_time,tv_content,tv_number,tv_price;
        RoundImageView iv_shoping;
        /**
         * Divider view from sales_record, hidden on the last row.
         */
        View line;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content=(TextView) itemView.findViewById(R.id.tv_content);
            tv_number=(TextView) itemView.findViewById(R.id.tv_number);
            tv_price=(TextView) itemView.findViewById(R.id.tv_price);
            iv_shoping=(RoundImageView) itemView.findViewById(R.id.iv_shoping);
            line = itemView.findViewById(R.id.line);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public void setData(F15XiaoShouJiLuBean.InfoBean.DataBean record) {
            tv_title.setText(record.getCustomer_name());
            tv_time.setText(record.getOrder_time());
            tv_content.setText(record.getGoods_name());
            // The count and price get fixed prefixes; for example, goods_nums "3" and goods_price
            // "99" show "已销售数量：3" and "￥99".
            tv_number.setText("已销售数量："+record.getGoods_nums());
            tv_price.setText("￥"+record.getGoods_price());
            // Uses the adapter's context, which is why the holder is an inner class rather than a
            // static one.
            Glide.with(context).load(record.getGoods_pic()).into(iv_shoping);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // May pass RecyclerView.NO_POSITION (-1) when the row has been removed but not yet
                // laid out again.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
