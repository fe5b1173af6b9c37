/*
 * Sets the app launcher's badge count from the intent's "badgeCount" extra, defaulting to 0, by
 * posting a notification with empty text that ShortcutBadger tags with the count. Each handled
 * intent cancels the notification posted by the previous one and posts a new one under the next
 * id, so at most one of these notifications is shown at a time. The notification manager is set in
 * onStart before the work is queued.
 */
package com.allezo.test720.allezo.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.allezo.test720.allezo.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeIntentService extends IntentService {

    private NotificationManager notificationManager;
    /**
     * Id of the last posted badge notification; it starts at 0 and grows by one per intent.
     */
    private int notificationId = 0;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            // The first intent cancels id 0, where nothing has been posted, then posts id 1. The
            // next intent cancels 1 and posts 2.
            notificationManager.cancel(notificationId);
            notificationId++;
            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.drawable.icon_hh)
                    .build();
            // The count is attached to the notification before notify, so the badge is set
            // together with the post.
            ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Set before super.onStart hands the intent to the worker thread, which uses it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onStart(intent, startId);
    }

}
