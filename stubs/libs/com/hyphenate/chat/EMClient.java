// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM). The vendor's SDK needs its native
// library and the vendor's server; here the "server" is the static Server below: accounts with their
// conversations, contacts, friend requests and groups, kept for the life of the JVM. The client is one
// device: one user logged in at a time. A message or event for a user who is not logged in waits in
// that user's account and reaches the listeners when the user next logs in. Asynchronous calls
// (login, logout with a callback, sendMessage) and all listener calls run on one background thread,
// in order, as the vendor's do; the session (who is logged in) is kept in the app's preferences. User
// names are case-insensitive, as on the vendor's server: they are kept in lower case (name()). The
// app's server reaches this server through EMServerApi.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient instance = new EMClient();
    static final Server server = new Server();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EMClient");
        thread.setDaemon(true);
        return thread;
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMClientListener> clientListeners = new CopyOnWriteArrayList<>();
    private final List<EMMultiDeviceListener> multiDeviceListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** A user name or conversation id as the server keeps it: in lower case. */
    static String name(String name) {
        return name == null ? null : name.toLowerCase(Locale.ROOT);
    }

    /**
     * A second call with the same application is ignored. A new application is a new process: the
     * listeners of the old one are dropped and the session is read back from the preferences.
     */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == this.context) {
            return;
        }
        this.context = app;
        this.options = options != null ? options : new EMOptions();
        connectionListeners.clear();
        clientListeners.clear();
        multiDeviceListeners.clear();
        chatManager.listeners.clear();
        groupManager.listeners.clear();
        contactManager.listeners.clear();
        groupManager.unload();
        String session = preferences().getString("session_user", null);
        currentUser = this.options.getAutoLogin() ? session : null;
        if (currentUser != null) {
            final String user = currentUser;
            worker.execute(() -> connected(user));
        }
    }

    public EMOptions getOptions() {
        return options;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("hyphenate_session", Context.MODE_PRIVATE);
    }

    /** Opens an account; the vendor's server refuses a name that is taken. */
    public void createAccount(String username, String password) throws HyphenateException {
        username = name(username);
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "Username is invalid");
        }
        if (password == null || password.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "Password is invalid");
        }
        synchronized (server) {
            if (!server.registered.add(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "User already exist");
            }
        }
    }

    /**
     * Logs in on the background thread. The app's own server opens the IM accounts of its users, which
     * it cannot do here, so an unknown name is opened at its first login; the password is not compared
     * (the app's two login paths use two different IM password strings).
     */
    public void login(String name, final String password, final EMCallBack callback) {
        final String username = name(name);
        worker.execute(() -> {
            int error = EMError.EM_NO_ERROR;
            String text = null;
            synchronized (server) {
                if (username == null || username.isEmpty()) {
                    error = EMError.INVALID_USER_NAME;
                    text = "Username is invalid";
                } else if (password == null || password.isEmpty()) {
                    error = EMError.INVALID_PASSWORD;
                    text = "Password is invalid";
                } else if (currentUser != null) {
                    error = EMError.USER_ALREADY_LOGIN;
                    text = "User is already login";
                } else {
                    server.registered.add(username);
                    currentUser = username;
                }
            }
            if (error != EMError.EM_NO_ERROR) {
                callback.onError(error, text);
                return;
            }
            if (context != null) {
                preferences().edit().putString("session_user", username).putString("last_user", username).apply();
            }
            connected(username, callback);
        });
    }

    private void connected(String username) {
        connected(username, null);
    }

    /** On the worker: the user is in; then what waited for this user is delivered. */
    private void connected(String username, EMCallBack callback) {
        PathUtil.getInstance().initDirs(options.getAppKey(), username, context);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        List<Runnable> waiting;
        synchronized (server) {
            if (!username.equals(currentUser)) {
                return;
            }
            Account account = server.account(username);
            waiting = new ArrayList<>(account.waiting);
            account.waiting.clear();
        }
        for (Runnable event : waiting) {
            event.run();
        }
    }

    public int logout(boolean unbindToken) {
        synchronized (server) {
            currentUser = null;
        }
        groupManager.unload();
        if (context != null) {
            preferences().edit().remove("session_user").apply();
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(final boolean unbindToken, final EMCallBack callback) {
        worker.execute(() -> {
            logout(unbindToken);
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** The logged-in user, else the last one who logged in on this device (null if none). */
    public String getCurrentUser() {
        String user = currentUser;
        if (user == null && context != null) {
            user = preferences().getString("last_user", null);
        }
        return user;
    }

    String loggedInUser() {
        return currentUser;
    }

    String requireLogin() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        return user;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addClientListener(EMClientListener listener) {
        if (listener != null && !clientListeners.contains(listener)) {
            clientListeners.add(listener);
        }
    }

    public void removeClientListener(EMClientListener listener) {
        clientListeners.remove(listener);
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        if (listener != null && !multiDeviceListeners.contains(listener)) {
            multiDeviceListeners.add(listener);
        }
    }

    public void removeMultiDeviceListener(EMMultiDeviceListener listener) {
        multiDeviceListeners.remove(listener);
    }

    void execute(Runnable task) {
        worker.execute(task);
    }

    /**
     * Hands an event (a call of the listeners) to the given user: at once, on the worker, when that user
     * is logged in here; otherwise it waits in the account for the user's next login.
     */
    void post(String user, Runnable event) {
        synchronized (server) {
            if (user.equals(currentUser)) {
                worker.execute(event);
            } else {
                server.account(user).waiting.add(event);
            }
        }
    }

    /** The vendor's server, in memory. Lock it (synchronized (server)) while changing what it holds. */
    static final class Server {
        final Set<String> registered = new LinkedHashSet<>();
        final Map<String, Account> accounts = new HashMap<>();
        final Map<String, EMGroup> groups = new LinkedHashMap<>();

        Account account(String name) {
            return accounts.computeIfAbsent(name, Account::new);
        }
    }

    /** What the server keeps for one user. */
    static final class Account {
        final String name;
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        final Set<String> contacts = new LinkedHashSet<>();
        final List<String> blackList = new ArrayList<>();
        // friend requests received and not answered: requester -> reason
        final Map<String, String> requests = new LinkedHashMap<>();
        // listener calls waiting for the next login
        final List<Runnable> waiting = new ArrayList<>();
        String pushNickname;

        Account(String name) {
            this.name = name;
        }

        EMConversation conversation(String id, EMConversation.EMConversationType type, boolean create) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }
}
