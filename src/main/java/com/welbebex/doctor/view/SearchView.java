/*
 * Builds the bar entirely in code and routes two triggers into one private search method. The
 * first is the editor action for the search key or Enter; the second is the clear button when
 * openEmptySearch is on. search hides the keyboard before calling the listener, which is optional.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import util.DensityUtil;

/**
 * 搜索栏: 输入关键字, 按键盘上的搜索键时把去掉首尾空白的关键字交给 OnSearchAction; 有文字时显示清除按钮.
 * 关键字为空时默认不搜索, setOpenEmptySearch(true) 后空关键字也搜索(清除时也会搜一次).
 */
public class SearchView extends LinearLayout {

    /**
     * Public, so callers can reach the field directly; text set through it still drives the clear
     * button via the watcher.
     */
    public EditText etContent;
    private final ImageView clearView;
    private OnSearchAction onSearchAction;
    private boolean openEmptySearch;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dp2px(10);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(DensityUtil.dp2px(36));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        // A corner radius of half the 36dp minimum height gives fully round ends at that height.
        background.setCornerRadius(DensityUtil.dp2px(18));
        setBackground(background);

        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        int iconSize = DensityUtil.dp2px(20);
        addView(searchIcon, new LayoutParams(iconSize, iconSize));

        etContent = new EditText(context);
        etContent.setBackground(null);
        etContent.setSingleLine(true);
        etContent.setTextSize(14);
        etContent.setHint("搜索");
        etContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etContent.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        etContent.setPadding(padding / 2, 0, padding / 2, 0);
        // Zero width with weight 1 lets the field take all the space left between the two icons.
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden until the watcher sees text.
        clearView.setVisibility(GONE);
        addView(clearView, new LayoutParams(iconSize, iconSize));

        etContent.setOnEditorActionListener((v, actionId, event) -> {
            // Enter arrives as a key event; only its key-down counts, so one press does not search
            // twice.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search();
                return true;
            }
            return false;
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs for text set from code, so clearSearch hides the button.
                clearView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        clearView.setOnClickListener(v -> {
            // Clearing fires the watcher first, so the button is hidden before any empty search
            // runs.
            clearSearch();
            if (openEmptySearch) {
                search();
            }
        });
    }

    public void setOnSearchAction(OnSearchAction action) {
        onSearchAction = action;
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    /** 当前关键字(去掉首尾空白) */
    public String getText() {
        return etContent.getText().toString().trim();
    }

    public void clearSearch() {
        etContent.setText("");
    }

    public void clear() {
        clearSearch();
    }

    public void setOpenEmptySearch(boolean openEmptySearch) {
        this.openEmptySearch = openEmptySearch;
    }

    private void search() {
        String key = getText();
        // A keyword of only spaces trims to empty and is skipped unless empty search is on; when
        // it is on, the listener gets an empty string.
        if (key.isEmpty() && !openEmptySearch) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden even when no listener is set.
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        if (onSearchAction != null) {
            onSearchAction.onSearch(key);
        }
    }

    /**
     * Receives the trimmed keyword, which can be empty when empty search is on.
     */
    public interface OnSearchAction {
        void onSearch(String key);
    }
}
