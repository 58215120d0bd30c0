/*
 * Runs a memorial hall screen: it reads the memorial id from the starting intent, posts a detail
 * request, and when that request finishes it fills the offering, owned-item and past-offering
 * lists and builds their adapters through initData. Tapping an offering with an owned count of "0"
 * opens a purchase dialog that posts an order and opens PayMoneyActivity. Any other count opens a
 * message dialog whose send posts the gift, lowers the count, raises the mourn counter, flies the
 * item's image to cart_img and starts a barrage of the returned lines. The list fields are
 * replaced by each response and read directly by the adapters. barrageIndex, isOnPause and the
 * shared handler pace the barrage.
 */
package com.sellavel.lingsan.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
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
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.F3DaoNianSongBean;
import com.sellavel.lingsan.bean.F3DiaoNianBean;
import com.sellavel.lingsan.bean.TitleBean;
import com.sellavel.lingsan.listener.addListener;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.BarrageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mourn)
public class MournActivity extends BaseActivity implements addListener {
    /**
     * Both lists receive the same four TitleBean objects, so a status change made through title is
     * also seen through title2; only title is given to an adapter here.
     */
    List<TitleBean> title = new ArrayList<>();
    List<TitleBean> title2 = new ArrayList<>();
    @ViewInject(R.id.ll_all)
    private RelativeLayout ll_all;
    @ViewInject(R.id.cart_img)
    private ImageView cart_img;
    /**
     * Sent as memorial_id in the requests and passed on to MournJiYuList. When the extra is
     * missing this stays null and is still put into the maps, because only the empty string is
     * skipped.
     */
    private String qiandao_id;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.recycler_shop)
    private RecyclerView recycler_shop;
    @ViewInject(R.id.recycle1)
    private RecyclerView recycle1;
    @ViewInject(R.id.recycler3)
    private RecyclerView recycler3;
    @ViewInject(R.id.tv_daonian)
    private TextView tv_daonian;
    /**
     * Kept as a field so upSongLiWu can redraw the offering counts after a gift.
     */
    private BaseRVAdapter baseRVAdapter;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.daonian_recy)
    private RecyclerView daonian_recy;

    /**
     * The purchase dialog, held here so the order callback can dismiss it; showInputDialog uses
     * its own local of the same name.
     */
    private AlertDialog show;
    /**
     * Lines returned by the gift request; they feed both the barrage and the type-2
     * DaoNianAdapter.
     */
    private List<F3DaoNianSongBean.InfoBean> infoBeanListDao = new ArrayList<>();
    /**
     * Index of the next barrage line to show, reset to 0 on each successful gift.
     */
    private int barrageIndex = 0;

    /**
     * While true, the barrage runnable adds no view and does not advance, but it keeps
     * rescheduling itself, so the lines resume once onResume clears the flag.
     */
    private boolean isOnPause = false;
    private Handler handler = new Handler();
    private Random random = new Random();
    /**
     * Gap in milliseconds between two barrage lines.
     */
    public static final int DELAY_TIME = 3000;
    private List<F3DiaoNianBean.InfoBean.HaveBean> haveBeen;
    private DaoNianAdapter daonianBean;
    private String comments;
    /**
     * These three start as empty lists, so when the detail request fails, onFinished and the
     * adapters built from them work on empty lists.
     */
    private List<F3DiaoNianBean.InfoBean.MournDetailBean> mournDetailBeen = new ArrayList<>();
    private List<F3DiaoNianBean.InfoBean.FakeproBean> fakeproBeen = new ArrayList<>();
    private List<F3DiaoNianBean.InfoBean.MournproBean> mourBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The detail request below fills the list fields. Its onFinished sets the adapters that
        // use the layout managers set further down.
        qiandao_id = getIntent().getStringExtra("qiandao_id");
        updiaoNian();//吊唁记

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_shop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        daonian_recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Four tabs are built, and only the first starts selected (status 1).
        TitleBean b = new TitleBean();
        b.setTitle("献花");
        b.setStatus(1);
        title.add(b);
        title2.add(b);
        TitleBean b2 = new TitleBean();
        b2.setTitle("点烛");
        b2.setStatus(0);
        title.add(b2);
        title2.add(b2);
        TitleBean b3 = new TitleBean();
        b3.setTitle("上香");
        b3.setStatus(0);
        title.add(b3);
        title2.add(b3);
        TitleBean b4 = new TitleBean();
        b4.setTitle("羡贡");
        b4.setStatus(0);
        title.add(b4);
        title2.add(b4);

        recycle1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recycler3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Opens the full message list for this memorial.
        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MournActivity.this, MournJiYuList.class);
                intent.putExtra("memorial_id", qiandao_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only from updiaoNian's onFinished, after the list fields hold the response, so each
     * adapter here is built on the fetched lists.
     */
    private void initData() {
        recycler.setAdapter(new BaseRVAdapter(this, title) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_mourn_title;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                TextView titles = holder.getTextView(R.id.title);
                titles.setText(title.get(position).getTitle());
                View line = holder.getView(R.id.line);
                // Status 1 marks the selected tab with a visible underline and the main color.
                // Every other tab gets the plain text color and no underline.
                if (title.get(position).getStatus() == 1) {
                    line.setVisibility(View.VISIBLE);
                    titles.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    titles.setTextColor(getResources().getColor(R.color.text));
                    line.setVisibility(View.GONE);
                }
                titles.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps exactly one tab selected. Tapping position 2 leaves the statuses
                        // 0, 0, 1, 0, and the whole list is then redrawn.
                        for (int i = 0; i < title.size(); i++) {
                            if (i == position) {
                                title.get(position).setStatus(1);
                            } else {
                                title.get(i).setStatus(0);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        });

        // Offerings, each showing its picture, name, price and owned count; the count is held as a
        // string.
        baseRVAdapter = new BaseRVAdapter(this, fakeproBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_mourn_shop;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                ImageView img = holder.getImageView(R.id.img);
                Glide.with(MournActivity.this).load(fakeproBeen.get(position).getLogoPic()).into(img);
                holder.getTextView(R.id.tv_yongyou).setText("拥有：" + fakeproBeen.get(position).getHave());

                holder.getTextView(R.id.tv_shop_name).setText(fakeproBeen.get(position).getGoodsName());

                holder.getTextView(R.id.price).setText(fakeproBeen.get(position).getPrice());


                holder.getView(R.id.rl_max).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With nothing owned, the purchase dialog opens. Otherwise the message
                        // dialog opens, and it gets this row's image and count views so the gift
                        // can animate out of that image.
                        if ("0".equals(fakeproBeen.get(position).getHave())) {
                            showDialog2(position);
                        } else {
                            showInputDialog(position, holder.getImageView(R.id.img), holder.getTextView(R.id.tv_yongyou));
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recycler_shop.setAdapter(baseRVAdapter);


        // Owned items with their counts; haveBeen has no initial list and is set only by a
        // successful detail response.
        recycle1.setAdapter(new BaseRVAdapter(this, haveBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_inner_shop1;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(MournActivity.this).load(haveBeen.get(position).getGoodsPic()).error(R.drawable.apoo).into(holder.getImageView(R.id.iv_img));
                holder.setTextView(R.id.tv_title, haveBeen.get(position).getCount());
            }

        });
        recycler3.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line_color)));
        // Past offerings, each bound with the sender's picture, gift picture, name, message and
        // time; the error drawables cover images that fail to load.
        recycler3.setAdapter(new BaseRVAdapter(this, mourBean) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_inner_shop2;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Log.d("=====onBind  mourBean", "onBind: " + mourBean.get(position).toString());
                Glide.with(MournActivity.this).load(mourBean.get(position).getPersonImg()).error(R.drawable.test_head).into(holder.getImageView(R.id.img_person));
                Glide.with(MournActivity.this).load(mourBean.get(position).getGoodsPic()).error(R.drawable.apoo).into(holder.getImageView(R.id.img_liwu));

                holder.setTextView(R.id.name, mourBean.get(position).getUsername());
                holder.setTextView(R.id.tv_message, "寄语：" + mourBean.get(position).getMsg());
                holder.setTextView(R.id.tv_time, mourBean.get(position).getAddTime());

            }
        });
    }


    //弹出对话框
    private void showDialog2(final int position) {
        // Builds the purchase dialog for the offering at position. Its width is two thirds of
        // window_w, so 1080 gives 720.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_shop, null);
        TextView isture = (TextView) view.findViewById(R.id.isture);
        TextView isfalse = (TextView) view.findViewById(R.id.isfalse);
        dialog.setView(view);
        // Stored in the field so a successful order can close it.
        show = dialog.show();

        Window dialogWindow = show.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (MyApplication.getInstance().window_w / 1.5); // 宽度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        ImageView iv_shopping = (ImageView) view.findViewById(R.id.iv_shopping);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        final EditText et_num = (EditText) view.findViewById(R.id.et_num);
        tv_title.setText(fakeproBeen.get(position).getGoodsName());
        Glide.with(this).load(fakeproBeen.get(position).getLogoPic()).into(iv_shopping);
        tv_price.setText("￥" + fakeproBeen.get(position).getPrice());


        // Confirming sends the quantity exactly as typed; nothing here checks that it is a number.
        isture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upJiFenZhiFu(position, et_num);//网络传值
            }
        });
        isfalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    //网络传值
    private void upJiFenZhiFu(final int position, EditText et_num) {
        // The token is added only when a user is logged in; nums may be empty text.
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("productId", fakeproBeen.get(position).getProductid());
        map.put("nums", et_num.getText().toString());
        showDialog();
        XUtil.Post("https://memorial.example/Api/Api/Order_FakeMakeOrder", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==纪念堂积分下单", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // On "1", info is parsed as a JSON object for the order number, the integral
                    // and a message; the pay screen opens and this dialog closes. On "-1", the
                    // login screen opens. Both failure cases toast info.
                    if ("1".equals(re)) {
                        JSONObject infoBean = new JSONObject(info);
                        String order_no = infoBean.optString("order_no");
                        String integral = infoBean.optString("integral");
                        String msg = infoBean.optString("msg");
                        Intent intent = new Intent(MournActivity.this, PayMoneyActivity.class);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("integral", integral);
                        startActivity(intent);
                        show.dismiss();
                        MyToast(msg);
                    } else {
                        if ("-1".equals(re)) {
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
                super.onFinished();
                // Runs whether the request succeeded or failed, so the loading dialog from
                // showDialog is always closed.
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }


    //送礼物提交
    private void upSongLiWu(final int position, final ImageView imageView, final TextView textView, String comments) {
        // Without a logged-in user the login screen is started, yet the request below still goes
        // out, without a token.
        Map<String, Object> map = new HashMap<>();
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        } else {
            startActivity(new Intent(MournActivity.this, LoginActivity.class));
        }

        if (!"".equals(qiandao_id)) {
            map.put("memorial_id", qiandao_id);
        }
        map.put("productId", fakeproBeen.get(position).getProductid());
        map.put("msg", comments);
        // Logs each parameter; the loop masks the token value.
        Set<String> keys = map.keySet();
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // the login token is not written to the log
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--送礼物--==" + key, value + "\n");
            }
        }

        showDialog();
        XUtil.Post("https://memorial.example/Api/Api/Memorialhall_IosMourn", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--送礼物--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // On success the response's info list replaces the barrage lines, and the
                    // counter, the owned count and the animation follow.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F3DaoNianSongBean f3DaoNianSongBean = gson.fromJson(result, F3DaoNianSongBean.class);
                        infoBeanListDao = f3DaoNianSongBean.getInfo();
                        barrageIndex = 0; // the barrage shows the new lines from the first
                        // Strips the label around the number and adds one, so "总悼念数12次" becomes
                        // 13. This relies on tv_daonian holding that exact form, which updiaoNian
                        // sets when the response has mourn details.
                        String mournCount = tv_daonian.getText().toString().replace("总悼念数", "").replace("次", "");
                        tv_daonian.setText("总悼念数" + (Integer.parseInt(mournCount) + 1) + "次");
                        addCart(position, imageView);
                        // Lowers the owned count, so "3" becomes "2". A gift can only start from a
                        // row whose count is not "0".
                        fakeproBeen.get(position).setHave("" + (Integer.parseInt(fakeproBeen.get(position).getHave()) - 1));
                        baseRVAdapter.notifyDataSetChanged();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs after success and after failure. After a failure, infoBeanListDao and
            // barrageIndex keep their previous values, so the barrage restarts its old lines from
            // where it had reached.
            @Override
            public void onFinished() {
                closeDialog();
                //寄语添加布局
                final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800);
                DaoNianAdapter daonian = new DaoNianAdapter(MournActivity.this, infoBeanListDao, 2);
                daonian_recy.setAdapter(daonian);
                // one barrage runs at a time: this one takes over from the one still running
                handler.removeCallbacksAndMessages(null);
                // The lines are copied once, so this runnable walks a fixed snapshot even if
                // infoBeanListDao is later replaced.
                final String[] texts = new String[infoBeanListDao.size()];
                for (int i = 0; i < infoBeanListDao.size(); i++) {
                    texts[i] = infoBeanListDao.get(i).getNeirong();
                }
                // shows a barrage line every DELAY_TIME ms while the activity is in front, until every
                // line was shown or the activity is left
                Runnable createBarrageView = new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnPause && barrageIndex < texts.length) {
                            BarrageView barrageView = new BarrageView(MournActivity.this);
                            barrageView.setText(texts[barrageIndex++]);
                            // Each line is added as a view on top of the activity's content.
                            addContentView(barrageView, lp);
                        }
                        if (barrageIndex < texts.length && !isFinishing()) {
                            // Stops rescheduling after the last line or once the activity is
                            // finishing.
                            handler.postDelayed(this, DELAY_TIME);
                        }
                    }
                };
                // The first line shows at once and each next one DELAY_TIME later, so four lines
                // finish after 9 seconds.
                handler.post(createBarrageView);

                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }


    //输入寄语
    private void showInputDialog(final int position, final ImageView imageView, final TextView textView) {
        // Asks for the message sent with a gift; the dialog stays open until a non-empty message
        // is sent.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.pop_window_pinglun, null);
        final EditText editMsg = (EditText) view.findViewById(R.id.et_input);
        dialog.setView(view);
        final AlertDialog show = dialog.show();

        Window dialogWindow = show.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() drops surrounding spaces, so a message of only spaces counts as empty and
                // gets the prompt.
                comments = editMsg.getText().toString().trim();
                if (comments != null) {
                    if (comments.length() >= 1) {
                        upSongLiWu(position, imageView, textView, comments);
                        show.dismiss();
                    } else {
                        MyToast("请输入寄语");
                    }
                } else {
                    MyToast("请输入寄语");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the barrage without cancelling its runnable.
        isOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
    }

    @Override
    protected void onDestroy() {
        // Drops pending barrage runnables so none adds a view after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //吊唁记
    private void updiaoNian() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the other requests, this one reads userBean without a null check, so it expects a
        // logged-in user.
        map.put("token", MyApplication.getInstance().userBean.getToken());
        if (!"".equals(qiandao_id)) {
            map.put("memorial_id", qiandao_id);
        }
        showDialog();
        XUtil.Post("https://memorial.example/Api/Api/Memorialhall_MournDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("--悼念--", "onSuccess:= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.optString("result");
                    String info = jsonObject.optString("info");
                    // On success, all four lists are replaced from info. On "-1", the server
                    // message is swapped for a prompt to log in again.
                    if ("1".equals(res)) {
                        Gson gson = new Gson();
                        F3DiaoNianBean f3DiaoNianBean = gson.fromJson(result, F3DiaoNianBean.class);
                        Log.d("=======f3DiaoNianBean", "onSuccess: " + f3DiaoNianBean.toString());
                        fakeproBeen = f3DiaoNianBean.getInfo().getFakepro();
                        mournDetailBeen = f3DiaoNianBean.getInfo().getMournDetail();
                        mourBean = f3DiaoNianBean.getInfo().getMournpro();
                        haveBeen = f3DiaoNianBean.getInfo().getHave();

                    } else {
                        if ("-1".equals(res)) {
                            info = "请重新登录";
                        }
                        MyToast(info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // After either outcome, this binds the type-1 list over mourBean. It sets the
                // counter and the image from the first mourn detail, if there is one, and then
                // builds the other adapters.
                closeDialog();
                super.onFinished();
                DaoNianAdapter daonian = new DaoNianAdapter(MournActivity.this, mourBean, 1);
                daonian_recy.setAdapter(daonian);
                if (mournDetailBeen != null && !mournDetailBeen.isEmpty()) {
                    tv_daonian.setText("总悼念数" + mournDetailBeen.get(0).getMourn() + "次");
                    Glide.with(MournActivity.this).load(mournDetailBeen.get(0).getImg()).into(iv_image);
                }

                initData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }


    /**
     * Shows one line per row. Type 1 reads the message from mourBean and any other type reads
     * neirong from infoBeanListDao, both taken from the activity fields rather than the list
     * passed in, so the list given to the constructor must be the field that matches its type.
     */
    class DaoNianAdapter extends BaseRVAdapter {
        public int type;

        public DaoNianAdapter(Context context, @NonNull List list, int i) {
            super(context, list);
            type = i;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_daonian;
        }


        @Override
        public void onBind(BaseViewHolder holder, int position) {
            if (type == 1) {
                holder.getTextView(R.id.tv_daojilu).setText(mourBean.get(position).getMsg());
            } else {
                holder.getTextView(R.id.tv_daojilu).setText(infoBeanListDao.get(position).getNeirong());
            }
        }
    }


    @Event(type = View.OnClickListener.class, value = R.id.cancle)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cancle:
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Replaced by each addCart call; the update listener reads this field, not a local.
     */
    private PathMeasure mPathMeasure;
    /**
     * Reused by every animation frame to receive the point from getPosTan.
     */
    private float[] mCurrentPosition = new float[2];


    @Override
    public void addCart(int position, ImageView imgview) {
        int[] parent = new int[2];
        // The parent's window position is used to move the start y into ll_all's coordinates; x is
        // used unchanged.
        ll_all.getLocationInWindow(parent);
        Log.e("tag", parent[0] + "@" + parent[1]);

        /**
         * 获取商品的坐标
         */
        int[] startLoc = new int[2];
        imgview.getLocationInWindow(startLoc);
        /**
         * 获取购物车的坐标
         */
        int[] endLoc = new int[2];
        cart_img.getLocationInWindow(endLoc);
        final ImageView goods = new ImageView(getApplicationContext());
        goods.setImageDrawable(imgview.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        ll_all.addView(goods, params);

        /**
         * 初始化属性动画
         */
        float startX = startLoc[0];
        float startY = startLoc[1] - parent[1];
        // Aims at a third of the cart's width, using integer division: a cart at x 900 that is 90
        // wide gives 930.
        float toX = endLoc[0] + cart_img.getWidth() / 3;
        float toY = endLoc[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the middle x and the start height, so the copy first moves
        // sideways and then bends toward the cart.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        mPathMeasure = new PathMeasure(path, false);

        /**
         * 属性动画
         */
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();

        /**
         * 开始掉落动画结束以后
         */
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the flying copy once it has reached the cart.
                ll_all.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
