/*
 * Centres the left compound drawable together with the text, or the hint when the field is empty,
 * by shifting the canvas before the normal drawing. Without a left drawable it draws as a plain
 * EditText.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import util.Logger;

public class DrawableCenterEditText extends AppCompatEditText {

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                float hintWidth = getHint() == null ? 0 : getPaint().measureText(getHint().toString());

                // An empty field has zero text width, so the hint width is used instead and the
                // icon stays centred beside the hint.
                textWidth = textWidth == 0 ? hintWidth : textWidth;

                Logger.debug("DrawableCenterEdittext", "textWidth=" + textWidth);
                int padding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                Logger.debug("DrawableCenterEdittext", "drawableWidth=" + drawableWidth);

                float bodyWidth = textWidth + drawableWidth + padding;
                Logger.debug("DrawableCenterEdittext", "bodyWidth=" + bodyWidth);
                // Shifting by half the unused width centres the block; for example, a width of 300
                // with text 100, drawable 20 and padding 10 gives a body of 130 and a shift of 85.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    protected DrawableCenterEditText() {
        super(null);
    }

    public DrawableCenterEditText(Context context) {
        super(context);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
