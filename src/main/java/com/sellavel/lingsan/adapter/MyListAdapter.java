/*
 * Shows SKU entries as labelled cells whose background reflects each entry's store value. Tapping
 * a cell asks the server for that SKU's deal details and opens a dialog. getView binds each cell
 * and attaches a click listener that calls upload with the SKU id and store value. upload posts
 * the token and sku_id through XUtil and parses the JSON reply. When store is "0" it shows
 * XiaokongDialog2, which adds buyer name, phone and date; otherwise it shows XiaokongDialog with
 * name, layer and price. The parsed reply and the last dialog shown are kept in fields.
 */
package com.sellavel.lingsan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.bean.XiaokongBean;
import com.sellavel.lingsan.bean.XiaokongTanchuangBean;
import com.sellavel.lingsan.dialog.XiaokongDialog;
import com.sellavel.lingsan.dialog.XiaokongDialog2;
import com.sellavel.lingsan.utils.LogUtil;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the most recently parsed reply; each successful upload replaces it.
     */
    private XiaokongTanchuangBean xiaokongTanchuangBean;
    private XiaokongDialog2 xiaokongDialog2;
    private XiaokongDialog xiaokongDialog;

    /**
     * Must be non-null, because getCount and getItem use it without a null check.
     */
    private List<XiaokongBean.InfoBean.GoodslistBean.SkuListBean> skuList;
    public MyListAdapter(Context context, List<XiaokongBean.InfoBean.GoodslistBean.SkuListBean> skuList) {
        this.mContext = context;
        this.skuList = skuList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return skuList.size();
    }

    @Override
    public Object getItem(int position) {
        return skuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates item_fushouweineikong only when there is no recycled view, then stores the
        // holder as the tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fushouweineikong,
                    null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.ItemText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // getStore() must not return null, because equals is called on it. Any value other than
        // "0" or "1" gets the gray background.
        if (skuList.get(position).getStore().equals("0")){
            //已售出
            holder.title.setBackgroundResource(R.drawable.b9_xiaokong_bg);
        }else if (skuList.get(position).getStore().equals("1")){
            holder.title.setBackgroundResource(R.drawable.b9_xiaokong_white_bg);
        }else {
            holder.title.setBackgroundResource(R.drawable.b9_xiaokong_gray_bg);
        }

        holder.title.setText(skuList.get(position).getSku_attr());

        // A fresh listener is set on every bind and replaces the one from the row's previous
        // position. position is final so the anonymous class can capture the row it was bound for.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                upload(skuList.get(position).getSku_id(),skuList.get(position).getStore());

            }
        });

        return convertView;
    }

    public final class ViewHolder {
        public TextView title;// 标题
    }

    /**
     * Sends sku_id, plus the token when a user is logged in. Without a user it shows a re-login
     * toast and still posts the request, without a token. store is passed through so the reply
     * handler can pick the dialog without reading the list again.
     */
    public void upload(String sku_id, final String store){
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBeanB != null){
            map.put("token",MyApplication.getInstance().userBeanB.getTokenB());
        }else {
            Toast.makeText(mContext,"请重新登录",Toast.LENGTH_SHORT).show();
        }
        map.put("sku_id",sku_id);
        XUtil.Post("https://app.example/Api/Api/Distribution_get_dealInfo", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                LogUtil.e("======销控弹框=====",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns "" for a missing key, so the equals checks below never see
                    // null; a reply with no result lands in the last branch and toasts info.
                    String re = jsonObject.optString("result");
                    String info  = jsonObject.optString("info");
                    if (re.equals("1")){
                        Gson gson = new Gson();
                        // Maps the whole reply onto XiaokongTanchuangBean. getInfo() is read below
                        // without a null check, so a reply with result "1" must carry info.
                        xiaokongTanchuangBean = gson.fromJson(result, XiaokongTanchuangBean.class);
                        // Uses the store value captured at click time, not a value from the reply.
                        if (store.equals("0")){
                            //已售出
                            xiaokongDialog2 = new XiaokongDialog2(mContext, "福寿位号："+xiaokongTanchuangBean.getInfo().getGoods_name(),
                                    "层数:："+xiaokongTanchuangBean.getInfo().getSku_name(), "¥ "+xiaokongTanchuangBean.getInfo().getPrice(),
                                    "购买人姓名："+xiaokongTanchuangBean.getInfo().getCustomer_name(), "联系方式："+xiaokongTanchuangBean.getInfo().getTelephone(),
                                    "购买日期："+xiaokongTanchuangBean.getInfo().getSign_time(), new XiaokongDialog2.OnButtonClick() {
                                        @Override
                                        public void onNegBtnClick() {

                                        }
                                    });

                            // Lets a tap outside close the dialog; the button callback itself does
                            // nothing.
                            xiaokongDialog2.setCanceledOnTouchOutside(true);
                            xiaokongDialog2.show();
                        }else {
                            xiaokongDialog = new XiaokongDialog(mContext, "福寿位号："+xiaokongTanchuangBean.getInfo().getGoods_name(),
                                    "层数:："+xiaokongTanchuangBean.getInfo().getSku_name(), "¥ "+xiaokongTanchuangBean.getInfo().getPrice(),
                                    new XiaokongDialog.OnButtonClick() {
                                        @Override
                                        public void onNegBtnClick() {

                                        }
                                    });

                            xiaokongDialog.setCanceledOnTouchOutside(true);
                            xiaokongDialog.show();
                        }

                    }else if (re.equals("-1")){
                        // A result of "-1" prompts re-login; any other result that is not "1"
                        // shows the server's info text.
                        Toast.makeText(mContext,"请重新登录",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mContext,info,Toast.LENGTH_SHORT).show();
                    }
                    } catch (JSONException e) {
                    // A malformed reply is only logged, and no dialog or toast appears.
                    e.printStackTrace();
                }

            }
        });
    }


}
