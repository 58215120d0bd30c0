/*
 * Lists, opens and deletes the user's system messages. onCreate reads the "from" extra into
 * fromType, wires the select-all box, and builds the swipe menu and adapter in setData. onResume
 * then calls upData, which picks a token by fromType, fetches the list and swaps infoBeen. The
 * adapter, the edit toggle and both delete paths (the swipe item or the checked rows) all read the
 * shared infoBeen and isShow. A successful delete calls upData again, so the list is fetched anew.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.F15MyMessageBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.swipemenuview.SwipeMenu;
import com.sellavel.lingsan.view.swipemenuview.SwipeMenuCreator;
import com.sellavel.lingsan.view.swipemenuview.SwipeMenuItem;
import com.sellavel.lingsan.view.swipemenuview.SwipeMenuListView;

import java.util.HashMap;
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
 * 描述:我的消息
 */
@ContentView(R.layout.activity_my_message)
public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.left_re)
    private ImageView left_re;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.rl_banklist)
    private SwipeMenuListView rl_banklist;
    @ViewInject(R.id.cb_all_check)
    private CheckBox cb_all_check;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout rl_bottom;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.btn_delete)
    private Button btn_delete;
    /**
     * Null until the first successful fetch; onFinished uses null versus non-null to choose
     * between the content layout and the empty-data layout, and an empty list still counts as
     * content.
     */
    private List<F15MyMessageBean.InfoBean> infoBeen;
    private MyCollectAdapter adapter;
    /**
     * Edit-mode flag read by getView: when true, each row's checkbox is shown and wired to that
     * bean's check flag.
     */
    private boolean isShow;
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.rl_data)
    RelativeLayout rl_data;

    /**
     * 来源: 1 使用 userBean 的 token, 2 使用 userBeanB 的 token
     */
    private String fromType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("我的消息");

        // Overwrites the default "1" with the caller's extra; any string other than "1" or "2"
        // makes upData and deleteMsg send no token.
        fromType = getIntent().getStringExtra("from");

        tv_right.setVisibility(View.VISIBLE);
        cb_all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckAll(isChecked);
            }
        });
        // setData runs in onCreate, which Android calls before onResume, so adapter already exists
        // when upData and its callbacks call notifyDataSetChanged.
        setData();
    }

    @Override
    protected void onResume() {
        // Fetching on every resume also refreshes the list after the user returns from the detail
        // screen.
        upData();
        super.onResume();
    }

    /**
     * Sets every bean's check flag to the same value and redraws; it does nothing before the first
     * fetch. It is called by the select-all box and, with false, when edit mode is left.
     */
    private void isCheckAll(Boolean isChecked) {
        if (infoBeen != null) {
            for (int i = 0; i < infoBeen.size(); i++) {
                infoBeen.get(i).setCheck(isChecked);
            }
            adapter.notifyDataSetChanged();
        }
    }


    private void upData() {
        // Old rows are cleared and redrawn before the request, so stale entries are not shown
        // while loading.
        if (infoBeen != null) {
            infoBeen.clear();
            adapter.notifyDataSetChanged();
        }

        Map<String, Object> map = new HashMap<>();
        if (fromType.equals("1")) {
            if (MyApplication.getInstance().userBean != null) {
                map.put("token", MyApplication.getInstance().userBean.getToken());
            }
        } else if (fromType.equals("2")) {
            if (MyApplication.getInstance().userBeanB != null) {
                map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
            }
        }
        Set<String> set = map.keySet();
        for (String s : set) {
            // Every parameter is logged, with the token value masked as "***".
            Log.e("==消息 参数===", s + ":" + ("token".equals(s) ? "***" : map.get(s)));
        }
        showDialog();
        XUtil.Post("https://wx.memorial-service.example/Api/Api/Distribution_systemMessage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("=== 我的消息", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        F15MyMessageBean f15MyMessageBean = gson.fromJson(result, F15MyMessageBean.class);
                        // Replaces the list reference with the newly parsed one; the adapter reads
                        // infoBeen on each call, so it picks up the new list at the next
                        // notifyDataSetChanged.
                        infoBeen = f15MyMessageBean.getInfo();

                    } else if ("-1".equals(re)) {
                        MyToast(info);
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
                // Example: if the first load fails, infoBeen is still null and the empty-data
                // layout shows; after a "-1" that follows a successful load, it is an empty list,
                // so the content layout shows with no rows.
                if (infoBeen != null) {
                    rl_content.setVisibility(View.VISIBLE);
                    rl_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    rl_content.setVisibility(View.GONE);
                    rl_data.setVisibility(View.VISIBLE);
                }
                super.onFinished();
            }
        });

    }

    private void setData() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyMessageActivity.this);
                // Builds one red "删除" item 80dp wide; its index 0 is the one that onMenuItemClick
                // checks.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x3E, 0x3E)));
                deleteItem.setWidth(dp2px(80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        rl_banklist.setMenuCreator(creator);
        rl_banklist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://删除
                        // The swipe path deletes a single message by its own id instead of the
                        // joined id string used for checked rows.
                        deleteMsg(infoBeen.get(position).getId());
                        break;
                }
                return false;
            }
        });
        // The adapter is built once, so repeated setData calls keep the same one.
        if (adapter == null) {
            adapter = new MyCollectAdapter();
        }
        rl_banklist.setAdapter(adapter);
        rl_banklist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (infoBeen != null) {
            // The id goes out under "message_id", the key that MessageDetailActivity reads.
            startActivity(new Intent(this, MessageDetailActivity.class)
                    .putExtra("message_id", infoBeen.get(position).getId()));
        }
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.left_re,
            R.id.btn_delete,
            R.id.tv_right
    })
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.btn_delete:
                // 删除
                POSMsgStr = "";
                if (infoBeen != null) {
                    for (int i = 0; i < infoBeen.size(); i++) {
                        if (infoBeen.get(i).isCheck()) {
                            POSMsgStr = POSMsgStr + "-" + infoBeen.get(i).getId();
                        }
                    }
                }
                // An empty string means no row was checked, so a prompt is toasted instead of a
                // request being sent.
                if (!POSMsgStr.equals("")) {
                    deleteMsg(POSMsgStr.substring(1, POSMsgStr.length()));
                } else {
                    MyToast("请选择要删除的消息");
                }
                break;
            case R.id.tv_right:
                if (infoBeen != null) {
                    // Toggles edit mode by the bottom bar's visibility. Leaving edit mode clears
                    // all checks, so a later entry starts unselected; entering it only shows the
                    // checkboxes.
                    int visibility = rl_bottom.getVisibility();
                    if (visibility == View.VISIBLE) {
                        rl_bottom.setVisibility(View.GONE);
                        tv_right.setText("编辑");
                        isCheckAll(false);
                        isShow = false;
                    } else {
                        rl_bottom.setVisibility(View.VISIBLE);
                        tv_right.setText("完成");
                        isShow = true;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Before the first successful fetch there is nothing to edit.
                    MyToast("暂无消息可编辑");
                }
                break;
        }
    }

    /**
     * Reset to empty on each delete click and used only to assemble the ids for deleteMsg.
     */
    private String POSMsgStr = "";

    /**
     * The token is chosen by fromType exactly as in upData; msgStr is one id, or several ids
     * joined with "-".
     */
    private void deleteMsg(String msgStr) {
        Map<String, Object> map = new HashMap<>();
        if (fromType.equals("1")) {
            if (MyApplication.getInstance().userBean != null) {
                map.put("token", MyApplication.getInstance().userBean.getToken());
            }
        } else if (fromType.equals("2")) {
            if (MyApplication.getInstance().userBeanB != null) {
                map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
            }
        }
        map.put("message_id", msgStr);
        Set<String> set = map.keySet();
        for (String s : set) {
            Log.e("==删除消息 参数===", s + ":" + ("token".equals(s) ? "***" : map.get(s)));
        }
        showDialog();
        XUtil.Post("https://wx.memorial-service.example/Api/Api/Distribution_delMessage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("=== 删除 我的消息", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    if ("1".equals(re)) {
                        // A successful delete fetches the whole list again through upData, which
                        // clears the rows, shows the dialog again and swaps in the server's
                        // current list.
                        upData();
                    } else if ("-1".equals(re)) {
                        MyToast(info);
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

    class MyCollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero rows before the first fetch, so getView is never asked for a row of a
            // null list.
            return infoBeen == null ? 0 : infoBeen.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the bean; rows are always read from infoBeen by
            // position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            Viewholder mViewholder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyMessageActivity.this).inflate(R.layout.my_message_item, null);
                mViewholder = new Viewholder();
                mViewholder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                mViewholder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                mViewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                mViewholder.iv_token = (ImageView) convertView.findViewById(R.id.iv_token);
                mViewholder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                mViewholder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
                convertView.setTag(mViewholder);
            } else {
                mViewholder = (Viewholder) convertView.getTag();
            }

            // The listener is detached before the checked state is set, so a recycled view's old
            // listener does not write this state into another row's bean.
            mViewholder.cb_check.setOnCheckedChangeListener(null);
            if (infoBeen.get(position).isCheck()) {
                mViewholder.cb_check.setChecked(true);
            } else {
                mViewholder.cb_check.setChecked(false);
            }
            // The token icon is visible only when getIslooked() returns "0".
            if (infoBeen.get(position).getIslooked().equals("0")) {
                mViewholder.iv_token.setVisibility(View.VISIBLE);
            } else {
                mViewholder.iv_token.setVisibility(View.GONE);
            }
            mViewholder.tv_time.setText(infoBeen.get(position).getCreate_at());
            mViewholder.tv_content.setText(infoBeen.get(position).getMsg());
            mViewholder.tv_title.setText(infoBeen.get(position).getTitle());
            if (isShow) {
                mViewholder.ll_check.setVisibility(View.VISIBLE);
                // The listener captures this row's position and writes the checkbox state into
                // that bean, which the btn_delete handler later reads.
                mViewholder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        infoBeen.get(position).setCheck(isChecked);
                    }
                });
            } else {
                mViewholder.ll_check.setVisibility(View.GONE);
                // Outside edit mode only the view is unchecked; with the listener detached, the
                // bean's flag stays unchanged.
                mViewholder.cb_check.setChecked(false);
            }
            return convertView;
        }

        //提高listView的效率
        final class Viewholder {
            private TextView tv_title;
            private TextView tv_content;
            private TextView tv_time;
            private ImageView iv_token;
            private CheckBox cb_check;
            private LinearLayout ll_check;
        }
    }


    private int dp2px(int dp) {
        // Converts dp to pixels for the current screen density and truncates the result: 80dp at
        // density 2.0 gives 160.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
