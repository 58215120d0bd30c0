/*
 * Screen for adding a bank card: after injecting views it sets the title, and its click handler
 * either finishes on back or opens CardManager2Activity from the verify button. No card data is
 * read or sent here.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_card)
public class AddCardActivity extends AppCompatActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        x.view().inject(this);
        title.setText("添加银行卡");
    }

    @Event(value = {R.id.left_re, R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re://返回
                finish();
                break;
            case R.id.verify://验证
                // The activity starts after the switch through the shared null check, so the back
                // branch, which only finishes, leaves intent null and starts nothing.
                intent = new Intent(this, CardManager2Activity.class);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
