/*
 * Reads the "app" extra once on creation and routes clicks. Back closes, change-password forwards
 * the same app value, bind-phone opens its screen, and logout asks for confirmation first. A
 * confirmed logout clears the session of the side named by app, then returns to MainActivity with
 * the activities above it cleared.
 */
package com.sellavel.lingsan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.MainActivity;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.UserBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Settings of the customer (extra app "1") or the salesperson (app "2"): change password, bind a
 * phone, log out.
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    private String app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("设置");
        // May be null when the extra is absent; at logout any value other than "2" takes the
        // customer branch.
        app = getIntent().getStringExtra("app");
    }

    @Event(value = {R.id.left_re, R.id.tv_xiugai, R.id.tv_bind, R.id.finish_login}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        // Only the two navigating cases set intent; back and logout leave it null, so the start at
        // the end is skipped for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.tv_xiugai://修改密码
                intent = new Intent(this, XiuGaiMiMaActivity.class);
                intent.putExtra("app", app);
                break;
            case R.id.tv_bind://绑定手机
                intent = new Intent(this, BindPhone0Activity.class);
                break;
            case R.id.finish_login://退出登录
                showDialogv7("确定退出登录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A salesperson logout only drops userBeanB in memory. A customer logout
                        // replaces userBean with an empty bean and also wipes the "user"
                        // preferences file.
                        if ("2".equals(app)) {
                            MyApplication.getInstance().userBeanB = null;
                        } else {
                            MyApplication.getInstance().userBean = new UserBean();
                            // commit writes synchronously, so the preferences are already empty
                            // before MainActivity starts.
                            getSharedPreferences("user", MODE_PRIVATE).edit().clear().commit();
                        }
                        // CLEAR_TOP finishes every activity above an existing MainActivity in the
                        // task, so back cannot lead into the logged-out screens.
                        startActivity(new Intent(SettingActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                });
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
