/*
 * Shows DoctorAssisted entries as rows with a name, a switch and an image, both reflecting whether
 * the entry's bind flag equals the companion's binding value. One raw item list is shared by
 * counting, binding and click lookup. updateItems either replaces that list with a copy or appends
 * to it, then redraws all rows. Each bind stores the row position in the item view's id, and a tap
 * on the image reads it back to pass that item to onItemClick.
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

public class AdapterMedicalAssistanceBindingApplication extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May mix types, since only DoctorAssisted elements are drawn; the constructor stores the
     * given list itself.
     */
    private List items;

    public AdapterMedicalAssistanceBindingApplication(List<Object> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    public final List getItems() {
        return this.items;
    }

    /**
     * Empty here; an overriding subclass receives the item behind a tapped image and the image
     * view.
     */
    public void onItemClick(Object item, View view) {

    }

    // Appends to the current list unless there is none yet or a full replacement is requested
    public final void updateItems(List<Object> list, boolean replace) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Replacing copies the input with toMutableList, while appending calls addAll on whatever
        // list is held, so a constructor list must accept additions; e.g. 3 held items plus 2 new
        // ones without replace gives 5 rows.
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
        if (holder instanceof AdapterMedicalAssistanceBindingApplication.ViewHolder) {
            ((ViewHolder)holder).bind(this.items.get(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_assistance_binding_application, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…plication, parent, false)");
        return ((RecyclerView.ViewHolder)(new AdapterMedicalAssistanceBindingApplication.ViewHolder(view)));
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

            ImageView image = this.imageView;
            if (image != null) {
                // Only the image gets a listener; the switch has no click handler and just toggles
                // its own checked state when tapped.
                image.setOnClickListener(this::onClick);
            }

        }


        public final void bind(Object any) {
            Intrinsics.checkNotNullParameter(any, "any");
            // Items of other types leave the row's views as they were last bound.
            if (any instanceof DoctorAssisted) {
                TextView name= this.textView;
                if (name != null) {
                    name.setText(((DoctorAssisted)any).getYzName());
                }

                SwitchCompat switch_ =this.switchView;
                if (switch_ != null) {
                    Integer isbind=((DoctorAssisted)any).getIsBind();
                    // A null bind flag shows the switch as off.
                    switch_.setChecked(isbind != null && isbind == DoctorAssisted.Companion.getBindingValue());
                }

                ImageView image = this.imageView;
                if (image != null) {
                    Integer isbind=((DoctorAssisted)any).getIsBind();
                    image.setSelected(isbind != null && isbind == DoctorAssisted.Companion.getBindingValue());
                }

            }

        }

        public final void onClick(View view) {
            Integer id = (view != null) ?view.getId() : null;
            // The id check limits the callback to the image view.
            if (id != null && id==R.id.imageView) {
                AdapterMedicalAssistanceBindingApplication this_ = AdapterMedicalAssistanceBindingApplication.this;
                // The element is picked by the position stored in the item view's id at bind time.
                this_.onItemClick(this_.getItems().get(this.itemView.getId()), view);
            }

        }
    }
}
