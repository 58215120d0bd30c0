/*
 * Shows a search screen whose title comes from the "status" extra, with two lists: search
 * conditions in a three-column grid and results in a vertical list. xUtils builds the layout,
 * fills the annotated view fields and routes clicks on the back area to getEvent, which closes the
 * screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_order)
public class SearchOrderActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;//标题
	
	@ViewInject(R.id.ll_reci)
	private RelativeLayout ll_reci;//搜索条件
	
	@ViewInject(R.id.recy_search)
	private RecyclerView recy_search;//搜索条件列表
	
	@ViewInject(R.id.search_result)
	private RecyclerView search_result;//搜索结果列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the annotated fields from the layout, so it must run before title or either list
		// is touched below.
		x.view().inject(this);
		// A missing extra reads as 0, giving the customer-search title; any value other than 0, 1
		// or 2 keeps whatever title text the layout holds.
		int s = getIntent().getIntExtra("status", 0);
		if(s == 0) {
			title.setText("客户搜索");
		} else if(s == 1){
			title.setText("合同搜索");
		} else if(s == 2) {
			title.setText("订单搜索");
		}
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		search_result.setLayoutManager(manager);
		// Each grid row holds three search conditions, so a fourth condition starts a second row.
		GridLayoutManager gr = new GridLayoutManager(this, 3);
		gr.setOrientation(GridLayoutManager.VERTICAL);
		recy_search.setLayoutManager(gr);
		initData();
	}
	
	private void initData() {
		
	}
	
	@Event(value = { R.id.left_re }, type = View.OnClickListener.class)
	private void getEvent(View v) {
		Intent intent = null;
		boolean isforward = false;
		switch (v.getId()) {
		case R.id.left_re:
			finish();
			break;
		}
		if (isforward) {
			startActivity(intent);
		}
	}
	
}
