// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): the client, with its accounts kept in memory.
// The real SDK needs Android native libraries and Easemob's servers. An account is known from its first login on, with the password given then;
// the messages it got while not logged in reach the message listeners after its next login.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private String currentUser;
    private String hmsPushToken;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        String error = null;
        int code = 0;
        synchronized (this) {
            if (currentUser != null) {
                code = 200;
                error = "User is already login";
            } else {
                String known = passwords.putIfAbsent(username, password);
                if (known != null && !known.equals(password)) {
                    code = 202;
                    error = "Invalid password";
                } else {
                    currentUser = username;
                }
            }
        }
        if (error != null) {
            callback.onError(code, error);
        } else {
            callback.onSuccess();
            chatManager.deliverOffline(username);
        }
    }

    public synchronized int logout(boolean unbindToken) {
        currentUser = null;
        if (unbindToken)
            hmsPushToken = null;
        return 0;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /**
     * What Easemob's server does when this account logs in on another device with its password:
     * the client logged in here is signed out and its connection listeners hear USER_LOGIN_ANOTHER_DEVICE.
     */
    public void loginOnOtherDevice(String username, String password) {
        synchronized (this) {
            if (!username.equals(currentUser) || !password.equals(passwords.get(username)))
                return;
            currentUser = null;
        }
        for (EMConnectionListener listener : connectionListeners)
            listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public synchronized void sendHMSPushTokenToServer(String token) {
        hmsPushToken = token;
    }
}
