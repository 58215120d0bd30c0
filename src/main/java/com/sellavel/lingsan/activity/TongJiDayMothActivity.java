/*
 * Offers three period choices that each open F16TuXinTongJiActivity for the same item. onCreate
 * copies dis_id, index_id and title from the launching intent into fields, and each button passes
 * them on unchanged with a "tongji" code: "1" from tv_day, "2" from tv_zhou and "3" from tv_moth.
 * left_re just finishes the screen.
 */
package com.sellavel.lingsan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellavel.lingsan.R;

/**
 * F16——销售细节——昨天，近一周，近一个月的折线图统计
 */

public class TongJiDayMothActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and only relayed; a missing extra is forwarded as null.
     */
    private String dis_id;
    private String index_id;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_ji_day_moth);
        dis_id=getIntent().getStringExtra("dis_id");
        index_id=getIntent().getStringExtra("index_id");
        title=getIntent().getStringExtra("title");
        findViewById(R.id.left_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three handlers differ only in the "tongji" value they send.
                startActivity(new Intent(TongJiDayMothActivity.this,F16TuXinTongJiActivity.class).putExtra("dis_id",dis_id)
                        .putExtra("title",title).putExtra("tongji","1").putExtra("index_id",index_id));
            }
        });
        findViewById(R.id.tv_zhou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TongJiDayMothActivity.this,F16TuXinTongJiActivity.class).putExtra("dis_id",dis_id)
                        .putExtra("title",title).putExtra("tongji","2").putExtra("index_id",index_id));
            }
        });
        findViewById(R.id.tv_moth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TongJiDayMothActivity.this,F16TuXinTongJiActivity.class).putExtra("dis_id",dis_id)
                        .putExtra("title",title).putExtra("tongji","3").putExtra("index_id",index_id));
            }
        });
    }
}
