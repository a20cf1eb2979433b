// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): listener of the connection to the IM server.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
