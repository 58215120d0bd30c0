/*
 * Shows the presale screen by inflating its layout in onCreate. No views are bound and no clicks
 * are handled.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;

/**
 * @本类介绍:预售中的界面
 */
public class PresellActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presell);
    }


}
