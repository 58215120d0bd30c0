/*
 * Shows an evaluation panel that closes in three ways: on confirm, on tapping the rl_max area, or
 * on the back key. Each way hides ll_max, finishes the activity and plays the push_up animation
 * pair.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sellavel.lingsan.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_evaluate)
public class EvaluateActivity extends Activity {
    @ViewInject(R.id.ll_max)
    private LinearLayout ll_max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    /**
     * The two ids are handled the same way. The panel is hidden before finish, and
     * overridePendingTransition must follow finish directly for the push_up pair to replace the
     * default exit animation.
     */
    @Event(value = {R.id.verify, R.id.rl_max})
    private void getEvent(View view) {
        Intent intent = null;
        boolean go = false;
        switch (view.getId()) {
            //确定
            case R.id.verify:
                go = false;
                ll_max.setVisibility(View.GONE);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.rl_max:
                go = false;
                ll_max.setVisibility(View.GONE);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            default:
                break;
        }
        if (go) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This check does not test the key action, so the close steps run for every back key event
        // it receives. The event still goes on to the superclass, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ll_max.setVisibility(View.GONE);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
