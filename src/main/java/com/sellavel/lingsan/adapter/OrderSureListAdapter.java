/*
 * Shows order-confirmation rows, one per OrderSureBean, with name, image, unit price, quantity,
 * total after a coupon discount, and a coupon hint. The constructor registers with the default
 * EventBus. Two sticky subscribers store the latest posted String as condition and the latest
 * posted Float as couponMoney, and getView reads both each time a row is bound. When condition is
 * empty, the hint counts the coupons in couponBean whose threshold is within the row total and
 * whose over_time has not passed; otherwise the hint shows the condition threshold.
 */
package com.sellavel.lingsan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.bean.CouponBean;
import com.sellavel.lingsan.bean.OrderSureBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSureListAdapter extends BaseAdapter{

    /**
     * Empty means no condition has been posted; getView then counts usable coupons instead of
     * showing a threshold.
     */
    private String condition = "";
    private float couponMoney = 0F;
    private Context context;
    private List<OrderSureBean> orderSureBeanList;
    private CouponBean couponBean;

    public OrderSureListAdapter(Context context, List<OrderSureBean> orderSureBeanList, CouponBean couponBean) {
        this.context = context;
        this.orderSureBeanList = orderSureBeanList;
        this.couponBean = couponBean;

        // Registering with sticky subscribers delivers any String and Float sticky events already
        // posted, so condition and couponMoney can be set before the first row is drawn.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveConditionEvent(String condition){
        this.condition = condition;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveCouponMoneyEvent(Float couponMoney){
        this.couponMoney = couponMoney;
    }

    @Override
    public int getCount() {
        return orderSureBeanList == null ? 0 : orderSureBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.order_sure_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderSureBean orderSureBean = orderSureBeanList.get(position);

        viewHolder.text_order_goods_name.setText(orderSureBean.getGoodsName());
        // Glide loads the image asynchronously, so a recycled row shows the new image once its
        // load finishes.
        Glide.with(context).load(orderSureBean.getLogImagePath()).into(viewHolder.image_goods_order_sure);

        viewHolder.goods_every_price.setText("￥" + orderSureBean.getGoodsPrice());

        String goodsPurchaseNum = orderSureBean.getGoodsPurchaseNum();

        if(goodsPurchaseNum == null){
            viewHolder.text_purchase_num.setText("X1");
        }else{
            viewHolder.text_purchase_num.setText("X" + goodsPurchaseNum);
        }

        // A missing purchase count is treated as one item, as shown above
        int purchaseNum = goodsPurchaseNum == null ? 1 : Integer.parseInt(goodsPurchaseNum);
        // Quantity times unit price, minus couponMoney once per row. For example, quantity 2,
        // price "10.5" and couponMoney 3 give 2 * 10.5 - 3 = 18.0, shown as "￥18.0". A non-numeric
        // price throws NumberFormatException.
        String totalPrice = String.valueOf(purchaseNum * Double.parseDouble(orderSureBean.getGoodsPrice()) - couponMoney);
        viewHolder.text_total_price.setText("￥" + totalPrice);

        if("".equals(condition)){

            if(couponBean != null){

                List<CouponBean.InfoBean> couponBeanInfo = couponBean.getInfo();

                if(couponBeanInfo != null){
                    int usableCouponNum = 0;

                    for (CouponBean.InfoBean infoBean : couponBeanInfo){
                        try {
                            // A coupon counts when its condition is at most the row total and the
                            // current time is not past over_time, parsed as yyyy-MM-dd HH:mm:ss;
                            // for example, condition "15" against total "18.0" passes the first
                            // test. Only ParseException is caught, so an unparsable date leaves
                            // just that coupon uncounted.
                            if(Float.parseFloat(infoBean.getCondition()) <= Float.parseFloat(totalPrice) &&
                                    System.currentTimeMillis() <= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(infoBean.getOver_time()).getTime()){
                                usableCouponNum++;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.text_coupon_num.setText(usableCouponNum + "张可用");

                }
            }
        }else{
            // A posted condition replaces the count; for example, "50" shows "满50可用".
            viewHolder.text_coupon_num.setText("满" + condition + "可用");

        }

        return convertView;
    }

    private static class ViewHolder{
        ImageView image_goods_order_sure;
        TextView text_order_goods_name;
        TextView text_purchase_num;
        TextView goods_every_price;
        TextView text_total_price;
        RelativeLayout relative_coupon_click;

        TextView text_coupon_num;


        ViewHolder(View convertView){
            goods_every_price = (TextView) convertView.findViewById(R.id.goods_every_price);
            image_goods_order_sure = (ImageView) convertView.findViewById(R.id.image_goods_order_sure);
            text_order_goods_name = (TextView) convertView.findViewById(R.id.text_order_goods_name);
            text_purchase_num = (TextView) convertView.findViewById(R.id.text_purchase_num);
            text_total_price = (TextView) convertView.findViewById(R.id.text_total_price);
            relative_coupon_click = (RelativeLayout) convertView.findViewById(R.id.relative_coupon_click);

            text_coupon_num = (TextView) convertView.findViewById(R.id.text_coupon_num);

        }
    }
}
