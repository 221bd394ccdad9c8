/*
 * Sets up process-wide state at app start: a random 20-digit device ID, the network managers, two
 * greenDAO databases, and, only when a stored check flag is true, the chat and QQ SDKs. The
 * application instance, its context and both DAO sessions are kept in static fields, so other code
 * can reach them through the static getters once onCreate has run. An activity-stop hook pushes
 * the chat unread count to the launcher badge on Xiaomi devices. MultiDex is installed in
 * attachBaseContext, which runs before onCreate.
 */
package com.brameria.supercommunity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.push.EMPushConfig;
import com.brameria.supercommunity.easemob.DemoHelper;
import com.brameria.supercommunity.easemob.common.interfaceOrImplement.UserActivityLifecycleCallbacks;
import com.brameria.supercommunity.network.RetrofitServiceManager;
import com.brameria.supercommunity.network.TokenServiceManager;
import com.brameria.supercommunity.utils.AppBadgeUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.tauth.Tencent;
import com.xiaoyehai.landsurvey.greendao.DaoMaster;
import com.xiaoyehai.landsurvey.greendao.DaoSession;

import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * These statics stay null until onCreate assigns them, so the static getters return null if
     * called earlier.
     */
    private static MyApplication mApp;
    private static Context context;
    private static DaoSession mDaoSession;
    private static DaoSession daoSession2;
    public static final String HISTORY_USER="history_user.db";
    private UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks();
    /**
     * Registers the same callbacks instance that getLifecycleCallbacks returns, so callers read
     * the state of the registered object.
     */
    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    public static MyApplication getInstance() {
        return mApp;
    }

    static {
        // Runs once at class load, before onCreate, and sets the default header for every
        // SmartRefreshLayout in the app: a black MaterialHeader that does not move the content
        // while pulling.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setEnableHeaderTranslationContent(false);//是否下拉Header的时候向下平移列表或者内容
                layout.setEnableOverScrollBounce(true);//是否启用列表惯性滑动到边部回弹
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeResources(R.color.black);
                return header;
            }
        });
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mApp=this;
        context=MyApplication.this;
        // Twenty random digits (0 to 9 each) are built and stored as the IMEI on every launch, so
        // the stored value changes on each process start.
        String imei = "";
        for (int i = 0; i < 20; i++) {
            imei += (int) (Math.random() * 10);
        }
        SpUtil.getInstance(context).setIMEI(imei);
        RetrofitServiceManager.init(this);
        TokenServiceManager.init(this);
        initGreenDao();
        setUpMessageData();
        // The SDKs are started only when the stored check flag is true; initSomeSdk is public and
        // static, so it can also be called later, but it relies on context having been set here.
        boolean check = SpUtilCommon.getInstance(this).getIsCheck();
        if (check) {
            initSomeSdk();
        }
        // The flag is copied once here, so the badge hook keeps its startup value even if the
        // stored flag changes later.
        final boolean isCheck = check;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only on Xiaomi devices, and only if the chat SDK was started at launch, the
                // unread chat count is written to the launcher badge each time an activity stops.
                if (isCheck && android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                    int unreadCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
                    // With zero unread messages nothing is written, so an existing badge number is
                    // left unchanged.
                    if (unreadCount <= 0) {
                        return;
                    }
                    new AppBadgeUtil().setXiaoMiBadgeNum(activity, unreadCount);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }



public static void  initSomeSdk(){

        initEasemob();
        Tencent.setIsPermissionGranted(true);
}



    /**
     * Returns true when a running process has this process's pid and also the app's main process
     * name, that is, when the code is running in the main process.
     */
    private static boolean shouldInit() {
        android.app.ActivityManager am = ((android.app.ActivityManager) getContext()
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<android.app.ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getContext().getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Builds chat options with Huawei push enabled and friend requests not auto-accepted.
     * DemoHelper is initialised before the process check, so it runs in every process that calls
     * this, while EMClient itself is only set up in the main process.
     */
    private static void initEasemob() {
        //初始化
        DemoHelper.getInstance().init(context);
        //初始化推送配置，启用华为推送
        EMPushConfig.Builder builder = new EMPushConfig.Builder(context);
        builder.enableHWPush();
        EMOptions options=new EMOptions();
        //不自动同意好友请求
        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        options.setPushConfig(builder.build());
        // 获取当前进程 id 并取得进程名
        String processAppName = getAppName(android.os.Process.myPid());
        // 只在主进程中初始化环信 SDK

        if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {
            Log.e("Easemob", "enter the service process!");
            return;
        }
        // Reached only when this process's name equals the package name; for example, a process
        // named "<package>:remote" logs and returns above without initialising EMClient.
        EMClient.getInstance().init(context, options);
        EMClient.getInstance().setDebugMode(true);
    }
    /**
     * Opens or creates history_user.db with greenDAO's DevOpenHelper, which drops and recreates
     * its tables when the schema version goes up, and keeps one session for the process.
     */
    private void initGreenDao() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, HISTORY_USER);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    } private  void  setUpMessageData(){
        // A second, separate database, messagesh.db, with its own session returned by
        // getDaoSession2.
        DaoMaster.DevOpenHelper devOpenHelper1 = new DaoMaster.DevOpenHelper(this,"messagesh.db", null);
        SQLiteDatabase db1 = devOpenHelper1.getWritableDatabase();
        DaoMaster daoMaster1 = new DaoMaster(db1);
        daoSession2 = daoMaster1.newSession();

    }
    public static DaoSession getDaoSession2() {
        return daoSession2;
    }


    public static DaoSession getDaoSession() {
        return mDaoSession;
    }
    public static Context getMyApplicationContext() {
        return context;
    }
    public static Context getContext() {
        return context;
    }

    /**
     * Returns an empty string if the package cannot be found.
     */
    public static   String getAppVersionName() {
        PackageManager pm = context.getPackageManager();
        String name = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),0);
            name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
    /**
     * Scans the running processes for the given pid and returns its name, or null when no running
     * process has that pid.
     */
    private static String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate.
        MultiDex.install(this);
    }
}
