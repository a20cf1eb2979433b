// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.ui): the current user's conversations, built in code, a title bar,
// a search box filtering them by name, and the list, reloaded on refresh() and each time the screen comes back.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class EaseConversationListFragment extends Fragment {
    protected EaseTitleBar titleBar;
    protected EditText search_view;
    protected EaseConversationList conversationListView;

    /**
     * The views are built in code here, while EaseUI inflates this screen from its layout
     * resource.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        search_view = new EditText(context);
        search_view.setHint("搜索");
        search_view.setSingleLine();
        conversationListView = new EaseConversationList(context);
        root.addView(titleBar);
        root.addView(search_view);
        root.addView(conversationListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                conversationListView.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        conversationListView.refresh();
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (conversationListView != null)
            conversationListView.refresh();
    }
}
