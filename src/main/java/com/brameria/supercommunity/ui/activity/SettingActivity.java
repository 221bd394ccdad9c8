/*
 * Runs the settings screen, which shows and clears the cache size, opens this app's store page,
 * logs out, and offers an app update described by the server. getVersion runs at creation and
 * fills versionBean, flag, appUrl and appContent. Clicking the version row reads flag: "0" shows a
 * no-update dialog, while "1" and "2" first need SD-card read permission (request code 1015,
 * resumed in onRequestPermissionsResult) and then show the update dialog. Confirming runs
 * updateApkS, which downloads to APK_SAVE_PATH through downloadCallBack. The download is installed
 * only when its package name and signatures match this app.
 */
package com.brameria.supercommunity.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AboutVersionBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.manage.AppActivityManager;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.CleanMessageUtil;
import com.brameria.supercommunity.utils.PermissionUtils;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.maning.updatelibrary.InstallUtils;

import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the cache size; it is set in upView and set again after a clear, so it reflects the
     * state after the clear.
     */
    private TextView tv_cache;
    private CustomPopWindow mPopWindow;
    /**
     * Stays null until getVersion succeeds, so a click on the version row before then, or after a
     * failed request, falls back to noUpdate.
     */
    private AboutVersionBean versionBean;
    private Activity context;
    private String appUrl;
    private String appContent;
    /**
     * Starts empty so the equals checks never meet null before the server answers; an empty flag
     * matches none of "0", "1" or "2", so a version row click then does nothing and the badge
     * stays visible.
     */
    private String flag="";
    private TextView tv_new;
    /**
     * Built once in initCallBack, before any download can start, and handed to every startDownload
     * call.
     */
    private InstallUtils.DownloadCallBack downloadCallBack;
    /**
     * Computed once when the class loads, under the external storage root.
     */
    public static final String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MNUpdateAPKSHANG/update.apk";
    /**
     * Set by onComplete and read later by both install-permission callbacks, which may run after
     * the dialogs have been shown.
     */
    String apkDownloadPath;
    /**
     * Replaced by each updateApkS call; the download callbacks update and dismiss this instance,
     * so they rely on updateApkS having created it first.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        setBigTitle(getString(R.string.setting));
        // Runs before getVersion so the download callback exists before any update dialog can
        // start a download.
        initCallBack();
       getVersion();
    }

    @Override
    protected void upView() {
        findViewById(R.id.re_version).setOnClickListener(this);
        findViewById(R.id.tv_mark).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        tv_cache=findViewById(R.id.tv_cache);

        tv_new=findViewById(R.id.tv_new);
        tv_cache.setOnClickListener(this);

        // A failure to compute the size is only logged, leaving the label as it was.
        try {
            tv_cache.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout://退出登录
                popTipsLogout();
                break;
            case R.id.re_version://版本更新
                // Both a missing bean and a bean without version data show the same no-update
                // dialog.
                if (versionBean != null && versionBean.getVersion() != null) {
                    if (flag.equals("0")) {//代表版本无更新
                        noUpdate();
                    } else if (flag.equals("1")) {
                        //代表版本有更新
                        if (!PermissionUtils.isGrantSDCardReadPermission(SettingActivity.this)) {
                            PermissionUtils.requestSDCardReadPermission(SettingActivity.this, 1015);
                            return;
                        }
                        showUpdataDialog(flag);
                    } else if (flag.equals("2")) {
                        //代表版本此为必须更新
                        if (!PermissionUtils.isGrantSDCardReadPermission(SettingActivity.this)) {
                            PermissionUtils.requestSDCardReadPermission(SettingActivity.this, 1015);
                            return;
                        }
                        showUpdataDialog(flag);
                    }
                } else {
                    noUpdate();
                }
                break;

            case R.id.tv_cache://清除缓存
                // Clears first and then measures again, so the label shows what is left after the
                // clear.
                CleanMessageUtil.clearAllCache(this);
                //要重新设置一遍
                try {
                    tv_cache.setText(CleanMessageUtil.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showShort("\u6e05\u7406\u5b8c\u6210");
                break;
            case R.id.tv_mark:
                try {
                    // The market URI targets this package's page; when no app handles it,
                    // startActivity throws and the catch shows a toast instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(this, "\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5Android\u5e94\u7528\u5e02\u573a", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }
    //退出登录提示弹窗
    public void popTipsLogout() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);
        // Each call builds a new centred popup with the background dimmed to alpha 0.8 and stores
        // it in mPopWindow, which both button handlers dismiss.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(popView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) // 设置宽高
                .setAnimationStyle(R.style.pop_add_ainm) // 显示隐藏动画
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);

        TextView tv_ok = (TextView) popView.findViewById(R.id.tv_ok);
        TextView tv_msg = popView.findViewById(R.id.tv_content);
        TextView btn_positive = popView.findViewById(R.id.btn_positive);
        TextView btn_negative = popView.findViewById(R.id.btn_negative);
        tv_msg.setText("\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417\uff1f");
        //确定
        btn_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the asynchronous logout and then closes the popup at once, without
                // waiting for the result.
                logout();
                mPopWindow.dismiss();
            }
        });
        //取消
        btn_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    @Override
    public void logout() {
        // Logout runs in order: server logout, then the chat SDK logout, then local cleanup. When
        // the server call fails, only a log line is written and the user stays logged in.
        apiManager.logout(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse result) {
                //退出环信
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        //解绑token
                        deleteToken();
                        // Opens the login screen and then calls exitApp on the activity manager.
                        ActivitySkipUtil.skip(SettingActivity.this, LoginActivity.class);
                        AppActivityManager.getInstance().exitApp();
                        SpUtil sp;
                        sp = SpUtil.getInstance(SettingActivity.this);
                        // The login flag is set to false before the whole preference store is
                        // cleared.
                        sp.setLoginStatus(false);
                        sp.clear();

                    }

                    @Override
                    public void onError(int i, String s) {
                        // A chat logout error runs the same cleanup as success, so once the server
                        // logout succeeds the user always ends up logged out locally.
                        onSuccess();
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });

            }

            @Override
            public void onErrorListener() {
                Log.i("logoutresult", "222222222222222222222222222222");
            }
        });
    }
    //解绑华为token
    private void deleteToken() {
        // The token call runs on its own thread, off the main thread; an ApiException is only
        // logged and nothing is retried.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 创建对象
                    HmsInstanceId instanceId = HmsInstanceId.getInstance(context);
                    // 清理token
                    instanceId.deleteToken("YOUR_HMS_APP_ID", "HCM");

                    Log.i("hwtoken", "token deleted successfully");
                } catch (ApiException e) {
                    Log.e("hwtoken", "deleteToken failed." + e);
                }
            }
        }.start();

    }

    public void getVersion() {
        apiManager.getVersion(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse result) {
                // The response data is cast to AboutVersionBean; the badge and flag are updated
                // only when version data is present.
                versionBean=(AboutVersionBean)result.data;
                if (versionBean!=null && versionBean.getVersion()!=null){
                    String serviceVersion = versionBean.getVersion().getNum();
                    String currentVersion= MyApplication.getAppVersionName();

                    appContent=versionBean.getVersion().getContent();
                    appUrl=versionBean.getVersion().getUrl();
                    // A null server flag leaves the previous value in place, which is the empty
                    // string on first load.
                    if (versionBean.getVersion().getFlag()!=null){
                        flag=versionBean.getVersion().getFlag();
                    }
                    try {
                        // A version segment that is not a number makes compareVersion throw
                        // NumberFormatException; catching it lets the badge update still run.
                        compareVersion(serviceVersion, currentVersion);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The badge is hidden only for "0"; any other value, including an empty flag,
                    // shows it.
                    if (flag.equals("0")){
                        tv_new.setVisibility(View.GONE);
                    }else {
                        tv_new.setVisibility(View.VISIBLE);
                    }

                }else {
                    tv_new.setVisibility(View.GONE);
                }
            }
            @Override
            public void onErrorListener() {
            }
        });

    }
//   无版本更新提示框
    public void noUpdate() {
        // builder.show() creates and displays the dialog; the layout's own OK text view dismisses
        // it, since the builder adds no buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(SettingActivity.this, R.layout.pop_updatetips, null);
        TextView tv_ok= view.findViewById(R.id.tv_ok);
        //将builder中的view给dialog使用
        builder.setView(view).create();
        //使用show()让dialog显示出来
        AlertDialog dialog =  builder.show();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * The parameter hides the field of the same name, so the choice of buttons depends only on the
     * value passed in.
     */
    public void showUpdataDialog(String flag){
        Log.i("AAAAASD", "66666666666"); Log.i("AAAAASD", "66666666666");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u7248\u672c\u5347\u7ea7");
        builder.setMessage(appContent);
        // The confirm button starts the download flow in updateApkS.
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateApkS();
            }
        });
        //当flag为1时,为非强制更新
        if (flag.equals("1")){
            builder.setNegativeButton("\u53d6\u6d88",null);
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //初始化回调
    private void initCallBack() {
        // Every callback except onStart uses progressDialog, so updateApkS must have created it
        // before the download starts.
        downloadCallBack = new InstallUtils.DownloadCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String path) {
                //apk下载完成,进行下一步操作
                apkDownloadPath = path;
                progressDialog.dismiss();
                ToastUtils.showShort("\u4e0b\u8f7d\u6210\u529f");
                // If install permission is already granted, the file is installed at once.
                // Otherwise a dialog offers the settings page, and a grant made there also
                // installs. A denial there only shows a toast.
                InstallUtils.checkInstallPermission(context, new InstallUtils.InstallPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        installApk(apkDownloadPath);
                    }

                    @Override
                    public void onDenied() {
                        //弹出弹框提醒用户
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle("\u6e29\u99a8\u63d0\u793a")
                                .setMessage("\u5fc5\u987b\u6388\u6743\u624d\u80fd\u5b89\u88c5APK\uff0c\u8bf7\u8bbe\u7f6e\u5141\u8bb8\u5b89\u88c5")
                                .setNegativeButton("\u53d6\u6d88", null)
                                .setPositiveButton("\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        InstallUtils.openInstallPermissionSetting(context, new InstallUtils.InstallPermissionCallBack() {
                                            @Override
                                            public void onGranted() {
                                                installApk(apkDownloadPath);
                                            }

                                            @Override
                                            public void onDenied() {
                                                Toast.makeText(getApplicationContext(), "\u4e0d\u5141\u8bb8\u5b89\u88c5\uff0c\u5f3a\u5236\u66f4\u65b0\u9000\u51fa\u5e94\u7528\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }).create();
                        alertDialog.show();
                    }
                });
            }

            @Override
            public void onLoading(long total, long current) {
                //apk下载中
                int progress = (int) (100 * current / total);
                progressDialog.setProgress(progress);

            }

            @Override
            public void onFail(Exception e) {
                //下载失败
                progressDialog.dismiss();
                ToastUtils.showShort("\u4e0b\u8f7d\u5931\u8d25:" + e.toString());
            }

            @Override
            public void cancle() {
                // A cancelled download closes the dialog in the same way as a failure.
                progressDialog.dismiss();
                ToastUtils.showShort("\u4e0b\u8f7d\u53d6\u6d88");
            }
        };

    }
//安装apk
    private void installApk(String path) {
        // The file is installed only when it carries this app's package name and signing
        // certificates; otherwise a toast is shown and installAPK is never called.
        if (!isSignedAsThisApp(path)) {
            ToastUtils.showShort("\u4e0b\u8f7d\u5931\u8d25");
            return;
        }
        // onSuccess here means the system install screen was opened, not that installation
        // finished.
        InstallUtils.installAPK(this, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                //onSuccess：表示系统的安装界面被打开
                Toast.makeText(getApplicationContext(), "\u6b63\u5728\u5b89\u88c5\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showShort("\u5b89\u88c5\u5931\u8d25:" + e.toString());
            }
        });

    }

    /**
     * Returns true only when the archive can be parsed, its package name equals this app's, its
     * signature array is non-empty, and it equals the installed array element by element and in
     * order. If the installed package cannot be found, it returns false.
     */
    private boolean isSignedAsThisApp(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // The installed app's signatures are the reference the downloaded archive must match.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
//进入app的更新界面
    public void updateApkS() {
        // The non-cancelable dialog appears before the permission request. A partial grant, an
        // empty URL or a denial each dismiss it here; once a download starts, the callbacks
        // dismiss it instead.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("\u63d0\u793a");
        progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        XXPermissions.with(this)
                // 申请存储管理权限
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some of the requested permissions were granted;
                        // the download is then abandoned.
                        if (!all) {
                            progressDialog.dismiss();
                            return;
                        }


                        // A null or empty URL closes the dialog without downloading.
                        if (appUrl != null && !appUrl.equals("")) {
                            InstallUtils.with(SettingActivity.this)
                                    //必须-下载地址
                                    .setApkUrl(appUrl)
                                    //非必须-下载保存的文件的完整路径
                                    .setApkPath(APK_SAVE_PATH)
                                    //非必须-下载回调
                                    .setCallBack(downloadCallBack)
                                    //开始下载
                                    .startDownload();
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        progressDialog.dismiss();
                        // never is true when the permission is permanently denied, so the app's
                        // permission settings page is opened; otherwise a toast asks the user to
                        // allow storage access.
                        if (never) {
                            XXPermissions.startPermissionActivity(SettingActivity.this, permissions);
                        } else {
                            Toast.makeText(SettingActivity.this, "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u8bf7\u5141\u8bb8\u5b58\u50a8\u6743\u9650\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns 1, 0 or -1 for version1 greater than, equal to or less than version2, comparing
     * dot-separated parts as integers. For example "1.10" against "1.9" gives 10 - 9 = 1, so it
     * returns 1, and "1.2.0" against "1.2" returns 0. A part that is not a number throws
     * NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {

        int difference = 0;

        // Equal strings return before any parsing, so even identical non-numeric versions give 0.
        if (version1.equals(version2)) {

            return 0;

        }

        String[] version1Array = version1.split("\\.");

        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity","version1Array=="+version1Array.length);
        Log.d("HomePageActivity","version2Array=="+version2Array.length);

        int index = 0;

        int minLen = Math.min(version1Array.length, version2Array.length);

        Log.d("HomePageActivity","verTag2=2222="+ version1Array[0]);
        // The assignment inside the condition leaves difference holding the first non-zero gap, or
        // zero if every shared part matched.
        while (index < minLen && (difference = Integer.parseInt(version1Array[index])

                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }

        // When the shared parts are equal, the longer version is greater only if one of its extra
        // parts is positive; trailing zeros, as in "1.2.0" against "1.2", count as equal.
        if (difference == 0) {

            for (int i = index; i < version1Array.length; i++) {

                if (Integer.parseInt(version1Array[i]) > 0) {

                    return 1;

                }

            }

            for (int i = index; i < version2Array.length; i++) {

                if (Integer.parseInt(version2Array[i]) > 0) {

                    return -1;

                }

            }

            return 0;

        } else {

            // Only the sign of the first differing part matters; for "2.0" against "1.9", 2 - 1 =
            // 1 and the method returns 1.
            return difference > 0 ? 1 : -1;

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("SettingRequest","requestCode    :"+requestCode);
        Log.i("SettingRequest","permissions    :"+permissions.length);
        Log.i("SettingRequest","grantResults    :"+(grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none"));
        // Handles only the request sent from the version row click; other request codes pass to
        // the superclass and are logged.
        if (requestCode==1015){
            // An empty result counts as a denial. grantResults[0] is read only when grantResults
            // is non-empty.
            if (grantResults.length==0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                // The denial toast appears only when an update exists; with flag "0" or empty,
                // nothing is shown.
                if (flag.equals("1")||flag.equals("2")){
                    Toast.makeText(SettingActivity.this, "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u8bf7\u5141\u8bb8\u5b58\u50a8\u6743\u9650\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                }

            }else {
                // After a grant, the nested checks reduce to showing the update dialog for flag
                // "1" or "2".
                if (!flag.equals("0")){
                    if (flag.equals("1")){
                        showUpdataDialog(flag);
                    } else if (flag.equals("2")){
                        showUpdataDialog(flag);
                    }
                }
            }
        }
    }
}
