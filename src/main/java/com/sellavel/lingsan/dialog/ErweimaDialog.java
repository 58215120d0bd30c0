/*
 * Shows a bitmap in a dialog. The Builder holds a Context and a Bitmap, and create() inflates the
 * dialog_erwema layout with the Dialog style and puts the bitmap into its img_erweima view.
 * setImage must come before create(), because create() is the only place the image is read.
 */
package com.sellavel.lingsan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sellavel.lingsan.R;

public class ErweimaDialog extends Dialog {


    public ErweimaDialog(Context context) {
        super(context);
    }

    public ErweimaDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Bitmap image;
        private Context context;

        public Builder(Context context) {
            this.context = context;

        }

        public  Bitmap getImage() {
            return image;
        }

        public  void setImage(Bitmap image) {
            this.image = image;
        }

        /**
         * Each call builds a new dialog; changing the image after this call does not update a
         * dialog already returned.
         */
        public ErweimaDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ErweimaDialog dialog = new ErweimaDialog(context,R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_erwema, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));
            // Dialog.setContentView with the same layout makes it the dialog's whole content,
            // replacing what addContentView attached.
            dialog.setContentView(layout);
            ImageView img_erweima = (ImageView) layout.findViewById(R.id.img_erweima);
            img_erweima.setImageBitmap(getImage());
            return dialog;
        }
    }
}
