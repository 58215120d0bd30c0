/*
 * Hub for creating a new contract: it sets the title and routes three buttons to SalesActivity,
 * PaymentActivity and PresellActivity, while the back button finishes. Each branch only chooses an
 * Intent, and the single startActivity call after the switch launches it. The target is started on
 * top with default flags, so this screen stays in the back stack.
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
 * 新增合同
 */
@ContentView(R.layout.activity_add_order)
public class AddOrderActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setting the title, since it fills the injected title field.
        x.view().inject(this);
        title.setText("新增合同");
    }

    @Event(value = {R.id.left_re, R.id.sales, R.id.payment, R.id.presell}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re://返回
                finish();
                break;
            case R.id.sales://我的销售
                intent = new Intent(this, SalesActivity.class);
                break;
            case R.id.payment://我的回款
                intent = new Intent(this, PaymentActivity.class);
                break;
            case R.id.presell://我的预售款
                intent = new Intent(this, PresellActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
