package com.allezo.test720.allezo.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.allezo.test720.allezo.db.DemoDBManager;
import com.allezo.test720.allezo.parse.UserProfileManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.RobotUser;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the chat client: starts it, keeps the IM user name (which names the chat
 * database), the contacts and robots of the signed-in user, the screens on view, and signs out.
 */
public class DemoHelper {

    /**
     * Told when a sync of the users' data has ended.
     */
    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    private static DemoHelper instance;

    private Context appContext;
    private DemoModel demoModel;
    private UserProfileManager userProManager;
    private Notifier notifier;
    private Map<String, EaseUser> contactList;
    private Map<String, RobotUser> robotList;
    private final List<Activity> activityList = new ArrayList<>();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Runs once per process, from the application: the chat client, the settings and the profile
     * manager.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        demoModel = new DemoModel(appContext);
        PreferenceManager.init(appContext);
        EMClient.getInstance().init(appContext, new EMOptions());
        getUserProfileManager().initialize(appContext);
        notifier = new Notifier();
    }

    public DemoModel getModel() {
        return demoModel;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * Set before the IM login: the chat database of this user is named after it.
     */
    public void setCurrentUserName(String username) {
        demoModel.setCurrentUserName(username);
    }

    public String getCurrentUsername() {
        String username = demoModel.getCurrentUsername();
        return username != null ? username : EMClient.getInstance().getCurrentUser();
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * The signed-in user's contacts, keyed by IM name: the stored ones, brought in line with the
     * chat server's list (new friends are stored, removed ones dropped). The same EaseUser objects
     * are returned until sign-out, so a nick set on one is seen by every holder. Empty when nobody
     * is signed in.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        if (!isLoggedIn()) {
            return new Hashtable<String, EaseUser>();
        }
        if (contactList == null) {
            contactList = DemoDBManager.getInstance().getContactList();
        }
        List<String> names;
        try {
            names = EMClient.getInstance().contactManager().getAllContactsFromServer();
        } catch (HyphenateException e) {
            return contactList;
        }
        for (String name : names) {
            if (!contactList.containsKey(name)) {
                EaseUser user = new EaseUser(name);
                contactList.put(name, user);
                DemoDBManager.getInstance().saveContact(user);
            }
        }
        Iterator<String> iterator = contactList.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (!names.contains(name)) {
                iterator.remove();
                DemoDBManager.getInstance().deleteContact(name);
            }
        }
        return contactList;
    }

    public synchronized Map<String, RobotUser> getRobotList() {
        if (isLoggedIn() && robotList == null) {
            robotList = DemoDBManager.getInstance().getRobotList();
        }
        return robotList;
    }

    public void pushActivity(Activity activity) {
        synchronized (activityList) {
            if (!activityList.contains(activity)) {
                activityList.add(0, activity);
            }
        }
    }

    public void popActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
        }
    }

    /**
     * Signs out of the chat server, then forgets this user's contacts, robots and profile and
     * closes the chat database. The callback, when given, hears the outcome on the chat client's
     * thread.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                reset();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    private synchronized void reset() {
        contactList = null;
        robotList = null;
        getUserProfileManager().reset();
        DemoDBManager.getInstance().closeDB();
    }

    /**
     * Tells the user of a new chat message while none of the app's screens is on view, unless
     * the user turned the notices off.
     */
    public class Notifier {
        private static final String CHANNEL_ID = "chat_messages";
        private static final int NOTIFY_ID = 0x0111;

        public void onNewMsg(EMMessage message) {
            if (demoModel.isNotifyMuted()) {
                return;
            }
            synchronized (activityList) {
                if (!activityList.isEmpty()) {
                    return;
                }
            }
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence appName = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(appName)
                    .setContentText(message.getFrom() + "发来一条新消息")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            Notification notification = builder.build();
            manager.notify(NOTIFY_ID, notification);
        }
    }
}
