/*
 * Base fragment: inflates the layout from getLayoutId(), stores the host activity and context on
 * attach, and calls initViews and then initView once the view exists. It extends RxFragment so
 * subclasses can tie Rx streams to the fragment lifecycle through bindLifecycle.
 */
package com.welbebex.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Fragment 基类: 用 getLayoutId() 的布局, 视图创建后调 initViews / initView
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * activity, mActivity and act all hold the same reference, assigned together in onAttach.
     */
    protected Activity activity;
    protected Activity mActivity;
    protected Activity act;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach, when the fragment is attached to its host.
        activity = mActivity = act = getActivity();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first, so its setup is done by the time initView runs.
        initViews(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * This method and bindLifeCycle both return RxFragment's bindToLifecycle() transformer.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> bindLifeCycle() {
        return bindToLifecycle();
    }
}
