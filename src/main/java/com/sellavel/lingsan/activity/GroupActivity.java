/*
 * Shows the user's team: a header for the upline member (shangjiBean) with team count, phone, name
 * and avatar, and a vertical list of team members below it. upData posts the token to the team
 * endpoint from onCreate and again from every onResume, so returning to the screen reloads it. On
 * result "1" the parsed response replaces both teamBeen and shangjiBean, and initData redraws the
 * header and the list. Tapping the header or a row's chat view calls RongTalk.doConnection with
 * the logged-in user's card id and the target's rongyun id, name and avatar. Result "-1" toasts
 * the info and sends the user to login.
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
import com.sellavel.lingsan.bean.F15MyTuanduiBean;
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

@ContentView(R.layout.activity_group)
public class GroupActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.iv_headimg)
    private CircleImageView iv_headimg;
    @ViewInject(R.id.tv_tuandui)
    private TextView tv_tuandui;
    @ViewInject(R.id.tv_userphone)
    private TextView tv_userphone;
    @ViewInject(R.id.tv_userName)
    private TextView tv_userName;

    /**
     * Replaced wholesale on each successful load; the adapter and its click handlers index into
     * whichever list is current.
     */
    private List<F15MyTuanduiBean.InfoBean.TeamBean> teamBeen = new ArrayList<>();
    /**
     * Starts as a new empty bean, so the header tap handler has a non-null object even before the
     * first response arrives.
     */
    private F15MyTuanduiBean.InfoBean.ShangjiBean shangjiBean = new F15MyTuanduiBean.InfoBean.ShangjiBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("我的团队");
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        upData();
    }

    /**
     * xUtils binds this handler to the back button and the header view ll_noe.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re,R.id.ll_noe})
        private void getEvent (View view){
            Intent intent = null;
            boolean isIntent = false ;
                switch (view.getId()){
                    case R.id.left_re:
                        finish();
                        break;
                    case R.id.ll_noe:
                        // Connects only when the user object and its card id are both non-null;
                        // otherwise the tap does nothing.
                        if (MyApplication.getInstance().userBeanB != null && MyApplication.getInstance().userBeanB.getCardId()!=null) {
                        Log.e("====进入聊天界面  IMG===", "JINLAILE ");
                        RongTalk.doConnection(this, MyApplication.getInstance().userBeanB.getCardId(), shangjiBean.getRongyun_id(), shangjiBean.getUser_name(), shangjiBean.getPerson_img());
                        }
                        break;
                }
            if (isIntent)
            startActivity (intent);

        }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well as on every return to this screen, so the team data is
        // fetched again each time.
        upData();
    }

    private void upData(){
        Map<String,Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null){
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }
        showDialog();
        XUtil.Post("https://api.shop.example/Api/Api/Distribution_myTeam", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===2App 我的团队", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Only "1" and "-1" are handled; any other result shows nothing, and the
                    // dialog still closes in onFinished.
                    if ("1".equals(re)){
                        Gson gson = new Gson();
                        F15MyTuanduiBean f15MyTuanduiBean = gson.fromJson(result, F15MyTuanduiBean.class);
                        teamBeen = f15MyTuanduiBean.getInfo().getTeam();
                        shangjiBean = f15MyTuanduiBean.getInfo().getShangji();
                        initData();

                    }else if("-1".equals(re)){
                        MyToast(info);
                        // The user is sent to login after the server's message has been toasted.
                        MyApplication.getInstance().gotoLoginActivity();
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
                closeDialog();
                super.onFinished();
            }
        });
    }

    /**
     * Fills the header from shangjiBean; the count gets a unit suffix, so a count of 5 is shown as
     * 5 followed by that unit. Glide falls back to test_head when an avatar fails to load. Each
     * call creates a new adapter over the current teamBeen.
     */
    private void initData() {
        tv_tuandui.setText(shangjiBean.getCount()+"人");
        tv_userphone.setText(shangjiBean.getTelephone());
        tv_userName.setText(shangjiBean.getUser_name());
        Glide.with(this).load(shangjiBean.getPerson_img()).error(R.drawable.test_head).into(iv_headimg);

        recycler.setAdapter(new BaseRVAdapter(this, teamBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_group;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                CircleImageView iv_head = (CircleImageView) holder.getImageView(R.id.iv_head);
                TextView phone = holder.getTextView(R.id.tv_phone);
                phone.setText(teamBeen.get(position).getTelephone());

                Glide.with(GroupActivity.this).load(teamBeen.get(position).getPerson_img()).error(R.drawable.test_head).into(iv_head);
                holder.getTextView(R.id.tv_name).setText(teamBeen.get(position).getUser_name());
                // Sets a new listener on every bind; the final position captured here identifies
                // the row whose member is chatted with.
                holder.getView(R.id.ll_liaotian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the same guard as the header tap: chat opens only when a user with
                        // a card id is present.
                        if (MyApplication.getInstance().userBeanB != null && MyApplication.getInstance().userBeanB.getCardId()!=null) {
                            Log.e("====进入聊天界面  IMG===", "JINLAILE ");
                            RongTalk.doConnection(GroupActivity.this, MyApplication.getInstance().userBeanB.getCardId(), teamBeen.get(position).getRongyun_id(), teamBeen.get(position).getUser_name(), teamBeen.get(position).getPerson_img());
                        }
                    }
                });


            }
        });

    }
}
