/*
 * Signs requests sent through TokenServiceManager's client in the same way as the main
 * interceptor, then logs the timing and returns the reply unchanged. It adds channelflag 01,
 * timestamp, an auth JSON, the MD5 sign and app_id to the URL, plus token headers from SpUtil. It
 * never reads errorCode, so refresh and logout calls made through that client cannot start another
 * token refresh.
 */
package com.brameria.supercommunity.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.utils.SpUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenParamInterceptor implements Interceptor {
   private Context context;


    public TokenParamInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        String time = DateUtil.getCurrentDateNearBy();
        // Same sign rule as the main interceptor: the uppercase MD5 of the timestamp text plus
        // app_pek; if hashing throws, the unhashed string is sent.
        String str = "timestamp=" + time + "&" + context.getResources().getString(R.string.app_pek);
        try {
            str = CrcUtil.MD5(str);
            str = str.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpUtil spUtil = SpUtil.getInstance(context);

        JSONObject authObject = new JSONObject();
        try {
            // org.json's put declares JSONException; if one is thrown, the remaining keys are
            // skipped and the partial object is still sent. A uid or mid of 0 becomes an empty
            // string.
            authObject.put("uid", spUtil.getUserInfo().getUser().getUid() == 0 ? "" : spUtil.getUserInfo().getUser().getUid());
            authObject.put("account", spUtil.getAccount());
            authObject.put("mid", spUtil.getUserInfo().getUser().getMid() == 0 ? "" : spUtil.getUserInfo().getUser().getMid());
            // Compared with the main interceptor's auth, this one adds app_info, devicetype and
            // tran_plat_code and sends imei empty.
            authObject.put("app_info", "yspt");
            authObject.put("imei", "");
            authObject.put("os", "android");
            authObject.put("os_version", Build.VERSION.RELEASE);
            authObject.put("devicetype", Build.MODEL);
            authObject.put("app_version", MyApplication.getAppVersionName());
            authObject.put("client_flag", "03");
            authObject.put("plat_code", "cjsqsh");
            authObject.put("config_version",spUtil.getConfigVersion());
            authObject.put("tran_plat_code", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        builder.addQueryParameter("channelflag", "01")
                .addQueryParameter("timestamp", time)
                .addQueryParameter("auth", authObject.toString())
                .addQueryParameter("sign", str)
                .addQueryParameter("app_id",context.getString(R.string.app_id));
        //添加头部、token
        HttpUrl httpUrl = builder.build();
        // No Referer header is added here.
        request = request.newBuilder()
                .url(httpUrl)
                .addHeader("accessToken", spUtil.getToken())
                .addHeader("refreshToken", spUtil.getRefreshToken())
                .build();
        //构造真正需要请求的链接
        long startTime = System.nanoTime();
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        // Peeking up to 1 MiB only feeds the log and leaves the body for the caller.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        log(String.format(Locale.CHINA, "接收响应: [%s] %n返回: %d 【%d bytes】 %.1fms", response.request().url().encodedPath(),
                response.code(),
                responseBody.contentLength(),
                (endTime - startTime) / 1e6d));


        return response;
    }

    public void log(String msg) {
        Log.e("intercept",getClass() + ":\n" + msg);
    }

}
