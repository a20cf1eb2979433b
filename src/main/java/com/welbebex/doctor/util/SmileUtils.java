/*
 * Replaces Easemob emoticon codes in text with emoji characters, using a table of 35 code-emoji
 * pairs built once in the static block.
 */
package com.welbebex.doctor.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 环信消息中的表情代码（如 "[):]"）换成表情字符
 */
public class SmileUtils {
	private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

	static {
		// codes and emojis pair by index, so both arrays must keep the same length and order.
		String[] codes = {"[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]", "[:$]", "[:(]",
				"[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]", "[*-)]", "[:-#]",
				"[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]", "[(#)]", "[(R)]", "[({)]",
				"[(})]", "[(k)]", "[(F)]", "[(W)]", "[(D)]"};
		String[] emojis = {"😊", "😃", "😉", "😮", "😋", "😎", "😡", "😖", "😳", "😞",
				"😭", "😐", "😇", "😬", "😆", "😱", "🎅", "😴", "😕", "😷",
				"😯", "😏", "😑", "💖", "💔", "🌙", "🌟", "🌞", "🌈", "😚",
				"😍", "💋", "🌹", "🍂", "👍"};
		for (int i = 0; i < codes.length; i++) {
			emoticons.put(codes[i], emojis[i]);
		}
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Null text gives an empty Spannable.
		String smiled = text == null ? "" : text.toString();
		for (Map.Entry<String, String> entry : emoticons.entrySet()) {
			// Every occurrence of each code is replaced, e.g. "hi [):]" becomes "hi 😊". The result
			// carries no spans, because the input was turned into a plain String.
			smiled = smiled.replace(entry.getKey(), entry.getValue());
		}
		return new SpannableString(smiled);
	}
}
