/*
 * Shows a payment code for an order passed in by Intent extras and then asks the server whether
 * the order was paid. The "LeiXing" extra picks which pair of endpoints is used: a request that
 * fetches the code (upErWeiMa, upZhuanYeErWeiMa or upMuXueWeiKuan) and a matching confirmation
 * request (upIsPay, upZYJSIsPay or upWeiKuanIsPay). Two tabs switch between pay class 3 and 4.
 * Each switch highlights the tab, stores the class in pay_class and fetches a new code. The
 * fetched InfoBean is shared state: it supplies the shown price and code, and upIsPay sends its
 * total fee. Pressing back or the left header button opens a dialog that either confirms payment
 * with the server or simply closes the screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.ErWeiMaPayBean;
import com.sellavel.lingsan.dialog.SimpleDialog;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_er_wei_ma_pay)
public class ErWeiMaPayActivity  extends BaseActivity {
    /**
     * texts and lines are parallel lists: index 0 holds ll_1/line1 and index 1 holds ll_2/line2.
     * hideFragment relies on this pairing, and initData fills both lists in that order.
     */
    private List<TextView> texts=new ArrayList<>();
    private List<View> lines=new ArrayList<>();
    /**
     * Both colours are resolved once in initData and are then only read by hideFragment.
     */
    private int textColorCli, textColorNor;
    private SimpleDialog simpleDialog;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    private String pay_type;
    /**
     * This field holds the class of the tab currently selected and is sent by the three
     * confirmation requests. The three fetch methods take a parameter with the same name, which
     * hides this field inside them.
     */
    private int pay_class=3;//默认微信
    private String order_no;
    private String gonghao;
    private String city;
    /**
     * Selects the endpoints used. The values handled are "1", "3", "4" and "6". Any other value,
     * or null, fetches nothing on start or on tab clicks.
     */
    private String LeiXing;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.iv_erweima)
    private ImageView iv_erweima;

    @ViewInject(R.id.webView)
    private WebView webView;


    /**
     * Starts as an empty bean so that onFinished and upIsPay can call its getters before any fetch
     * has succeeded. A successful fetch replaces the whole object with the parsed "info" part of
     * the response.
     */
    private ErWeiMaPayBean.InfoBean infoBean=new ErWeiMaPayBean.InfoBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initData, because initData puts the injected views into texts
        // and lines. Without it those lists would hold nulls and hideFragment would fail.
        x.view().inject(this);
        initData();
        // Start-up fetch with class 3, matching the field default and the first tab that initData
        // highlights. LeiXing "3" and "4" share upZhuanYeErWeiMa, which then picks its own
        // endpoint.
        if("1".equals(LeiXing)){
            upErWeiMa(3);//默认微信支付
        }
        else if("4".equals(LeiXing)){
            upZhuanYeErWeiMa(3);//默认微信支付
        }
        else if("3".equals(LeiXing)){
            upZhuanYeErWeiMa(3);//默认微信支付
        }
        else if("6".equals(LeiXing)){
            upMuXueWeiKuan(3);//默认微信支付
        }

    }

    private void initData() {
        // Every extra is read as a String. A missing extra stays null and is put into the request
        // maps unchanged.
        pay_type = getIntent().getStringExtra("pay_type");
        LeiXing = getIntent().getStringExtra("LeiXing");
        order_no = getIntent().getStringExtra("order_no");
        gonghao = getIntent().getStringExtra("gonghao");
        city = getIntent().getStringExtra("city");
        textColorNor = getResources().getColor(R.color.text);
        textColorCli = getResources().getColor(R.color.main_color);
        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        // Highlights the first tab so the UI agrees with the default pay_class of 3 before any
        // click.
        hideFragment(0);
    }
    //切换选中的支付方式标签
    private void hideFragment(int i) {
        // The bound 2 matches the two tabs held in texts and lines. For example, hideFragment(1)
        // gives ll_1 the normal colour and hides line1, then gives ll_2 the main colour and shows
        // line2.
        for (int j = 0; j < 2; j++) {
            if (j==i){
                texts.get(j).setTextColor(textColorCli);
                lines.get(j).setVisibility(View.VISIBLE);
            }else {
                texts.get(j).setTextColor(textColorNor);
                lines.get(j).setVisibility(View.GONE);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event opens the dialog, so a single press does not also react to
        // its key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            simpleDialog = new SimpleDialog(ErWeiMaPayActivity.this, "是否确认完成付款？", new SimpleDialog.OnButtonClick() {
                @Override
                public void onPosBtnClick() {
                    // LeiXing "1" uses upIsPay and "6" uses upWeiKuanIsPay. Every other value,
                    // including "3" and "4", falls to upZYJSIsPay, which then chooses its address
                    // by LeiXing. The negative button closes the screen without asking the server.
                    if("1".equals(LeiXing)){
                        upIsPay();
                    }
                    else if("6".equals(LeiXing)){
                        upWeiKuanIsPay();
                    }

                    else{
                        upZYJSIsPay();
                    }

                }

                @Override
                public void onNegBtnClick() {
                    finish();
                }
            });
            simpleDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * xUtils binds this method as the click handler for the three ids listed, so it must keep the
     * View parameter to tell them apart by id.
     */
    @Event(value = {R.id.left_re, R.id.ll_weixin, R.id.ll_zhifubao},
            type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        boolean isJump = false;
        switch (v.getId()) {
            case R.id.left_re:
                // Same dialog and same LeiXing routing as the back-key handler, so both exits
                // behave alike.
                simpleDialog = new SimpleDialog(ErWeiMaPayActivity.this, "是否确认完成付款？", new SimpleDialog.OnButtonClick() {
                    @Override
                    public void onPosBtnClick() {
                        if("1".equals(LeiXing)){
                            upIsPay();
                        }
                        else if("6".equals(LeiXing)){
                            upWeiKuanIsPay();
                        }
                        else{
                            upZYJSIsPay();
                        }

                    }

                    @Override
                    public void onNegBtnClick() {
                        finish();
                    }
                });
                simpleDialog.show();
                break;
            case R.id.ll_weixin:
                // pay_class is set before the fetch, so a later confirmation sends the class of
                // the code now on screen. Tab index 0 goes with class 3 and index 1 with class 4.
                pay_class=3;
                hideFragment(0);
               // The routing here mirrors onCreate, except that the clicked class is passed
               // instead of always 3.
               if("1".equals(LeiXing)){
                   upErWeiMa(3);
               }
                else if("4".equals(LeiXing)){
                   upZhuanYeErWeiMa(3);
               }
                 else if("3".equals(LeiXing)){
                   upZhuanYeErWeiMa(3);
               }
                else if("6".equals(LeiXing)){
                   upMuXueWeiKuan(3);
               }
                //3是微信支付；4是支付宝支付
                break;
            case R.id.ll_zhifubao:
                pay_class=4;
                hideFragment(1);
                if("1".equals(LeiXing)){
                    upErWeiMa(4);
                }
                else if("4".equals(LeiXing)){
                    upZhuanYeErWeiMa(4);
                }
                else if("3".equals(LeiXing)){
                    upZhuanYeErWeiMa(4);
                }
                else if("6".equals(LeiXing)){
                    upMuXueWeiKuan(4);
                }

                break;
        }
        if (isJump) {
            startActivity(intent);
        }
    }

    /**
     * Confirms payment for LeiXing "6" using the pay_class field. The order number is sent under
     * the key "order_no1", the same key upMuXueWeiKuan uses. Result "1" shows a toast and closes
     * the screen. Any other result only shows a failure toast, so the user can try again.
     */
    private void upWeiKuanIsPay() {
        Map<String, Object> map = new HashMap<>();
        if(MyApplication.getInstance().userBean!=null){
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }

        map.put("order_no1", order_no);
        map.put("pay_class", pay_class);

        // Logs every parameter with the token value masked as "***". The other values are logged
        // as they are.
        Set<String> strings = map.keySet();
        if (strings != null) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object o = map.get(next);
                Log.e("--二维码是否支付参数--"+next, ("token".equals(next) ? "***" : o) + "\n");
            }
        }
        // The progress dialog opened here is closed in onFinished, which xUtils calls after
        // success and after error alike.
        showDialog();
        XUtil.Post("https://pay.example/Api/Api/Weikuanpay_codeNotifyUrl", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==二维码是否支付", result);
                try {
                    // A body that is not valid JSON only prints the exception: no toast appears,
                    // and onFinished still closes the dialog.
                    JSONObject json = new JSONObject(result);
                    String result1 = json.optString("result");
                    String info = json.optString("info");
                    if ("1".equals(result1)) {

                        MyToast("付款完成");
                        finish();

                    } else {
                        MyToast("付款失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    /**
     * Confirms payment for LeiXing "1". It also sends total_fee from infoBean, so the value comes
     * from the latest successful upErWeiMa response. If no fetch has succeeded, it is whatever the
     * empty default bean returns.
     */
    private void upIsPay() {
        Map<String, Object> map = new HashMap<>();
        if(MyApplication.getInstance().userBean!=null){
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }

        map.put("order_no", order_no);
        map.put("total_fee", infoBean.getTotal_fee());
        map.put("pay_class", pay_class);

        Set<String> strings = map.keySet();
        if (strings != null) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object o = map.get(next);
                Log.e("--二维码是否支付参数--"+next, ("token".equals(next) ? "***" : o) + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://pay.example/Api/Api/Muxuepay_codealipayNotifyUrl", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==二维码是否支付", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String result1 = json.optString("result");
                    String info = json.optString("info");
                    if ("1".equals(result1)) {

                        MyToast("付款完成");
                        finish();

                    } else {
                        MyToast("付款失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    /**
     * Confirms payment for LeiXing "4" or "3". Each of those two values chooses its own address.
     * The confirmation rule is the same as in the other two confirm methods: result "1" closes the
     * screen.
     */
    private void upZYJSIsPay() {
        Map<String, Object> map = new HashMap<>();
        if(MyApplication.getInstance().userBean!=null){
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("pay_class", pay_class);
        map.put("order_no", order_no);
        // url keeps its empty starting value unless LeiXing is "4" or "3".
        String url="";
        if("4".equals(LeiXing)){
            url="https://pay.example/Api/Api/Zhuanyepay_codeNotifyUrl";
        }
        else if("3".equals(LeiXing)){
            url="https://pay.example/Api/Api/Pay_codeNotifyUrl";
        }
        Set<String> strings = map.keySet();
        if (strings != null) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object o = map.get(next);
                Log.e("--二维码是否支付参数--"+next, ("token".equals(next) ? "***" : o) + "\n");
            }
        }
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==二维码是否支付", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String result1 = json.optString("result");
                    String info = json.optString("info");
                    if ("1".equals(result1)) {
                        MyToast("付款完成");
                        finish();
                    } else {
                        MyToast("付款失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    /**
     * Fetches the payment code for LeiXing "4" or "3". The final parameter is captured by the
     * callback and decides which view shows the code. It does not change the pay_class field;
     * callers set that themselves.
     */
    private void upZhuanYeErWeiMa(final int pay_class) {
        Map<String, Object> map = new HashMap<>();
        if(MyApplication.getInstance().userBean!=null){
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("order_no", order_no);
        map.put("pay_class", pay_class);
        String url="";
        if("4".equals(LeiXing)){
            url="https://pay.example/Api/Api/Zhuanyepay_Pay";
        }
        else if("3".equals(LeiXing)){
            url="https://pay.example/Api/Api/Pay_JisiPay";
        }

        Set<String> strings = map.keySet();
        if (strings != null) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object o = map.get(next);
                // The log tag also includes the chosen address, so the log shows which of the two
                // endpoints was called.
                Log.e("--专业二维码支付参数--"+ url+next, ("token".equals(next) ? "***" : o) + "\n");
            }
        }
        showDialog();
        XUtil.Post(url, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==专业二维码支付", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String result1 = json.optString("result");
                    String info = json.optString("info");
                    // Only when result is "1" is the whole response parsed again with Gson into
                    // ErWeiMaPayBean and its info kept. Otherwise the server's info text is shown
                    // as a toast and infoBean keeps its earlier contents.
                    if ("1".equals(result1)) {
                        Gson gson = new Gson();
                        ErWeiMaPayBean jiSiBean = gson.fromJson(result, ErWeiMaPayBean.class);
                        infoBean = jiSiBean.getInfo();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
                tv_pay.setText("需付款：¥"+infoBean.getTotal_fee());
                // For class 3, the qrcodeImg value is loaded as a page in the WebView with
                // JavaScript enabled. For any other class, it is loaded as an image into
                // iv_erweima through Universal Image Loader. Only one of the two views stays
                // visible.
                if(pay_class==3){
                    iv_erweima.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    // With the wide viewport off and overview mode on, the page is laid out to the
                    // WebView's own width.
                    webSettings.setUseWideViewPort(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSettings.setLoadWithOverviewMode(true);
                    if (webView != null) {
                        // Setting a WebViewClient makes links opened by the page load inside this
                        // WebView instead of being handed to another app. The overridden
                        // onPageFinished adds nothing to the default behaviour.
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }
                        });
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(infoBean.getQrcodeImg());
                    }
                }
                else{
                    webView.setVisibility(View.GONE);
                    iv_erweima.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(infoBean.getQrcodeImg(), iv_erweima);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    /**
     * Fetches the payment code for LeiXing "1". Besides the order, it sends the pay_type, gonghao
     * and city extras. pay_type is a separate extra from the numeric pay_class. On success,
     * infoBean holds the total fee that upIsPay later sends.
     */
    private void upErWeiMa(final int pay_class) {
        Map<String, Object> map = new HashMap<>();
        if(MyApplication.getInstance().userBean!=null){
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("order_no", order_no);
        map.put("pay_type", pay_type);
        map.put("gonghao", gonghao);
        map.put("city", city);
        map.put("pay_class", pay_class);

        Set<String> strings = map.keySet();
        if (strings != null) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object o = map.get(next);
                Log.e("--墓穴二维码支付参数--"+next, ("token".equals(next) ? "***" : o) + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://pay.example/Api/Api/Muxuepay_XueweiPay", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==墓穴二维码支付", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String result1 = json.optString("result");
                    String info = json.optString("info");
                    // The success rule and the parsing are the same as in upZhuanYeErWeiMa: only
                    // result "1" replaces infoBean.
                    if ("1".equals(result1)) {
                        Gson gson = new Gson();
                        ErWeiMaPayBean jiSiBean = gson.fromJson(result, ErWeiMaPayBean.class);
                        infoBean = jiSiBean.getInfo();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
                tv_pay.setText("需付款：¥"+infoBean.getTotal_fee());
                if(pay_class==3){
                    iv_erweima.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setUseWideViewPort(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSettings.setLoadWithOverviewMode(true);
                    if (webView != null) {
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }
                        });
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(infoBean.getQrcodeImg());
                    }
                }
                else{
                    webView.setVisibility(View.GONE);
                    iv_erweima.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(infoBean.getQrcodeImg(), iv_erweima);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

    /**
     * Fetches the payment code for LeiXing "6". Like upWeiKuanIsPay, it sends the order number
     * under "order_no1", so both requests identify the order the same way.
     */
    private void upMuXueWeiKuan(final int pay_class) {
        Map<String, Object> map = new HashMap<>();
        if(MyApplication.getInstance().userBean!=null){
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        map.put("order_no1", order_no);
        map.put("pay_class", pay_class);

        Set<String> strings = map.keySet();
        if (strings != null) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Object o = map.get(next);
                Log.e("--墓穴尾款二维码支付参数--"+next, ("token".equals(next) ? "***" : o) + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://pay.example/Api/Api/Weikuanpay_Weikuan", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==墓穴尾款二维码支付", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String result1 = json.optString("result");
                    String info = json.optString("info");
                    // A result other than "1" keeps the previous infoBean, so the onFinished below
                    // redraws the earlier price and code.
                    if ("1".equals(result1)) {
                        Gson gson = new Gson();
                        ErWeiMaPayBean jiSiBean = gson.fromJson(result, ErWeiMaPayBean.class);
                        infoBean = jiSiBean.getInfo();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The display steps are the same as in the other two fetch methods. Changing how the
            // code is shown means editing all three copies.
            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
                tv_pay.setText("需付款：¥"+infoBean.getTotal_fee());
                // The captured argument, not the pay_class field, decides between WebView and
                // ImageView here.
                if(pay_class==3){
                    iv_erweima.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setUseWideViewPort(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSettings.setLoadWithOverviewMode(true);
                    if (webView != null) {
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }
                        });
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(infoBean.getQrcodeImg());
                    }
                }
                else{
                    webView.setVisibility(View.GONE);
                    iv_erweima.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(infoBean.getQrcodeImg(), iv_erweima);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }
        });
    }

}
