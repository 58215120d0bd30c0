/*
 * Shows a list of discount contract applications, fetched from a server endpoint and split into
 * two tabs by the is_discount parameter. onCreate injects the views, sets up the list and loads
 * tab 1. Tab clicks change tapType and post hTRunnable, which shows a dialog and reloads the list.
 * Each successful load replaces the contents of infoBeen and builds a new adapter, whose rows read
 * tapType to choose their labels and buttons. On tab 1, row buttons send a review decision, and a
 * success reply reposts hTRunnable so the list reloads with the reviewed item gone or updated.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.HeTongSHBean;
import com.sellavel.lingsan.utils.LogUtil;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 优惠合同审核
@ContentView(R.layout.activity_you_hui_htshen_he)
public class YouHuiHTShenHeActivity extends BaseActivity{

    @ViewInject(R.id.my_ht_recycle)
    private RecyclerView my_ht_recycle;
    /**
     * Backing list shared by the loader and the adapter; it is cleared and refilled in place
     * rather than replaced, so the adapter built over it sees each new load.
     */
    private List<HeTongSHBean.InfoBean> infoBeen=new ArrayList<>();
    /**
     * Overwritten from tapType every time a row is bound, and read again inside the preview click
     * handler when that click happens.
     */
    private int listType=0;  // 当前列表类型：1 未审核，2 已审核
    private BaseRVAdapter mBaseAdapter;
    @ViewInject(R.id.status1)//待审核
    private TextView status1;
    @ViewInject(R.id.status2)//已审核
    private TextView status2;
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.status_line1)
    private View status_line1;
    @ViewInject(R.id.status_line2)
    private View status_line2;
    /**
     * Created in onCreate and cleared in onDestroy; every reload goes through post so it runs on
     * the main thread after the current click or callback returns.
     */
    private Handler mHandler;
    /**
     * Selected tab, sent to the server as is_discount; starts at 1 so the first load in onCreate
     * fetches the pending tab.
     */
    private int tapType =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the title and the list are touched, because those fields are
        // only filled by this call.
        x.view().inject(this);
        title.setText("优惠合同审核");
        initRecycle();
        mHandler=new Handler();
        // This first load does not call showDialog, unlike later reloads through hTRunnable, but
        // onFinished still calls closeDialog.
        getWaitShenheList(tapType+"");
    }

    private void initRecycle() {
        my_ht_recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds a one-pixel divider in line_color between the rows of the vertical list.
        my_ht_recycle.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line_color)));
    }

    /**
     * Called after every successful load, so each refresh builds a fresh anonymous adapter over
     * infoBeen and attaches it in place of the previous one.
     */
    private void setHeTongAdapter(){
        mBaseAdapter = new BaseRVAdapter(this, infoBeen) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_ht_order;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // The status label is forced visible on every bind because row views are recycled
                // between binds.
                holder.getTextView(R.id.tv_dengdaipay).setVisibility(View.VISIBLE);
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                listType = tapType;
                if (infoBeen!=null){

                    // For example, after tapping status2, tapType is 2, so rows show 已审核, hide the
                    // decision button and show the passed text with no listeners attached.
                    if (listType == 1) {   // 未审核
                        holder.getTextView(R.id.tv_dengdaipay).setText("未审核");
                        holder.getTextView(R.id.hetong_lastpay).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_fukuan).setText("通过审核");

                        // Sends decision type "2" for this row's id; position is captured as
                        // final, so the click reads infoBeen at that index when it happens.
                        holder.getTextView(R.id.hetong_lastpay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getCheckedDiscount(infoBeen.get(position).getId(),"2");
                            }
                        });

                        // The button labelled 通过审核 sends decision type "1".
                        holder.getTextView(R.id.tv_fukuan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getCheckedDiscount(infoBeen.get(position).getId(),"1");
                            }
                        });

                    } else {
                        holder.getTextView(R.id.tv_dengdaipay).setText("已审核");
                        // INVISIBLE rather than GONE keeps the hidden button's space in the row
                        // layout.
                        holder.getTextView(R.id.hetong_lastpay).setVisibility(View.INVISIBLE);
                        holder.getTextView(R.id.tv_fukuan).setText("已通过审核");
                    }
                    holder.getTextView(R.id.look_hetong).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.look_hetong).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(YouHuiHTShenHeActivity.this, F2YuLanHeTongActivity.class);
                            //不是 待审核 则是其他
                            if(listType == 1){
                                intent.putExtra("pay_type",infoBeen.get(position).getPay_type());
                            }else{
                                intent.putExtra("pay_type","2");
                            }
                            intent.putExtra("order_no",infoBeen.get(position).getContract_no());
                            startActivity(intent);
                        }
                    });

                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping anywhere else on the row opens the detail screen keyed by
                            // the row's order_id, not by the contract id.
                            startActivity(new Intent(YouHuiHTShenHeActivity.this, F5XueWeiXXLookActivity.class)
                                    .putExtra("orderId",infoBeen.get(position).getOrder_id())
                            );
                        }
                    });

                    ImageView iv_shopp_img = holder.getImageView(R.id.img);
                    Glide.with(YouHuiHTShenHeActivity.this).load(infoBeen.get(position).getGoods_pic()).into(iv_shopp_img);

                    holder.getTextView(R.id.tv_title0).setText(infoBeen.get(position).getThrone());
                    holder.getTextView(R.id.tv_price).setText("原价：¥" + infoBeen.get(position).getOld_price());
                    holder.getTextView(R.id.tv_dingdanhao).setText("合同号：" + infoBeen.get(position).getContract_no());
                    holder.getTextView(R.id.tv_dingdan_time).setText("合同时间:" + infoBeen.get(position).getTransform_time());
                    // Shows youhui_fee followed by total_price in one line.
                    holder.getTextView(R.id.tv_user_money).setText("申请优惠金额:¥"+infoBeen.get(position).getYouhui_fee()
                            +", 申请优惠金额:¥"+ infoBeen.get(position).getTotal_price());

                }
            }
        };
        my_ht_recycle.setAdapter(mBaseAdapter);
        mBaseAdapter.notifyDataSetChanged();
    }
    /**
     * Shared reload step: show the loading dialog, then request the list for whichever tab is
     * current.
     */
    Runnable hTRunnable = new Runnable() {
        @Override
        public void run() {
            showDialog();
            getWaitShenheList(tapType+"");
        }
    };

    // 通过或拒绝审核
    private void getCheckedDiscount(String contract_id, String type){
        Map<String, Object> params = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null && !TextUtils.isEmpty(MyApplication.getInstance().userBeanB.getTokenB())){
            params.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        params.put("type",type);
        params.put("contract_id",contract_id);
        XUtil.Post("https://api.example/Api/Api/Distribution_checkDiscount", params, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // result "1" means the decision was accepted, so the current tab is reloaded.
                    // "-1" sends the user to login, and any other value only shows the server's
                    // info message. A reply that is not JSON is only printed.
                    if("1".equals(jsonObject.optString("result"))){
                        MyToast(jsonObject.optString("info"));
                        mHandler.post(hTRunnable);
                    }else if("-1".equals(jsonObject.optString("result"))){
                        MyToast(jsonObject.optString("info"));
                        MyApplication.getInstance().gotoLoginActivity();
                    }else {
                        MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
    /**
     * Single handler for the injected click targets; only left_re, status1 and status2 have cases,
     * so any other id does nothing.
     */
    @Event(type = View.OnClickListener.class,value = {2131689730, 2131690292, 2131689929, 2131690035, 2131690038})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re :
                this.finish();
                break;
            case R.id.status1: // 未审核
                // Sets the tab before posting the reload, since the runnable reads tapType when it
                // runs.
                tapType=1;
                mHandler.post(hTRunnable);
                status1.setTextColor(getResources().getColor(R.color.main_color));
                status_line1.setVisibility(View.VISIBLE);
                status2.setTextColor(getResources().getColor(R.color.text));
                status_line2.setVisibility(View.GONE);
                break;
            case R.id.status2: // 已审核
                tapType=2;
                mHandler.post(hTRunnable);
                status1.setTextColor(getResources().getColor(R.color.text));
                status_line1.setVisibility(View.INVISIBLE);
                status2.setTextColor(getResources().getColor(R.color.main_color));
                status_line2.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Fetches one tab of applications; is_discount is the tab number as text, "1" pending or "2"
     * reviewed.
     */
    private void getWaitShenheList(String is_discount){
        Map<String, Object> params = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null && !TextUtils.isEmpty(MyApplication.getInstance().userBeanB.getTokenB())){
            params.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        params.put("is_discount",is_discount);

        XUtil.Post("https://api.example/Api/Api/Distribution_DiscountApplication", params, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("==申请合同优惠====",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On result "1", the whole reply is parsed with Gson and its info list
                    // replaces the current rows.
                    if("1".equals(jsonObject.optString("result"))) {
                        Gson gson = new Gson();
                        HeTongSHBean heTongBean = gson.fromJson(result, HeTongSHBean.class);
                        if (infoBeen!=null) {
                            infoBeen.clear();
                        }
                        // Assumes getInfo is not null when result is "1".
                        infoBeen.addAll(heTongBean.getInfo());
                        setHeTongAdapter();
                    }else if("-1".equals(jsonObject.optString("result"))){
                        MyApplication.getInstance().gotoLoginActivity();
                        MyToast(jsonObject.optString("info"));
                    }else {
                        // Any other failure empties the list so the old tab's rows are not left on
                        // screen.
                        MyToast(jsonObject.optString("info"));
                        if (infoBeen!=null) {
                            infoBeen.clear();
                        }
                        // the adapter is only created after the first successful load
                        if (mBaseAdapter!=null) {
                            mBaseAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, so the loading dialog opened by hTRunnable is
                // closed either way.
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler!=null){
            // Drops any reload still queued, so it cannot run after the activity is destroyed.
            mHandler.removeCallbacks(hTRunnable);
            mHandler=null;
        }
    }
}
