/*
 * Shows the same drug rows as DrugListAdapter but takes delete callbacks through its own
 * DeleteListener interface.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.model.DrugModel;

import java.util.List;

/**
 * 诊断开方的药品列表
 */
public class DrugSuggestAdapter extends DrugListAdapter {

    public DrugSuggestAdapter(Context context, List<DrugModel.Drug> datas, int layoutId, boolean editable) {
        super(context, datas, layoutId, editable);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        // Adapts DeleteListener to OnDeleteListener with a method reference; null clears the
        // listener, so delete taps then do nothing.
        setOnDeleteListener(deleteListener == null ? null : deleteListener::removeDrug);
    }

    public interface DeleteListener {
        void removeDrug(int position);
    }
}
