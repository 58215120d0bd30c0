/*
 * Lists the remarks left for one memorial. onCreate reads "memorial_id" and builds a RecyclerView
 * whose anonymous BaseRVAdapter binds rows from mournproBeen, then calls upList once. upList posts
 * the user's token and the id, and on success refills that same list in place. onFinished then
 * hides the progress dialog and refreshes the adapter, so the adapter and the callback share one
 * list instance.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.F3MournproBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MournJiYuList extends BaseActivity {

    private RecyclerView recycler;
    private String memorial_id;
    /**
     * Created once and handed to the adapter, so it must be changed with clear and addAll rather
     * than reassigned, or the adapter would keep drawing the old instance.
     */
    private List<F3MournproBean.InfoBean.MournproBean> mournproBeen = new ArrayList<>();
    private BaseRVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mourn_ji_yu_list);

        Intent intent = getIntent();
        memorial_id = intent.getStringExtra("memorial_id");

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("祭奠记录");

        findViewById(R.id.left_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds a divider between rows, with size argument 1 in the line colour.
        recycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.line_color)));
        adapter = new BaseRVAdapter(this, mournproBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_inner_shop2;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Each row loads the person image and the gift image with Glide and falls back to
                // bundled drawables when a load fails; the name, "寄语：" plus the message, and the
                // time come from the same bean.
                Glide.with(MournJiYuList.this).load(mournproBeen.get(position).getPersonImg())
                        .error(R.drawable.test_head).into(holder.getImageView(R.id.img_person));
                Glide.with(MournJiYuList.this).load(mournproBeen.get(position).getGoodsPic()).
                        error(R.drawable.apoo).into(holder.getImageView(R.id.img_liwu));
                holder.setTextView(R.id.name, mournproBeen.get(position).getUsername());
                holder.setTextView(R.id.tv_message, "寄语：" + mournproBeen.get(position).getMsg());
                holder.setTextView(R.id.tv_time, mournproBeen.get(position).getAddTime());
            }
        };
        recycler.setAdapter(adapter);

        upList();
    }

    private void upList() {
        Map<String, Object> map = new HashMap<>();
        // The token is read from userBean directly, so a logged-in user is expected when this
        // screen opens.
        map.put("token", MyApplication.getInstance().userBean.getToken());
        // The id is sent unless it equals the empty string.
        if (!"".equals(memorial_id)) map.put("memorial_id", memorial_id);

        showDialog();
        XUtil.Post("https://wx.memorial-service.example/Api/Api/Memorialhall_ViewMore", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Clearing before parsing means a non-success or unparsable response leaves an
                // empty list rather than the previous rows.
                mournproBeen.clear();
                Log.i("--寄语--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F3MournproBean f3MournproBean = gson.fromJson(result, F3MournproBean.class);
                        mournproBeen.addAll(f3MournproBean.getInfo().getMournpro());
                    } else {
                        // A result of "-1" swaps the server message for a re-login prompt and
                        // opens the login screen; any other non-"1" result just toasts the
                        // server's info text.
                        if ("-1".equals(res)) {
                            info = "请重新登录";
                            MyApplication.getInstance().gotoLoginActivity();
                        }
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeDialog();
                // The adapter is refreshed here rather than in onSuccess, so the cleared or
                // refilled list is redrawn when the dialog closes.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is closed here as well as in onFinished.
                closeDialog();
                ex.printStackTrace();
            }
        });
    }
}
