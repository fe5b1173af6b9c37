package com.allezo.test720.allezo.comutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.PersonalAuthActivity;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;

/**
 * Gate in front of the features that need a signed-in, SaaS-certified user. The user is the row
 * stored under the "user_id" preference; status "3" means SaaS-certified. A user without a row is
 * sent to the login screen, an uncertified one gets a dialog that leads to the certification
 * screen. Once a uid is seen certified it is remembered until clear() at sign-out.
 */
public class CertifiedUtils {
    private static final String STATUS_CERTIFIED = "3";
    private static final String DIALOG_TAG = "uncertified_dialog";
    private static CertifiedUtils instance;

    private Activity activity;
    private FragmentManager fragmentManager;
    private String certifiedUid;
    private boolean destroyWatcherRegistered;

    private final Application.ActivityLifecycleCallbacks destroyWatcher =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        activity = null;
                        fragmentManager = null;
                    }
                }
            };

    private CertifiedUtils() {
    }

    public static synchronized CertifiedUtils getInstance() {
        if (instance == null) {
            instance = new CertifiedUtils();
        }
        return instance;
    }

    /**
     * The activity that starts the login screen or shows the dialog. A FragmentActivity also
     * supplies the fragment manager until withFragmentManager names another.
     */
    public CertifiedUtils withActivity(Activity activity) {
        this.activity = activity;
        this.fragmentManager = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
        if (activity != null && !destroyWatcherRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(destroyWatcher);
            destroyWatcherRegistered = true;
        }
        return this;
    }

    public CertifiedUtils withFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * True when nobody is signed in; the login screen is then opened from the activity.
     */
    public boolean isUserMissing() {
        if (currentUser() != null) {
            return false;
        }
        if (activity != null) {
            ToastUtils.show(activity.getString(R.string.certified_login_first));
            activity.startActivity(new Intent(activity, SimpleLoginActivity.class));
        }
        return true;
    }

    /**
     * True when the caller must stop: nobody is signed in (see isUserMissing), or the user's
     * status is not "3", in which case a dialog offers the certification screen.
     */
    public boolean interceptIfUncertified(Context context) {
        String uid = (String) SPUtils.get(APP.context, "user_id", "");
        if (uid != null && uid.equals(certifiedUid)) {
            return false;
        }
        if (isUserMissing()) {
            return true;
        }
        User user = currentUser();
        if (user != null && STATUS_CERTIFIED.equals(user.getStatus())) {
            certifiedUid = uid;
            return false;
        }
        showUncertifiedDialog(context);
        return true;
    }

    /**
     * Forgets the remembered certification and the last activity, as on sign-out.
     */
    public void clear() {
        certifiedUid = null;
        activity = null;
        fragmentManager = null;
    }

    private User currentUser() {
        String uid = (String) SPUtils.get(APP.context, "user_id", "");
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        return APP.getUserBeanDao().queryUserById(uid);
    }

    private void showUncertifiedDialog(Context context) {
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
                new UncertifiedDialogFragment().show(fragmentManager, DIALOG_TAG);
            }
            return;
        }
        Context dialogContext = activity != null ? activity : context;
        if (dialogContext instanceof Activity && !((Activity) dialogContext).isFinishing()) {
            buildDialog(dialogContext).show();
        } else {
            ToastUtils.show(APP.context.getString(R.string.certified_need_saas));
        }
    }

    static Dialog buildDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.certified_dialog_title)
                .setMessage(R.string.certified_need_saas)
                .setPositiveButton(R.string.certified_go_certify,
                        (dialog, which) -> context.startActivity(new Intent(context, PersonalAuthActivity.class)))
                .setNegativeButton(R.string.certified_cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * The uncertified dialog, kept by the fragment manager across configuration changes.
     */
    public static class UncertifiedDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return buildDialog(requireActivity());
        }
    }
}
