/*
 * Sets the dialog_erwema layout as its own content, then creates an ErweimaDialog bound to this
 * activity and shows it straight away.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.dialog.ErweimaDialog;

public class ErweimaDialogActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_erwema);
        ErweimaDialog erweimaDialog = new ErweimaDialog(this);
        erweimaDialog.show();
    }
}
