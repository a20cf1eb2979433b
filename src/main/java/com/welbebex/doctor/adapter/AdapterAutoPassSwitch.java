/*
 * Shows DoctorAssisted entries as rows with a name, a switch and an image. The switch's checked
 * state and the image's selected state mirror whether the entry's send flag equals the companion's
 * yes value. One raw item list is shared by the item count, binding and click lookup; updateItems
 * replaces or extends it and then redraws everything. Binding writes each row's position into the
 * item view's id, and a tap on the image uses that id to fetch the item and pass it to
 * onItemClick.
 */
package com.welbebex.doctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DoctorAssisted;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public class AdapterAutoPassSwitch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A raw list that may mix types, since the holder only draws DoctorAssisted elements; the
     * constructor keeps the passed list itself, not a copy.
     */
    private List items;

    public AdapterAutoPassSwitch(List<Object> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    public final List getItems() {
        return this.items;
    }

    /**
     * Empty here; a subclass that overrides it receives the item behind a tapped image and the
     * image view.
     */
    public void onItemClick(Object item, View view) {

    }

    // Appends to the current list unless there is none yet or a full replacement is requested
    public final void updateItems(List<Object> list, boolean replace) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Replacing makes a fresh copy with toMutableList, while appending calls addAll on the
        // current list, so a list first given to the constructor must allow additions.
        if (this.items == null || replace) {
            this.items = CollectionsKt.toMutableList(list);
        } else {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List items = this.items;
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item view's id holds its position for the click handler
        holder.itemView.setId(position);
        if (holder instanceof AdapterAutoPassSwitch.ViewHolder) {
            ((ViewHolder)holder).bind(this.items.get(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_pass_offon, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…ass_offon, parent, false)");
        return ((RecyclerView.ViewHolder)(new AdapterAutoPassSwitch.ViewHolder(view)));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView textView;
        private SwitchCompat switchView;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.textView = (AppCompatTextView)itemView.findViewById(R.id.appCompatTextView);
            this.switchView = (SwitchCompat) itemView.findViewById(R.id.switchCompat);
            this.imageView = (ImageView)itemView.findViewById(R.id.imageView);
            SwitchCompat switchButton = this.switchView;
            if (switchButton != null) {
                // The switch shares the click handler, but onClick only acts for the image's id,
                // so a switch tap just toggles the switch itself.
                switchButton.setOnClickListener(this::onClick);
            }

            ImageView image = this.imageView;
            if (image != null) {
                image.setOnClickListener(this::onClick);
            }

        }


        public final void bind(Object any) {
            Intrinsics.checkNotNullParameter(any, "any");
            // Items that are not DoctorAssisted leave the row's views as they were last bound.
            if (any instanceof DoctorAssisted) {
                TextView name= this.textView;
                if (name != null) {
                    name.setText(((DoctorAssisted)any).getYzName());
                }

                SwitchCompat switch_ =this.switchView;
                if (switch_ != null) {
                    Integer isbind=((DoctorAssisted)any).getIsSend();
                    // A null send flag counts as off.
                    switch_.setChecked(isbind != null && isbind == DoctorAssisted.Companion.getYesValue());
                }

                ImageView image = this.imageView;
                if (image != null) {
                    Integer isbind=((DoctorAssisted)any).getIsSend();
                    image.setSelected(isbind != null && isbind == DoctorAssisted.Companion.getYesValue());
                }

            }

        }

        public final void onClick(View view) {
            Integer id = (view != null) ?view.getId() : null;
            if (id != null && id==R.id.imageView) {
                AdapterAutoPassSwitch this_ = AdapterAutoPassSwitch.this;
                // The row position stored in the item view's id picks the element, so
                // onBindViewHolder must have set that id before any click.
                this_.onItemClick(this_.getItems().get(this.itemView.getId()), view);
            }

        }
    }
}
