/*
 * Base for fragments that inflate the layout named by getLayoutId, remember their host activity
 * and call initView once the view exists. It extends RxFragment so subclasses can tie Rx streams
 * to the fragment lifecycle.
 */
package com.welbebex.doctor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    /**
     * Set in onCreateView, so getHostActivity returns null until the view is first created.
     */
    private FragmentActivity activity;

    public abstract int getLayoutId();

    protected final FragmentActivity getHostActivity() {
        return activity;
    }

    // 视图创建后由子类覆写进行初始化
    public void initView(View view, Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * Both helpers return the same bindToLifecycle transformer, which ends a stream at the
     * lifecycle event that matches the one it was bound in.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }
}
