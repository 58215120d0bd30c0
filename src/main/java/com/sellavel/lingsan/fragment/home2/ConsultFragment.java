/*
 * Shows a news screen: a banner carousel above a two-column staggered grid of news tiles, both
 * filled from one POST request. onCreateView injects the layout and keeps the host as a
 * BaseActivity. onActivityCreated then calls onUpload, which shows a progress dialog, sends the
 * token if a user is logged in, and on a result of "1" replaces bannerBeen and newsBeen with the
 * parsed lists. When the request finishes, the dialog closes and initViewpager and initData build
 * the banner and the grid from whatever those two fields hold at that moment. Tapping a tile opens
 * the detail screen with that item's new_id.
 */
package com.sellavel.lingsan.fragment.home2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.activity.F2ZiZunXiangQingActivity;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.bean.F2QuanZiZiXunBean;
import com.sellavel.lingsan.utils.GlideImageLoader;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_consult)
public class ConsultFragment extends Fragment {


    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.banner)
    private Banner banner;

    private BaseActivity activity;

    /**
     * Both lists start empty so the views can be built even before any data arrives. onUpload
     * swaps in new list objects rather than filling these ones, so any adapter built earlier would
     * still hold the old empty list.
     */
    private List<F2QuanZiZiXunBean.InfoBean.BannerBean> bannerBeen = new ArrayList<>();
    private List<F2QuanZiZiXunBean.InfoBean.NewsBean> newsBeen = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to extend BaseActivity, because showDialog,
        // closeDialog and the adapters all use this reference.
        activity = (BaseActivity) getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The request runs here rather than in onCreateView because its handlers touch the
        // injected views and the activity reference, and both are set by the time this runs.
        onUpload();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds a new adapter over the current newsBeen reference. It is called from onFinished so
     * that it runs after onSuccess has replaced that field.
     */
    private void initData() {

        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler.setAdapter(new BaseRVAdapter(activity, newsBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.consult;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {

                RelativeLayout rela = (RelativeLayout) holder.getView(R.id.rl_max);
                ViewGroup.LayoutParams lp = rela.getLayoutParams();

                // Both branches set the same height, so every tile is half the window height minus
                // 140. For example, with window_h of 1920 each tile is 960 - 140 = 820 pixels
                // tall.
                switch (position % 2) {
                    case 0:
                        lp.height = MyApplication.getInstance().window_h / 2 - 140;
                        break;
                    case 1:
                        lp.height = MyApplication.getInstance().window_h / 2 - 140;
                        break;
                }
                rela.setLayoutParams(lp);
                ImageView iv_img = holder.getImageView(R.id.iv_img);
                holder.getTextView(R.id.tv_title).setText(newsBeen.get(position).getTitle());
                Glide.with(activity).load(newsBeen.get(position).getThumb()).into(iv_img);
                // The listener reads newsBeen at the captured position when the tile is clicked,
                // and passes that item's new_id to the detail activity under the key new_id.
                holder.getView(R.id.rl_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, F2ZiZunXiangQingActivity.class).putExtra("new_id", newsBeen.get(position).getNew_id()));
                    }
                });
            }
        });

    }


    /**
     * Collects pic_a from each banner entry in list order. If there is no banner data, the
     * carousel starts with an empty image list.
     */
    private void initViewpager() {
        List<String> img = new ArrayList<>();
        for (int i = 0; i < bannerBeen.size(); i++) {
            img.add(bannerBeen.get(i).getPic_a());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(img);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }


    private void onUpload() {
        Map<String, Object> map = new HashMap<>();
        activity.showDialog();
        // The token is added only when a user object exists. Otherwise the request goes out with
        // an empty map.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        XUtil.Post("https://app-api.example/Api/Api/Circle_News", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("--圈子资讯--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // Only a result of "1" replaces the two lists. Any other result, or a
                    // JSONException, leaves them unchanged, and onFinished still builds the views
                    // from them.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F2QuanZiZiXunBean f2QuanZiZiXunBean = gson.fromJson(result, F2QuanZiZiXunBean.class);

                        bannerBeen = f2QuanZiZiXunBean.getInfo().getBanner();
                        newsBeen = f2QuanZiZiXunBean.getInfo().getNews();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // The dialog is closed and the views are built here, after the response has been
                // handled, so the adapters pick up the lists that onSuccess stored.
                activity.closeDialog();
                initViewpager();
                initData();
                super.onFinished();
            }

            //联网请求失败
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is closed here as well as in onFinished.
                activity.closeDialog();
                ex.printStackTrace();
            }
        });

    }

    /**
     * Posts order_id, plus the getTokenB value when it is present, to the Distribution_Zhuanhuan
     * endpoint. On a result of "1" the server's info text is shown as a toast; any other response
     * is only logged.
     */
    private void upDingDanHe(String orderId) {
        Map<String, Object> map = new HashMap<>();

        if (MyApplication.getInstance().userBeanB.getTokenB() != null) {
            map.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        map.put("order_id", orderId);
        XUtil.Post("https://app-api.example/Api/Api/Distribution_Zhuanhuan", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("====f13订单转合同", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    if ("1".equals(re)) {
                        activity.MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });

    }
}
