/*
 * Keeps the logged-in user's nickname and avatar both in memory and in PreferenceManager, and
 * refreshes them, along with other users' profiles, from ParseManager. initialize must be called
 * first, because it sets up Parse and creates the listener list; addDataSyncListener,
 * removeDataSyncListener and notifyListeners would throw NullPointerException before that. The
 * syncing flag lets only one fetchUserProfiles request run at a time, and reset clears it together
 * with the cached user and the stored info.
 */
package com.allezo.test720.allezo.parse;

import android.content.Context;

import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.helper.DemoHelper.DataSyncListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class UserProfileManager {

    protected Context context = null;
    
    private boolean initialized = false;
    /**
     * Set by fetchUserProfiles and cleared by either of its callbacks or by reset.
     */
    private boolean syncing = false;

    /**
     * Built lazily by getCurrentUser2 and cleared by reset.
     */
    private EaseUser currentUser;
    
    private List<DataSyncListener> listeners;

    // store nick on the current user and in local preferences
    private void setNick2(String nick) {
        // Goes through getCurrentUser2 so the cached user exists before it is changed.
        getCurrentUser2().setNick(nick);
        PreferenceManager.getInstance().setCurrentUserNick(nick);
    }
    
    // store avatar on the current user and in local preferences
    private void setAvatar2(String avatar) {
        getCurrentUser2().setAvatar(avatar);
        PreferenceManager.getInstance().setCurrentUserAvatar(avatar);
    }
    
    private String getNick() {
        return PreferenceManager.getInstance().getCurrentUserNick();
    }
    
    private String getAvatar() {
        return PreferenceManager.getInstance().getCurrentUserAvatar();
    }

    public synchronized void reset() {
        syncing = false;
        currentUser = null;
        // Also removes the stored nick and avatar, so the next getCurrentUser2 rebuilds the user
        // with the username as its nick.
        PreferenceManager.getInstance().removeCurrentUserInfo();
    }

    public void addDataSyncListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }

        // A listener that is already registered is ignored, so each listener is notified once per
        // notifyListeners call.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        } 
    }

    public void fetchUserProfiles(final List<String> usernames, final EMValueCallBack<List<EaseUser>> callback) {
        // A second call made while a request is in flight returns at once and never calls its
        // callback.
        if (syncing) {
            return;
        }
        syncing = true;
        ParseManager.getInstance().fetchUsers(usernames, new EMValueCallBack<List<EaseUser>>() {

            @Override
            public void onSuccess(final List<EaseUser> users) {
                syncing = false;
                // If the user logged out while waiting, the result is dropped and callback
                // receives neither success nor error.
                if (!DemoHelper.getInstance().isLoggedIn()) {
                    return;
                }
                
                if (callback != null) {
                    callback.onSuccess(users);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                syncing = false;
                if (callback != null) {
                    callback.onError(error, errorMsg);
                }
            }
            
        });
    }

    public void notifyListeners(boolean success){
        for(DataSyncListener listener : listeners){
            listener.onSyncComplete(success);
        }
    }

    public synchronized boolean initialize(Context context) {
        // Repeat calls return true without touching Parse or replacing the listener list.
        if (initialized) {
            return true;
        }
        ParseManager.getInstance().initialize(context);
        listeners = new ArrayList<DataSyncListener>();
        initialized = true;
        return true;
    }
    
    
    public synchronized EaseUser getCurrentUser2(){
        if(currentUser == null){
            String username = EMClient.getInstance().getCurrentUser();
            currentUser = new EaseUser(username);
            String nick = getNick();
            // Falls back to the username when no nick is stored, for example right after reset.
            currentUser.setNick((nick != null) ? nick : username);
            currentUser.setAvatar(getAvatar());
        }
        return currentUser;
    }

    public void removeDataSyncListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    /**
     * refresh current user nick and avatar
     */
    public void refreshCurrentUser() {
        // Only the success path stores anything; on error the cached and stored nick and avatar
        // stay as they were.
        ParseManager.getInstance().fetchCurrentUser(new EMValueCallBack<EaseUser>() {

            @Override
            public void onSuccess(EaseUser user) {
                if (user != null) {
                    setNick2(user.getNick());
                    setAvatar2(user.getAvatar());
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
            
        });
    }
}
