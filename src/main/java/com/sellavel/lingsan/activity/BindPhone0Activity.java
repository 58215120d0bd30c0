/*
 * First step of phone binding: the user can enter a number, clear it, or go back. On verify it
 * opens BindPhoneActivity. Before leaving, it registers itself with MyApplication under "bind0" so
 * that the second step can close it after verification.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bind_phone0)
public class BindPhone0Activity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.edit)
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        title.setText("绑定手机号码");
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.verify, R.id.left_re, R.id.clear
    })
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.verify:
                intent = new Intent(this, BindPhoneActivity.class);
                // Registered under "bind0" so BindPhoneActivity can close this screen once
                // verification is done. The key must match the one passed to destroyActivity
                // there.
                MyApplication.addDestroyActivity(this, "bind0");
                break;
            case R.id.clear:
                // Clearing only empties the field.
                edit.setText("");
                break;
            case R.id.left_re:
                // Back only finishes the screen, because the "bind0" registration happens only on
                // the verify path.
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
