/*
 * Serves as the app's Application object. It publishes the application context, its own instance,
 * a lifecycle listener, three lazily built DAOs and a main-thread Handler through static fields,
 * so any code can reach them without a Context. attachBaseContext installs MultiDex first.
 * onCreate then sets the context and instance, registers the listener, and runs third-party
 * initialisation, with OpenInstall limited to the main process. The DAO getters use the static
 * context, so they need onCreate to have run first. onTerminate clears the Handler's queue.
 */
package com.allezo.test720.allezo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.TestinDataConfig;

import com.allezo.test720.allezo.base.InitIntentService;
import com.allezo.test720.allezo.comutil.update.ActivityLifecycleListener;
import com.allezo.test720.allezo.database.AllUserInfoBeanDao;
import com.allezo.test720.allezo.database.GroupMemberDao;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.ui.cropimage.CropDemoApp;
import com.fm.openinstall.OpenInstall;
import com.umeng.socialize.Config;

import java.util.List;

/**
 * APP内的Application
 */
public class APP extends CropDemoApp {
    /**
     * Set from getApplicationContext() in onCreate, so it stays null until then; the DAO getters
     * pass it to their constructors.
     */
    public static Context context;
    public static ActivityLifecycleListener activityLifecycleListener;
    public static boolean enabled;
    private static APP instance;
    private static UserBeanDao userBeanDao;
    private static AllUserInfoBeanDao allUserInfoBeanDao;
    private static GroupMemberDao groupMemberDao;
    private static Handler mainHandler;

    public static APP getInstance() {
        return instance;
    }

    /**
     * Logs the init callback's code and result together with the elapsed milliseconds; for
     * example, startTime 1000 and an end time of 1250 logs consists = 250.
     */
    private static void logInitResult(final long startTime, final int code, final String result) {
        final long endTime = System.currentTimeMillis();
        LrLogger.getInstance().log("APP", "[init] code = " + code + " result = " + result + " consists = " + (endTime - startTime));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 数据库分发
     */
    public static UserBeanDao getUserBeanDao() {
        // Built on the first call and reused afterwards; a call made before onCreate sets context
        // would build the DAO with a null context.
        if (userBeanDao == null) {
            userBeanDao = new UserBeanDao(context);
        }
        return userBeanDao;
    }

    public static AllUserInfoBeanDao getAllUserInfoBeanDao() {
        if (allUserInfoBeanDao == null) {
            allUserInfoBeanDao = new AllUserInfoBeanDao(context);
        }
        return allUserInfoBeanDao;
    }

    public static GroupMemberDao getGroupMemberDao() {
        if (groupMemberDao == null) {
            groupMemberDao = new GroupMemberDao(context);
        }
        return groupMemberDao;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // The outer check skips the lock once the Handler exists; the inner check stops two
            // threads that both passed the outer check from each creating a Handler.
            synchronized (APP.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be loaded by everything
        // that starts afterwards.
        MultiDex.install(this);
    }

    /**
     * Finds this process's entry by pid and compares its name with the package name, which is the
     * name of the default process; returns false if no entry matches the pid.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                return getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * 初始化上下文context
         */

        context = getApplicationContext();

        // Assigned after context, so getInstance() and getContext() both return values once
        // onCreate has passed this point.
        instance = this;
        activityLifecycleListener = new ActivityLifecycleListener();
        // Registered here, before any activity is created, so the listener sees every activity's
        // lifecycle callbacks.
        registerActivityLifecycleCallbacks(activityLifecycleListener);
        // Application.onCreate runs in every process of the app, so this check keeps OpenInstall
        // initialised in the main process only.
        if (isMainProcess()) {
            OpenInstall.init(this);
        }
        DemoHelper.getInstance().init(context);
        InitIntentService.start(this);

        Config.DEBUG = false;

        /**
         * 一键登录初始化
         */
        final long startTime = System.currentTimeMillis();
//初始化中出现的问题打开日志诊断
        JVerificationInterface.setDebugMode(true);
        // startTime is captured before init, and the callback hands it to logInitResult, so the
        // logged duration covers the whole initialisation.
        JVerificationInterface.init(this, (code, result) -> logInitResult(startTime, code, result));


       //测试云初始化，传入注册测试云生成的appkey
        TestinDataApi.init(this,"YOUR_TESTIN_APP_KEY",new TestinDataConfig()
                .openShake(false)
                .collectCrash(true)//采集崩溃（关闭后不收集崩溃上报）
                .collectANR(true)//采集ANR
                .collectLogCat(true)
                .collectUserSteps(true)
        );
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // A null token removes every pending callback and message. The field is then cleared, so a
        // later getMainHandler call builds a new Handler.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
    }
}
