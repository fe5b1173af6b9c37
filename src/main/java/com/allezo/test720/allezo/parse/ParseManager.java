/*
 * Singleton that links the chat client's users to Parse records of class hxuser, which hold
 * username, nickname and avatar. initialize must run before any query, because it sets up the
 * Parse SDK with a local datastore and a server. Every lookup runs in the background and reports
 * through EMValueCallBack. fetchUserByUsername reads one record, fetchCurrentUser wraps it for the
 * logged-in username and creates the record when the lookup fails with the not-found code, and
 * fetchUsers maps a batch of records to new EaseUser objects.
 */
package com.allezo.test720.allezo.parse;

import android.content.Context;

import com.allezo.test720.allezo.helper.DemoHelper;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParseManager {
	private static final String LOG_TAG = ParseManager.class.getSimpleName();
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static ParseManager INSTANCE = new ParseManager();

	private ParseManager(){}

    public static ParseManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        // Switches to the application context so the Parse setup does not hold on to the Activity
        // or Service that was passed in.
        context = context.getApplicationContext();
        // The Parse SDK requires the local datastore to be enabled before Parse.initialize runs.
        Parse.enableLocalDatastore(context);

        Parse.Configuration configuration = new Parse.Configuration.Builder(context)
                .applicationId("YOUR_PARSE_APP_ID")
                .server("http://parse.easemob.com/parse/")
                .build();

        // UserProfileManager calls this only on its first initialize.
        Parse.initialize(configuration);
    }
    
    /**
     * Looks up the logged-in username. When that lookup fails with code 101, it saves a new hxuser
     * record holding only the username and reports an EaseUser built from the username.
     */
    public void fetchCurrentUser(final EMValueCallBack<EaseUser> callback) {
    	final String username = EMClient.getInstance().getCurrentUser();
        fetchUserByUsername(username, new EMValueCallBack<EaseUser>() {

            @Override
            public void onSuccess(EaseUser value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(int error, String errorMsg) {
                // user not found on the server yet: create it
                if (error == 101) {
                    // The new record stores only username, so a later fetchUserByUsername reads no
                    // nickname or avatar file for it.
                    final ParseObject user = new ParseObject("hxuser");
                    user.put("username", (Object) username);
                    user.saveInBackground(new SaveCallback() {
                        
                        @Override
                        public void done(ParseException arg0) {
                            // A successful save reports the new user. A save error is passed
                            // to onError.
                            if (arg0 == null) {
                                callback.onSuccess(new EaseUser(username));
                            } else {
                                callback.onError(arg0.getCode(), arg0.getMessage());
                            }
                        }
                    });
                } else {
                    // Every other error code and message is passed through unchanged.
                    callback.onError(error, errorMsg);
                }
            }
        });
    }
    
    /**
     * Finds the first hxuser row whose username matches. If DemoHelper's contact list already
     * holds that user, the same EaseUser object is updated in place, so anything else holding it
     * sees the new nickname and avatar. Otherwise a fresh EaseUser is built. A null callback is
     * allowed and simply drops the result.
     */
    public void fetchUserByUsername(final String username, final EMValueCallBack<EaseUser> callback) {
        ParseQuery query = ParseQuery.getQuery("hxuser");
        query.whereEqualTo("username", username);
        query.getFirstInBackground(new GetCallback<ParseObject>() {

            @Override
            public void done(ParseObject parseObj, ParseException e) {
                // When parseObj is null the else branch reads e's code and message to report the
                // failure.
                if (parseObj != null) {
                    String nickname = parseObj.getString("nickname");
                    ParseFile avatar = parseObj.getParseFile("avatar");
                    if (callback != null) {
                        EaseUser user = (EaseUser) DemoHelper.getInstance().getContactList().get(username);
                        if (user != null) {
                            // The nick is overwritten even when the server value is null, but the
                            // avatar changes only when both the file and its URL are present.
                            user.setNick(nickname);
                            if (avatar != null && avatar.getUrl() != null) {
                                user.setAvatar(avatar.getUrl());
                            } 
                        } else {
                            user = new EaseUser(username);
                            user.setNick(nickname);
                            if (avatar != null && avatar.getUrl() != null) {
                                user.setAvatar(avatar.getUrl());
                            } 
                        }
                        callback.onSuccess(user);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(e.getCode(), e.getMessage());
                    }
                }
            }
        });
    }
    
    /**
     * Queries every hxuser row whose username is in the list and turns each one into a new
     * EaseUser with avatar, nickname and initial letter set. Usernames with no matching row are
     * simply absent from the result. Unlike fetchUserByUsername, this method calls callback
     * without a null check.
     */
    public void fetchUsers(final List<String> usernames, final EMValueCallBack<List<EaseUser>> callback) {
        ParseQuery query = ParseQuery.getQuery("hxuser");
        query.whereContainedIn("username", usernames);
        query.findInBackground(new FindCallback<ParseObject>() {
            
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (objects != null) {
                    List<EaseUser> users = new ArrayList<EaseUser>();
                    Iterator<ParseObject> iter = objects.iterator();
                    while(iter.hasNext()){
                        ParseObject obj = iter.next();
                        EaseUser user = new EaseUser(obj.getString("username"));
                        ParseFile avatar = obj.getParseFile("avatar");
                        // Here the avatar is set whenever the file exists, even if its URL is
                        // null, whereas the single-user lookup also requires the URL.
                        if (avatar != null) {
                            user.setAvatar(avatar.getUrl());
                        }
                        user.setNick(obj.getString("nickname"));
                        EaseCommonUtils.setUserInitialLetter(user);
                        users.add(user);
                    }
                    callback.onSuccess(users);                    
                } else {
                    callback.onError(e.getCode(), e.getMessage());
                }
            }
        });
    }
}
