/*
 * Loads one category, chosen by the "cate_id" extra, and shows its goods as a horizontal list in
 * which each item holds a nested list of its SKUs. onCreate binds views with findViewById and
 * calls upLoadData. That method posts the token, when a user is logged in, together with cate_id.
 * On result "1" Gson parses the response into xiaokongBean1, which sets the title and one
 * section's visibility, and only then does initView build the adapter from it. Result "-1" opens
 * the login screen, and any other result toasts the server's info.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.MyListAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.XiaokongBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class FushouweiTingActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private List<String> stringList = new ArrayList<>();
    private TextView title;
    /**
     * Overwritten from the intent; getStringExtra returns null when the extra is missing, and that
     * null is then put into the request map.
     */
    private String cate_id = "";
    /**
     * Null until a successful response; initView and the adapter's onBind both read it, so they
     * may run only after parsing.
     */
    private XiaokongBean xiaokongBean1;
    private RelativeLayout Relativel_fushouwei3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setContentView(R.layout.activity_fushouting);
        cate_id = getIntent().getStringExtra("cate_id");
        title = ((TextView) findViewById(R.id.title));
        ImageView left_re = ((ImageView) findViewById(R.id.left_re));
        mRecyclerView = (RecyclerView) findViewById(R.id.recy_horizontal);
        Relativel_fushouwei3 = ((RelativeLayout) findViewById(R.id.Relativel_fushouwei3));

        left_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upLoadData();
    }

    /**
     * Called only from the success path, after the bean is set. Each call installs a new adapter,
     * replacing any earlier one.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new BaseRVAdapter(this, xiaokongBean1.getInfo().getGoodslist()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_xiaokong_layout;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {

                MyListView listViw = (MyListView) holder.getView(R.id.listViw);
                TextView textLie = holder.getTextView(R.id.tv_lie);
                // Each bind reads the goods list through the bean again, so position indexes the
                // same list that was handed to the adapter.
                textLie.setText(xiaokongBean1.getInfo().getGoodslist().get(position).getGoods_name());
                TextView textWei = holder.getTextView(R.id.tv_wei);
                textWei.setText(xiaokongBean1.getInfo().getGoodslist().get(position).getOdd_even());
                // Each goods item's nested list view gets its own MyListAdapter over that item's
                // sku list.
                MyListAdapter myListAdapter = new MyListAdapter(FushouweiTingActivity.this,
                        xiaokongBean1.getInfo().getGoodslist().get(position).getSku_list());
                listViw.setAdapter(myListAdapter);
            }
        });
    }

    private void upLoadData() {
        Map<String, Object> map = new HashMap<>();
        // Without a logged-in user, the token key is left out of the map entirely.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("cate_id", cate_id);
        showDialog();
        XUtil.Post("https://api.shop.example/Api/Api/Distribution_InternalControl", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("销控===========", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                     if("1".equals(re)){
                        Gson gson = new Gson();
                        xiaokongBean1 = gson.fromJson(result, XiaokongBean.class);
                         // The title comes from the response rather than the intent. Below it, the
                         // Relativel_fushouwei3 section is shown only when neikong_access equals
                         // "1", and any other value hides it.
                         title.setText(xiaokongBean1.getInfo().getZhanting());

                         //内控开出关闭判断
                         if ((xiaokongBean1.getInfo().getNeikong_access()).equals("1"))
                             Relativel_fushouwei3.setVisibility(View.VISIBLE);
                         else
                             Relativel_fushouwei3.setVisibility(View.GONE);

                        // Runs last so the adapter is built over the freshly parsed bean.
                        initView();
                    }else if(re.equals("-1")){
                        startActivity(new Intent(FushouweiTingActivity.this,LoginActivity.class));
                    }else {
                         Toast.makeText(FushouweiTingActivity.this, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                     }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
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
