// Stand-in for the old EaseUI 3.x module (com.hyphenate.easeui.widget): the chat input, a text box with a send button,
// and the extend menu, a row of the items registered with it.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseChatInputMenu extends LinearLayout {
    /**
     * Only onSendMessage exists here, while EaseUI's listener also has callbacks for big
     * expressions and press-to-speak.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final EditText editText;
    private final LinearLayout extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        editText = new EditText(context);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> onSendClick());
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(sendButton);
        addView(inputRow);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        extendMenu = new LinearLayout(context);
        scrollView.addView(extendMenu);
        addView(scrollView);
    }

    private void onSendClick() {
        String content = editText.getText().toString();
        if (!content.isEmpty() && listener != null) {
            listener.onSendMessage(content);
            editText.setText("");
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Each item goes into an always-visible row here, while EaseUI puts extend menu items in a
     * grid that its plus button opens.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(nameRes);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(itemId, v);
        });
        extendMenu.addView(item);
    }
}
