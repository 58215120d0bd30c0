/*
 * Shows a titled, divided list of top-up records. onCreate injects the views, sets the title,
 * gives the recycler a vertical layout with RecycleViewDivider lines in line_color, and attaches
 * an adapter over MyApplication.test that inflates item_topup rows. The only handled click,
 * left_re, finishes the screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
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

@ContentView(R.layout.activity_top_up_record)
public class TopUpRecordActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the title and recycler calls, which would hit null fields before injection.
        x.view().inject(this);
        title.setText("充值记录");


        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1, R.color.line_color));

        // onBind writes nothing, so every row shows item_topup exactly as its layout defines it.
        recycler.setAdapter(new BaseRVAdapter(this, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_topup;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

            }
        });
    }

    /**
     * xUtils binds the left_re click to this method.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re})
    private void getEvent(View view) {
        Intent intent = null;
        boolean isIntent = false;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;

        }
        if (isIntent) {
            startActivity(intent);
        }
    }
}
