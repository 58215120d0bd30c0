/*
 * Searches family trees by keyword and lists the matches. Layout and views come from xUtils
 * annotations, which are bound in onCreate. Pressing Enter in the search box or tapping the search
 * icon calls upZuPuData, which posts the keywords, plus the token when a user is logged in. A "1"
 * reply is parsed with Gson into the other_zupu list. When the request finishes, initView attaches
 * a new adapter over that list. Tapping a row opens F3H5ZuPuActivity with the zupu's id.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F4ZuPuBean;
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

@ContentView(R.layout.activity_f4_jian_pu_sou_suo)
public class F4JianPuSouSuoActivity extends BaseActivity {

    @ViewInject(R.id.view_main_left)
    private ImageView view_main_left;
    @ViewInject(R.id.iv_sousuo)
    private ImageView iv_sousuo;
    @ViewInject(R.id.et_sousuo)
    private EditText et_sousuo;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.ll_data)
    private RelativeLayout ll_data;
    /**
     * Replaced with a new list by each successful search, not appended to; the adapter is built
     * afterwards so that it reads the current list.
     */
    private List<F4ZuPuBean.InfoBean.OtherZupuBean> infoBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the annotated layout and fills the @ViewInject fields; recycler and et_sousuo are
        // null until this runs.
        x.view().inject(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        et_sousuo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et_sousuo.getText()
                            .toString().trim().equals("")) {
                        MyToast("请输入");
                        // Blank or whitespace-only input is consumed with a prompt and sends no
                        // request.
                        return true;
                    }
                    upZuPuData();
                }
                return false;
            }
        });
    }

    private void initView() {
        recycler.setAdapter(new BaseRVAdapter(this, infoBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.jiapu_recy_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                holder.getTextView(R.id.tv_title).setText(infoBeen.get(position).getName());
                holder.getTextView(R.id.tv_bianhao).setText("编号：" + infoBeen.get(position).getNums());
                holder.getView(R.id.rl_jiapu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id of the tapped row's zupu is passed as the "id" extra.
                        startActivity(new Intent(F4JianPuSouSuoActivity.this, F3H5ZuPuActivity.class).putExtra("id", infoBeen.get(position).getId()));
                    }
                });
            }
        });
    }

    /**
     * 族谱数据接口
     */
    private void upZuPuData() {
        Map<String, Object> map = new HashMap<>();
        // The token is optional, so searching also works without a logged-in user.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("keywords", et_sousuo.getText().toString());
        showDialog();
        XUtil.Post("https://backend.example/Api/Api/Ucenter_Zupu", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==f4家谱搜索", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    if ("1".equals(re)) {
                        recycler.setVisibility(View.VISIBLE);
                        ll_data.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        F4ZuPuBean f4ZuPuBean = gson.fromJson(result, F4ZuPuBean.class);
                        infoBeen = f4ZuPuBean.getInfo().getOther_zupu();

                    } else if ("0".equals(re)) {
                        recycler.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
                // Runs after success or error, so the adapter is rebuilt even on failure, using
                // whatever list was last loaded.
                initView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.view_main_left,
            R.id.iv_sousuo})
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.view_main_left:
                finish();
                break;
            // The search icon calls upZuPuData directly, without the blank-text check that the
            // Enter key applies.
            case R.id.iv_sousuo:
                upZuPuData();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }
}
