// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
