/*
 * Shows selected image paths as a RecyclerView grid of up to six thumbnails, with an extra add
 * cell after the last image while fewer than six are held. addImage appends a path and refreshes
 * the whole list. Taps on the add cell go to the listener given at construction. Taps on an
 * image's delete icon remove that path and notify the grid, so the add cell can come back.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welbebex.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageSelectorAdapter extends RecyclerView.Adapter<GridImageSelectorAdapter.ImageViewHolder> {

    private Context context;//上下文
    /**
     * Raw list of image path strings: onBindViewHolder casts each entry to String, and addImage is
     * the only method shown that adds to it.
     */
    private List images = new ArrayList<>();
    private LayoutInflater inflater;
    private OnAddClickListener listener;

    public GridImageSelectorAdapter(Context context, OnAddClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The add cell is the slot just past the last image. With 3 images, position 3 is the add
     * cell. With 6, getItemCount is 6, so this position never occurs and no add cell shows.
     */
    private boolean isAddPosition(int position) {
        return position == images.size();
    }

    private void onAddClick(View view) {
        listener.onAddClick();
    }

    private void onDeleteClick(ImageViewHolder holder, int position, View view) {
        // Uses the holder's current adapter position rather than the one captured at bind time,
        // because earlier removals shift items. NO_POSITION means the holder's position is not
        // known, so nothing is removed.
        int currentPosition = holder.getAdapterPosition();
        if (currentPosition != RecyclerView.NO_POSITION && images.size() > position) {
            images.remove(currentPosition);
            notifyItemRemoved(currentPosition);
            if (images.size() == 5) {
                // 删除前已满 6 张，添加按钮重新出现在末尾
                notifyItemInserted(images.size());
            }
            // Rebinds every cell from the removed index on, so their delete listeners capture
            // their new positions.
            notifyItemRangeChanged(currentPosition, images.size());
        }
    }

    public void addImage(String imagePath) {
        images.add(imagePath);
        // A full refresh recomputes the count with the add cell, so the add cell disappears once
        // the sixth path is added.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Type 1 is the add cell and type 2 is an image.
        int type = getItemViewType(position);
        if (type == 1) {
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            // INVISIBLE hides the delete icon but keeps its layout space.
            holder.deleteView.setVisibility(android.view.View.INVISIBLE);
            holder.imageView.setOnClickListener((view -> onAddClick(view)));
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, position, view));
            Glide.with(context).load((String) images.get(position)).centerCrop().into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        int count = images.size();
        // 0 images gives 1 item (the add cell only), 5 gives 6, and 6 gives 6.
        return images.size() < 6 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        }
        return 2;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one item layout and differ only in how they are bound.
        View view = inflater.inflate(R.layout.adapter_item_image_selector, parent, false);
        GridImageSelectorAdapter.ImageViewHolder holder = new GridImageSelectorAdapter.ImageViewHolder(view);
        return holder;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteView, imageView;

        public ImageViewHolder(View view) {
            super(view);
            deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
