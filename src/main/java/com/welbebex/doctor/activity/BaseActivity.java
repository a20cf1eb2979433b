/*
 * Base for the app's activities. onCreate inflates the subclass layout and adds the shared title
 * bar when that layout has no tv_title. It then wires any back view to onBackPressed and calls the
 * empty hooks in a fixed order: the Intent readers and initData(Intent) first, then the view setup
 * hooks, with initData(Bundle) last. Subclasses override only the hooks they need. The title
 * helpers all end in setTitleText or setTitleWithRightText, which do nothing for views the current
 * layout lacks. The remaining helpers cover lifecycle-bound Rx transformers, the soft keyboard and
 * fragments in R.id.fragmentContainer.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.welbebex.doctor.R;

import dialog.LoadingDialog2;

/**
 * 页面基类: 用 getLayoutId() 的布局, 没有自己标题栏的页面加上公共标题栏(back / tv_title / tv_right),
 * 先读 Intent, 再初始化界面
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Five names for the same activity, all set to this in onCreate, so subclasses can use
     * whichever name they were written with.
     */
    protected Activity mActivity;
    protected Activity act;
    protected Activity context;
    protected Activity activity;
    protected Activity mContext;
    protected LoadingDialog2 loadingDialog;
    protected Gson jsonParser = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = act = context = activity = mContext = this;
        // A layout id of 0, the default from getLayoutResId, skips all view setup here so the
        // subclass can call setContentView itself; the hooks below still run either way.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            // Inflated without a parent so it can be checked for a title and re-parented; layout_*
            // attributes on its XML root are therefore dropped, which is why it gets explicit
            // params when wrapped.
            View content = LayoutInflater.from(this).inflate(layoutId, null);
            // A layout with its own tv_title keeps it. Otherwise the shared title layout goes on
            // top and the content gets height 0 with weight 1, so it fills whatever height the
            // title bar leaves.
            if (content.findViewById(R.id.tv_title) == null) {
                LinearLayout root = new LinearLayout(this);
                root.setOrientation(LinearLayout.VERTICAL);
                LayoutInflater.from(this).inflate(R.layout.layout_base_title, root, true);
                root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                content = root;
            }
            setContentView(content);
            // Looked up after setContentView, so it finds either the shared bar's back view or one
            // in the subclass layout; a layout with neither gets no handler.
            View back = findViewById(R.id.back);
            if (back != null) {
                back.setOnClickListener(v -> onBackPressed());
            }
        }
        // Hooks run in this order on every create, recreation included. Intent hooks come before
        // any view hook, so fields they set are ready while views are built. initData(Intent) runs
        // here, while the initData(Bundle) overload runs last, after all view hooks.
        Intent intent = getIntent();
        readIntent(intent);
        parseIntent(intent);
        readIntentExtras(intent);
        readExtras(intent);
        handleIntent(intent);
        initIntentData(intent);
        readReport(intent);
        initData(intent);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        onInitView(savedInstanceState);
        setupViews(savedInstanceState);
        setupActivity(savedInstanceState);
        initContent(savedInstanceState);
        setupContent(savedInstanceState);
        initData(savedInstanceState);
    }

    // ---- 子类的钩子 ----

    protected int getLayoutId() {
        // Subclasses may override either this or getLayoutResId; the default 0 means no layout.
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void readIntent(Intent intent) {
    }

    protected void parseIntent(Intent intent) {
    }

    protected void readIntentExtras(Intent intent) {
    }

    protected void readExtras(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    protected void initIntentData(Intent intent) {
    }

    protected void readReport(Intent intent) {
    }

    protected void initData(Intent intent) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onInitView(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void setupActivity(Bundle savedInstanceState) {
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void setupContent(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected boolean isMainPage() {
        return false;
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    // ---- 生命周期绑定 ----

    public <T> LifecycleTransformer<T> bindLifecycle() {
        // All four return bindToLifecycle() from RxAppCompatActivity, which ends the stream at the
        // event opposite the one it was subscribed in; for example, a subscription made in
        // onCreate is disposed at onDestroy. bindUntilEvent takes no event and behaves the same.
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleProvider() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> bindUntilEvent() {
        return bindToLifecycle();
    }

    // ---- 标题栏 ----

    public void setTitleText(String title) {
        // Each view is optional: with no tv_title the text is dropped, and an existing
        // base_title_bar is forced visible even if the layout hid it.
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View bar = findViewById(R.id.base_title_bar);
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleWithRightText(String title, String rightText, View.OnClickListener onRight) {
        setTitleText(title);
        // The right-hand text is shown and given onRight, and a null onRight clears any earlier
        // listener; layouts without tv_right get only the title.
        TextView right = findViewById(R.id.tv_right);
        if (right != null) {
            right.setText(rightText);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(onRight);
        }
    }

    /**
     * The variants below that take only a title forward to setTitleText. Those that take rightText
     * forward to setTitleWithRightText, passing null when no listener is given;
     * setTitleWithRightIcon is the exception.
     */
    public void initTitle(String title) {
        setTitleText(title);
    }

    public void initTitle(String title, String rightText) {
        setTitleWithRightText(title, rightText, null);
    }

    public void initTitle(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void setHeaderTitle(String title) {
        setTitleText(title);
    }

    public void setTopTitle(String title) {
        setTitleText(title);
    }

    public void initTitleBar(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setTitleBar(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void initTitleWithRight(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void initTitleWithAction(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setTitleWithAction(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setTitleAndAction(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void initToolbar(String title, String rightText) {
        setTitleWithRightText(title, rightText, null);
    }

    public void initToolbar(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setTopTitleWithAction(String title, String rightText) {
        setTitleWithRightText(title, rightText, null);
    }

    public void setTopTitleWithAction(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setTitleAndRightText(String title, String rightText) {
        setTitleWithRightText(title, rightText, null);
    }

    public void setTitleAndRightText(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setRightButton(String title, String rightText) {
        setTitleWithRightText(title, rightText, null);
    }

    public void setRightButton(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setToolbar(String title, String rightText) {
        setTitleWithRightText(title, rightText, null);
    }

    public void setToolbar(String title, String rightText, View.OnClickListener onRight) {
        setTitleWithRightText(title, rightText, onRight);
    }

    public void setTitleWithRightIcon(String title, int iconRes, View.OnClickListener onRight) {
        setTitleText(title);
        TextView right = findViewById(R.id.tv_right);
        if (right != null) {
            // The icon goes to the left of the text; 0 for the other three sides means no drawable
            // there.
            right.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            right.setText("添加"); // the word of its icon (add1, its one caller's), so the action doesn't show by its image alone
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(onRight);
        }
    }

    // ---- 键盘 ----

    public void showKeyboard(EditText editText) {
        // Focus comes first because the input method opens for the focused view; SHOW_IMPLICIT is
        // a soft request the system may ignore.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        // The window token comes from the focused view; with nothing focused, the keyboard is left
        // as it is.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    // ---- Fragment ----

    public void addFragment(Fragment fragment) {
        // add stacks the fragment over any already in fragmentContainer, while showFragment's
        // replace removes them first. Both allow state loss, so calling after onSaveInstanceState
        // does not throw, but the change may be lost on recreation. The layout must contain
        // fragmentContainer.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }
}
