/*
 * Searches contracts by phone number. Tapping iv_search posts the text of et_search, plus the
 * B-side token when one is present. On result "1" the response is parsed into F12HeTongSouSuoBean,
 * and a new adapter is set on recy_search with one row per contract. The row shows review status,
 * phone, goods image, name, price, quantity, contract number, time and customer name. Any other
 * result shows the server message and leaves the previous list in place.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F12HeTongSouSuoBean;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_client)
public class F12HeTongSouSuoActivity extends BaseActivity {
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.recy_search)
    private RecyclerView recy_search;
    @ViewInject(R.id.search_result)
    private RecyclerView search_result;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.ll_reci)
    private RelativeLayout ll_reci;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        getIntent().getIntExtra("status", 0);
        title.setText("合同搜索");
        // Both lists get vertical linear layout managers before any search, since an adapter set
        // on recy_search needs one to lay out rows.
        search_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recy_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    @Event(value = {R.id.left_re, R.id.iv_search})
    private void getEvent(View view) {
        Intent intent = null;
        boolean go = false;
        switch (view.getId()) {
            case R.id.left_re:
                go = false;
                finish();
                break;

            case R.id.iv_search:
                go = false;
                upLoad();
                break;
        }
        if (go) {
            startActivity(intent);
        }
    }

    /**
     * The token is put in only when userBeanB is not null; otherwise the request carries only
     * telephone. An empty field sends an empty string. No loading dialog is shown for this
     * request.
     */
    public void upLoad() {
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("telephone", et_search.getText().toString());

        XUtil.Post("https://api.example/Api/Api/Distribution_ContractList", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--f13-合同搜索--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    Log.e("----", "onSuccess:= " + info);
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        // bean is final so that onBind can index bean.getInfo() by position each
                        // time a row is bound.
                        final F12HeTongSouSuoBean bean = gson.fromJson(result, F12HeTongSouSuoBean.class);
                        recy_search.setAdapter(new BaseRVAdapter(F12HeTongSouSuoActivity.this, bean.getInfo()) {
                            @Override
                            public int getLayoutId(int viewType) {
                                return R.layout.my_dingdan2;
                            }

                            @Override
                            public void onBind(BaseViewHolder holder, int position) {
                                // The status label is made visible on every bind. pay_status "1"
                                // shows 未审核 and "2" shows 已审核, and both also show look_hetong; any
                                // other value leaves the label text and look_hetong unchanged.
                                holder.getTextView(R.id.tv_dengdaipay).setVisibility(View.VISIBLE);
                                if ("1".equals(bean.getInfo().get(position).getPay_status())) {
                                    holder.getTextView(R.id.tv_dengdaipay).setText("未审核");
                                    holder.getTextView(R.id.look_hetong).setVisibility(View.VISIBLE);
                                } else if ("2".equals(bean.getInfo().get(position).getPay_status())) {
                                    holder.getTextView(R.id.tv_dengdaipay).setText("已审核");
                                    holder.getTextView(R.id.look_hetong).setVisibility(View.VISIBLE);
                                }
                                holder.getTextView(R.id.tv_phone).setText(bean.getInfo().get(position).getTelephone());
                                ImageView iv_shopp_img = holder.getImageView(R.id.img);
                                Glide.with(F12HeTongSouSuoActivity.this).load(bean.getInfo().get(position).getGoods_pic()).into(iv_shopp_img);
                                holder.getTextView(R.id.tv_title).setText(bean.getInfo().get(position).getGoods_name());
                                // The price gets a label and a yuan sign, and the quantity an "x"
                                // prefix, so goods_nums "2" is shown as x2.
                                holder.getTextView(R.id.tv_price).setText("价格：￥" + bean.getInfo().get(position).getGoods_price());
                                holder.getTextView(R.id.tv_num).setText("x" + bean.getInfo().get(position).getGoods_nums());
                                holder.getTextView(R.id.tv_dingdanhao).setText("合同号：" + bean.getInfo().get(position).getContract_no());
                                holder.getTextView(R.id.tv_dingdan_time).setText(bean.getInfo().get(position).getOrder_time());
                                holder.getTextView(R.id.tv_user_name).setText(bean.getInfo().get(position).getCustomer_name());

                            }


                        });

                    }else {
                        // On any result other than "1", the server's info text is shown as a
                        // toast.
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the list and the screen stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only printed; no message is shown to the user.
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

            }
        });
    }


}
