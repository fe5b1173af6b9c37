/*
 * Decides where the app starts after the splash screen. onCreate asks the ads endpoint for a
 * splash picture. A usable answer goes to showAd, which loads the picture and starts the tick
 * countdown; an error or an empty answer goes straight to route. route can be reached from the
 * countdown's end, the skip button, a tap on the ad, the request's error or a bad answer. The
 * routed flag lets only the first of these open a screen and finish.
 */
package com.allezo.test720.allezo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.Html5Activity;
import com.allezo.test720.allezo.activity.MainActivity;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.bean.BaseInfo;
import com.allezo.test720.allezo.model.bean.SplashInfo;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.bumptech.glide.Glide;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The launcher: shows the splash ad from Index/ads for its show_time seconds (the user may skip
 * it), then opens the home for a stored user who is signed in to chat too (the hospital workstation
 * when his SaaS account is bound), else the login screen. Without an ad it goes on at once.
 */
public class WelcomeActivity extends AppCompatActivity {
    ImageView splashView;
    TextView mSkipReal;
    RelativeLayout rootLayout;
    ImageView mAdClickSmall;
    FrameLayout mAdIgnore;

    /**
     * Handler on the main looper, so tick always runs on the thread that may touch mSkipReal.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private Subscription subscription;
    private SplashInfo splashInfo;
    private int secondsLeft;
    /**
     * Set by the first route call; later calls return at once, so the next screen is never opened
     * twice.
     */
    private boolean routed;

    /**
     * Shows the seconds left, then counts down one per second. With secondsLeft 3 it shows 3, 2
     * and 1 a second apart and routes a second after the 1, about three seconds in all. A value of
     * 0 or less routes on the first run.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                route();
                return;
            }
            mSkipReal.setText(getString(R.string.splash_skip_format, secondsLeft));
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        unbinder = ButterKnife.bind(this);
        // Kept so onDestroy can unsubscribe and no answer arrives after the screen is gone; the
        // request runs on the io scheduler and its result is handled on the main thread.
        subscription = Network.getLoginApi().getAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultResponse<BaseInfo<SplashInfo>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        route();
                    }

                    @Override
                    public void onNext(ResultResponse<BaseInfo<SplashInfo>> response) {
                        // A code other than 1, no info or an empty picture address counts as no
                        // ad.
                        if (response.code != 1 || response.data == null || response.data.getInfo() == null
                                || TextUtils.isEmpty(response.data.getInfo().getPic())) {
                            route();
                            return;
                        }
                        showAd(response.data.getInfo());
                    }
                });
    }

    private void showAd(SplashInfo info) {
        splashInfo = info;
        Glide.with(this).load(info.getPic()).into(splashView);
        mAdIgnore.setVisibility(View.VISIBLE);
        mAdClickSmall.setVisibility(View.VISIBLE);
        // show_time arrives as text; a null value or one that is not a whole number throws a
        // RuntimeException, and the countdown falls back to 3 seconds.
        try {
            secondsLeft = Integer.parseInt(info.getShow_time().trim());
        } catch (RuntimeException e) {
            secondsLeft = 3;
        }
        tick.run();
    }

    /**
     * A tap on the ad opens its page above the screen the app goes on to.
     */
    public void onViewClicked() {
        // An ad without an address ignores the tap, and the countdown goes on.
        if (splashInfo == null || TextUtils.isEmpty(splashInfo.getUrl())) {
            return;
        }
        route();
        Html5Activity.start(this, splashInfo.getUrl());
    }

    /**
     * Skip.
     */
    public void onClicked() {
        route();
    }

    private void route() {
        if (routed) {
            return;
        }
        routed = true;
        // Stops the countdown so a pending tick can neither call route again nor touch the views
        // after finish.
        handler.removeCallbacks(tick);
        String userId = (String) SPUtils.get(APP.context, "user_id", "");
        // a user stored without chat (e.g. by a password reset) has not finished signing in
        User user = TextUtils.isEmpty(userId) || !DemoHelper.getInstance().isLoggedIn() ? null : APP.getUserBeanDao().queryUserById(userId);
        if (user != null && !TextUtils.isEmpty(user.getLrSaasToken())) {
            // a doctor whose hospital (SaaS) account is bound works in the workstation
            MainActivity.start(this);
        } else if (user != null) {
            UserMainActivity.start(this);
        } else {
            startActivity(new Intent(this, SimpleLoginActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick and the ads request before the views are unbound.
        handler.removeCallbacks(tick);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
