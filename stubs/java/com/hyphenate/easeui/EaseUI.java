// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui): the UI kit's entry point.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /** Gives the kit the app's context (its notifier shows new messages with it). */
    public synchronized boolean init(Context context, EMOptions options) {
        notifier.init(context);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
