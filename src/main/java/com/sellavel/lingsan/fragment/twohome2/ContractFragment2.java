/*
 * Shows contracts fetched with status 2 as reviewed rows. Once the activity is created, initData
 * sets up the list and calls upLoad. upLoad posts the login token and the status to the contract
 * list endpoint. A result of 1 is parsed into infoBeen, 0 hides the list, and -1 sends the user to
 * log in. When the request ends, the adapter is rebuilt from infoBeen, and each row opens the
 * contract preview with its pay_type and order number. The list loads only when upLoad runs: once
 * from initData, and otherwise from callers of this public method.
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
import com.sellavel.lingsan.bean.F12YiShenHeBean;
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
public class ContractFragment2 extends Fragment {
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    private BaseActivity activity;
    /**
     * Empty at first, so an adapter built before a successful reply gets an empty list; onSuccess
     * replaces the reference.
     */
    private List<F12YiShenHeBean.InfoBean> infoBeen=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast needed for MyToast in the -1 branch; a host that is not a BaseActivity makes it
        // throw ClassCastException.
        activity= (BaseActivity) getActivity();
        return x.view().inject(this,inflater,container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,1, getResources().getColor(R.color.line_color)));
        // Called after the layout manager and divider are set, so the adapter created when the
        // request finishes lands on a list that is already set up.
        upLoad();
    }

    public void upLoad() {
        Map<String,Object> map=new HashMap<>();
        if (MyApplication.getInstance().userBeanB!=null){//用户登录成功
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("status",2);//1 待审核 2 以审核
        XUtil.Post("https://shop.example/Api/Api/Distribution_ContractList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--已审核--", "onSuccess:= "+result );
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String res= jsonObject.optString("result");
                    String info=jsonObject.optString("info");
                    Log.e("----", "onSuccess:= "+info );
                    if ("1".equals(res)){
                        recycler.setVisibility(View.VISIBLE);
                        Gson gson=new Gson();
                        F12YiShenHeBean f12YiShenHeBean =gson.fromJson(result,F12YiShenHeBean.class);
                        infoBeen = f12YiShenHeBean.getInfo();
                    }else if ("0".equals(res)){
                        recycler.setVisibility(View.GONE);
                    }else if ("-1".equals(res)){
                        activity.MyToast("请重新登录");
                        MyApplication.getInstance().gotoLoginActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();

                // Built once the request ends, whatever its outcome, from the infoBeen held at
                // that moment.
                recycler.setAdapter(new BaseRVAdapter(activity,infoBeen) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return  R.layout.my_dingdan2;
                    }
                    @Override
                    public void onBind(BaseViewHolder holder, final int position) {

                        holder.getTextView(R.id.tv_dengdaipay).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.tv_dengdaipay).setText("已审核");
                        holder.getTextView(R.id.look_hetong).setVisibility(View.VISIBLE);
                        // position is fixed when the row is bound, while infoBeen is read when the
                        // button is clicked.
                        holder.getTextView(R.id.look_hetong).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent =new Intent(activity,F2YuLanHeTongActivity.class);
                                intent.putExtra("pay_type", infoBeen.get(position).getPay_type());
                                intent.putExtra("order_no", infoBeen.get(position).getOrder_no());
                                startActivity(intent);
                            }
                        });
                        // Name and number are joined with one space, so name A and number 7 show
                        // as "A 7".
                        holder.getTextView(R.id.tv_who).setText(infoBeen.get(position).getXingming()+" "+infoBeen.get(position).getBianhao());//购买人/编号
                        holder.getTextView(R.id.tv_phone).setText(infoBeen.get(position).getTelephone());//电话

                        ImageView iv_shopp_img = holder.getImageView(R.id.img);
                        Glide.with(activity).load(infoBeen.get(position).getGoods_pic()).into(iv_shopp_img);

                        holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getGoods_name());
                        // The price gets a fixed label and yen-sign prefix; the count is prefixed
                        // with x, so 3 shows as x3.
                        holder.getTextView(R.id.tv_price).setText("价格：￥"+infoBeen.get(position).getGoods_price());
                        holder.getTextView(R.id.tv_num).setText("x"+infoBeen.get(position).getGoods_nums());
                        holder.getTextView(R.id.tv_dingdanhao).setText("合同号："+infoBeen.get(position).getContract_no());
                        holder.getTextView(R.id.tv_dingdan_time).setText(infoBeen.get(position).getOrder_time());
                        holder.getTextView(R.id.tv_user_name).setText(infoBeen.get(position).getCustomer_name());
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
}
