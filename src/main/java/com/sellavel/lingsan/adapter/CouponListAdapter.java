/*
 * Shows a list of coupons, one row per CouponBean.InfoBean, in an AdapterView. getView inflates
 * coupon_list_item_layout only when no recycled row is given and caches its child views in a
 * ViewHolder stored as the row's tag. It then fills the image, colors and texts from the bean at
 * that position. Rows whose status is "4" get the overdue image and a gray amount; all other rows
 * get the usable image and a red amount.
 */
package com.sellavel.lingsan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.bean.CouponBean;

import java.util.List;

public class CouponListAdapter extends BaseAdapter{

    private Context context;
    private List<CouponBean.InfoBean> infoBeanList;

    public CouponListAdapter(Context context, List<CouponBean.InfoBean> infoBeanList) {
        this.context = context;
        this.infoBeanList = infoBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and never reads the
        // null list.
        return infoBeanList == null ? 0 : infoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers that need the bean must read the list they
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means there is no recycled row to reuse. The row is inflated once and
        // its holder is attached as the tag, so later reuse skips the findViewById lookups.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.coupon_list_item_layout,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CouponBean.InfoBean infoBean = infoBeanList.get(position);

        if(viewHolder != null){
            // Putting the literal first keeps a null status from throwing; a null status simply
            // falls into the usable branch.
            if("4".equals(infoBean.getStatus())){
                viewHolder.image_coupon.setImageResource(R.drawable.overdue_coupon);
                viewHolder.text_coupon_after_price.setTextColor(Color.parseColor("#999999"));
            }else{
                viewHolder.image_coupon.setImageResource(R.drawable.useable_coupon);
                viewHolder.text_coupon_after_price.setTextColor(context.getResources().getColor(R.color.red));
            }

            // Texts are plain concatenations; for example, money "5" and condition "50" give "5元"
            // and "满50元可用".
            viewHolder.text_coupon_after_price.setText(infoBean.getMoney() + "元");
            viewHolder.text_coupon_usable_condition.setText("满" + infoBean.getCondition() + "元可用");
            viewHolder.text_coupon_no.setText(infoBean.getCoupon_no());
            viewHolder.text_coupon_authority.setText(infoBean.getCondition_text());
            viewHolder.text_coupon_valid_till.setText("有效期至" + infoBean.getOver_time());
        }

        return convertView;
    }

    private static class ViewHolder{
        ImageView image_coupon;
        TextView text_coupon_after_price;
        TextView text_coupon_usable_condition;
        TextView text_coupon_no;
        TextView text_coupon_authority;
        TextView text_coupon_valid_till;

        /**
         * Looks up each child view once; an id missing from coupon_list_item_layout leaves that
         * field null.
         */
        ViewHolder(View convertView){
            image_coupon = (ImageView) convertView.findViewById(R.id.image_coupon);
            text_coupon_no = (TextView) convertView.findViewById(R.id.text_coupon_no);
            text_coupon_authority = (TextView) convertView.findViewById(R.id.text_coupon_authority);
            text_coupon_valid_till = (TextView) convertView.findViewById(R.id.text_coupon_valid_till);
            text_coupon_after_price = (TextView) convertView.findViewById(R.id.text_coupon_after_price);
            text_coupon_usable_condition = (TextView) convertView.findViewById(R.id.text_coupon_usable_condition);
        }
    }
}
