/*
 * Shows a payment screen whose title is set to the cart label. Both the back control and the
 * verify control only call finish(), so the screen closes and the activity beneath it reappears.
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

/**
 * 支付的页面
 */
@ContentView(R.layout.activity_pay)
public class PayActivity extends AppCompatActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run right after super.onCreate, so that the ContentView layout is
        // applied and title is bound before setText uses it.
        x.view().inject(this);

        title.setText("购物车");

    }

    /**
     * xUtils routes clicks on the two listed ids to this private method. Both cases finish(), so
     * isStart keeps its false value and the trailing startActivity does not run.
     */
    @Event(value = {R.id.left_re,R.id.verify}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        boolean isStart = false;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.verify:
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
