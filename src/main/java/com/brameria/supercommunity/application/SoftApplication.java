/*
 * Sets up the process once at startup, then acts as a shared hub reached through the static
 * softApplication field. onCreate installs the crash handler, image loader, device AppInfo, the
 * push, share, map and analytics SDKs, and an OSS client that fetches its credentials from the app
 * server when the SDK asks for them. Login state and the user and shop records live in
 * SharedPrefHelper as a flag and fastjson strings. login, setUserInfo and logout write them, and
 * getUserInfo and isLogin read them back. getAuthJsonObject combines AppInfo with that login state
 * into the auth JSON (crc and RSA signature), so appInfo must be set before it is called.
 */
package com.brameria.supercommunity.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.baidu.mapapi.SDKInitializer;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.config.AppConfig;
import com.brameria.supercommunity.framework.config.AppInfo;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.framework.network.TokenHttpRequestAsyncTask;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper_unread_dot;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;
import com.brameria.supercommunity.login.activity.LoginActivity;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.login.bean.UserInfo;
import com.brameria.supercommunity.login.response.LoginResponse;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.DateUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.security.RSAUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * 超级社区商户端Application
 */
public class SoftApplication extends Application {

	/**
	 * Assigned at the start of onCreate and used as the app-wide context by initAppInfo and the
	 * login callback.
	 */
	public static SoftApplication softApplication;

	/**
	 * 应用关闭的时候需要销毁的Activity
	 */
	public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();

	/**
	 * Built by initOSS during onCreate and null before that.
	 */
	public static OSSClient oss;
	// 设置请求的Host地址
	String endpoint = "https://oss-cn-beijing.aliyuncs.com";

	/**
	 * 拍照路径
	 */
	public String captureFilePath;
	public String captureFilePath_goods;// 商品图片拍照路径
	public String bgFilePath;// 润色背景路径
	public GoodsManagerGoodsBean newGoods = null;

	public boolean isAppUpgrading = false;// 是否检查更新时使用

	/**
	 * Static, so it is shared by every caller. When logged in, it is the password value fed into
	 * the crc. It starts as "", and logout or setPasswordWithMd5 replaces it.
	 */
	private static String passwordWithMd5="";

	public static ImageLoader imageLoader = null;
	/**
	 * 存放图片信息
	 */
	public static DisplayImageOptions imageLoaderOptions = null;
	/**
	 * 背景
	 */
	public static DisplayImageOptions imageLoaderOptionsbg = null;
	/**
	 * 头像
	 */
	public static DisplayImageOptions imageLoaderOptionsAvater=null;
	/**
	 * 应用信息
	 */
	public static AppInfo appInfo;

	/**
	 * Assigning softApplication before anything else is required, because initAppInfo passes that
	 * static field to AppConfig; the crash handler is set up before the other SDKs.
	 */
	@Override
	public void onCreate() {
		softApplication = this;

		super.onCreate();

		// 获取未捕获的Exception
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		initImageLoader();
		appInfo = initAppInfo();
		initJPush();
		ShareSDK.initSDK(this);
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(this);

		MobclickAgent.enableEncrypt(true);

		initOSS();


	}

	/**
	 * The provider is only called by the OSS SDK when it needs credentials. Each call builds a
	 * token request and hands it to TokenHttpRequestAsyncTask.getrequset. It then copies the four
	 * credential fields of the returned TokenResponse, Expiration included as a string, into an
	 * OSSFederationToken.
	 */
	private void  initOSS(){
		OSSCredentialProvider federationcredetialProvider = new OSSFederationCredentialProvider() {
			@Override
			public OSSFederationToken getFederationToken() {
				// 实现从应用服务器获取签名字符串的逻辑
				// 签名字符串里包含STS Token, AccessKeyId, AccessKeySecert等信息
				Request request = RequestMaker.getInstance().getToken();
				TokenHttpRequestAsyncTask httpRequestTask=new TokenHttpRequestAsyncTask();
				TokenResponse token=(TokenResponse) httpRequestTask.getrequset(request);
				OSSFederationToken ossFederationToken=new OSSFederationToken(token.AccessKeyId,token.AccessKeySecret,token.SecurityToken,token.Expiration);
				return ossFederationToken;
			}
		};

		oss = new OSSClient(getApplicationContext(), endpoint, federationcredetialProvider);
	}

	private void initJPush() {
		JPushInterface.setDebugMode(false);// 关闭调试日志
		JPushInterface.init(this); // 初始化 JPush
	}

	/**
	 * Uses 5 loader threads at priority NORM_PRIORITY - 2 (3) and a 1,500,000-byte memory cache.
	 * It keeps one size per image in memory and names disk cache files by MD5. The three option
	 * sets differ only in the placeholder drawable shown while loading and for an empty URI.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(1500000)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		imageLoaderOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img).cacheInMemory().cacheOnDisc().build();
		imageLoaderOptionsbg = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_zbsj_bg)
				.showImageForEmptyUri(R.drawable.ic_zbsj_bg).cacheInMemory().cacheOnDisc().build();
		imageLoaderOptionsAvater = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_avater)
				.showImageForEmptyUri(R.drawable.default_avater).cacheInMemory().cacheOnDisc().build();
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 设定经纬度
	 * @param longitude
	 * @param latitude
	 */
	public void setLonAndLatToSharedPref(String longitude, String latitude) {
		SharedPrefHelper.getInstance().setLongitude(longitude);
		SharedPrefHelper.getInstance().setLatitude(latitude);
	}

	/**
	 * 初始化应用信息：imei、imsi、系统版本、版本名称、机型
	 * 
	 * @return
	 */
	private AppInfo initAppInfo() {
		// Starts from the values AppConfig supplies and then overwrites the device-specific
		// fields; a null IMSI is stored as "".
		AppInfo appInfo = AppConfig.getAppConfigInfo(softApplication);
		appInfo.imei = NetUtil.getIMEI(getApplicationContext());
		appInfo.imsi = (NetUtil.getIMSI(getApplicationContext()) != null) ? NetUtil.getIMSI(getApplicationContext()) : "";
		appInfo.osVersion = getOSVersion();
		// appVersionCode is filled with the version name string, not the numeric code from
		// getAppVersionCode.
		appInfo.appVersionCode = "" + getAppVersionName();
		appInfo.devicetype = android.os.Build.MODEL;
		return appInfo;
	}

	/**
	 * 获取应用程序OS版本
	 * 
	 * @return
	 */
	public String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 更新Apk版本号
	 * 
	 * @return
	 */
	public int getAppVersionCode() {
		// Returns 0 when the package manager cannot find this package.
		int versionCode = 0;
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 更新Apk版本名称
	 * 
	 * @return
	 */
	public String getAppVersionName() {
		// Returns "" when the package manager cannot find this package.
		String versionName = "";
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * These three getters return "" instead of failing when called before onCreate has set
	 * appInfo.
	 */
	public String getFrom() {
		return appInfo == null ? "" : appInfo.os;
	}

	public String getApiUser() {
		return appInfo == null ? "" : appInfo.api_user;
	}

	public String getApiPassword() {
		return appInfo == null ? "" : appInfo.api_pwd;
	}

	/**
	 * 获取接口验证
	 *
	 * @param jsonString
	 * @return
	 */
	public String getAuthJsonObject(String jsonString) {
		// Two clocks are read: timeStamp to the second goes into time_stamp and the crc, and
		// securitytime to the minute goes into the RSA-signed key. For example, version name 1.2
		// yields the key "1.2&SuperCommunityApp&" followed by the minute-precision time. Any
		// exception, including a null appInfo, is printed and the method returns null.
		try {
			String timeStamp = DateUtil.getCurrentDateTimeyyyyMMddHHmmss();
			//用rsa加密
			String securitytime = DateUtil.getCurrentDateTimeyyyyMMddHHmm();
			String keystring=appInfo.appVersionCode + "&SuperCommunityApp&"
					+ securitytime;
			String afterencrypt_key=cryptkey(keystring);
			JSONObject authJsonObject = new JSONObject();
			authJsonObject.put("app_key", appInfo.appKey);
			authJsonObject.put("imei", appInfo.imei);
			authJsonObject.put("os", appInfo.os);
			authJsonObject.put("os_version", appInfo.osVersion);
			authJsonObject.put("app_version", appInfo.appVersionCode);
			// mobile is added only when appInfo.mobile passes StringUtil.isNotNull and the user is
			// logged in, and the value written is then the stored user's mobile.
			if (StringUtil.isNotNull(appInfo.mobile) && isLogin()) {
				authJsonObject.put("mobile", isLogin() ? getUserInfo().mobile : appInfo.mobile);
			}
			authJsonObject.put("devicetype", appInfo.devicetype);
			authJsonObject.put("ver", appInfo.ver);
			// Logged in, uid and the crc use the stored user id and passwordWithMd5. Otherwise
			// they use appInfo.uid and the MD5 of appInfo.crc, so the same request gives a
			// different crc after login.
			authJsonObject.put("uid", isLogin() ? getUserInfo().id : appInfo.uid);
			authJsonObject.put("time_stamp", timeStamp);
			authJsonObject.put("appid", "SuperCommunityApp");
			authJsonObject.put("crc",CrcUtil.getCrc(timeStamp, appInfo.imei, isLogin() ? getUserInfo().id : appInfo.uid, isLogin()?passwordWithMd5:CrcUtil.MD5(appInfo.crc),
					jsonString));
			authJsonObject.put("signature",afterencrypt_key);
			return authJsonObject.toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the PEM public key from assets on every call and encrypts the UTF-8 bytes of the key
	 * string. It then Base64-encodes the result twice with DEFAULT flags, which wrap lines. Any
	 * failure is printed and "" is returned.
	 */
	private String cryptkey(String keystring) {
		// 用RSA公钥加密后再做两次Base64编码
		String afterencrypt_key="";
		try {
			InputStream inPublic = getResources().getAssets().open("rsa_public_key.pem");
			PublicKey publicKey = RSAUtils.loadPublicKey(inPublic);

			afterencrypt_key = Base64.encodeToString(Base64.encode(
					RSAUtils.encryptData(keystring.getBytes("utf-8"), publicKey), Base64.DEFAULT), Base64.DEFAULT);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return afterencrypt_key;
	}





	/**
	 * 关闭未结束的Activity
	 */
	public void quit() {
		// Clears the photo paths as well, so a later session starts without stale capture files.
		captureFilePath_goods = null;
		captureFilePath = null;
		bgFilePath = null;
		for (Activity activity : unDestroyActivityList) {
			if (activity != null) {
				activity.finish();

			}
		}
		unDestroyActivityList.clear();

	}

	/**
	 * * 调用网络服务层
	 * 
	 */
	@SuppressWarnings("rawtypes")
	public void requestNetWork(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		// Creates a new task for every call, so one listener is bound to one request.
		HttpRequestAsyncTask httpRequestTask = new HttpRequestAsyncTask();
		httpRequestTask.setOnCompleteListener(onCompleteListener);
		httpRequestTask.execute(request);
	}

	/**
	 * Marks the session logged out and blanks the stored user and shop JSON. It clears the
	 * unread-dot preferences and resets passwordWithMd5 to the MD5 of appInfo.crc, the same value
	 * the guest crc uses.
	 */
	public void logout() {
		setLoginStatus(false);
		SharedPrefHelper.getInstance().saveUserInfo("");
		SharedPrefHelper.getInstance().saveUserShopInfo("");
		//清除消息中心的状态未读
		SharedPrefHelper_unread_dot.getInstance().removeSharedpfs();

		try {
			passwordWithMd5 = CrcUtil.MD5(SoftApplication.appInfo.crc);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setUserInfo(UserInfo result) {
		SharedPrefHelper.getInstance().saveUserInfo(JSONObject.toJSONString(result));
	}
	public void setUserShopInfo(ShopInfo result) {
		SharedPrefHelper.getInstance().saveUserShopInfo(JSONObject.toJSONString(result));
	}

	/**
	 * Unlike setUserInfo and setUserShopInfo, the update methods skip a null result and keep the
	 * stored record.
	 */
	public void updateUserInfo(UserInfo result) {
		if (result != null) {
			SharedPrefHelper.getInstance().saveUserInfo(JSONObject.toJSONString(result));
		}

	}
	public void updateUserShopInfo(ShopInfo result) {
		if (result != null) {
			SharedPrefHelper.getInstance().saveUserShopInfo(JSONObject.toJSONString(result));
		}

	}

	public String getPasswordWithMd5() { return passwordWithMd5; }

	public void setPasswordWithMd5(String passwordWithMD5) {this.passwordWithMd5=passwordWithMD5;}


	/**
	 * Parsed from preferences on every call, so a save through setUserInfo or login shows up on
	 * the next read.
	 */
	public UserInfo getUserInfo() {
		return JSONObject.parseObject(SharedPrefHelper.getInstance().getUserInfo(), UserInfo.class);
	}

	public ShopInfo getUserShopInfo() {
		String userShopInfo=SharedPrefHelper.getInstance().getUserShopInfo();
		Log.e("userShopInfo", "userShopInfo: -->"+userShopInfo);
		return JSONObject.parseObject(SharedPrefHelper.getInstance().getUserShopInfo(), ShopInfo.class);
	}

	public boolean isLogin() {
		return SharedPrefHelper.getInstance().getUserIsLogin();

	}

	public void setLoginStatus(boolean b) {
		SharedPrefHelper.getInstance().setUserIsLogin(b);

	}


	/**
	 * Replays the phone number and password saved in preferences. Only a non-null result with
	 * errCode 0 changes state; any other result leaves the stored session as it was.
	 */
	public void login() {
		Request request = RequestMaker.getInstance().getLoginRequest(SharedPrefHelper.getInstance().getPhoneNumber(),
		SharedPrefHelper.getInstance().getPassword());
		requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<LoginResponse>() {
			@Override
			public void onComplete(LoginResponse result, String resultString) {
				if (result != null && result.errCode == 0) {
					setUserInfo(result.merchant);
					appInfo.mobile = result.merchant.mobile;
					if (result.shop != null) {
						// Truncates the minimum delivery amount toward zero before saving, e.g.
						// "15.80" parses to 15.8, casts to 15 and is stored as "15".
						String minSendMoney=result.shop.minSendMoney;
						double parseDouble=Double.parseDouble(minSendMoney);
						int i=(int)parseDouble;
						result.shop.minSendMoney=""+i;

						SoftApplication.softApplication.setUserShopInfo(result.shop);
						// The session counts as logged in only when the response also carries a
						// shop.
						setLoginStatus(true);
					} else {
						// A merchant without a shop is logged out: tracked activities are finished
						// and LoginActivity is started on a new task.
						setLoginStatus(false);
						Intent it = new Intent(SoftApplication.softApplication, LoginActivity.class);
						// 从Application上下文启动Activity需要新任务栈
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						quit();
						startActivity(it);
					}
				}
			}
		});
	}

}
