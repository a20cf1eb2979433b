/*
 * Shows a spinner with a message beside it, centred in a horizontal row.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带文字的加载框
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        // Only blocks closing by a touch outside; the dialog stays cancelable otherwise, as
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }
}
