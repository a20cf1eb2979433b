/*
 * Maps list items to delegates. Each added delegate gets the next view type, its index at
 * addition. Both an item's type and its binding come from the same newest-first search, so they
 * pick the same delegate.
 */
package delegate;

import androidx.collection.SparseArrayCompat;

import com.welbebex.doctor.adapter.RviewHolder;

/**
 * 按加入顺序给每种条目一个 viewType, 为每个条目找出对应的 ItemViewDelegate
 */
public class ItemViewDelegateManager<T> {

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            // Null delegates are skipped without using a number, so types stay 0, 1, 2… with no
            // gaps.
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        // Searched from the newest delegate down: if A (type 0) and B (type 1) both match, the
        // item gets type 1; no match throws.
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        // Returns null for a type that was never added.
        return delegates.get(viewType);
    }

    public void convert(RviewHolder holder, T item, int position) {
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}
