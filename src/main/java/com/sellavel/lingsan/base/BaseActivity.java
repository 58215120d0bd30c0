package com.sellavel.lingsan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavel.lingsan.activity.SelectPhotoActivity;

/**
 * Base of the app's screens: the loading dialog, toasts, the confirm dialog,
 * the photo picker and the generation picker of the family tree.
 */
public class BaseActivity extends AppCompatActivity {
    /** Request code of the photo picker; the result extra is "imagePath". */
    public static final int REQUEST_HEAD = 223;
    private static final String[] BEIFEN = {"父辈", "妻子", "同辈", "子辈"};
    private ProgressDialog dialog;

    public void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void MyToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Asks to confirm; OK runs the listener. */
    public void showDialogv7(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", listener)
                .setNegativeButton("取消", null).show();
    }

    public void hideSoftInputUsingToggle(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /** Closes the soft keyboard of this screen. */
    public void closeKeyboard() {
        hideSoftInputUsingToggle(this);
    }

    /** Opens the photo picker; the picked path comes back in onActivityResult. */
    public void showHead() {
        startActivityForResult(new Intent(this, SelectPhotoActivity.class), REQUEST_HEAD);
    }

    /** Lets the user pick a generation and shows it in the given view. */
    public void setBeiFen(final TextView textView) {
        new AlertDialog.Builder(this).setItems(BEIFEN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                textView.setText(BEIFEN[which]);
            }
        }).show();
    }
}
