/*
 * Lists bank cards in a vertical RecyclerView and links to adding a new card. The adapter is given
 * MyApplication.test and inflates item_card for each entry. Because onBind sets nothing, every row
 * shows only the layout's own static content, one row per element of that collection. The adds
 * button opens AddCardActivity and back finishes the screen.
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

@ContentView(R.layout.activity_card_manager)
public class CardManagerActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        title.setText("银行卡管理");

        // Vertical and not reversed, so the first entry of the collection is drawn at the top.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(this, MyApplication.test) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_card;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.left_re, R.id.adds
    })
    private void getEvent(View view) {
        // intent is set only for adds, so back finishes without starting anything.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.adds:
                intent = new Intent(this, AddCardActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
