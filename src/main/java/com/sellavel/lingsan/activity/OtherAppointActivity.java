/*
 * Lists the user's appointments, titled "我的预约", from the shared MyApplication.test data; each
 * row's evaluate view opens EvaluateActivity and the back view closes the screen.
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_other_appoint)
public class OtherAppointActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("我的预约");

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows come from MyApplication.test rather than a network request, so the list shows
        // whatever that shared field holds when the activity is created.
        recycler.setAdapter(new BaseRVAdapter(this, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_appoint;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // The listener is set again on every bind and does not use position, so each row
                // opens the same EvaluateActivity with no extras.
                holder.getView(R.id.evaluate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OtherAppointActivity.this, EvaluateActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }



    /**
     * Only the back view left_re is wired; tapping it finishes the activity and returns to the
     * previous screen.
     */
    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        Intent intent = null;
        boolean isIntent = false;
        switch (v.getId()) {
            case R.id.left_re:
                finish();
                break;
        }
        if (isIntent) {
            startActivity(intent);
        }
    }
}
