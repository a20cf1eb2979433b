/*
 * A clickable span for a link inside a label; a click only checks that the view is non-null and
 * has no other effect.
 */
package com.welbebex.doctor.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AwardLinkSpan extends ClickableSpan {

    AwardLinkSpan()
    {

    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

}
