/*
 * Signs each outgoing API call, inspects its JSON reply, and also carries the app-update download
 * and install flow. intercept adds timestamp, auth, sign and app_id query parameters plus Referer
 * and token headers, then proceeds. It buffers the reply body and branches on its errorCode.
 * Success, E10021/E10005 and E10023 return the reply, and the two tip codes also show a message on
 * whichever static activity reference is set. E30001 calls getNewToken, which refreshes
 * synchronously through TokenServiceManager, and intercept then replays the request once.
 * updateApk must run before the download callbacks fire, because it creates the progressDialog
 * they use; it, the callbacks and installApk all cast context to Activity.
 */
package com.brameria.supercommunity.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.base.NoStatusActivity;
import com.brameria.supercommunity.bean.AccessTokenBean;
import com.brameria.supercommunity.manage.AppActivityManager;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.PermissionUtils;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.maning.updatelibrary.InstallUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;

import retrofit2.Call;

/**
 * @desc 通用参数拦截器
 */

public class CommonUrlParamInterceptor implements Interceptor {

    private static final int DEFAULT_READ_TIME_OUT = 1000;
    private static final int DEFAULT_TIME_OUT = 5;
    /**
     * TAG reuses RetrofitServiceManager's simple name, so the request log line appears under that
     * class's tag.
     */
    private static final String TAG = RetrofitServiceManager.class.getSimpleName();

    private Request newRequest;
    //token过期标识
    private boolean isExpire;
    private Context context;
    /**
     * Last access token stored by getNewToken; it survives across calls, so a later failed refresh
     * still returns the earlier value.
     */
    private String newToken;
    //下载新版本
    ProgressDialog progressDialog;
    /**
     * Set in onComplete so that both install-permission paths install the same downloaded file.
     */
    String apkDownloadPath;


    public CommonUrlParamInterceptor(Context context) {
        // The context serves resource lookups and SpUtil, and the update methods cast it to
        // Activity.
        this.context = context;
    }

    //公参对象
    private JSONObject authObject;
    //更新新版本对象
    private InstallUtils.DownloadCallBack downloadCallBack;
    //用户接口
    private com.brameria.supercommunity.network.UserApiService userApiService;

    /**
     * 设置全局公参
     */
    public synchronized JSONObject setAuth() {
        SpUtil sp = SpUtil.getInstance(context);
        // A new object replaces authObject on every call, so a config_version written by
        // getNewConfig lasts only until the next request builds auth again.
        authObject = new JSONObject();
        // A uid or mid of 0 is sent as an empty string, e.g. uid 0 gives "uid":"" while uid 57
        // gives "uid":57.
        authObject.put("uid", sp.getUserInfo().getUser().getUid() == 0 ? "" : sp.getUserInfo().getUser().getUid());
        authObject.put("account", sp.getAccount());
        authObject.put("mid", sp.getUserInfo().getUser().getMid() == 0 ? "" : sp.getUserInfo().getUser().getMid());
        authObject.put("plat_code", "cjsqsh");
        authObject.put("imei", sp.getIMEI());
        authObject.put("os", "android");
        authObject.put("os_version", Build.VERSION.RELEASE);
        authObject.put("app_version", MyApplication.getAppVersionName());
        authObject.put("client_flag", "03");
        authObject.put("config_version", sp.getConfigVersion());

        return authObject;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The sign is the uppercase MD5 hex of "timestamp=<time>&" followed by the app_pek string
        // resource, which lets the server recompute it from the timestamp parameter; if hashing
        // throws, only the stack trace is printed and the unhashed text is sent as sign.
        String time = DateUtil.getCurrentDateNearBy();
        String str = "timestamp=" + time + "&" + context.getResources().getString(R.string.app_pek);
        try {
            str = CrcUtil.MD5(str);
            str = str.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpUtil spUtil = SpUtil.getInstance(context);


        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        // addQueryParameter appends, so a name already present in the original URL ends up in it
        // twice.
        builder.addQueryParameter("timestamp", time)
                .addQueryParameter("auth", setAuth().toJSONString())
                .addQueryParameter("sign", str)
                .addQueryParameter("app_id", context.getString(R.string.app_id));
        //添加头部、token
        HttpUrl httpUrl = builder.build();
        Request newRequest;
        try {
            // Referer carries the MD5 of the stored referer value; both token headers come
            // straight from SpUtil.
            newRequest = request.newBuilder()
                    .url(httpUrl)
                    .addHeader("Referer", CrcUtil.MD5(spUtil.getReferer()))
                    .addHeader("accessToken", spUtil.getToken())
                    .addHeader("refreshToken", spUtil.getRefreshToken())
                    .build();
        } catch (Exception e) {
            // A hashing failure here is rethrown unchecked, so the call fails instead of going out
            // without its headers.
            throw new RuntimeException(e);
        }


        // request-body prints the RequestBody object itself, not its content.
        Log.e(TAG, "url:" + newRequest.url().encodedPath() + "   method:" + newRequest.method() + "    request-body:" + newRequest.body());
        long startTime = System.nanoTime();

        Response response = chain.proceed(newRequest);
        long endTime = System.nanoTime();
        // peekBody copies at most 1 MiB without consuming the real body, so the logged byte count
        // is capped at 1048576.
        ResponseBody responseBody = response.peekBody(1024 * 1024);

        // Elapsed nanoseconds divided by 1e6 give milliseconds, e.g. 12345678 ns logs as 12.3ms;
        // Locale.CHINA fixes the number format.
        log(String.format(Locale.CHINA, "接收响应: [%s] %n返回: %d 【%d bytes】 %.1fms", response.request().url().encodedPath(),
                response.code(),
                responseBody.contentLength(),
                (endTime - startTime) / 1e6d));


        ResponseBody responseBody1 = response.body();
        BufferedSource source = responseBody1.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.

        Buffer buffer = source.getBuffer();
        // UTF-8 is the fallback when the reply has no content type or its content type names no
        // charset.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody1.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }


        // Reading a clone leaves the buffered bytes in the source, so whichever response is
        // returned below still delivers its full body to Retrofit.
        String bodyString = buffer.clone().readString(charset);
        if (bodyString != null) {
            org.json.JSONObject jsonObject = null;
            try {
                // A body that is not a JSON object, or that lacks errorCode, throws JSONException,
                // which is caught below, and the reply is returned unchanged.
                jsonObject = new org.json.JSONObject(bodyString);
                String errorCode = jsonObject.getString("errorCode");
                if (null != errorCode) {
                    //请求成功
                    if (errorCode.equals("000000")) {
                        // 000000 means success and passes through untouched.
                        return response;
                    } else if (errorCode.equals("E10021") || errorCode.equals("E10005")) {
                        //短信达到限制   令牌失效
                        if (BaseActivity.baseActivity != null) {

                            // Both static activity references are checked on their own, so each
                            // one that is set shows the tip; a reply without msg throws here and
                            // reaches the final return.
                            String msg = jsonObject.getString("msg");
                            BaseActivity.baseActivity.shouTip(msg, errorCode);

                        }

                        if (NoStatusActivity.baseActivity != null) {
                            String msg = jsonObject.getString("msg");
                            NoStatusActivity.baseActivity.shouTip(msg, errorCode);


                        }


                        return response;
                    } else if (errorCode.equals("E30001")) {
                        //accessToken时效到期重新获取一个新的
                        newToken = getNewToken();
                        Log.e("baseResponse", "newToken:--11> " + (newToken != null));
                        // With no token available, the original E30001 reply goes back through the
                        // final return.
                        if (newToken != null) {
                            // The retry starts from the unmodified original request plus the
                            // already signed URL, so it reuses the first timestamp and sign,
                            // carries the new accessToken and the stored refreshToken, and has no
                            // Referer header.
                            request = request.newBuilder()
                                    .url(httpUrl)
                                    .addHeader("accessToken", newToken)
                                    .addHeader("refreshToken", spUtil.getRefreshToken())
                                    .build();

                            // The first response must be closed before proceed is called again on
                            // the same chain.
                            response.close();
                            // Only one replay happens, and its reply is returned without its
                            // errorCode being checked.
                            response = chain.proceed(request);
                        }
                    } else if (errorCode.equals("E10023")) {
                        return response;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Reached by unlisted error codes, by JSON failures and by the E30001 path, whether or not
        // a replay was made.
        return response;
    }

    /**
     * 登出当前账户
     */
    public void logout() {
        // The logout request posts an empty JSON object, "{}".
        String json = new org.json.JSONObject().toString();
        if (userApiService == null) {
            // Created once from TokenServiceManager and then reused from the field.
            userApiService = TokenServiceManager.getInstance().create(UserApiService.class);
        }
        // The call runs on the io scheduler, and its result is handled on the main thread.
        userApiService.logout(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Any reply, whatever its errorCode, sends the user to LoginActivity and
                        // exits the app.
                        ActivitySkipUtil.skip(context, LoginActivity.class);
                        AppActivityManager.getInstance().exitApp();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, so a failed logout leaves the user on the current
                    // screen.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public void log(String msg) {
        // Logged at error level under the tag "intercept", with the class name prefixed.
        Log.e("intercept", getClass() + ":\n" + msg);
    }

    /**
     * 重新获取新的accessToken
     */
    private synchronized String getNewToken() {
        // synchronized makes concurrent E30001 replies refresh one at a time, but each thread
        // still sends its own refresh request.
        Call<BaseResponse<AccessTokenBean>> call;
        // The refresh goes through TokenServiceManager, whose client uses TokenParamInterceptor,
        // so the E30001 handling in this class does not run for the refresh call itself.
        call = TokenServiceManager.getInstance().create(UserApiService.class).refreshToken2(new org.json.JSONObject().toString());
        try {
            // execute blocks the interceptor's thread until the refresh reply arrives.
            retrofit2.Response<BaseResponse<AccessTokenBean>> execute = call.execute();
            BaseResponse<AccessTokenBean> body = execute.body();
            // A null body, as with a non-2xx status, only logs the HTTP code.
            if (body == null) {
                Log.e("getNewToken", "getNewToken:code- " + execute.code());
            } else if (body.errorCode.equals("000000")) {
                newToken = body.data.getAccessToken();
                Log.e("getNewToken", "getNewToken:111- " + (newToken != null));
            } else if (body.errorCode.equals("E30004")) {
                // E30004 sends the user to LoginActivity, exits the app and clears stored
                // preferences; the newToken field is left as it was.
                ActivitySkipUtil.skip(context, LoginActivity.class);
                AppActivityManager.getInstance().exitApp();
                SpUtil.getInstance(context).clear();
            }
        } catch (IOException e) {
            // Network failures are only printed, and the method returns the stored field value.
            e.printStackTrace();
        }

        Log.e("getNewToken", "getNewToken:222- " + (newToken != null));
        return newToken;
    }

    /**
     * 以新的配置版本重新请求
     */
    private synchronized Response getNewConfig(Chain chain, String configVersion, String sign) throws JSONException, IOException {
        // authObject must already have been built by setAuth; only config_version is replaced
        // before it is serialised into the URL.
        authObject.put("config_version", configVersion);
        Request configRequest = chain.request();
        HttpUrl.Builder builder = configRequest.url().newBuilder();

        // Unlike intercept, this adds channelflag, takes a fresh timestamp but uses the sign
        // passed in, and sends empty token headers.
        builder.addQueryParameter("channelflag", "01")
                .addQueryParameter("timestamp", DateUtil.getCurrentDateNearBy())
                .addQueryParameter("auth", authObject.toString())
                .addQueryParameter("sign", sign)
                .addQueryParameter("app_id", context.getString(R.string.app_id));
        HttpUrl httpUrl = builder.build();
        // Built from chain.request(), so the Referer and token values that intercept adds are
        // absent.
        configRequest = configRequest.newBuilder()
                .url(httpUrl)
                .addHeader("accessToken", "")
                .addHeader("refreshToken", "")
                .build();
        //构造真正需要请求的链接
        long startTime = System.nanoTime();
        Response proceed = chain.proceed(configRequest);
        ResponseBody responseBody = proceed.peekBody(1024 * 1024);
        // endTime is taken after peekBody, so the logged time includes reading up to 1 MiB of the
        // body.
        long endTime = System.nanoTime();
        log(String.format(Locale.CHINA, "接收响应: [%s] %n返回: %d 【%d bytes】 %.1fms", proceed.request().url().encodedPath(),
                proceed.code(),
                responseBody.contentLength(),
                (endTime - startTime) / 1e6d));

        return proceed;
    }


    /**
     * 初始化回调函数
     */
    private void initCallBack() {
        // Must run after progressDialog exists, because every callback dismisses or updates it.
        downloadCallBack = new InstallUtils.DownloadCallBack() {

            @Override
            public void onStart() {
                //开始下载
            }

            @Override
            public void onComplete(String path) {
                apkDownloadPath = path;
                progressDialog.dismiss();
                ToastUtils.showShort("下载成功");
                // Installing needs the unknown-sources permission. If it is granted, the APK
                // installs at once; if it is denied, a dialog offers the settings screen.
                InstallUtils.checkInstallPermission((Activity) context, new InstallUtils.InstallPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        installApk(apkDownloadPath);
                    }

                    @Override
                    public void onDenied() {
                        //弹出弹框提醒用户
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("必须授权才能安装APK，请设置允许安装")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        InstallUtils.openInstallPermissionSetting((Activity) context, new InstallUtils.InstallPermissionCallBack() {
                                            @Override
                                            public void onGranted() {
                                                //权限允许了，再次执行安装
                                                installApk(apkDownloadPath);
                                            }

                                            @Override
                                            public void onDenied() {
                                                // If the user still refuses, only a toast is shown.
                                                Toast.makeText(context, "不允许安装，强制更新退出应用程序", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                })
                                .create().show();
                    }
                });


            }

            @Override
            public void onLoading(long total, long current) {
                // Computed in long before the cast, e.g. 2500000 of 10000000 bytes gives 25.
                int progress = (int) (current * 100 / total);
                progressDialog.setProgress(progress);
            }

            @Override
            public void onFail(Exception e) {
                // Failure and cancel both close the dialog and report by toast; no retry is
                // started.
                progressDialog.dismiss();
                ToastUtils.showShort("下载失败:" + e.toString());
            }

            @Override
            public void cancle() {
                progressDialog.dismiss();
                ToastUtils.showShort("下载取消");

            }
        };
    }

    /**
     * 安装 下载下来的文件
     */
    private void installApk(String path) {
        //直接执行安装
        InstallUtils.installAPK((Activity) context, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.showShort("安装失败:" + e.toString());
            }
        });
    }


    /**
     * Evaluated once when the class loads; every download writes to this same file under the
     * external storage root, replacing any earlier one.
     */
    public static final String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MNUpdateAPKSHANG/update.apk";

    public void updateApk() {
        // A new non-cancellable horizontal dialog with a range of 0 to 100 is built on each call,
        // matching the percentages set in onLoading.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //动态申请SDCard读写权限
        if (!PermissionUtils.isGrantSDCardReadPermission((Activity) context)) {
            // Without read permission, the method only requests it with request code 100 and
            // returns; the download needs another call after the grant.
            PermissionUtils.requestSDCardReadPermission((Activity) context, 100);
        } else {
            //下载url
            String downloadUrl = SpUtil.getInstance(context).getAppUrl();
            // A null or empty stored URL does nothing, and the dialog is never shown.
            if (downloadUrl != null && !downloadUrl.equals("")) {
                // The dialog is shown and the callback is built before startDownload, so progress
                // updates have a dialog to write to.
                progressDialog.show();
                //初始化回调
                initCallBack();
                //开始下载
                InstallUtils.with((Activity) context)
                        //下载地址
                        .setApkUrl(downloadUrl)
                        //下载保存的文件的完整路径
                        .setApkPath(APK_SAVE_PATH)
                        //下载回调
                        .setCallBack(downloadCallBack)
                        //开始下载
                        .startDownload();

            }
        }


    }


}
