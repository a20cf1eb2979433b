// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): the SDK options EaseUI.init takes; the app sets none.
package com.hyphenate.chat;

public class EMOptions {
}
