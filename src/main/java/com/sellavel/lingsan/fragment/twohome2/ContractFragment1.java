/*
 * Shows a list of contracts fetched with status 1 and picks each row's label and preview data from
 * a separate permission request. When the activity is created, and again on every resume,
 * upPanDuanTJ posts the login token to the permission endpoint and stores the outcome in
 * accessLevel. Alongside it, upLoad posts the token with status 1 to the contract list endpoint
 * and parses a successful reply into infoBeen. The two requests do not wait for each other, so
 * rows read accessLevel as it stands when they are bound or clicked. The adapter is rebuilt from
 * infoBeen each time the list request finishes.
 */
package com.sellavel.lingsan.fragment.twohome2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F2YuLanHeTongActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.F12WeiShenHeBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_contract)
public class ContractFragment1 extends Fragment {

    /**
     * Set by the xUtils injection in onCreateView and null before it, so initData can only run
     * later in the lifecycle.
     */
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private BaseActivity activity;
    /**
     * Starts as an empty list so that an adapter built before any successful reply gets an empty
     * list, not null; onSuccess replaces this reference rather than filling the list.
     */
    private List<F12WeiShenHeBean.InfoBean> infoBeen=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, because the permission request calls its showDialog and
        // closeDialog; any other host makes this cast throw ClassCastException.
        activity= (BaseActivity) getActivity();
        // xUtils inflates the layout named by @ContentView and fills the @ViewInject fields before
        // returning the root view.
        return x.view().inject(this,inflater,container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The permission and list requests are started back to back, and neither waits for the
        // other's reply.
        upPanDuanTJ();//判断权限
        initData();
        upLoad();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        // Passes the horizontal orientation, a size of 1 and the line colour to the divider; every
        // call adds another decoration, so this is reached only from onActivityCreated.
        recycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,1, getResources().getColor(R.color.line_color)));

    }

    /**
     * Shows or hides the list by the reply's result field: 1 parses the whole reply into infoBeen,
     * 0 hides the list, and any other value changes nothing before the adapter is rebuilt.
     */
    public void upLoad() {
        Map<String,Object> map=new HashMap<>();
        // With no logged-in user the token key is left out of the request entirely.
        if (MyApplication.getInstance().userBeanB!=null){//用户登录成功
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("status",1);//1 待审核 2已审核

        XUtil.Post( "https://shop.example/Api/Api/Distribution_ContractList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--2App 未审核--", "onSuccess:= "+result );
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String res= jsonObject.optString("result");
                    String info=jsonObject.optString("info");
                    Log.e("----", "onSuccess:= "+info );
                    if ("1".equals(res)){
                        recycler.setVisibility(View.VISIBLE);
                        Gson gson=new Gson();
                        // Gson maps the full reply onto the bean, and only its info list is kept.
                        F12WeiShenHeBean f12WeiShenHeBean=gson.fromJson(result,F12WeiShenHeBean.class);
                        infoBeen = f12WeiShenHeBean.getInfo();
                    }else if ("0".equals(res)){
                        recycler.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

                // Runs once the request ends, so the list shown is whatever infoBeen holds at that
                // moment; after an error or a result of 0 it is the earlier list.
                recycler.setAdapter(new BaseRVAdapter(activity, infoBeen) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.my_dingdan2;
                    }
                    @Override
                    public void onBind(BaseViewHolder holder, final int position) {

                        holder.getTextView(R.id.tv_dengdaipay).setVisibility(View.VISIBLE);
                        if (infoBeen!=null){

                            // An accessLevel of 1 labels every row as unreviewed; 0 (no permission
                            // reply yet) or 2 labels it as reviewed.
                            if (accessLevel==1){//有权查看数据
                                holder.getTextView(R.id.tv_dengdaipay).setText("未审核");
                            }else {
                                holder.getTextView(R.id.tv_dengdaipay).setText("已审核");
                            }

                            holder.getTextView(R.id.look_hetong).setVisibility(View.VISIBLE);
                            // position is captured when the row is bound, but infoBeen is read
                            // only when the button is clicked.
                            holder.getTextView(R.id.look_hetong).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent =new Intent(activity,F2YuLanHeTongActivity.class);
                                    // With accessLevel 1 the preview gets the row's own pay_type;
                                    // otherwise "2" is always sent, for example while accessLevel
                                    // is still 0.
                                    if (accessLevel==1){//有权查看数据
                                        intent.putExtra("pay_type", infoBeen.get(position).getPay_type());
                                    }else {
                                        intent.putExtra("pay_type","2");
                                    }

                                    intent.putExtra("order_no", infoBeen.get(position).getOrder_no());
                                    startActivity(intent);
                                }
                            });
                            // Name and number are joined with one space, so name A and number 7
                            // show as "A 7".
                            holder.getTextView(R.id.tv_who).setText(infoBeen.get(position).getXingming()+" "+infoBeen.get(position).getBianhao());//购买人/编号
                            holder.getTextView(R.id.tv_phone).setText(infoBeen.get(position).getTelephone());//电话

                            ImageView iv_shopp_img = holder.getImageView(R.id.img);
                            Glide.with(activity).load(infoBeen.get(position).getGoods_pic()).into(iv_shopp_img);

                            holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getGoods_name());
                            // The price gets a fixed label and yen-sign prefix; the count is
                            // prefixed with x, so 3 shows as x3.
                            holder.getTextView(R.id.tv_price).setText("价格：￥"+infoBeen.get(position).getGoods_price());
                            holder.getTextView(R.id.tv_num).setText("x"+infoBeen.get(position).getGoods_nums());

                            holder.getTextView(R.id.tv_dingdanhao).setText("合同号："+infoBeen.get(position).getContract_no());
                            holder.getTextView(R.id.tv_dingdan_time).setText(infoBeen.get(position).getOrder_time());
                            holder.getTextView(R.id.tv_user_name).setText(infoBeen.get(position).getCustomer_name());

                        }
                    }
                });
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        upPanDuanTJ();
        upLoad();
    }
    /**
     * Stays 0 until the permission reply arrives; a result of 1 or 2 sets it, and any other result
     * keeps the previous value.
     */
    private int accessLevel=0;
    private void upPanDuanTJ() {
        Map<String,Object> map=new HashMap<>();
        if (MyApplication.getInstance().userBeanB!=null){//用户登录成功
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        // The dialog opened here is closed in onError and onFinished; the list request shows no
        // dialog of its own.
        activity.showDialog();
        XUtil.Post("https://shop.example/Api/Api/Distribution_AccessQuanxian", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 判断权限是否能查看统计模块", result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String re=jsonObject.optString("result");
                    jsonObject.optString("info");
                    if ("1".equals(re)){
                        accessLevel=1;
                    }else if ("2".equals(re)){
                        accessLevel=2;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                activity.closeDialog();
                ex.printStackTrace();
            }
            @Override
            public void onFinished() {
                activity.closeDialog();
            }
        });
    }
}
