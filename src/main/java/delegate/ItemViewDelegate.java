/*
 * One row type of a multi-type list: its layout, when it applies, and how it binds.
 */
package delegate;

import com.welbebex.doctor.adapter.RviewHolder;

/**
 * 多种条目的列表中的一种条目: 布局、是否该用它、绑定数据
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(RviewHolder holder, T t, int position);
}
