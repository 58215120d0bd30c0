/*
 * Add-bank-card screen: sets its title, opens CardGetRecordActivity on verify, and finishes on
 * back. Only the verify branch builds an Intent, so startActivity runs only on that path.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_card_manager2)
public class CardManager2Activity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        title.setText("添加银行卡");
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.verify, R.id.left_re
    })
    private void getEvent(View view) {
        // intent stays null on the back path, so the check below skips startActivity after finish.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.verify:
                intent = new Intent(this, CardGetRecordActivity.class);
                break;
            case R.id.left_re:
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
