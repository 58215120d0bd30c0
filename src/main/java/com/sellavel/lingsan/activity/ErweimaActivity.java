/*
 * Shows the salesperson's card from intent extras: the name, the number as 编号, a head image, and a
 * QR code that encodes the number. The code is rendered once in onCreate into a 400×400 bitmap
 * kept in erweima. A tap on it shows that same bitmap in ErweimaDialog.
 */
package com.sellavel.lingsan.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.dialog.ErweimaDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的二维码: the salesperson's card (extras name, id, person = head image URL) with a QR code of the
 * id; a tap on the code shows it large in ErweimaDialog.
 */
@ContentView(R.layout.activity_erweima)
public class ErweimaActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_bianhao)
    private TextView tv_bianhao;
    @ViewInject(R.id.iv_erweima)
    private ImageView iv_erweima;

    /**
     * Set only when id is non-empty and encoding succeeds; otherwise it stays null, and null is
     * what the dialog is given.
     */
    private Bitmap erweima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("我的二维码");
        String id = getIntent().getStringExtra("id");
        tv_name.setText(getIntent().getStringExtra("name"));
        tv_bianhao.setText("编号：" + id);
        //没有头像时调用方传的是图片资源 id
        String person = getIntent().getStringExtra("person");
        // A missing extra shows test_head directly; a given URL loads through Glide, which falls
        // back to test_head on error.
        if (person != null) {
            Glide.with(this).load(person).error(R.drawable.test_head).into(iv_head);
        } else {
            iv_head.setImageResource(R.drawable.test_head);
        }
        if (id != null && !id.isEmpty()) {
            try {
                // Asks ZXing for a 400×400 matrix, so each matrix cell maps to exactly one bitmap
                // pixel in the loop below.
                BitMatrix matrix = new QRCodeWriter().encode(id, BarcodeFormat.QR_CODE, 400, 400);
                erweima = Bitmap.createBitmap(400, 400, Bitmap.Config.RGB_565);
                for (int y = 0; y < 400; y++) {
                    for (int i = 0; i < 400; i++) {
                        // Set modules are drawn black and the rest white; RGB_565 has no alpha, so
                        // the background is always opaque white.
                        erweima.setPixel(i, y, matrix.get(i, y) ? Color.BLACK : Color.WHITE);
                    }
                }
                // Nothing is shown on a WriterException; the image view keeps its layout content.
                iv_erweima.setImageBitmap(erweima);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    @Event(value = {R.id.left_re, R.id.iv_erweima}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.iv_erweima:
                ErweimaDialog.Builder builder = new ErweimaDialog.Builder(this);
                // The dialog gets the same bitmap object rendered above, with no new render at a
                // larger size.
                builder.setImage(erweima);
                builder.create().show();
                break;
        }
    }
}
