/*
 * Shows the sales contract screen. It binds the title and sets its text in onCreate. Its only
 * click handler, on left_re, closes the screen.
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

/**
 * 销售合同界面
 */
@ContentView(R.layout.activity_sales)
public class SalesActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        title.setText("销售合同");

    }

    /**
     * Only left_re is routed here, and it calls finish(). The default branch and the trailing
     * startActivity do not run, since isStart stays false.
     */
    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean isStart = false;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            default:
                isStart = false;
                break;
        }
        if (isStart)
            startActivity(intent);
    }
}
