// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): the error codes the app reads.
package com.hyphenate;

public class EMError {
    /** The account logged in on another device; this one was signed out. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
}
