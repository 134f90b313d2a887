/*
 * Initialises the image, framework, share and update libraries when the process starts, then
 * serves as the app-wide login provider and SMS code countdown. Both states live in
 * BehaviorSubjects, so a new subscriber gets the latest value at once, and observeOn delivers
 * every value on the main thread. A main-looper handler drives the countdown by reposting one tick
 * each second until zero.
 */
package com.syrazo.microvideo;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.login.LoginProvider;
import com.syrazo.microvideo.util.CaptchaCountDownContract;
import com.syrazo.microvideo.util.LoginCache;
import com.syrazo.update.UpdateConfig;

import java.io.File;

import kiwi.framework.dollar.$;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class MVApplication extends Application implements LoginProvider, CaptchaCountDownContract {

    /**
     * Seconds before another SMS code may be requested.
     */
    private static final int CAPTCHA_COUNT_DOWN = 60;

    /**
     * Assigned only in onCreate, so the login methods rely on onCreate having run first.
     */
    private BehaviorSubject<LoginInfo> mLogin;
    /**
     * Seeded with 0, so a code may be requested before any countdown has started.
     */
    private final BehaviorSubject<Integer> mCaptchaCountDown = BehaviorSubject.create(0);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCaptchaTick = new Runnable() {
        @Override
        public void run() {
            // Example: after startCaptchaCountDown sets 60, the first tick emits 59; the tick that
            // emits 0 does not repost, so the count stops at 0.
            int left = mCaptchaCountDown.getValue() - 1;
            mCaptchaCountDown.onNext(left);
            if (left > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        new $.Builder(this).build();
        kiwi.framework.share.Share.init(this);
        UpdateConfig.getConfig().context(this);
        mLogin = BehaviorSubject.create(LoginCache.getLoginInfo());
    }

    @Override
    public Observable<LoginInfo> getLoginObservable() {
        return mLogin.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateLogin(LoginInfo info) {
        LoginCache.setLoginInfo(info);
        mLogin.onNext(info);
    }

    @Override
    public Observable<Integer> getCaptchaCountDownObservable() {
        return mCaptchaCountDown.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void startCaptchaCountDown() {
        // Drops any pending tick first; without this a restart would leave two ticks running and
        // count down twice a second.
        mHandler.removeCallbacks(mCaptchaTick);
        mCaptchaCountDown.onNext(CAPTCHA_COUNT_DOWN);
        mHandler.postDelayed(mCaptchaTick, 1000);
    }

    @Override
    public boolean isAllowNextGetCaptcha() {
        return mCaptchaCountDown.getValue() <= 0;
    }

    private String videoPath;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The one download folder: the path set at start, else <external public storage>/MicroVideo/download.
     */
    public String getDownloadPath() {
        return videoPath != null ? videoPath
                : new File(Environment.getExternalStoragePublicDirectory("MicroVideo"), "download").getAbsolutePath();
    }
}
