/*
 * Shows the 便民设施 screen: xUtils injection loads the layout named in @ContentView and binds the
 * title view, which onCreate then fills in, and the back button's handler closes the screen.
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

@ContentView(R.layout.activity_facility)
public class FacilityActivity extends BaseActivity {


    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("便民设施");
    }

    /**
     * xUtils binds this private handler through the annotation; nothing here calls it directly.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re
    })
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
