/*
 * Stand-in for the Easemob chat SDK (stubs/, see README; the chat service is not rebuilt):
 * accounts and the signed-in user's conversations are kept in memory; a send always succeeds.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMChatManager {
    /** Error code of a registration whose user name is taken or not valid. */
    public static final int USER_ALREADY_EXISTS = 203;
    /** Error code of a login with a wrong user name or password. */
    public static final int INVALID_PASSWORD = 202;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Registers the user; a name that is taken or empty is refused. */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
        if (username == null || username.isEmpty() || accounts.putIfAbsent(username, password) != null) {
            throw new EaseMobException(USER_ALREADY_EXISTS, "user " + username + " cannot be registered");
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        if (password != null && password.equals(accounts.get(username))) {
            currentUser = username;
            callback.onSuccess();
        } else {
            callback.onError(INVALID_PASSWORD, "wrong user name or password");
        }
    }

    /** The conversations live in memory, so there is nothing to read in. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversation with username, made when it is first asked for. */
    public EMConversation getConversation(String username) {
        return conversations.computeIfAbsent(currentUser + "/" + username, k -> new EMConversation());
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        callback.onSuccess();
    }
}
