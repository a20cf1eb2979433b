package utils;

import android.text.style.ClickableSpan;

/**
 * 文字中可点击的一段(查看申请、取消申请等)
 */
public abstract class TextClickableSpan extends ClickableSpan {
}
