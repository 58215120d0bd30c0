/*
 * Chooses the home screen from the session, then checks for a newer app version. If a salesperson
 * user (userBeanB) is set, the salesperson fragment is placed in main_frame; otherwise the
 * customer fragment is. onPostCreate then finds whatever fragment is in main_frame and calls up()
 * only when it is the salesperson one. The version check posts to the server, compares the
 * returned version with the installed versionCode, and only when it is higher shows UpgradeDialog
 * with the server's text and download link.
 */
package com.sellavel.lingsan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.dialog.UpgradeDialog;
import com.sellavel.lingsan.fragment.HomeMainAFragment;
import com.sellavel.lingsan.fragment.HomeMainBFragment;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * The launcher: the salesperson side (HomeMainBFragment) while a salesperson is logged in, else the
 * customer side (HomeMainAFragment); checks for a newer version and offers it in UpgradeDialog.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // replace() rather than add(), so main_frame holds exactly one side; the choice is made
        // once here, so logging in or out later does not swap the fragment in this instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame,
                MyApplication.getInstance().userBeanB != null ? new HomeMainBFragment() : new HomeMainAFragment())
                .commit();
        upVersion();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the salesperson side is in place: its permission shows the reports or the statistics tab
        Fragment side = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Only the salesperson fragment has up(); when main_frame holds the customer fragment
        // nothing is called.
        if (side instanceof HomeMainBFragment) {
            ((HomeMainBFragment) side).up();
        }
    }

    //检测更新
    private void upVersion() {
        XUtil.Post("https://wx.memorial-park.example/Api/Api/Index_version", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==检测更新", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any result other than "1" shows nothing, so a failed check is silent to the
                    // user.
                    if ("1".equals(jsonObject.optString("result"))) {
                        int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        // Example: server version 12 against installed versionCode 11 shows the
                        // dialog; 11 or lower does nothing, as does a missing "version", which
                        // optInt reads as 0.
                        if (jsonObject.optInt("version") > versionCode) {
                            final String url = jsonObject.optString("url");
                            new UpgradeDialog(MainActivity.this, jsonObject.optString("content"), new UpgradeDialog.OnButtonClick() {
                                @Override
                                public void onNegBtnClick() {
                                    // The dialog's negative button hands the download url to
                                    // ACTION_VIEW, so another app opens it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }
                            }).show();
                        }
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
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
