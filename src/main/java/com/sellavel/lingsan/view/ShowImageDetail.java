/*
 * Builds a black ViewPager in code as the whole screen, with one ImageView per entry of paths,
 * loaded through Glide. Pages are created and removed as the pager asks for them, and the pager
 * opens at the index extra.
 */
package com.sellavel.lingsan.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen pictures, one page each: the URLs or paths of the "paths" extra
 * (ArrayList&lt;String&gt;), opened at the page of the "index" extra (0 if absent).
 */
public class ShowImageDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list backs the adapter for the whole life of the screen; both the page count and
        // each page's picture are read from it by position.
        final List<String> paths = getIntent().getStringArrayListExtra("paths");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowImageDetail.this);
                Glide.with(ShowImageDetail.this).load(paths.get(position)).into(image);
                // The ImageView fills the pager; the pager, not this adapter, decides how many
                // pages stay alive around the current one.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container, so only live pages remain
                // as children.
                container.removeView((View) object);
            }
        });
        // The adapter has to be set first, because ViewPager ignores setCurrentItem while it has
        // no adapter; the default 0 opens the first picture.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(pager);
    }
}
