/*
 * Forwards delete taps from DrugAdapter to an OnDeleteListener, which must remove the drug itself.
 * With no listener set, tapping delete does nothing.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.model.DrugModel;

import java.util.List;

/**
 * 面诊西药处方的药品列表
 */
public class DrugListAdapter extends DrugAdapter {
    private OnDeleteListener onDeleteListener;

    public DrugListAdapter(Context context, List<DrugModel.Drug> datas, int layoutId, boolean editable) {
        super(context, datas, layoutId, editable);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void onDelete(int position) {
        if (onDeleteListener != null) onDeleteListener.removeAt(position);
    }

    public interface OnDeleteListener {
        void removeAt(int position);
    }
}
