package com.allezo.test720.allezo.comutil.countutils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxCountDown {

    /**
     * Counts down from seconds to 0, one number a second, the first at once, then completes:
     * 3 gives 3, 2, 1, 0. The timer runs on a background scheduler and the numbers are delivered
     * on the main thread, so subscribers may update views.
     */
    public static Observable<Integer> countdown(int seconds) {
        final int count = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation())
                .map(elapsed -> count - elapsed.intValue())
                .take(count + 1)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
