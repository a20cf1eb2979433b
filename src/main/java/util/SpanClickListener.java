package util;

import android.text.style.ClickableSpan;

/**
 * 文字中可点击的一段(协议链接)
 */
public abstract class SpanClickListener extends ClickableSpan {
}
