package com.welbebex.doctor.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import t7.Intrinsics;

public final class AwardLinkSpan extends ClickableSpan {

    AwardLinkSpan()
    {

    }

    @Override
    public void onClick(View view) {
        Intrinsics.f(view, "view");
    }

}
