package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The plain loading dialog: a spinner that the user cannot cancel. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
