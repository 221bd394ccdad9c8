/*
 * Stores app settings and session data in one private SharedPreferences file named
 * app_preferences, through a single process-wide instance from getInstance(). Each setter opens an
 * editor, writes one key and commits it. Each getter reads that key with a fixed fallback: an
 * empty string for text, -2 for the two ints, and true or false per flag as coded. User and
 * shop-page objects go through Gson as JSON strings keyed by their class simple names, and clear()
 * removes every key, including tokens and login flags.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.bean.UserInfo;

/**
 * SpUtil封装工具类
 */
public class SpUtil {
    /**
     * Created lazily by getInstance() and kept for the life of the process.
     */
    private static SpUtil spUtil;

    private SharedPreferences mPreferences;
    /**
     * Holds the application context passed in by getInstance(), not the caller's own context.
     */
    private Context mContext;

    private static final String SHARED_PREFERENCES_NAME = "app_preferences";
    /**
     * Key names are part of the stored format: changing one makes values already saved under the
     * old name unreachable through these methods.
     */
    private final String ACCESS_TOKEN = "access_token";
    private final String REFRESH_TOKEN = "refresh_token";
    private final String ID_CODE = "identityCode";

    /**
     * Private so instances come only from getInstance(); MODE_PRIVATE makes the file accessible
     * only to this app.
     */
    private SpUtil(Context context) {
        mContext = context;
        mPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. Only the
     * first call's context is used; later context arguments are ignored.
     */
    public static synchronized SpUtil getInstance(Context context) {
        // Taking the application context keeps this long-lived singleton from holding on to an
        // Activity.
        if (spUtil == null)
            spUtil = new SpUtil(context.getApplicationContext());
        return spUtil;
    }

    public void setImg(String img) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("img", img);
        // commit() writes to storage before returning, blocking the calling thread; every setter
        // in this class ends the same way.
        edit.commit();
    }

    public String getImg() {
        // Returns an empty string when nothing was saved, as every String getter here does.
        return mPreferences.getString("img", "");
    }


    /**
     * 获取用户token
     */
    public String getToken() {
        // An empty string means no token has been stored, or clear() has run since.
        return mPreferences.getString(ACCESS_TOKEN, "");
    }

    /**
     * 获取刷新用户信息的令牌token
     *
     * @return
     */
    public String getRefreshToken() {
        return mPreferences.getString(REFRESH_TOKEN, "");
    }

    /**
     * 设置用户token
     *
     * @param data token
     */
    public void setToken(String data) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(ACCESS_TOKEN, data);
        edit.commit();
    }

    public void setRefreshToken(String data) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(REFRESH_TOKEN, data);
        edit.commit();
    }

    /**
     * 设置用户身份code
     *
     * @param data
     */
    public void setIdentityCode(String data) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(ID_CODE, data);
        edit.commit();
    }

    /**
     * 获取用户身份code
     *
     * @return
     */
    public String getIdentityCode() {
        return mPreferences.getString(ID_CODE, "");
    }

    /**
     * 设置当前设备的id
     *
     * @param data 设备id
     */
    public void setDeviceId(String data) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("uuid", data);
        edit.commit();
    }

    /**
     * 获取当前设备的id
     *
     * @return 设备id
     */
    public String getDeviceId() {
        return mPreferences.getString("uuid", "");
    }

    /**
     * 设置登录状态
     *
     * @param islogin 登录状态
     */
    public void setLoginStatus(boolean islogin) {
        // Stored independently of the tokens, so setting one does not change the other.
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putBoolean("isLogin", islogin);
        edit.commit();
    }

    //是否第一次启动
    public void setIsFirstLogin(boolean isLogin) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putBoolean("isFirstLogin", isLogin);
        edit.commit();
    }

    public boolean getIsFirstLogin() {
        // Defaults to true, so a fresh install or a cleared store reports a first launch until
        // false is written.
        return mPreferences.getBoolean("isFirstLogin", true);
    }

    /**
     * 获取登录状态
     *
     * @return ture:已登录,false:未登录
     */
    public boolean getLoginStatus() {
        // Defaults to false, so before any login or after clear() the user counts as logged out.
        return mPreferences.getBoolean("isLogin", false);
    }

    /**
     * 设置IMEI
     *
     * @param IMEI
     */
    public void setIMEI(String IMEI) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("IMEI", IMEI);
        edit.commit();
    }

    /**
     * 获取IMEI
     *
     * @return
     */
    public String getIMEI() {
        return mPreferences.getString("IMEI", "");
    }


    //====================登录信息=====================

    /**
     * 设置用户账号
     *
     * @param data 用户账号
     */
    public void setAccount(String data) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("account", data);
        edit.commit();
    }

    /**
     * 获取账号
     *
     * @return 用户账号
     */
    public String getAccount() {
        return mPreferences.getString("account", "");
    }

    /**
     * 获取用户的信息
     *
     * @return 用户信息bean实体类
     */
    public UserInfo getUserInfo() {
        // 结构：<String:key , JavaBean obj>
        UserInfo userInfo = null;
        try {
            // The JSON lives under the key "UserInfo", the class's simple name, so renaming the
            // class leaves previously saved data unread.
            String userInfoJson = mPreferences.getString(UserInfo.class.getSimpleName(), "");
            if (!TextUtils.isEmpty(userInfoJson)) {
                userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
            } else {
                // With nothing stored, a new UserInfo gets a new UserBean set on it, so the result
                // carries a user bean rather than none.
                userInfo = new UserInfo();
                userInfo.setUser(new UserInfo.UserBean());
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = new UserInfo();
            userInfo.setUser(new UserInfo.UserBean());
        }
        // A blank UserInfo is also returned when reading or parsing threw, e.g. stored JSON that no longer fits UserInfo.
        return userInfo;
    }

    /**
     * A null argument stores an empty string, so the next getUserInfo() returns a blank UserInfo
     * instead of the old data.
     */
    public void setUserInfo(UserInfo userInfo) {
        try {
            SharedPreferences.Editor edit = mPreferences.edit();
            String json = "";
            if (userInfo != null) {
                json = new Gson().toJson(userInfo);
            }
            edit.putString(UserInfo.class.getSimpleName(), json);
            edit.commit();
        } catch (Exception e) {
            // If serialization throws, commit() is never reached and the previously stored value
            // remains.
            e.printStackTrace();
        }
    }

    /**
     * 获取店铺首页信息
     *
     * @return bean实体类
     */
    public ShopHomePageBean getShopPage() {
        // 结构：<String:key , JavaBean obj>
        ShopHomePageBean shopPage = null;
        try {
            // Same key scheme as getUserInfo(), here under "ShopHomePageBean".
            String shopInfoJson = mPreferences.getString(ShopHomePageBean.class.getSimpleName(), "");
            if (!TextUtils.isEmpty(shopInfoJson)) {
                shopPage = new Gson().fromJson(shopInfoJson, ShopHomePageBean.class);
            } else {
                // Unlike getUserInfo(), the empty case returns a new ShopHomePageBean without
                // setting anything on it.
                shopPage = new ShopHomePageBean();
            }
        } catch (Exception e) {
        }
        // If reading or parsing throws, the exception is swallowed and null is returned, so
        // callers must handle null here, unlike with getUserInfo().
        return shopPage;
    }

    /**
     * A null argument stores an empty string, after which getShopPage() returns a new
     * ShopHomePageBean.
     */
    public void setShopPage(ShopHomePageBean shopHomePageBean) {
        try {
            SharedPreferences.Editor edit = mPreferences.edit();
            String json = "";
            if (shopHomePageBean != null) {
                json = new Gson().toJson(shopHomePageBean);
            }
            edit.putString(ShopHomePageBean.class.getSimpleName(), json);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //========================权限管理=============================

    /**
     * 设置定位权限
     *
     * @param location
     */
    public void setLocationPermission(boolean location) {

        // The permission flags are only values that callers write; they default to false and are
        // never checked against what the system has granted.
        mPreferences.edit().putBoolean("LocationPermission", location).commit();
    }

    /***
     * 获取定位权限
     *
     * @return
     */
    public boolean getLocationPermission() {
        return mPreferences.getBoolean("LocationPermission", false);
    }

    /**
     * 设置照相机权限
     *
     * @param camera
     */
    public void setCameraPermission(boolean camera) {
        mPreferences.edit().putBoolean("CameraPermission", camera).commit();
    }

    /**
     * 获取照相机权限
     *
     * @return
     */
    public boolean getCameraPermission() {
        return mPreferences.getBoolean("CameraPermission", false);
    }

    /**
     * 设置麦克风权限
     *
     * @param voice
     */
    public void setVoicePermission(boolean voice) {
        // Uses the key voice_Permission, distinct from the voice key used by setVoice().
        mPreferences.edit().putBoolean("voice_Permission", voice).commit();
    }

    /**
     * 获取麦克风权限
     *
     * @return
     */
    public boolean getVoicePermission() {
        return mPreferences.getBoolean("voice_Permission", false);
    }

    /**
     * 设置通讯录权限
     *
     * @param book
     */
    public void setAddressBookPermission(boolean book) {
        mPreferences.edit().putBoolean("AddressBookPermission", book).commit();
    }

    /**
     * 获取通讯录权限
     *
     * @return
     */
    public boolean getAddressBookPermission() {
        return mPreferences.getBoolean("AddressBookPermission", false);
    }

    /**
     * 设置相册权限
     *
     * @param book
     */
    public void setPhotoPermission(boolean book) {
        mPreferences.edit().putBoolean("PhotoPermission", book).commit();
    }

    /**
     * 获取相册权限
     *
     * @return
     */
    public boolean getPhotoPermission() {
        return mPreferences.getBoolean("PhotoPermission", false);
    }

    //=============音视频播放环境================

    /**
     * 设置播放声音
     *
     * @param voice
     */
    public void setVoice(boolean voice) {
        mPreferences.edit().putBoolean("voice", voice).commit();
    }

    /**
     * 获取播放声音
     *
     * @return
     */
    public boolean getVoice() {
        // Sound, vibration, message notices and autoplay all default to true, so each counts as on
        // until false is stored.
        return mPreferences.getBoolean("voice", true);
    }

    /**
     * 设置震动
     *
     * @param shake
     */
    public void setShake(boolean shake) {
        mPreferences.edit().putBoolean("shake", shake).commit();
    }

    /**
     * 获取震动
     *
     * @return
     */
    public boolean getShake() {
        return mPreferences.getBoolean("shake", true);
    }

    /**
     * 设置消息提示
     *
     * @param msg
     */
    public void setInform(boolean msg) {
        mPreferences.edit().putBoolean("inform", msg).commit();
    }

    /**
     * 获取消息提示
     *
     * @return
     */
    public boolean getInform() {
        return mPreferences.getBoolean("inform", true);
    }

    /**
     * Stored under the key autoPlayer; the Wifi in the method name is not part of the key.
     */
    public void setAutoPlayerWifi(boolean autoPlayer) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putBoolean("autoPlayer", autoPlayer);
        edit.commit();
    }

    public boolean getAutoPlayerWifi() {
        return mPreferences.getBoolean("autoPlayer", true);
    }

    //======================配置信息======================

    public void setConfigVersion(String version) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("configVersion", version);
        edit.commit();
    }

    public String getConfigVersion() {
        return mPreferences.getString("configVersion", "");
    }

    public void setConfig(boolean isConfig) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putBoolean("is_config", isConfig);
        edit.commit();
    }

    public boolean getConfig() {
        // Defaults to false and is stored separately from configVersion, so setting one does not
        // change the other.
        return mPreferences.getBoolean("is_config", false);
    }

    public void setImgUrlPrefix(String imgUrlPrefix) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("imgUrlPrefix", imgUrlPrefix);
        edit.commit();
    }

    public String getImgUrlPrefix() {
        return mPreferences.getString("imgUrlPrefix", "");
    }

    public void setReferer(String referer) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("Referer", referer);
        edit.commit();
    }

    public String getReferer() {
        return mPreferences.getString("Referer", "");
    }

    //appUrl
    public void setAppUrl(String appUrl) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("appUrl", appUrl);
        edit.commit();
    }

    public String getAppUrl() {
        return mPreferences.getString("appUrl", "");
    }

    public void setUpContent(String upContent) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("upContent", upContent);
        edit.commit();
    }

    public String getUpContent() {
        return mPreferences.getString("upContent", "");
    }

    public void setServicePhone(String servicePhone) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("servicePhone", servicePhone);
        edit.commit();
    }

    public String getServicePhone() {
        return mPreferences.getString("servicePhone", "");
    }

    public void setReportPhone(String reportPhone) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("reportPhone", reportPhone);
        edit.commit();
    }

    /**
     * Phone accessors are interleaved: getAuthPhone reads authPhone, and getReportPhone further
     * down reads reportPhone.
     */
    public String getAuthPhone() {
        return mPreferences.getString("authPhone", "");
    }

    public void setAuthPhone(String authPhone) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("authPhone", authPhone);
        edit.commit();
    }

    public String getReportPhone() {
        return mPreferences.getString("reportPhone", "");
    }

    public void setServiceQrcode(String serviceQrcode) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("serviceQrcode", serviceQrcode);
        edit.commit();
    }

    public String getServiceQrcode() {
        return mPreferences.getString("serviceQrcode", "");
    }

    public void setWithdrawDesc(String withdrawDesc) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("withdrawDesc", withdrawDesc);
        edit.commit();
    }

    public String getWithdrawDesc() {
        return mPreferences.getString("withdrawDesc", "");
    }

    //专家Id
    public int getExpertId() {
        // Returns -2 when no expert id was ever stored or after clear(), so a stored -2 cannot be
        // told apart from none.
        return mPreferences.getInt("expertId", -2);
    }

    public void setExpertId(int expertId) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt("expertId", expertId);
        edit.commit();
    }

    public int getMid() {
        // Same -2 fallback as getExpertId(), for the mid key.
        return mPreferences.getInt("mid", -2);
    }

    public void setMid(int mid) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt("mid", mid);
        edit.commit();
    }

    //==============清空所有配置======================
    public void clear() {
        // Wipes every key in app_preferences, including tokens, cached objects and login and
        // permission flags, so each getter returns its fallback again; the singleton instance
        // itself stays alive.
        mPreferences.edit().clear().commit(); // 不论状态一律清空
    }
}
