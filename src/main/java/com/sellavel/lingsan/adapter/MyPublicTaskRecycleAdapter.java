package com.sellavel.lingsan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavel.lingsan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a review: the picked photos, then the add-picture cell, whose entry is the
 * id of the drawable add_pic as text. Each cell's image carries its position as tag and gets the
 * given click listener; the photos also get the long-click listener.
 */
public class MyPublicTaskRecycleAdapter extends RecyclerView.Adapter<MyPublicTaskRecycleAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> imagePaths;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public MyPublicTaskRecycleAdapter(Context context, List<Integer> imageRes, ArrayList<String> imagePaths,
                                      View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_public_task_recycle_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = imagePaths.get(position);
        holder.image.setTag(position);
        holder.image.setOnClickListener(onClickListener);
        if (String.valueOf(R.drawable.add_pic).equals(path)) {
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.add_pic);
            holder.image.setOnLongClickListener(null);
        } else {
            // Not Glide: Glide keeps its request in the view's tag, which holds the position here.
            ImageLoader.getInstance().displayImage("file://" + path, holder.image);
            holder.image.setOnLongClickListener(onLongClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_publishTask_image);
        }
    }
}
