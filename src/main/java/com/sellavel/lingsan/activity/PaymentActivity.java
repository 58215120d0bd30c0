/*
 * Shows the repayments screen. After view injection it sets the header text and builds a vertical
 * list whose rows are the strings of the shared MyApplication.test list, each placed in the
 * tv_title view of item_payment. The back area closes the screen. Nothing is fetched here, so the
 * list shows whatever the shared list holds when rows bind.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的回款: the salesperson's repayments, a placeholder list over MyApplication.test like the other
 * screens of the add-contract hub.
 */
@ContentView(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before title and recycler are used; until it does, both fields are
        // still unset.
        x.view().inject(this);
        title.setText("我的回款");
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.line_color));
        // Both the adapter's item count and onBind read MyApplication.test, so the row count and
        // the row texts come from the same list object.
        recycler.setAdapter(new BaseRVAdapter(this, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_payment;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_title, MyApplication.test.get(position));
            }
        });
    }

    /**
     * xUtils binds this to clicks on left_re; finishing returns to the previous screen.
     */
    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        finish();
    }
}
