/*
 * Loads a list of entries from the Circle_index endpoint and shows them as a two-column grid of
 * picture-and-name tiles. Tapping a tile opens FushouweiTingActivity with that entry's id.
 * onCreate sets up the grid and the back button, then calls onUpload. Its success callback
 * replaces remais with the server list and then calls initData to install the adapter, which reads
 * remais by position.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.ShopFragment3Bean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class F15XiaokongActivity extends BaseActivity {

    private RecyclerView remai;
    /**
     * Starts empty and is swapped for the server's list on a successful reply; the adapter built
     * in initData indexes it by position.
     */
    private List<ShopFragment3Bean.InfoBean.ZhantingBean> remais = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fushouweineikong);
        ImageView left_re = (ImageView) findViewById(R.id.left_re);
        remai = (RecyclerView) findViewById(R.id.remai);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable; span count 2
        // puts two tiles in each row.
        LinearLayoutManager lm = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        remai.setLayoutManager(lm);
        left_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is requested once per creation; nothing reloads it on resume.
        onUpload();
    }

    public void onUpload() {
        Map<String, Object> map = new HashMap<>();
        // The loading dialog is closed again in onFinished or onError.
        showDialog();
        // The parameter map is empty, so no token or filter is sent.
        XUtil.Post("https://app.example/Api/Api/Circle_index", map, new MyCallBack<String>() {
            //请求成功回调
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--产品--", "onSuccess:= " + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    // Only result "1" fills the grid; any other value leaves the RecyclerView
                    // without an adapter, and a body that is not JSON is caught below.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        ShopFragment3Bean bean = gson.fromJson(result, ShopFragment3Bean.class);
                        remais = bean.getInfo().getZhanting();

                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            /** 请求结束后调 */
            @Override
            public void onFinished() {
                closeDialog();
                super.onFinished();
            }

            /** 请求失败回调 */
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * Builds a fresh adapter over the current remais on each call, so a repeat load replaces the
     * whole grid instead of updating it.
     */
    private void initData() {
        remai.setAdapter(new BaseRVAdapter(this, remais) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_remai;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                RoundImageView img2 = (RoundImageView) holder.getView(R.id.img2);
                holder.setTextView(R.id.text, remais.get(position).getClassname());
                Glide.with(F15XiaokongActivity.this)
                        .load(remais.get(position).getPic())
                        .into(img2);
                holder.getView(R.id.rl_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(F15XiaokongActivity.this, FushouweiTingActivity.class);
                        // The entry's id goes under the key cate_id; position is final, so the
                        // listener reads the entry this row was bound to.
                        intent.putExtra("cate_id", remais.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        });

    }
}
