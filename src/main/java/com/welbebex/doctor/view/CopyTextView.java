/*
 * Makes an EditText that cannot be typed into but whose text can still be selected and copied, by
 * removing the key listener and turning on text selection in the constructor.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class CopyTextView extends AppCompatEditText {

    public CopyTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setKeyListener(null);
        setTextIsSelectable(true);
    }


}
