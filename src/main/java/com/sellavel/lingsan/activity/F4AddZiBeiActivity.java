/*
 * Shows the shared add-relative layout titled 添加子辈 and lets the user pick a photo, with views and
 * clicks wired by xUtils in onCreate. A tap on ll_img calls the inherited showHead. A result
 * returning with request code 223 is displayed in iv_head, and its path is kept in headImg.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.MyBitmapUtils;
import com.sellavel.lingsan.view.RoundImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 子辈
 */
@ContentView(R.layout.activity_f4_add_fu_bei)
public class F4AddZiBeiActivity extends BaseActivity {

    @ViewInject(R.id.left_re)
    private ImageView left_re;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.ll_img)
    private LinearLayout ll_img;
    @ViewInject(R.id.ll_beifen)
    private LinearLayout ll_beifen;
    @ViewInject(R.id.tv_beifen)private TextView tv_beifen;
    @ViewInject(R.id.iv_head)
    private RoundImageView iv_head;

    /**
     * Stays at its initial value until a photo result arrives, then holds the path from the result
     * intent.
     */
    private String headImg = "";
    private static final int ACTIVITY_RESULT_FOR_UPDATE = 223;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Populates every @ViewInject field, which initView needs in place before it sets the
        // title and the button text.
        x.view().inject(this);

        initView();
        initData();
    }

    private void initView() {
        title.setText("添加子辈");
        submit.setVisibility(View.VISIBLE);
        submit.setText("保存");

    }

    private void initData() {

    }

    /**
     * Binds the four listed ids to this method. ll_img starts the inherited photo flow and
     * ll_beifen passes tv_beifen to setBeiFen.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.left_re,R.id.ll_beifen,R.id.submit,R.id.ll_img})
    private void getEvent(View view){
        Intent intent = null;
        boolean b = false;
        switch (view.getId()){
            case R.id.left_re:
                finish();
                break;
            case R.id.ll_img:
                showHead();
                break;
            case R.id.ll_beifen:
                setBeiFen(tv_beifen);
                break;
            case R.id.submit:
                break;
        }
        if (b){
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_RESULT_FOR_UPDATE:
                // Only RESULT_OK is used, so a cancelled pick leaves iv_head and headImg
                // unchanged.
                if (resultCode == RESULT_OK) {
                    String headPath = data.getStringExtra("imagePath");
                    // The source and destination paths are the same. Glide loads the returned path
                    // and shows test_head if loading fails.
                    String compressImage = MyBitmapUtils.compressImage(headPath,headPath,30);
                    Glide.with(this)
                            .load("file://" + compressImage)
                            .error(R.drawable.test_head)
                            .into(iv_head);
                    headImg = headPath;
                }
                break;
        }
    }

}
