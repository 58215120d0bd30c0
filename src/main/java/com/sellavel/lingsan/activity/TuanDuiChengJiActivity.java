/*
 * Shows a team screen: a header card for the upline member held in shangjiBean, and a two-level
 * list of team members with each member's children nested inside their row. onCreate binds views,
 * sets the list's layout manager, then upData posts the token. onSuccess only parses the reply
 * into teamBeen and shangjiBean, while onFinished closes the dialog, builds the adapter and fills
 * the header from whatever those fields then hold. Tapping any avatar or the header opens a chat
 * through RongTalk.doConnection, but only when the logged-in userBeanB and its card id are
 * present.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.sellavel.lingsan.bean.TuanDuiFenJiBean;
import com.sellavel.lingsan.utils.RongTalk;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.CircleImageView;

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

/**
 * 类说明：三级分销-我的团队
 */
@ContentView(R.layout.activity_tuan_dui_cheng_ji)
public class TuanDuiChengJiActivity extends BaseActivity {

    @ViewInject(R.id.iv_headimg)
    private CircleImageView iv_headimg;
    @ViewInject(R.id.tv_userphone)
    private TextView tv_userphone;
    @ViewInject(R.id.tv_userName)
    private TextView tv_userName;
    @ViewInject(R.id.tv_tuandui)
    private TextView tv_tuandui;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.team_head)
    private LinearLayout team_head;

    /**
     * Starts empty and is replaced as a whole in onSuccess when result is "1"; setRecycler reads
     * it only after the request ends, so on an error or another result the list shows no rows.
     */
    private List<TuanDuiFenJiBean.InfoBean.TeamBean> teamBeen = new ArrayList<>();
    /**
     * Starts as an empty bean so setData in onFinished still has an object to read when no data
     * arrived.
     */
    private TuanDuiFenJiBean.InfoBean.ShangjiBean shangjiBean = new TuanDuiFenJiBean.InfoBean.ShangjiBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler to this activity's views, so it has
        // to come before any use of title or recycler.
        x.view().inject(this);
        title.setText("我的团队");
        initView();
        // The request is asynchronous, so the list and header are filled later, from its
        // onFinished callback.
        upData();
    }

    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void setData() {
        // Glide shows test_head when the upline image fails to load.
        Glide.with(this).load(shangjiBean.getPerson_img()).error(R.drawable.test_head).into(iv_headimg);
        tv_userphone.setText(shangjiBean.getTelephone());
        tv_userName.setText(shangjiBean.getUser_name());
        // The count gets the 人 suffix, e.g. a count of 12 is shown as "12人".
        tv_tuandui.setText(shangjiBean.getCount() + "人");
    }

    private void setRecycler() {
        // A new outer adapter over teamBeen is built on each call; every outer row owns a nested
        // RecyclerView whose adapter lists that member's getChild() entries.
        recycler.setAdapter(new BaseRVAdapter(this, teamBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.tuanduijingli_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // The nested list belongs to the row layout, so its layout manager and adapter are
                // set again on every bind, including when a recycled row is rebound to another
                // position.
                final RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.recycler_view);
                recycler_view.setLayoutManager(new LinearLayoutManager(TuanDuiChengJiActivity.this, LinearLayoutManager.VERTICAL, false));
                CircleImageView iv_head = (CircleImageView) holder.getImageView(R.id.iv_head);
                holder.getTextView(R.id.tv_phone).setText(teamBeen.get(position).getTelephone());
                Glide.with(TuanDuiChengJiActivity.this).load(teamBeen.get(position).getPerson_img()).error(R.drawable.test_head).into(iv_head);
                holder.getTextView(R.id.tv_name).setText(teamBeen.get(position).getUser_name());
                //头像点击事件-跳转到融云聊天页面
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat opens only when the current user and its card id exist;
                        // otherwise the tap does nothing.
                        if (MyApplication.getInstance().userBeanB != null && MyApplication.getInstance().userBeanB.getCardId() != null) {
                            RongTalk.doConnection(TuanDuiChengJiActivity.this, MyApplication.getInstance().userBeanB.getCardId(), teamBeen.get(position).getRongyun_id(), teamBeen.get(position).getUser_name(), teamBeen.get(position).getPerson_img());

                        }
                    }
                });
                final ImageView iv_right = holder.getImageView(R.id.iv_right);
                holder.getView(R.id.ll_zhanshi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShow = recycler_view.getVisibility() != View.VISIBLE; // from this row, not the row tapped last
                        // Expanding shows the nested list and the down arrow; collapsing uses GONE
                        // so the hidden list takes no space, and restores the right arrow. The
                        // isShow values set in each branch are replaced on the next tap by the
                        // visibility check above.
                        if (isShow) {
                            recycler_view.setVisibility(View.VISIBLE);
                            iv_right.setImageResource(R.drawable.down_xia);
                            isShow = false;
                        } else {
                            recycler_view.setVisibility(View.GONE);
                            iv_right.setImageResource(R.drawable.right);
                            isShow = true;
                        }
                    }
                });
                // The child adapter captures the outer position, so every child lookup goes
                // through teamBeen.get(position).getChild(), with position2 indexing into that
                // member's child list.
                recycler_view.setAdapter(new BaseRVAdapter(TuanDuiChengJiActivity.this, teamBeen.get(position).getChild()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.tuanduijingli_feixiao_item;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, final int position2) {
                        CircleImageView iv_head = (CircleImageView) holder.getImageView(R.id.iv_head);
                        holder.getTextView(R.id.tv_phone).setText(teamBeen.get(position).getChild().get(position2).getTelephone());
                        Glide.with(TuanDuiChengJiActivity.this).load(teamBeen.get(position).getChild().get(position2).getPerson_img()).error(R.drawable.test_head).into(iv_head);
                        holder.getTextView(R.id.tv_name).setText(teamBeen.get(position).getChild().get(position2).getUser_name());
                        //头像点击事件-跳转到融云聊天页面
                        iv_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MyApplication.getInstance().userBeanB != null && MyApplication.getInstance().userBeanB.getCardId() != null) {
                                    RongTalk.doConnection(TuanDuiChengJiActivity.this, MyApplication.getInstance().userBeanB.getCardId(), teamBeen.get(position).getChild().get(position2).getRongyun_id(), teamBeen.get(position).getChild().get(position2).getUser_name(), teamBeen.get(position).getChild().get(position2).getPerson_img());

                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Handles the back area and the header card; the header opens a chat with the upline member in
     * shangjiBean, under the same user and card id check as the list avatars.
     */
    @Event(value = {R.id.left_re, R.id.team_head}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.team_head:

                if (MyApplication.getInstance().userBeanB != null && MyApplication.getInstance().userBeanB.getCardId() != null) {
                    Log.e("====进入聊天界面  IMG===", "JINLAILE ");

                    RongTalk.doConnection(this, MyApplication.getInstance().userBeanB.getCardId(), shangjiBean.getRongyun_id(), shangjiBean.getUser_name(), shangjiBean.getPerson_img());
                }

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Shared by every row's expand handler; each tap recomputes it from that row's own nested list
     * before using it.
     */
    private boolean isShow = true;

    //===========请求数据=============
    private void upData() {
        Map<String, Object> map = new HashMap<>();
        // The token is added only when a user bean exists; without one the request is posted with
        // an empty map.
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        // The dialog opened here is closed in onError and in onFinished.
        showDialog();
        XUtil.Post("https://shop.example/Api/Api/Distribution_mycJTeam", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 我的团队多级", result);
                try {
                    // The reply is read twice: as a JSONObject to check result, then whole by Gson
                    // into TuanDuiFenJiBean. Only result "1" replaces the two fields; any other
                    // value keeps their earlier contents.
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    jsonObject.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        TuanDuiFenJiBean tuanDuiFenJiBean = gson.fromJson(result, TuanDuiFenJiBean.class);
                        teamBeen = tuanDuiFenJiBean.getInfo().getTeam();
                        shangjiBean = tuanDuiFenJiBean.getInfo().getShangji();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                // onFinished follows both onSuccess and onError, so each request ends by building
                // the list and header once, from fetched data or from the initial empty values.
                super.onFinished();
                closeDialog();
                setRecycler();
                setData();
            }
        });
    }
}
