/*
 * Unlike PickerView, whose dialog turns scrolling wheels and can link two or three levels, this
 * stub lists only the first level in a ListView and reports 0 for options2 and options3.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PickerView library (com.bigkoo.pickerview, 3.x Builder calls): a bottom dialog
 * listing the options (one level) that hands the picked position to the OnOptionsSelectListener
 * when submit is tapped; the first option is picked until another is tapped.
 */
public class OptionsPickerView {
    private final Builder builder;
    private final List<Object> items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public void setPicker(List<?> options1Items) {
        items.clear();
        items.addAll(options1Items);
    }

    public void show() {
        final ListView list = new ListView(builder.context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_single_choice, items));
        if (!items.isEmpty()) {
            list.setItemChecked(0, true);
        }
        builder.style.show(builder.context, list, new Runnable() {
            @Override
            public void run() {
                int picked = list.getCheckedItemPosition();
                builder.listener.onOptionsSelect(picked < 0 ? 0 : picked, 0, 0, null);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialog style = new PickerDialog();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleSize(int size) {
            style.titleSize = size;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
