/*
 * Overlays loading, empty and error panels on its own content. The panels are inflated from one
 * layout in the constructor, and setState shows at most one of them.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welbebex.doctor.R;

public class LoadingLayout extends FrameLayout {
    /**
     * done hides all three panels and leaves only the layout's other children visible.
     */
    public enum LoadingState {loading,error,empty,done}
    private View emptyView;
    private View loadingView;
    private View errorView;
    private LoadingState currentState;

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the panels directly, so findViewById can find
        // them right away.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this);
        emptyView = findViewById(R.id.ll_empty);
        loadingView = findViewById(R.id.ll_loading);
        errorView = findViewById(R.id.ll_error);
        // A new layout starts in the loading state until the caller reports a result.
        currentState = LoadingState.loading;
        setState(currentState);
    }

    /**
     * Each case sets all three panels, so the result does not depend on the previous state.
     */
    public void setState(LoadingState state) {
        switch (state) {
            case loading:
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case empty:
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            case error:
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            case done:
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
