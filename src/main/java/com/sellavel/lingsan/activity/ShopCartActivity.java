/*
 * Shows the signed-in user's shopping cart as a swipeable list, lets the user tick items, totals
 * the ticked items and sends delete or checkout requests to the shop API. Every part reads and
 * writes the one infoBeen list: each item's status (1 means ticked) drives the row check icon, the
 * select-all icon and the price total. upGouWuCheData fetches the cart, replaces the list and
 * rebuilds the RecyclerView in its finish callback. It runs from onCreate, from onResume and after
 * each successful delete. Every request carries the session token, and a result of "-1" shows the
 * server message and sends the user to login.
 */
package com.sellavel.lingsan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.F5GouWuCheBean;
import com.sellavel.lingsan.listener.OnItemClickListener;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Cart screen whose layout and views are bound by xUtils annotations. The adapter and the click
 * handlers index the activity's infoBeen field directly rather than keeping their own copy, so
 * they always see the current list.
 */
@ContentView(R.layout.activity_shop_cart)
public class ShopCartActivity extends BaseActivity {
    @ViewInject(R.id.recycler)
    private SwipeMenuRecyclerView recycler;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.dayin_img2)
    private ImageView dayin_img2;
    @ViewInject(R.id.price)
    private TextView price;
    /**
     * Cart items from the last load. A status of 1 marks an item as ticked. The whole list is
     * replaced on each successful load, not merged.
     */
    private List<F5GouWuCheBean.InfoBean> infoBeen = new ArrayList<>();
    /**
     * Created again by initRecycler after each load. It stays null until the first load finishes,
     * which is why upGouWuCheData checks it.
     */
    private ShopAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler. title and the other views are null
        // until this runs.
        x.view().inject(this);
        title.setText("购物车");
        upGouWuCheData();
    }

    /**
     * Called from the load callback on every refresh, so each call installs a fresh adapter and
     * menu setup that reads the newly assigned infoBeen.
     */
    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setSwipeMenuCreator(swipeMenuCreator);
        recycler.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new ShopAdapter(this);
        adapter.setOnItemClickListener(onItemClickListener);
        recycler.setAdapter(adapter);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The menu item width comes from a dimension resource, while its height is a fixed
            // 70dp turned into pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            SwipeMenuItem deleteItem = new SwipeMenuItem(ShopCartActivity.this).
                    setText("删除").
                    setWidth(width).
                    setTextColor(getResources().getColor(R.color.white)).
                    setBackgroundColor(getResources().getColor(R.color.red)).
                    setHeight(dip2px(ShopCartActivity.this, 70));
            // Only one item goes on the right menu, so the click listener below ignores
            // menuPosition and treats any right-side tap as delete.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the request, so the row snaps back even if the delete
            // fails.
            closeable.smoothCloseMenu();
            // -1: the right-side swipe menu
            if (direction == -1) {
                // adapterPosition indexes infoBeen directly. This only lines up because the
                // adapter shows the list in the same order.
                dangeDelete(infoBeen.get(adapterPosition).getCollect_id());
            }
        }
    };

    /**
     * Turns dp into pixels, rounding to the nearest whole pixel. At density 2.0, 70dp gives 70 *
     * 2.0 + 0.5 = 140.5, which truncates to 140.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Deletes one cart entry, the one swiped, by its collect_id. This is the same endpoint
     * upLoad(0) uses for the ticked items.
     */
    private void dangeDelete(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        map.put("collect_id", id);
        showDialog();
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                Object key = it.next();
                // The token is masked as "***" so it never reaches the log. Every other parameter
                // is logged as is.
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("----" + key, value + "\n");
            }
        }
        String url = "https://shop.example/Api/Api/Ucenter_delCart";
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("----", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // On success the cart is loaded again, which also clears all ticks and resets
                    // the total to zero.
                    if ("1".equals(res)) {
                        MyToast(info);
                        upGouWuCheData();
                    } else if ("-1".equals(res)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // closeDialog is also called from onFinished, so the dialog close must tolerate
                // being called more than once.
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    //点击事件
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            // Opens the product page, passing goods_id, not collect_id. collect_id identifies the
            // cart entry, while goods_id identifies the product.
            Intent intent = new Intent(ShopCartActivity.this, ShopDetailsActivity.class);
            intent.putExtra("shopId", infoBeen.get(position).getGoods_id());
            startActivity(intent);
        }
    };

    /**
     * Binds each cart item to a row. The swipe library wraps each content view in its own menu
     * layout, which is why creating the view and creating the holder are separate steps.
     */
    class ShopAdapter extends SwipeMenuAdapter<ShopAdapter.DefaultViewHolder> {
        private Context context;
        private OnItemClickListener mOnItemClickListener;

        public ShopAdapter(Context context) {
            this.context = context;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_cart, parent, false);
        }

        @Override
        public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            return new DefaultViewHolder(realContentView);
        }

        @Override
        public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
            // The listener is passed to the holder on every bind, because recycled holders may
            // have been created before setOnItemClickListener was called.
            holder.setOnItemClickListener(mOnItemClickListener);
            holder.tv_title.setText(infoBeen.get(position).getGoods_name());
            holder.tv_price.setText("￥" + infoBeen.get(position).getPrice());
            holder.tv_num.setText("x" + infoBeen.get(position).getNum());
            Glide.with(context).load(infoBeen.get(position).getLogo_pic()).into(holder.iv_shop_img);
            // Any status other than 1 shows the unticked icon.
            if (infoBeen.get(position).getStatus() == 1) {
                holder.iv_img.setImageResource(R.drawable.ic_home_pitch_on2x);
            } else {
                holder.iv_img.setImageResource(R.drawable.ic_home_option2x);
            }
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the tick: 0 becomes 1, and any other value becomes 0. The captured
                    // position is the one from the last bind, and notifyDataSetChanged rebinds
                    // every row so the icons match.
                    infoBeen.get(position).setStatus(infoBeen.get(position).getStatus() == 0 ? 1 : 0);
                    notifyDataSetChanged();
                    // Counts the ticked items to keep the select-all icon in step. It shows as
                    // ticked only when all items are ticked.
                    int selectedCount = 0;
                    for (int i = 0; i < infoBeen.size(); i++) {
                        if (infoBeen.get(i).getStatus() == 1) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount == infoBeen.size()) {
                        dayin_img2.setImageResource(R.drawable.ic_home_pitch_on2x);
                    } else {
                        dayin_img2.setImageResource(R.drawable.ic_home_option2x);
                    }
                    setPrice();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty. This covers the case where the parsed response has no
            // info array.
            return infoBeen == null ? 0 : infoBeen.size();
        }

        class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            OnItemClickListener mOnItemClickListener;
            //            控件
            TextView tv_title;
            TextView tv_price;
            TextView tv_num;
            ImageView iv_img;
            ImageView iv_shop_img;

            public DefaultViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                iv_shop_img = (ImageView) itemView.findViewById(R.id.iv_shop_img);
            }

            public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
                mOnItemClickListener = onItemClickListener;
            }

            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    /**
     * One handler for the footer and title buttons. xUtils binds it by view id after inject runs
     * in onCreate.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.verify, R.id.left_re, R.id.all_select, R.id.delete})
    private void getEvent(View view) {
        Intent intent = null;
        boolean mRet = false;
        switch (view.getId()) {
            case R.id.verify://结算
                upLoad(1);
                break;
            case R.id.left_re:
                finish();
                break;
            case R.id.all_select:
                if (infoBeen != null) {
                    int selectedCount = 0;
                    for (int i = 0; i < infoBeen.size(); i++) {
                        if (infoBeen.get(i).getStatus() == 1) {
                            selectedCount++;
                        }
                    }
                    // If every item is already ticked, all are unticked. Otherwise all are ticked.
                    // For example, with 2 of 3 ticked, all 3 become ticked. An empty list counts
                    // as fully ticked (0 == 0), so the icon is set to unticked.
                    if (selectedCount == infoBeen.size()) {
                        for (int i = 0; i < infoBeen.size(); i++) {
                            infoBeen.get(i).setStatus(0);
                        }
                        dayin_img2.setImageResource(R.drawable.ic_home_option2x);
                    } else {
                        for (int i = 0; i < infoBeen.size(); i++) {
                            infoBeen.get(i).setStatus(1);
                        }
                        dayin_img2.setImageResource(R.drawable.ic_home_pitch_on2x);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The total is recomputed even when the list is null, and then it shows ￥0.00.
                setPrice();
                break;
            case R.id.delete://删除
                upLoad(0);
                break;
        }

        if (mRet) {
            startActivity(intent);
        }
    }

    /**
     * Sends all ticked items to one endpoint. A type of 1 checks out through
     * Order_RealCartMakeOrder, and any other type deletes through Ucenter_delCart.
     */
    private void upLoad(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < infoBeen.size(); i++) {
            if (infoBeen.get(i).getStatus() == 1) {
                // Joins collect_ids with a trailing "-". For example, ids 7 and 9 give "7-9-".
                sb.append(infoBeen.get(i).getCollect_id() + "-");
            }
        }
        // With nothing ticked, no request is sent. The user only sees a prompt to pick at least
        // one item.
        if ("".equals(sb.toString())) {
            MyToast("请至少选择一个商品");
        } else {
            // Removes the trailing dash, so "7-9-" becomes "7-9".
            String ids = sb.toString().substring(0, sb.length() - 1);
            if (type == 1) {
                map.put("cartIds", ids);
            } else {
                map.put("collect_id", ids);
            }
            // cartIds is always set, so a delete request carries the ids under both collect_id and
            // cartIds.
            map.put("cartIds", ids);
            showDialog();
            Set<String> keys = map.keySet();
            if (keys != null) {
                for (Iterator it = keys.iterator(); it.hasNext(); ) {
                    Object key = it.next();
                    Object value = "token".equals(key) ? "***" : map.get(key);
                    Log.e("----" + key, value + "\n");
                }
            }
            String url = "https://shop.example/Api/Api/";
            if (type == 1) {
                url += "Order_RealCartMakeOrder";
            } else {
                url += "Ucenter_delCart";
            }
            XUtil.Post(url, map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.i("----", "onSuccess:= " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String res = jsonObject.optString("result");
                        String info = jsonObject.optString("info");
                        Log.e("----", "onSuccess:= " + info);
                        if ("1".equals(res)) {
                            if (type == 1) {
                                // On checkout success, info is itself a JSON object string. It is
                                // parsed again to get the order number, the points and the total.
                                JSONObject infoBean = new JSONObject(info);
                                String order_no = infoBean.optString("order_no");
                                String integral = infoBean.optString("integral");
                                infoBean.optString("msg");
                                Intent intent = new Intent(ShopCartActivity.this, PayMoneyActivity.class);
                                intent.putExtra("order_no", order_no);
                                intent.putExtra("integral", integral);
                                // Tells PayMoneyActivity which payment flow to use. The value "3"
                                // is passed as a string.
                                intent.putExtra("pay", "3");
                                intent.putExtra("total_fee", infoBean.optString("total_fee"));
                                startActivity(intent);
                            } else {
                                MyToast(info);
                                upGouWuCheData();
                            }
                        } else if ("-1".equals(res)) {
                            MyToast(info);
                            MyApplication.getInstance().gotoLoginActivity();
                        } else {
                            // Any result other than "1" or "-1" only shows the server message.
                            // Ticks and the list stay as they are.
                            MyToast(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    closeDialog();
                    super.onFinished();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    closeDialog();
                    ex.printStackTrace();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so the cart reflects changes made elsewhere.
        // Together with onCreate, the first display triggers two loads.
        upGouWuCheData();
    }

    /**
     * Adds up price * num over the ticked items. Both are strings, so a value that is not numeric
     * throws NumberFormatException. For example, price "12.50" with num "2" gives 25.0, which the
     * pattern formats as "￥25.00". The pattern keeps two decimals and at least one integer digit,
     * so zero shows as "0.00".
     */
    public void setPrice() {
        double p = 0.00;
        if (infoBeen != null) {
            for (int i = 0; i < infoBeen.size(); i++) {
                if (infoBeen.get(i).getStatus() == 1) {
                    double mNum = Double.parseDouble(infoBeen.get(i).getNum());
                    p += Double.parseDouble(infoBeen.get(i).getPrice()) * mNum;
                }
            }
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        price.setText("￥" + df.format(p));
    }

    private void upGouWuCheData() {
        // Clears the ticks, the select-all icon and the total before the request, so the screen
        // shows no stale selection while loading.
        if (infoBeen != null) {
            for (int i = 0; i < infoBeen.size(); i++) {
                infoBeen.get(i).setStatus(0);
            }
            dayin_img2.setImageResource(R.drawable.ic_home_option2x);
            price.setText("￥0.00");
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().userBean.getToken());
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Ucenter_myCart", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--购物车--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // The old list is emptied before the result is checked. After a "-1" or other
                    // error the cart therefore stays empty, and the next onFinished builds an
                    // adapter over it.
                    infoBeen.clear();
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        // The full response is parsed again with Gson into the bean, and its info
                        // array becomes the new infoBeen object.
                        F5GouWuCheBean f5GouWuCheBean = gson.fromJson(result, F5GouWuCheBean.class);
                        infoBeen = f5GouWuCheBean.getInfo();
                        recycler.setVisibility(View.VISIBLE);
                    } else if ("-1".equals(res)) {
                        MyToast(info);
                        MyApplication.getInstance().gotoLoginActivity();
                    } else {
                        MyToast(info);
                        // An empty or failed cart hides the list but keeps its space in the
                        // layout.
                        recycler.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                super.onFinished();
                // The RecyclerView is rebuilt only here, after the dialog closes, so it is set up
                // with whatever list the success branch left behind.
                initRecycler();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }
}
