/*
 * Shows a list of strings as tappable rows and hands the tapped row's item to onItemClick. Binding
 * writes each row's position into its item view's id, and the click handler reads that id back to
 * index the shared item list.
 */
package com.welbebex.doctor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class AdapterMallConsultationSet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to the constructor; nothing here changes it after construction.
     */
    private List items;

    public AdapterMallConsultationSet(List<Object> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    public final List getItems() {
        return this.items;
    }

    /**
     * Empty here; a subclass that overrides it receives the tapped row's item and view.
     */
    public void onItemClick(Object item, View view) {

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
        if (holder instanceof AdapterMallConsultationSet.ViewHolder) {
            ((ViewHolder)holder).bind(this.items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_patient_setting, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…t_setting, parent, false)");
        return new AdapterMallConsultationSet.ViewHolder(view);
    }


    public final class ViewHolder extends RecyclerView.ViewHolder{
        private AppCompatTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The listener is on the whole row, so the view passed to onClick is the item view
            // itself.
            itemView.setOnClickListener(this::onClick);
            this.textView = (AppCompatTextView)itemView.findViewById(R.id.appCompatTextView);
        }

        public final void bind(Object any) {
            Intrinsics.checkNotNullParameter(any, "any");
            // Only String items set the text; any other type leaves the row's text as it was last
            // bound.
            if (any instanceof String) {
                TextView it = this.textView;
                if (it != null) {
                    it.setText((CharSequence)any);
                }

            }

        }

        public final void onClick(View view) {
            if (view != null) {
                view.getId();
            }

            AdapterMallConsultationSet this_ = AdapterMallConsultationSet.this;
            // The row's id, set to its position at bind time, selects the element; e.g. a tap on
            // the third row passes items.get(2).
            this_.onItemClick(this_.getItems().get(this.itemView.getId()), view);
        }
    }
}
