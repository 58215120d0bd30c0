package com.sellavel.lingsan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sellavel.lingsan.activity.LoginActivity;
import com.sellavel.lingsan.bean.UserBean;
import com.sellavel.lingsan.bean.UserBeanB;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the logged-in customer (userBean) and salesperson (userBeanB), the
 * screen size, and the placeholder rows (test) that the first screens list.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /** Rows of the placeholder lists. */
    public static List<String> test = new ArrayList<>();
    private static Map<String, Activity> destroyMap = new HashMap<>();

    public UserBean userBean = new UserBean();
    public UserBeanB userBeanB;
    public int window_w;
    public int window_h;
    public int reportShowCount;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The training documents are downloaded into /lingshan, where WenDangListActivity looks.
        FileDownloader.init(new FileDownloadConfiguration.Builder(this).configFileDownloadDir(
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lingshan").build());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        window_w = dm.widthPixels;
        window_h = dm.heightPixels;
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userBean.setToken(sp.getString("token", ""));
        userBean.setType(sp.getString("type", ""));
        test.clear();
        for (int i = 1; i <= 5; i++) {
            test.add("条目" + i);
        }
    }

    /** The token is no longer valid: forget it, end the salesperson's session and open the login screen. */
    public void gotoLoginActivity() {
        userBean = new UserBean();
        userBeanB = null;
        getSharedPreferences("user", MODE_PRIVATE).edit().remove("token").apply();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Keeps an activity under a key, so that a later screen can close it. */
    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    /** Closes the activity kept under the key. */
    public static void destroyActivity(String activityName) {
        Activity activity = destroyMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }

    /** The name of the process this code runs in. */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
