/*
 * Every server call the merchant app makes goes through this class. Each public method packs its
 * arguments into a fastjson JSONObject, turns it into a JSON string and passes it to the matching
 * UserApiService method, which the constructor gets from RetrofitServiceManager. The resulting
 * RxJava Observable runs on the io scheduler and delivers on the Android main thread. There,
 * consumerSucceefull or consumerError turns the reply or the failure into a call on the caller's
 * OnSubscribeListener. A reply code of E10027 instead starts an upgrade flow that downloads an APK
 * with InstallUtils, checks its signature against the installed app and installs it.
 */
package com.brameria.supercommunity.manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.brameria.supercommunity.adapter.AgreeListBean;
import com.brameria.supercommunity.base.BankCard;
import com.brameria.supercommunity.base.BaseDialog;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AboutVersionBean;
import com.brameria.supercommunity.bean.AccountBean;
import com.brameria.supercommunity.bean.BankCardBean;
import com.brameria.supercommunity.bean.BankListBean;
import com.brameria.supercommunity.bean.BillDetailBean;
import com.brameria.supercommunity.bean.BlockBean;
import com.brameria.supercommunity.bean.CardListBean;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.bean.CheckCodeBean;
import com.brameria.supercommunity.bean.ChooseOrderBean;
import com.brameria.supercommunity.bean.ConfigBean;
import com.brameria.supercommunity.bean.DrawCachBean;
import com.brameria.supercommunity.bean.ImgUrlBean;
import com.brameria.supercommunity.bean.LogisticBean;
import com.brameria.supercommunity.bean.LookLogisticBean;
import com.brameria.supercommunity.bean.MerchantBean;
import com.brameria.supercommunity.bean.MoneyBean;
import com.brameria.supercommunity.bean.MyMoneyBean;
import com.brameria.supercommunity.bean.NewBillsBean;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.bean.OrderDetailsBean;
import com.brameria.supercommunity.bean.PassBean;
import com.brameria.supercommunity.bean.PromoterListBean;
import com.brameria.supercommunity.bean.ProviderBean;
import com.brameria.supercommunity.bean.QuerySendOutBean;
import com.brameria.supercommunity.bean.ServicePhoneBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.bean.ShopInfoBean;
import com.brameria.supercommunity.bean.SuggestBean;
import com.brameria.supercommunity.bean.SwitchBean;
import com.brameria.supercommunity.bean.TypeListDateBean;
import com.brameria.supercommunity.bean.UrlBean;
import com.brameria.supercommunity.bean.UserInfo;
import com.brameria.supercommunity.bean.UserListNumBean;
import com.brameria.supercommunity.bean.UserPhoneBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.network.RetrofitServiceManager;
import com.brameria.supercommunity.network.UserApiService;
import com.brameria.supercommunity.utils.PermissionUtils;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.maning.updatelibrary.InstallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiManager {

    /**
     * Computed once, when the class is loaded, from the external storage root. Every upgrade
     * download is therefore saved to this same fixed path, which updateApk hands to InstallUtils
     * as the target file.
     */
    public static final String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MNUpdateAPKSHANG/update.apk";
    /**
     * Filled from SpUtil at the start of each updateApk call. It is replaced by a built-in
     * fallback location when the stored value is null or empty, so by the time the download starts
     * it always holds a non-empty value.
     */
    String appurl;          //apk下载地址
    /**
     * A new dialog is created on every updateApk call. The download callback reads this field only
     * when its events fire, so it always acts on the dialog of the most recent run, not on the one
     * that existed when initCallBack built the callback.
     */
    ProgressDialog progressDialog;
    /**
     * Written by the download callback's onComplete and read later by the install-permission
     * callbacks. Those callbacks can fire after the user comes back from the settings screen, so
     * the path has to outlive the onComplete call itself.
     */
    String apkDownloadPath;

    /**
     * Log tag used only by consumerError. It holds the fully qualified class name.
     */
    private String TAG  = ApiManager.class.getName();
    /**
     * Set to "000000" in the constructor. consumerSucceefull compares replies against
     * getSuccessfulCode, which returns its own literal rather than this field, so a change to the
     * success code has to be made in both places.
     */
    public final String SUCCESSFUL;
    /**
     * Used for toasts, dialogs, SpUtil and permission checks. The upgrade and install paths cast
     * it to Activity, so it must be an Activity whenever an E10027 reply can arrive or a download
     * can finish.
     */
    private Context context;
    /**
     * The Retrofit proxy is created once per ApiManager in the constructor. Every request method
     * reads it, and nothing reassigns it afterwards.
     */
    private UserApiService userApiService;
    /**
     * Loading dialog closed by dismissProgress and onDestroy. Both methods check for null before
     * touching it.
     */
    private BaseDialog mLoading;
    /**
     * The request body being built. Most methods replace it with a fresh object from getJSONObject
     * and serialize it before they subscribe. A later call therefore points the field at a new
     * object and never changes a body that has already been handed to the service.
     */
    private JSONObject info;

    /**
     * Listener handed to InstallUtils. initCallBack assigns it and updateApk reads it, which is
     * why the upgrade dialog's button calls them in that order.
     */
    private InstallUtils.DownloadCallBack downloadCallBack;

    /**
     * Only stores the context and obtains the service proxy. No request is sent until one of the
     * request methods is called, and each ApiManager keeps its own reference to the proxy it was
     * given.
     */
    public ApiManager(Context context) {
        SUCCESSFUL = "000000";
        this.context = context;
        userApiService = RetrofitServiceManager.getInstance().create(UserApiService.class);
    }

    /**
     * 商家登陆
     * @param account
     * @param type
     * @param pwd
     * @param captcha
     * @param onSubscribeListener
     */
    public void login(String account, int  type, String pwd, String captcha, OnSubscribeListener onSubscribeListener) {
        // The four login fields go out together in one JSON string. The subscriber is declared for
        // a UserInfo payload, but accept receives the raw BaseResponse and passes it on unchanged,
        // so any payload typing happens in the listener.
        info = getJSONObject();
        info.put("account", account);
        info.put("type", type);
        info.put("pwd", pwd);
        info.put("captcha", captcha);
        // subscribeOn moves the network call onto the io scheduler. observeOn brings both
        // callbacks back to the main thread, which consumerSucceefull needs because it shows
        // toasts and dialogs.
        userApiService.login(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserInfo>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response, onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable, onSubscribeListener);
                    }
                });
    }

    /**
     * Hands the flag to showProgress, then returns a brand-new empty object. The caller owns that
     * object; it is never stored in info here.
     */
    public JSONObject getJSONObjectAndDialog(boolean isShowDialog){
        showProgress(isShowDialog);
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    /**
     * Same as getJSONObjectAndDialog(false). Nearly every request method starts with this call, so
     * the showProgress hook runs once at the start of each such request.
     */
    public JSONObject getJSONObject(){
       showProgress(false);
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }


    /**
     * 获取配置
     * @param onSubscribeListener
     */

    public void getConfig(OnSubscribeListener onSubscribeListener){
        // No keys are added, so fastjson serializes the body as an empty object ({}). The
        // subscriber is declared for a ConfigBean payload, and the reply reaches the listener only
        // when its errorCode matches the success code.
        info = getJSONObject();
        userApiService.getConfig(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ConfigBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 刷新token
     * @param onSubscribeListener
     */
    public void refreshToken(OnSubscribeListener onSubscribeListener) {
        // Posts an empty body. The subscriber is untyped, so the listener learns only success or
        // failure unless it reads the payload from the response itself.
        info = getJSONObject();
        userApiService.refreshToken(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse loginBean) throws Exception {
                        consumerSucceefull(loginBean, onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable, onSubscribeListener);
                    }
                });
    }

    /**
     * 根据用iD获取账号列表
     * @param userId
     * @param onSubscribeListener
     */

    public  void  getAccountList(String userId,OnSubscribeListener onSubscribeListener){
        // The user id is sent under the key uid. The reply is declared as AccountBean and passes
        // through the shared success handler like every other reply.
        info = getJSONObject();
        info.put("uid",userId);
        userApiService.getAccountList(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<AccountBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }




    /**
     * 退出
     * @param onSubscribeListener
     */
    public void  logout(OnSubscribeListener onSubscribeListener){
        // Does not store the body in info. The empty object is created and serialized inline,
        // which produces the same empty JSON body as the other parameterless calls.
        userApiService.logout(getJSONObject().toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * 根据身份证号校验用户身份
     * @param idCard
     * @param onSubscribeListener
     */
    public void checkUserIdentity(String idCard, OnSubscribeListener onSubscribeListener){
        // The ID card number goes under idCardNum with no local check. An empty string is sent as
        // it is, while a null value is dropped by fastjson's default serializer, so the key is
        // then missing from the body.
        info = getJSONObject();
        info.put("idCardNum",idCard);
        userApiService.checkUserIdentity(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserPhoneBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 获取银行卡列表信息
     * @param onSubscribeListener
     */
    public void getBankList(OnSubscribeListener onSubscribeListener){
        // Calls the service method bankList, not bankCardlist, with an empty body. The reply is
        // declared as BankListBean; bankCardlist further down uses a different endpoint and a
        // different bean.
        info = getJSONObject();
        userApiService.bankList(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BankListBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 绑定银行卡
     * @param id
     * @param num
     * @param city
     * @param openBank
     * @param onSubscribeListener
     */
    public void bindCard(int id, String num, String city, String openBank, OnSubscribeListener onSubscribeListener){
        // The int id parameter is sent as bankId, together with the card number, city and opening
        // bank. The log line records only that id, not the card number.
        info = getJSONObject();
        info.put("bankId",id);
        info.put("cardNum",num);
        info.put("city",city);
        info.put("openBank",openBank);
        Log.i("AAAASDFG","bankId=" + id);
        userApiService.bindCard(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 修改绑定的银行卡
     * @param id
     * @param bankId
     * @param cardNum
     * @param city
     * @param openBank
     * @param onSubscribeListener
     */

    public void modifybindCard(int id, int bankId, String cardNum, String city, String openBank, OnSubscribeListener onSubscribeListener){
        // Builds the same keys as bindCard and adds the record's own id under id, so both the
        // binding record and its bank are named in one request.
        info = getJSONObject();
        info.put("id",id);
        info.put("bankId",bankId);
        info.put("cardNum",cardNum);
        info.put("city",city);
        info.put("openBank",openBank);
        Log.i("AAAAZC","id=" + id + " bankId=" + bankId);
        userApiService.modifybindCard(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * 查看银行卡详情
     * @param id
     * @param onSubscribeListener
     */

    public void bankCardDetail(int id, OnSubscribeListener onSubscribeListener){
        // Only the record id is sent. The reply is declared with BankCard from the base package
        // rather than a bean class.
        info = getJSONObject();
        info.put("id",id);
        userApiService.bankCardDetail(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BankCard>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 首次设置提现密码
     * @param password
     * @param onSubscribeListener
     */
    public void  setPassWord(String password, OnSubscribeListener onSubscribeListener){
        // The password string is placed into the body unchanged under password. An E10027 reply
        // here starts the upgrade flow instead of reaching the listener, as it does for any
        // request.
        info = getJSONObject();
        info.put("password",password);
        userApiService.setPassWord(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 修改提现密码
     * @param password
     * @param oldPassword
     * @param onSubscribeListener
     */

    public void modifyPayPassWord(String password, String oldPassword, OnSubscribeListener onSubscribeListener){
        // The new and old values go out together, under password and oldPassword, in a single
        // request.
        info = getJSONObject();
        info.put("password",password);
        info.put("oldPassword",oldPassword);
        userApiService.modifyPayPassWord(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 忘记提现密码
     * @param password
     * @param requestNo
     * @param onSubscribeListener
     */
    public  void forgetPassWord(String password, String requestNo, OnSubscribeListener onSubscribeListener){
        // Sends requestNo together with the new password. The call goes to the service method
        // foegetPassWord, spelled as it stands there.
        info = getJSONObject();
        info.put("password",password);
        info.put("requestNo",requestNo);
        userApiService.foegetPassWord(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }



    /**
     * Sends one password for the server to check. When the reply's errorCode is not the success
     * code, for example a rejected password, consumerSucceefull shows the server's msg as a toast
     * and calls onErrorListener instead of onSucceedListener.
     */
    public void  checkPassWord(String password, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("password",password);
        userApiService.checkPassWord(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Empty-body request whose reply is declared as AgreeListBean from the adapter package.
     */
    public void agreeList(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.agreeList(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<AgreeListBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });

    }


    /**
     * The bill id is sent as billId. The full body is logged before the request is made.
     */
    public  void billDeatil(int billid,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("billId",billid);
        Log.i("WSXCDEF","详情："+info.toJSONString());
        userApiService.billDeatil(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BillDetailBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Builds the same body as billDeatil but sends it to unrecordDeatil. Both replies are declared
     * as BillDetailBean, so one screen can show either kind of record.
     */
    public  void unrecordDeatil(int billid,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("billId",billid);
        userApiService.unrecordDeatil(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BillDetailBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }



    /**
     * All five arguments are sent with no sentinel checks. The order number is a string, while the
     * flag and logistic id are ints.
     */
    public void logisticAdd( String orderNum, int type, int logisticFlag, int logisticId, String logisticNum, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("orderNum",orderNum);
        info.put("type",type);
        info.put("logisticFlag",logisticFlag);
        info.put("logisticId",logisticId);
        info.put("logisticNum",logisticNum);
        userApiService.logisticAdd(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Builds exactly the body logisticAdd builds. The two methods differ only in the service
     * method they call.
     */
    public void  logisticUpdate(String orderNum, int type, int logisticFlag, int logisticId, String logisticNum, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("orderNum",orderNum);
        info.put("type",type);
        info.put("logisticFlag",logisticFlag);
        info.put("logisticId",logisticId);
        info.put("logisticNum",logisticNum);
        userApiService.logisticUpdate(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Calls the service method named query with orderNum and type. The reply is declared as
     * LookLogisticBean.
     */
    public void queryLogistic( String orderNum, int type, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("orderNum",orderNum);
        info.put("type",type);
        userApiService.query(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LookLogisticBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });

    }

    /**
     * Empty body to the logistic endpoint. The reply is declared as LogisticBean.
     */
    public void logisticList(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.logistic(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LogisticBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * 获取版本信息
     * @param onSubscribeListener
     */
    public void getVersion( OnSubscribeListener onSubscribeListener){
        // Empty body; the reply is declared as AboutVersionBean. If the server answers with
        // E10027, the upgrade dialog opens and neither listener callback runs.
        info = getJSONObject();
        userApiService.getVersion(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<AboutVersionBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Sends phone, the new pwd and the captcha together in one body. Each value is placed as it is
     * given, with no local validation.
     */
    public void  forgotPwd(String phone, String pwd, String captcha, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("phone",phone);
        info.put("pwd",pwd);
        info.put("captcha",captcha);
        userApiService.forgotPwd(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * The new login password goes under pwd and the current one under oldPwd.
     */
    public void  modifyPwd(String  pwd, String oldPwd, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("pwd",pwd);
        info.put("oldPwd",oldPwd);
        userApiService.modifyPwd(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * 获取注册验证码
     * @param phone
     * @param type
     * @param onSubscribeListener
     */
    public void  create(String phone,int type, OnSubscribeListener onSubscribeListener){
        // Sends the phone number with an int type to the create endpoint. The reply is untyped, so
        // the listener only sees whether the request succeeded.
        info =getJSONObject();
        info.put("phone",phone);
        info.put("type",type);
        userApiService.create(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Sends an empty body, so no phone number or account is attached by this method.
     */
    public void  forgetCode(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.forgetCode(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * The captcha is sent under captcha. The reply is declared as CheckCodeBean.
     */
    public void  checkCode(String captcha,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("captcha",captcha);
        userApiService.checkCode(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CheckCodeBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * 银行卡列表
     * @param onSubscribeListener
     */

    public  void  bankCardlist(OnSubscribeListener onSubscribeListener){
        // Differs from getBankList: this one calls bankCardlist and expects BankCardBean, although
        // both send an empty body.
        info = getJSONObject();
        userApiService.bankCardlist(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BankCardBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Empty body to cardlist. The reply is declared as CardListBean.
     */
    public void  cardlist(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.cardlist(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CardListBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Writes the card record id into the body under id and sends it to cancelBindCard.
     */
    public void  cancelBindCard(int id,String requestNo,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("id",id);
        userApiService.cancelBindCard(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Empty body. The reply is declared as MoneyBean.
     */
    public void  balance(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.balance(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MoneyBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }



    /**
     * 商家信息
     * @param onSubscribeListener
     */

    public void  getShopInfo(OnSubscribeListener onSubscribeListener){
        // Empty body to the service method shopInfo. The reply is declared as ShopInfoBean.
        info = getJSONObject();
        userApiService.shopInfo(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ShopInfoBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Builds a filtered, paged order query. status, orderType, date, pageNum and pageSize are
     * always sent. Every other filter is added only when it holds a usable value, so the server
     * sees a missing key rather than a placeholder.
     */
    public void orderList(int status, int orderType, String date, int pageNum, int pageSize, int type, String contentText, String platCode, int orgId, int merchantId, int type1, int type2, OnSubscribeListener onSubscribeListener) {
        info = getJSONObject();
        info.put("status", status);
        info.put("orderType", orderType);
        info.put("date", date);
        info.put("pageNum", pageNum);
        info.put("pageSize", pageSize);
        // type chooses the key that carries contentText: 1 is title, 2 is orderNum, 3 is
        // merchantName, 4 is receiverName and 5 is receiverPhone. For example, type 2 with "A100"
        // adds "orderNum":"A100". Any other value, such as 0, sends no search text at all.
        if (type == 1) {
            info.put("title", contentText);
        } else if (type == 2) {
            info.put("orderNum", contentText);
        } else if (type == 3) {
            info.put("merchantName", contentText);
        } else if (type == 4) {
            info.put("receiverName", contentText);
        } else if (type == 5) {
            info.put("receiverPhone", contentText);
        }
        // type1 is sent under the key type only when it is 1, 2 or 3. Values such as 0 or -1 leave
        // the key out.
        if (type1 == 1 || type1 == 2 || type1 == 3) {
            info.put("type", type1);
        }
        // A null or empty platCode is left out of the body instead of being sent as an empty
        // string.
        if (platCode != null && !platCode.equals("")) {
            info.put("platCode", platCode);
        }
        // orgId, and merchantId below, are added only when positive, so 0 or a negative value
        // means no filter.
        if (orgId > 0) {
            info.put("orgId", orgId);
        }
        if (merchantId > 0) {
            info.put("merchantId", merchantId);
        }
        // deliveryType is always sent with whatever value type2 holds. There is no sentinel check
        // here, unlike the filters above.
        info.put("deliveryType", type2);
        userApiService.orderList(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OrderBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response, onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable, onSubscribeListener);
                    }
                });
    }


    /**
     * 根据账号查询可选订单
     * @param hxAccount
     * @param pageSize
     * @param curPage
     * @param startTime
     * @param onSubscribeListener
     */
    public void  listByUid(String hxAccount,int pageSize,int curPage,String startTime,OnSubscribeListener onSubscribeListener) {
        // curPage goes out as pageNum and startTime as date, so the parameter names differ from
        // the keys on the wire.
        info = getJSONObject();
        info.put("hxAccount", hxAccount);
        info.put("pageSize", pageSize);
        info.put("pageNum", curPage);
        info.put("date", startTime);
        userApiService.listByUid(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChooseOrderBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 账单列表
     * @param transactionType
     * @param checkDate
     * @param pageSize
     * @param pageNum
     * @param date
     * @param onSubscribeListener
     */
    public void  billDeatilList(int transactionType, String checkDate, int pageSize, int pageNum, String date, OnSubscribeListener onSubscribeListener){
        // Builds a local object instead of calling getJSONObject. The info field is left
        // untouched, and showProgress is not called for this request.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("transactionType",transactionType);
        jsonObject.put("checkDate",checkDate);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("date",date);
        Log.i("WSXCDEF","列表："+jsonObject.toJSONString());
        userApiService.billDeatilList(jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NewBillsBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 未入账列表
     * @param transactionType
     * @param checkDate
     * @param pageSize
     * @param pageNum
     * @param date
     * @param onSubscribeListener
     */
    public void  unrecordedList(int  transactionType, String checkDate, int pageSize, int pageNum, String date, OnSubscribeListener onSubscribeListener){
        // Uses the same five keys as billDeatilList and also builds a local object. Only the
        // endpoint differs.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("transactionType",transactionType);
        jsonObject.put("checkDate",checkDate);
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("date",date);
        Log.i("aaasdfDDFG",jsonObject.toString());
        userApiService.unrecordedList(jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NewBillsBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Empty body. The reply is declared as MyMoneyBean.
     */
    public void  myMoney(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.myMoney(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MyMoneyBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Paged query that sends only pageSize, pageNum and date, using a local object. The reply is
     * declared as ProviderBean.
     */
    public  void  merchantList(int pageSize,int pageNum,String date,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("date",date);
        userApiService.merchantList(jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ProviderBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * price is sent as the string it is given, so any formatting such as decimal places is up to
     * the caller.
     */
    public void  updateOrderTotalAmount(String orderNum, String price, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("orderNum",orderNum);
        info.put("price",price);
        userApiService.updateOrderTotalAmount(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Only orderNum is sent, using a local object rather than info. The reply is declared as
     * OrderDetailsBean.
     */
    public  void  orderDetail(String orderNum,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNum",orderNum);
        userApiService.orderDetail(jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OrderDetailsBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * The id goes under the lower-case key orderid, the same key the pick-up and write-off calls
     * use.
     */
    public  void logisticDetail(int orderid,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderid",orderid);
        userApiService.logisticDetail(jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<QuerySendOutBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * type is always sent. The reply is declared as TypeListDateBean.
     */
    public void bnillTypeList(int type,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("type",type);
        userApiService.bnillTypeList(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TypeListDateBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Empty body. The reply is declared as BlockBean.
     */
    public void isBlock(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.isBlock(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BlockBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Sends the amount as a string, together with the card id and the password, in one request.
     * money is neither parsed nor checked here.
     */
    public void withdrawCash(String money, int id, String password, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("money",money);
        info.put("id",id);
        info.put("password",password);
        userApiService.withdrawCash(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Unlike the other methods, this one passes the JSONObject itself rather than its string. How
     * the body is encoded therefore depends on how UserApiService declares this parameter.
     */
    public void  suggestAdd(int typeId, String content,  String imgs, String phone,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("typeId",typeId);
        info.put("content",content);
        info.put("imgs",imgs);
        info.put("phone",phone);
        userApiService.suggestAdd(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * type and filedVal are sent as they are, under those exact key names.
     */
    public void  userModify(int type, String filedVal, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("type",type);
        info.put("filedVal",filedVal);
        userApiService.userModify(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * 切换不同类型的账户接口
     * @param type
     * @param onSubscribeListener
     */
    public void getAccountInfo(int  type, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("mid",type);
        userApiService.getAccountInfo(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<SwitchBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    public void getImagesUrl(List<File> files,OnSubscribeListener onSubscribeListener){
        // The JSON part carries a fixed upload folder, and the files travel as separate multipart
        // parts built by filesToMultipartBodyParts.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("path","cjsq_img/common/");
        // Called directly because this method builds its JSON object itself instead of going
        // through getJSONObject.
        showProgress(false);
        userApiService.getImagesUrl(jsonObject,filesToMultipartBodyParts(files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ImgUrlBean>>() {
                    @Override
                    public void accept(BaseResponse<ImgUrlBean> imgUrlBeanBaseResponse) throws Exception {
                        consumerSucceefull(imgUrlBeanBaseResponse,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });

    }


    /**
     * Turns each file into one multipart part named file, using the file's own name as the
     * filename. The output keeps the input order, an empty list gives an empty list, and a null
     * list throws on size(). Each part reads its bytes from disk only when OkHttp writes the
     * request.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every part is declared as multipart/form-data, whatever the real content of the
            // file.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Empty body. The reply is declared as ShopHomePageBean.
     */
    public void getShopPage(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.getShopPage(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ShopHomePageBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Empty body. The reply is declared as PassBean.
     */
    public void isSetPass(OnSubscribeListener onSubscribeListener ){
        info = getJSONObject();
        userApiService.isSetPass(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<PassBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Empty body. The reply is declared as SuggestBean.
     */
    public void typeList(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.typeList(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<SuggestBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Only type and pageNum are written into the body. The request goes through httpRequest, so
     * the reply reaches the listener untyped.
     */
    public void messageList(int type, int pageNum, String time, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("type",type);
        info.put("pageNum",pageNum);
        httpRequest(userApiService.messageList(info.toJSONString()),onSubscribeListener);
    }

    /**
     * Empty body sent through httpRequest.
     */
    public void usermsgconfiglist(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        httpRequest(userApiService.usermsgconfiglist(info.toJSONString()),onSubscribeListener);
    }

    /**
     * The type is sent as a string, together with an int flag.
     */
    public void usermsgconfig(String type, int flag, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("type",type);
        info.put("flag",flag);
        httpRequest(userApiService.usermsgconfig(info.toJSONString()),onSubscribeListener);
    }

    /**
     * searchCondition, refundTypeStatus, paging and date are always sent. The remaining filters
     * follow the same presence rules that orderList uses.
     */
    public void afterSale(String searchCondition, int refundTypeStatus, int pageSize,int pageNum,String date,String platCode,int orgId,int merchantId,int type,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("searchCondition",searchCondition);
        info.put("refundTypeStatus",refundTypeStatus);
        info.put("pageSize",pageSize);
        info.put("pageNum",pageNum);
        info.put("date",date);
        // platCode is added only when non-empty, and orgId and merchantId only when positive.
        if(platCode!=null&&!platCode.equals("")){
            info.put("platCode",platCode);
        }
        if(orgId>0){
            info.put("orgId",orgId);
        }
        if(merchantId>0){
            info.put("merchantId",merchantId);
        }
        // type is forwarded only when it is 1 or 2. For example, 3 or 0 leaves the key out
        // entirely.
        if(type==1||type==2){
            info.put("type",type);
        }
        Log.i("getListDatacccK",info.toJSONString());
        httpRequest(userApiService.afterSale(info.toJSONString()),onSubscribeListener);
    }

    /**
     * Identifies the record by both serviceId and orderDetailId.
     */
    public void afterSaleDetail(int serviceId,int orderDetailId,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("serviceId",serviceId);
        info.put("orderDetailId",orderDetailId);
        httpRequest(userApiService.afterSaleDetail(info.toJSONString()),onSubscribeListener);
    }


    /**
     * Empty body. The reply is declared as CheckBean.
     */
    public void checkauthstatus(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.checkauthstatus(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CheckBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Empty body. The reply is declared as UserListNumBean.
     */
    public void userListNum(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.userListNum(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UserListNumBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Empty body. The reply is declared as MerchantBean.
     */
    public void merchantCheckDetail(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.merchantCheckDetail(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<MerchantBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Sends the whole merchant check form in one body. A checkId of 0 is handled specially below;
     * every other field is sent as it is given.
     */
    public void saveMerchantCheck( int checkId,String name,String identityCode,int merchantType,String businessDateStart,String businessDateEnd,String businessImg,String creditCode,String companyName, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        // For 0, the value stored is null, and fastjson's default toJSONString leaves null values
        // out, so checkId is absent from the body. Any other value is sent as is; for example, 42
        // yields "checkId":42.
        if(checkId==0) {
            info.put("checkId", null);
        }
        else{
            info.put("checkId", checkId);
        }
        info.put("name", name);
        info.put("identityCode", identityCode);
        info.put("merchantType", merchantType);
        info.put("businessDateStart", businessDateStart);
        info.put("businessDateEnd", businessDateEnd);
        info.put("businessImg", businessImg);
        info.put("creditCode", creditCode);
        info.put("companyName", companyName);
        Log.e("AAAADDD",info.toString());
        userApiService.saveMerchantCheck(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Sends serviceId through httpRequest, so the reply is untyped.
     */
    public void queryFlowList(int serviceId, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("serviceId",serviceId);
        httpRequest(userApiService.queryFlowList(info.toJSONString()),onSubscribeListener);
    }

    /**
     * Empty body sent through httpRequest.
     */
    public void getAddressList(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        httpRequest(userApiService.getAddressList(info.toJSONString()),onSubscribeListener);
    }

    /**
     * Every address field is sent with no sentinel checks. The region ids are ints, and the
     * address text is split into a prefix and a suffix string.
     */
    public void addAddress( String receiver,
                            String receiverMobile,
                            int provinceId,
                            int cityId,
                            int districtId,
                            String postcode,
                            String addressPrefix,
                            String addressSuffix,
                            int defaultAddress,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("receiver",receiver);
        info.put("receiverMobile",receiverMobile);
        info.put("provinceId",provinceId);
        info.put("cityId",cityId);
        info.put("districtId",districtId);
        info.put("postcode",postcode);
        info.put("addressPrefix",addressPrefix);
        info.put("addressSuffix",addressSuffix);
        info.put("defaultAddress",defaultAddress);
        httpRequest(userApiService.addAddress(info.toJSONString()),onSubscribeListener);

    }

    /**
     * Builds the same body as addAddress plus the record id, and sends it to upDateAddress.
     */
    public void updataAddress(int  id ,String receiver,
                              String receiverMobile,
                              int provinceId,
                              int cityId,
                              int districtId,
                              String postcode,
                              String addressPrefix,
                              String addressSuffix,
                              int defaultAddress,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("id",id);
        info.put("receiver",receiver);
        info.put("receiverMobile",receiverMobile);
        info.put("provinceId",provinceId);
        info.put("cityId",cityId);
        info.put("districtId",districtId);
        info.put("postcode",postcode);
        info.put("addressPrefix",addressPrefix);
        info.put("addressSuffix",addressSuffix);
        info.put("defaultAddress",defaultAddress);
        httpRequest(userApiService.upDateAddress(info.toJSONString()),onSubscribeListener);
    }

    /**
     * Only the address id is sent.
     */
    public void delAddress(int id,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("id",id);
        httpRequest(userApiService.deleteAddress(info.toJSONString()),onSubscribeListener);
    }


    /**
     * The time argument is sent under title. date and hxAccount go under their own names.
     */
    public void getUserBrowseTrack(String time, int pageSize, int pageNum,String date,String hxAccount,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("title",time);
        info.put("pageSize",pageSize);
        info.put("pageNum",pageNum);
        info.put("date",date);
        info.put("hxAccount",hxAccount);
        Log.i("jshjshggb",info.toString());
        httpRequest(userApiService.getUserBrowseTrack(info.toJSONString()),onSubscribeListener);
    }

    /**
     * 提现
     * @param chargemoney
     * @param redirectUrl
     * @param onSubscribeListener
     */
    public void  withdrawcash(String chargemoney, String redirectUrl, OnSubscribeListener onSubscribeListener){
        // The amount goes under chargemoney, together with redirectUrl, to withdrawcash_YB. The
        // reply is declared as DrawCachBean.
        info = getJSONObject();
        info.put("chargemoney",chargemoney);
        info.put("redirectUrl",redirectUrl);
        userApiService.withdrawcash_YB(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<DrawCachBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Whatever the parameter names say, the first argument is sent as requestNo and the second as
     * status. For example, ("R1", "2") yields requestNo R1 and status 2.
     */
    public void querywithdrawcash(String chargemoney, String redirectUrl, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("requestNo",chargemoney);
        info.put("status",redirectUrl);
        userApiService.querywithdrawcash_YB(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }

    /**
     * Sends only redirectUrl. The reply is declared as UrlBean.
     */
    public void querybankinfo(String redirectUrl, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("redirectUrl",redirectUrl);
        userApiService.querybankinfo_YB(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UrlBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Builds the same body as querybankinfo but sends it to passwordmanage_YB.
     */
    public void passwordmanage(String redirectUrl, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("redirectUrl",redirectUrl);
        userApiService.passwordmanage_YB(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UrlBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * 同意退款
     */
    public void agreerefund(int  servicesId,String returnAmount,String platCode,OnSubscribeListener onSubscribeListener){
        // serviceId is always sent. The other two values are added only when they are not null and
        // not empty.
        info = getJSONObject();
        info.put("serviceId",servicesId);
        // A null or empty amount leaves endRefundAmount out. For example, "" sends just serviceId,
        // plus message if one is present.
        if(returnAmount!=null&&returnAmount.length()>0){
            info.put("endRefundAmount",returnAmount);
        }
        // The platCode parameter is the value that ends up under message, and only when it is
        // non-empty.
        if(platCode!=null&&platCode.length()>0){
            info.put("message",platCode);
        }
        httpRequest(userApiService.agreerefund(info.toJSONString()),onSubscribeListener);
    }


    /**
     * 同意退货
     * @param serviceId
     * @param receiver
     * @param phone
     * @param address
     * @param message
     * @param onSubscribeListener
     */

    public void agreereturn(int serviceId,String receiver,String phone,String address,String message,OnSubscribeListener onSubscribeListener){
        // All five values are sent unconditionally, including any null strings, which fastjson
        // drops.
        info = getJSONObject();
        info.put("serviceId",serviceId);
        info.put("receiver",receiver);
        info.put("phone",phone);
        info.put("address",address);
        info.put("message",message);
        httpRequest(userApiService.agreereturn(info.toJSONString()),onSubscribeListener);
    }

    /**
     * reasonId is sent as refuseReasonId and reason as refuseReason.
     */
    public void refuseapply(int  serviceId,int  reasonId,String reason,String  message,String img,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("serviceId",serviceId);
        info.put("refuseReasonId",reasonId);
        info.put("refuseReason",reason);
        info.put("message",message);
        info.put("img",img);
        httpRequest(userApiService.refuseapply(info.toJSONString()),onSubscribeListener);
    }

    /**
     * Sends type to refusereasonlist.
     */
    public void refuse_reasonList(int type,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("type",type);
        httpRequest(userApiService.refusereasonlist(info.toJSONString()),onSubscribeListener);
    }
    /**
     * 同意退货退款
     */
    public void agreeReturnAndRefund(int serviceId,OnSubscribeListener onSubscribeListener){
        // Only serviceId is sent.
        info = getJSONObject();
        info.put("serviceId",serviceId);
        httpRequest(userApiService.agreeReturnAndRefund(info.toJSONString()),onSubscribeListener);
    }

    /**
     * The time argument is sent as problemDesc.
     */
    public void applyPlatform(int serviceId, String phone, String time, String img,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("serviceId",serviceId);
        info.put("phone",phone);
        info.put("problemDesc",time);
        info.put("img",img);
        httpRequest(userApiService.applyPlatform(info.toJSONString()),onSubscribeListener);

    }

    /**
     * Sends only serviceId and img.
     */
    public void addApplyPlatform(int serviceId,String  img,OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("serviceId",serviceId);
        info.put("img",img);
        httpRequest(userApiService.addApplyPlatform(info.toJSONString()),onSubscribeListener);
    }


    /**
     * 拒绝并发货
     * @param serviceId
     * @param orderNum
     * @param type
     * @param companyId
     * @param logisticNum
     * @param replace
     * @param onSubscribeListener
     */
    public void refuseAndSendOut(int serviceId,String  orderNum, int  type, int companyId, String  logisticNum, String replace,OnSubscribeListener onSubscribeListener){
        // type is sent as logisticFlag, companyId as logisticId and replace as logisticCode.
        info = getJSONObject();
        info.put("serviceId",serviceId);
        info.put("orderNum",orderNum);
        info.put("logisticFlag",type);
        info.put("logisticId",companyId);
        info.put("logisticNum",logisticNum);
        info.put("logisticCode",replace);
        httpRequest(userApiService.refuseAndSendOut(info.toJSONString()),onSubscribeListener);
    }


    /**
     * 推广员列表
     * @param onSubscribeListener
     */
    public void promoterList(OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        info = getJSONObject();
        httpRequest(userApiService.promoterList(info.toJSONString()),onSubscribeListener);
    }

    /**
     * promoterInfo is a bean, so fastjson writes it as a nested object built from its getters. A
     * null bean is dropped from the body.
     */
    public void  extendOrderList(int pageSize, int pageNum, String date,int status, int type, PromoterListBean.ListBean promoterInfo, String orderDate,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pageSize",pageSize);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("date",date);
        jsonObject.put("status",status);
        jsonObject.put("type",type);
        jsonObject.put("promoterInfo",promoterInfo);
        jsonObject.put("orderDate",orderDate);
        Log.i("QQQQWERT",jsonObject.toString());
        httpRequest(userApiService.extendOrderList(jsonObject.toJSONString()),onSubscribeListener);
    }
    /**
     * Empty body sent through httpRequest.
     */
    public void platCodeList(OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.platCodeList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 查询商品
     * @param pageNum
     * @param type
     * @param title
     * @param sortType
     * @param date
     * @param tranPlatCode
     * @param onSubscribeListener
     */
    public void  productList(int pageNum, int type, String title,int sortType, String date, String tranPlatCode,OnSubscribeListener onSubscribeListener){
        // type 0 and sortType -1 mean no filter and leave their keys out. title, date,
        // tranPlatCode and pageNum always go, so type 0 with sortType -1 sends just those four
        // keys.
        JSONObject jsonObject=getJSONObject();
        if(type!=0){
            jsonObject.put("type",type);
        }
        jsonObject.put("title",title);
        if(sortType!=-1){
            jsonObject.put("sortType",sortType);
        }
        jsonObject.put("date",date);
        jsonObject.put("tranPlatCode",tranPlatCode);
        jsonObject.put("pageNum",pageNum);
        Log.d("changeSortType","2222---------->"+jsonObject.toJSONString());
        httpRequest(userApiService.productList(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * Sends stId and tranPlatCode to the service method softtextdetail.
     */
    public void savesoftdetail(int stId, String tranPlatCode,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        Log.i("savesoftdetail",jsonObject.toJSONString());
        httpRequest(userApiService.softtextdetail(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * 查询话题
     * @param tranPlatCode
     * @param onSubscribeListener
     */
    public void topicList(String tranPlatCode,OnSubscribeListener onSubscribeListener){
        // Sends only tranPlatCode; the body is logged first.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("tranPlatCode",tranPlatCode);
        Log.i("topicList",jsonObject.toString());
        httpRequest(userApiService.topicList(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * 图文视频上传
     * @param envinfo
     * @param onSubscribeListener
     */
    public void getaliyunSts(String envinfo,OnSubscribeListener onSubscribeListener){
        // Uses a local object and calls toString, which on a fastjson JSONObject gives the same
        // JSON text as toJSONString.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("envinfo",envinfo);
        httpRequest(userApiService.getaliyunSts(jsonObject.toString()),onSubscribeListener);
    }

    /**
     * 保存软文
     * @param content
     * @param tranPlatCode
     * @param stType
     * @param displayType
     * @param displayUrl
     * @param topicList
     * @param productList
     * @param onSubscribeListener
     */
    public void savesofttext(String content, String tranPlatCode, int stType, int displayType, String
            displayUrl, JSONArray topicList, JSONArray productList,OnSubscribeListener onSubscribeListener){
        // Builds info inside a try block. Any exception thrown while building or sending is logged
        // and swallowed, and in that case the listener gets neither callback.
        Log.i("AAZSDCvvvv","11111111");
        info = getJSONObject();
        try {
            info.put("content",content);
            info.put("tranPlatCode",tranPlatCode);
            info.put("stType",stType);
            // A displayType of -1 means none, and the key is left out.
            if(displayType!=-1){
                info.put("displayType",displayType);
            }
            // equals is called on displayUrl directly, so a null value throws here and ends in the
            // catch below. An empty string only leaves the key out.
            if(!displayUrl.equals("")) {
                info.put("displayUrl", displayUrl);
            }
            info.put("topicList",topicList);
            info.put("productList",productList);
            Log.i("AAZSDCvvvvDy",info.toString());
            // httpRequest only subscribes, so failures from the network call itself reach
            // consumerError rather than this catch block.
            httpRequest(userApiService.savesofttext(info.toString()),onSubscribeListener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("请求的错误",e.toString());
        }
    }

    /**
     * 修改软文
     * @param content
     * @param tranPlatCode
     */


    public void  editsofttext(int stId,String content, String tranPlatCode, int stType, int displayType, String
            displayUrl, JSONArray topicList, JSONArray productList,OnSubscribeListener onSubscribeListener){
        // Builds the same body as savesofttext plus stId, but without a try block, so a null
        // displayUrl throws back to the caller.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("content",content);
        jsonObject.put("tranPlatCode",tranPlatCode);
        jsonObject.put("stType",stType);
        if(displayType!=-1){
            jsonObject.put("displayType",displayType);
        }
        if(!displayUrl.equals("")) {
            jsonObject.put("displayUrl", displayUrl);
        }
        jsonObject.put("topicList",topicList);
        jsonObject.put("productList",productList);

        Log.i("AAZSDC00000",jsonObject.toJSONString());
        httpRequest(userApiService.editsofttext(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * 查询平台列表
     * @param onSubscribeListener
     */
    public void  platList(OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.platList(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * 查询软文列表
     * @param pageNum
     * @param date
     * @param tranPlatCode
     * @param onSubscribeListener
     */
    public void softList(int pageNum,String date,String tranPlatCode,OnSubscribeListener onSubscribeListener){
        // pageSize is fixed at 10, so the caller controls only the page number.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("date",date);
        jsonObject.put("tranPlatCode",tranPlatCode);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("pageSize",10);
        Log.i("AASDFGDY",jsonObject.toJSONString());
        httpRequest(userApiService.softList(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * Sends stId and tranPlatCode only.
     */
    public void  delSoftText(int stId,String tranPlatCode,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.delSoftText(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 根据软文id数组获取每篇软文的点赞评论数量
     * @param stIdList
     * @param tranPlatCode
     * @param onSubscribeListener
     */
    public void  softNum( JSONArray stIdList,String tranPlatCode,OnSubscribeListener onSubscribeListener){
        // stIdList is embedded as a JSON array, so every id goes to the server in a single
        // request.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stIdList",stIdList);
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.softNum(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * 软文举报
     * @param stId
     * @param reportType
     * @param details
     * @param tranPlatCode
     * @param onSubscribeListener
     */
    public void  reportSoft(int stId, int reportType, String details, String tranPlatCode,OnSubscribeListener onSubscribeListener){
        // All four fields are sent as they are given.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("reportType",reportType);
        jsonObject.put("details",details);
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.reportSoft(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * pageSize is fixed at 10. searchContent is sent even when it is empty.
     */
    public void  agortSoftList(int type,String tranPlatCode,int pageNum,String searchContent,String date,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("type",type);
        jsonObject.put("tranPlatCode",tranPlatCode);
        jsonObject.put("searchContent",searchContent);
        jsonObject.put("date",date);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("pageSize",10);
        Log.i("agortSoftListLog","传入的参："+jsonObject.toJSONString());
        httpRequest(userApiService.agortSoftList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Builds the same body as deleteLikeSoft; the two differ only in the endpoint.
     */
    public void likeSoft(int stId,String tranPlatCode,OnSubscribeListener onSubscribeListener) {
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.likeSoft(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Same body as likeSoft, sent to deleteLikeSoft.
     */
    public void  deleteLikeSoft(int stId,String tranPlatCode,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.deleteLikeSoft(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Sends stId and tranPlatCode.
     */
    public  void softDetail(int stId,String tranPlatCode,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.softDetail(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * pageSize is fixed at 10, and sortType and sortStyle are always sent. A sellType of -1 leaves
     * that key out.
     */
    public void productMangeList(int status,String title,String date,int pageNum,int sortType,int sortStyle,int sellType,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("status",status);
        jsonObject.put("title",title);
        jsonObject.put("date",date);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("pageSize",10);
        jsonObject.put("sortType",sortType);
        jsonObject.put("sortStyle",sortStyle);
        if(sellType!=-1){
            jsonObject.put("sellType",sellType);
        }
        Log.i("TTVGH",jsonObject.toJSONString());
        Log.i("TTVGH","sortType===>"+sortType+"         sortStyle===>"+sortStyle);
        httpRequest(userApiService.productMangeList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Paged by pageNum, with the page size fixed at 10.
     */
    public void likeList(int stId,String tranPlatCode,String date,int pageNum,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        jsonObject.put("date",date);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("pageSize",10);
        httpRequest(userApiService.likeList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * The comment text is sent exactly as given.
     */
    public void  saveComment(int stId,String tranPlatCode,String comment,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        jsonObject.put("comment",comment);
        httpRequest(userApiService.saveComment(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Sends only commentId.
     */
    public void deleteComment(int commentId,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("commentId",commentId);
        httpRequest(userApiService.deleteComment(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Paged by pageNum, with the page size fixed at 10. The body is logged before sending.
     */
    public void  softCommentList(int stId,String tranPlatCode,String date,int pageNum,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        jsonObject.put("date",date);
        jsonObject.put("pageNum",pageNum);
        jsonObject.put("pageSize",10);
        Log.i("SXDFGHJK",jsonObject.toString());
        httpRequest(userApiService.softCommentList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Sends tranPlatCode only.
     */
    public void addPlatCode(String tranPlatCode, OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.addPlatCode(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * Sends tranPlatCode to nowExpert.
     */
    public void nowExpert(String tranPlatCode,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.nowExpert(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * Sends pid together with the new sortNum.
     */
    public  void productSort(int pid,int sortNum,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pid",pid);
        jsonObject.put("sortNum",sortNum);
        httpRequest(userApiService.productSort(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * Sends only pid.
     */
    public void deleteProduct(int pid,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pid",pid);
        httpRequest(userApiService.deleteProduct(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * 上下架
     * @param pid
     * @param putawayStatus
     * @param onSubscribeListener
     */
    public void putAwayStatus(int pid,int putawayStatus,OnSubscribeListener onSubscribeListener){
        // Sends pid with an int putawayStatus.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pid",pid);
        jsonObject.put("putawayStatus",putawayStatus);
        httpRequest(userApiService.putAwayStatus(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 查询软文选择商品
     * @param stId
     * @param tranPlatCode
     * @param onSubscribeListener
     */
    public void saveCheckSoft(int stId, String tranPlatCode, OnSubscribeListener onSubscribeListener){
        // Sends stId and tranPlatCode to saveCheckSoft.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stId",stId);
        jsonObject.put("tranPlatCode",tranPlatCode);
        httpRequest(userApiService.saveCheckSoft(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * 商品批量上下架
     * @param pidArry
     * @param putawayStatus
     * @param onSubscribeListener
     */
    public void batchPutaway(JSONArray pidArry,int putawayStatus,OnSubscribeListener onSubscribeListener){
        // The ids go under pidList, with a single status that applies to all of them.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pidList",pidArry);
        jsonObject.put("putawayStatus",putawayStatus);
        httpRequest(userApiService.batchPutaway(jsonObject.toJSONString()),onSubscribeListener);
    }
    /**
     * 商品批量删除
     * @param pidArry
     * @param onSubscribeListener
     */
    public void batchDelete(JSONArray pidArry,OnSubscribeListener onSubscribeListener){
        // Sends only pidList.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pidList",pidArry);
        httpRequest(userApiService.batchDelete(jsonObject.toJSONString()),onSubscribeListener);
    }

    /***
     * 获取商品的库存
     * @param pid
     * @param onSubscribeListener
     */

    public  void stockList(int pid,OnSubscribeListener onSubscribeListener){
        // Sends only pid. resellStockList builds the same body but uses a different endpoint.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pid",pid);
        httpRequest(userApiService.stockList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 多规格库存 单规格
     * @param pid
     * @param onSubscribeListener
     */
    public  void  resellStockList(int pid,OnSubscribeListener onSubscribeListener){
        // Builds the same pid-only body as stockList and sends it to resellStockList.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pid",pid);
        httpRequest(userApiService.resellStockList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * The array goes under stockList, with no pid.
     */
    public  void  updateStock(JSONArray stockArry, OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("stockList",stockArry);
        Log.i("AASddXCVBNM",jsonObject.toJSONString());
        httpRequest(userApiService.updateStock(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * The array goes under specStockList and is sent together with pid, which differs from
     * updateStock.
     */
    public  void resellUpdateStock(JSONArray stockArry,int pid, OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("specStockList",stockArry);
        jsonObject.put("pid",pid);
        Log.i("AASddXCVBNM",jsonObject.toJSONString());
        httpRequest(userApiService.resellUpdateStock(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 订单平台列表
     * @param onSubscribeListener
     */
    public  void   orderPlatList( OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.orderPlatList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 机构
     * @param onSubscribeListener
     */
    public void orderOrgList(OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.orderOrgList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 商家
     * @param onSubscribeListener
     */
    public void orderMerchantList(OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.orderMerchantList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 平台裁决
     * @param serviceId
     * @param person
     * @param t1
     * @param t2
     * @param onSubscribeListener
     */
    public void platFromDecide(int serviceId, int person, String t1, String t2, OnSubscribeListener onSubscribeListener){
        // t1 is sent as endRefundAmount and t2 as message, both unconditionally, unlike
        // agreerefund, which drops empty values.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("serviceId",serviceId);
        jsonObject.put("person",person);
        jsonObject.put("endRefundAmount",t1);
        jsonObject.put("message",t2);
        Log.i("AASddXCVBNM",jsonObject.toJSONString());
        httpRequest(userApiService.platFromDecide(jsonObject.toJSONString()),onSubscribeListener);

    }

    /**
     * Sends productId, status and refusalReason. A null reason is dropped by fastjson's default
     * output.
     */
    public void  checkProduct(int productId,int status,String refusalReason ,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("productId",productId);
        jsonObject.put("status",status);
        jsonObject.put("refusalReason",refusalReason);
        httpRequest(userApiService.checkProduct(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * The productIds array is sent with a single status for all of them.
     */
    public  void commitCheckProduct(JSONArray productArry,int status ,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("productIds",productArry);
        jsonObject.put("status",status);
        Log.i("AASddXCVBNM",jsonObject.toJSONString());
        httpRequest(userApiService.commitCheckProduct(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Sends only pid.
     */
    public  void  productDetail(int pid,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pid",pid);
        httpRequest(userApiService.productDetail(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 业务类型
     * @param onSubscribeListener
     */
    public void  businessList( OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.businessList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 商品标签
     * @param onSubscribeListener
     */
    public void labelList( OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.labelList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 商品品牌
     * @param onSubscribeListener
     */
    public void brandList( OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.brandList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 获取运费的列表
     * @param onSubscribeListener
     */
    public void   freightList(int pid,OnSubscribeListener onSubscribeListener){
        // A pid of -1 means no product and leaves the body empty. Any other value, 0 included, is
        // sent.
        JSONObject jsonObject=getJSONObject();
        if(pid!=-1){
            jsonObject.put("pid",pid);
        }
        httpRequest(userApiService.freightList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Empty body sent through httpRequest.
     */
    public void  freight( OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.freight(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * Sends the template id to copy.
     */
    public  void  copyFreight(int id,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("id",id);
        httpRequest(userApiService.copyFreight(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     *  设置成默认模板
     * @param id
     * @param onSubscribeListener
     */
    public void  defaultModel(int id,OnSubscribeListener onSubscribeListener){
        // Sends the template id under id.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("id",id);
        httpRequest(userApiService.defaultModel(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 保存运费，id为0时不传id
     * @param onSubscribeListener
     */
    public void  saveFreight(int id, String freightModelName,int bearerType ,int valuationType,JsonArray priceList,OnSubscribeListener onSubscribeListener){
        // priceList arrives as a Gson JsonArray, while the body is a fastjson object, so it is
        // converted below.
        JSONObject jsonObject=getJSONObject();
        if(id!=0) {
            jsonObject.put("id", id);
        }
        jsonObject.put("freightModelName",freightModelName);
        jsonObject.put("bearerType",bearerType);
        jsonObject.put("valuationType",valuationType);
        // The Gson array is written out as text and reparsed by fastjson, so it is embedded as
        // ordinary JSON array content. A null list stores null, which fastjson's default output
        // then leaves out.
        jsonObject.put("priceList",priceList==null?null:JSONArray.parse(priceList.toString()));

        httpRequest(userApiService.saveFreight(jsonObject.toJSONString()),onSubscribeListener);


    }

    /**
     * 地区列表
     * @param onSubscribeListener
     */
    public void  areaList( OnSubscribeListener onSubscribeListener){
        // Empty body sent through httpRequest.
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.areaList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Always sends the core product fields, then adds groups of fields depending on sentinel
     * values and on type and sellType. The scheduling group and the service-time group depend on
     * different sellType values, so they are never both sent.
     */
    public void saveProduct(
            int type,
            String title,
            String productIntro,
            String productType,
            JSONArray productGroupIds,
            int labelId,
            int brandId,
            JSONArray productAttributeList,
            String imgs,
            String videoUrl,
            String vrImg,
            String vrUrl,
            int specType,
            JSONArray specAttributeList,
            JSONArray specStockList,
            String deliveryType,
            int freightId,
            JSONArray assuranceIds,
            int stockCalculationType,
            int putawayType,
            String putawayFixedTime,
            int profitShareType,
            String profitShareValue,
            int productDetailType,
            int productTemplateId,
            String productDetail,
            int isDraft,
            int sellType,
            int deliverFrequency,
            int periods,
            int isAstrictSendTime,
            String startSendTime,
            String endSendTime,
            int aheadNumday,
            int isPostpone,
            int postponeDay,
            JSONArray checkDayList,
            JSONArray checkWeekOrMonthList,
            String serviceStartTime,
            String serviceEndTime,
            JSONArray serviceCheckWeekDayList,
            OnSubscribeListener onSubscribeListener ){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("type",type);
        jsonObject.put("title",title);
        jsonObject.put("productIntro",productIntro);
        jsonObject.put("productType",productType);
        jsonObject.put("productGroupIds",productGroupIds);
        jsonObject.put("labelId",labelId);
        jsonObject.put("brandId",brandId);
        jsonObject.put("productAttributeList",productAttributeList);
        jsonObject.put("imgs",imgs);
        jsonObject.put("videoUrl",videoUrl);
        jsonObject.put("vrImg",vrImg);
        jsonObject.put("vrUrl",vrUrl);
        jsonObject.put("specType",specType);
        jsonObject.put("specAttributeList",specAttributeList);
        jsonObject.put("specStockList",specStockList);
        jsonObject.put("deliveryType",deliveryType);
        // -2 means no freight template and leaves freightId out. Any other value, including -1 or
        // 0, is sent.
        if(freightId!=-2) {
            jsonObject.put("freightId", freightId);
        }
        jsonObject.put("assuranceIds",assuranceIds);
        jsonObject.put("stockCalculationType",stockCalculationType);
        jsonObject.put("putawayType",putawayType);
        jsonObject.put("putawayFixedTime",putawayFixedTime);
        jsonObject.put("productDetailType",productDetailType);
        jsonObject.put("productTemplateId",productTemplateId);
        // productDetail is added only when it is neither null nor empty.
        if(productDetail!=null&&!productDetail.equals("")){
            jsonObject.put("productDetail",productDetail);
        }
        jsonObject.put("isDraft",isDraft);
        //定期售
        jsonObject.put("sellType",sellType);
        // sellType 1 adds the ten scheduling fields. Any other sellType sends none of them, even
        // if the arguments hold values.
        if(sellType==1) {
            jsonObject.put("deliverFrequency", deliverFrequency);
            jsonObject.put("periods", periods);
            jsonObject.put("isAstrictSendTime", isAstrictSendTime);
            jsonObject.put("startSendTime", startSendTime);
            jsonObject.put("endSendTime", endSendTime);
            jsonObject.put("aheadNumday", aheadNumday);
            jsonObject.put("isPostpone", isPostpone);
            jsonObject.put("postponeDay", postponeDay);
            jsonObject.put("checkDayList", checkDayList);
            jsonObject.put("checkWeekOrMonthList", checkWeekOrMonthList);
        }
        //填写预约时间
        if(type==2&&sellType==0){
            // These three fields go only when type is 2 and sellType is 0. For example, type 2
            // with sellType 1 sends the scheduling group above instead.
            jsonObject.put("serviceCheckWeekDayList", serviceCheckWeekDayList);
            jsonObject.put("serviceStartTime", serviceStartTime);
            jsonObject.put("serviceEndTime", serviceEndTime);
        }
        Log.i("AASddXCVBNM",jsonObject.toJSONString());
        httpRequest(userApiService.saveProduct(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * Builds the same body as saveProduct plus pid, but handles the freight and profit-share
     * fields differently.
     */
    public void updateProduct(
            int pid,
            int type,
            String title,
            String productIntro,
            String productType,
            JSONArray productGroupIds,
            int labelId,
            int brandId,
            JSONArray productAttributeList,
            String imgs,
            String videoUrl,
            String vrImg,
            String vrUrl,
            int specType,
            JSONArray specAttributeList,
            JSONArray specStockList,
            String deliveryType,
            int freightId,
            JSONArray assuranceIds,
            int stockCalculationType,
            int putawayType,
            String putawayFixedTime,
            int profitShareType,
            String profitShareValue,
            int productDetailType,
            int productTemplateId,
            String productDetail,
            int isDraft,
            int sellType,
            int deliverFrequency,
            int periods,
            int isAstrictSendTime,
            String startSendTime,
            String endSendTime,
            int aheadNumday,
            int isPostpone,
            int postponeDay,
            JSONArray checkDayList,
            JSONArray checkWeekOrMonthList,
            String serviceStartTime,
            String serviceEndTime,
            JSONArray serviceCheckWeekDayList,
            OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("pid",pid);
        jsonObject.put("type",type);
        jsonObject.put("title",title);
        jsonObject.put("productIntro",productIntro);
        jsonObject.put("productType",productType);
        jsonObject.put("productGroupIds",productGroupIds);
        jsonObject.put("labelId",labelId);
        jsonObject.put("brandId",brandId);
        jsonObject.put("productAttributeList",productAttributeList);
        jsonObject.put("imgs",imgs);
        jsonObject.put("videoUrl",videoUrl);
        jsonObject.put("vrImg",vrImg);
        jsonObject.put("vrUrl",vrUrl);
        jsonObject.put("specType",specType);
        jsonObject.put("specAttributeList",specAttributeList);
        jsonObject.put("specStockList",specStockList);
        jsonObject.put("deliveryType",deliveryType);
        // freightId is sent unconditionally here, whereas saveProduct omits it for -2.
        jsonObject.put("freightId",freightId);
        jsonObject.put("assuranceIds",assuranceIds);
        jsonObject.put("stockCalculationType",stockCalculationType);
        jsonObject.put("putawayType",putawayType);
        jsonObject.put("putawayFixedTime",putawayFixedTime);
        // -1 leaves profitShareType out, and a null or empty string leaves profitShareValue out.
        if(profitShareType!=-1) {
            jsonObject.put("profitShareType", profitShareType);
        }
        if(profitShareValue!=null&&profitShareValue.length()>0) {
            jsonObject.put("profitShareValue", profitShareValue);
        }
        jsonObject.put("productDetailType",productDetailType);
        jsonObject.put("productTemplateId",productTemplateId);
        if(productDetail!=null&&!productDetail.equals("")){
            jsonObject.put("productDetail",productDetail);
        }
        jsonObject.put("isDraft",isDraft);

        //定期售
        jsonObject.put("sellType",sellType);
        // The same sellType and type rules apply as in saveProduct, so at most one of the two
        // optional groups is sent.
        if(sellType==1) {
            jsonObject.put("deliverFrequency", deliverFrequency);
            jsonObject.put("periods", periods);
            jsonObject.put("isAstrictSendTime", isAstrictSendTime);
            jsonObject.put("startSendTime", startSendTime);
            jsonObject.put("endSendTime", endSendTime);
            jsonObject.put("aheadNumday", aheadNumday);
            jsonObject.put("isPostpone", isPostpone);
            jsonObject.put("postponeDay", postponeDay);
            jsonObject.put("checkDayList", checkDayList);
            jsonObject.put("checkWeekOrMonthList", checkWeekOrMonthList);
        }
        //填写预约时间
        if(type==2&&sellType==0){
            jsonObject.put("serviceCheckWeekDayList", serviceCheckWeekDayList);
            jsonObject.put("serviceStartTime", serviceStartTime);
            jsonObject.put("serviceEndTime", serviceEndTime);
        }
        Log.i("AASddXCVBNM",jsonObject.toJSONString());
        httpRequest(userApiService.updateProduct(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * A pid of -1 leaves pid out. businessTypeId is always sent.
     */
    public void  assureList(int pid,int businessTypeId,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        if(pid!=-1) {
            jsonObject.put("pid", pid);
        }
        jsonObject.put("businessTypeId",businessTypeId);
        httpRequest(userApiService.assureList(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * productType is sent under attributeName.
     */
    public void queryproductattrubute(String productType,OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("attributeName",productType);
        httpRequest(userApiService.queryproductattrubute(jsonObject.toJSONString()),onSubscribeListener);
    }


    /**
     * Empty body sent through httpRequest.
     */
    public  void  productgrouplist( OnSubscribeListener onSubscribeListener){
        JSONObject jsonObject=getJSONObject();
        httpRequest(userApiService.productgrouplist(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * isWill chooses both the endpoint and the extra key: true sends pickUpCode to
     * writeOffRecordList_will, and false sends queryDay to writeOffRecordList. It is a boxed
     * Boolean, so a null argument throws when the if unboxes it.
     */
    public void writeOffRecordList(Boolean isWill,String  pickUpCode,String queryDay,int pagenum,String date, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("pageNum",pagenum);
        info.put("date",date);
        if(isWill){
            info.put("pickUpCode",pickUpCode);
            httpRequest(userApiService.writeOffRecordList_will(info.toJSONString()),onSubscribeListener);
        }
        else {
            info.put("queryDay",queryDay);
                Log.i("writeOffRecordList",info.toJSONString());
                httpRequest(userApiService.writeOffRecordList(info.toJSONString()), onSubscribeListener);
        }
    }

    public void writeOffDetail(String code,int orderId,OnSubscribeListener onSubscribeListener){
        // Uses a local object. A non-empty code takes priority and the order id is then not sent
        // at all; for example, ("", 7) sends only orderid 7.
        JSONObject jsonObject =new JSONObject();
        if(code!=null&&code.length()>0)
            jsonObject.put("pickUpCode",code);
        else
            jsonObject.put("orderid",orderId);
        httpRequest(userApiService.writeOffDetail(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     * 提货
     */
    public void  pickUpOrder(int orderid,OnSubscribeListener onSubscribeListener){
        // Sends the order id under the lower-case key orderid.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("orderid",orderid);
        httpRequest(userApiService.pickUpOrder(jsonObject.toJSONString()),onSubscribeListener);
    }

    /**
     *核销码
     */
    public void  getWriteOffCodeText(String code,OnSubscribeListener onSubscribeListener){
        // Sends the scanned code under code.
        JSONObject jsonObject=getJSONObject();
        jsonObject.put("code",code);
        httpRequest(userApiService.writeOffGetCodeText(jsonObject.toJSONString()),onSubscribeListener);

    }

    /**
     * 订单发送上门
     */

    public void  sendPickUpOrder(int orderid, OnSubscribeListener onSubscribeListener){
        // Sends orderid to sendPickUpOrder.
        info = getJSONObject();
        info.put("orderid",orderid);
        httpRequest(userApiService.sendPickUpOrder(info.toJSONString()),onSubscribeListener);
    }

    /**
     * 商品审核错误信息
     * @param productIds
     * @param onSubscribeListener
     */
    public void productCheckErrorInfo(JSONArray productIds,OnSubscribeListener onSubscribeListener){
        // Sends the productIds array to fetch review errors for all of those products at once.
        info = getJSONObject();
        info.put("productIds",productIds);
        httpRequest(userApiService.productCheckErrorInfo(info.toJSONString()),onSubscribeListener);
    }


    /**
     * 获取两个分组
     * @param pid
     * @param type
     * @param onSubscribeListener
     */
    public void productGetTypeList(int pid,int type,OnSubscribeListener onSubscribeListener){
        // A value of -1 leaves its key out, so (-1, -1) sends an empty body.
        info = getJSONObject();
      if(pid!=-1) {
          info.put("pid", pid);
      }
      if(type!=-1) {
          info.put("type", type);
      }
           httpRequest(userApiService.productGetTypeList(info.toJSONString()), onSubscribeListener);
    }

    /**
     * pageNum, date and text are always sent, text even when it is empty.
     */
    public void providerManageList(int pagenum,String date,String text, OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        info.put("pageNum",pagenum);
        info.put("date",date);
        info.put("text",text);
        httpRequest(userApiService.providerManageList(info.toJSONString()),onSubscribeListener);
    }

    /**
     * Empty body. The reply is declared as ServicePhoneBean.
     */
    public void getServicePhone(OnSubscribeListener onSubscribeListener){
        info = getJSONObject();
        userApiService.getServicePhone(info.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ServicePhoneBean>>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }


    /**
     * Handles every reply that reaches a subscriber. It routes the reply to the listener's success
     * path, to the upgrade flow or to an error toast, and calls dismissProgress after any branch.
     * It reads errorCode with no null check, so it assumes every reply carries one.
     */
    public void consumerSucceefull(BaseResponse response, OnSubscribeListener onSubscribeListener) {
        // Only an exact match with the success code counts as success. Anything else, including an
        // empty code, falls into one of the branches below.
        if (response.errorCode.equals(getSuccessfulCode())) {
            onSubscribeListener.onSucceedListener(response);
        }
        else if (response.errorCode.equals("E10027")){ // 版本升级
            // In this branch, neither listener callback runs on either path. Without storage
            // permission, only the permission request is made and the dialog is not shown.
            if (!PermissionUtils.isGrantSDCardReadPermission(context)) {
                // The cast requires context to be an Activity. 100 is the request code that the
                // Activity receives back in its permission result.
                PermissionUtils.requestSDCardReadPermission((Activity) context, 100);
            } else {
                //版本更新的弹出框
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The message is the upgrade text stored in SpUtil, not anything carried in this
                // reply.
                builder.setTitle("版本升级");
                builder.setMessage(SpUtil.getInstance(context).getUpContent());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // initCallBack must assign downloadCallBack before updateApk passes it to
                        // InstallUtils. If the order were reversed, the first download would start
                        // with a null callback, and later ones with the previous callback.
                        initCallBack();  //这个顺序不能颠倒
                        updateApk();
                    }

                });
                // The dialog has only a positive button and keeps the default cancelable setting,
                // so dismissing it just skips the upgrade for this reply.
                builder.create().show();
            }
        }

        else {
            if(response.errorCode.equals("E30001")){

            }
            if(response.errorCode.equals("E10021")){

            }
            if(response.errorCode.equals("E10005")){

            }
            // Any code other than success or E10027 shows the server's msg as a short toast and
            // reports failure to the listener.
            ToastUtils.showShort(response.msg);
            onSubscribeListener.onErrorListener();
        }
        // Runs after every branch, the upgrade branch included, so a loading dialog never stays up
        // after a reply arrives.
        dismissProgress();
    }

    /**
     * Network and parsing failures land here. The loading dialog is dismissed first, then the
     * throwable's message is shown as a toast, the listener is told through onErrorListener, and
     * the message is logged.
     */
    public void consumerError(Throwable throwable, OnSubscribeListener onSubscribeListener) {
        dismissProgress();
        ToastUtils.showShort(throwable.getMessage());
        onSubscribeListener.onErrorListener();
        Log.e(TAG, "consumerError: " + throwable.getMessage());
    }


    public void showProgress(boolean isShow) {
    }


    /**
     * Dismisses the loading dialog if one exists, without the isShowing check that dismissProgress
     * makes.
     */
    public void onDestroy() {
        if (mLoading != null)
            mLoading.dismiss();
    }

    /**
     * Literal that consumerSucceefull compares against. It equals the value stored in SUCCESSFUL.
     */
    public String getSuccessfulCode() {
        return "000000";
    }


    /**
     * Closes the loading dialog only when it exists and is showing, so repeated calls after the
     * first one do nothing.
     */
    public void dismissProgress(){
        if(mLoading!=null&&mLoading.isShowing()){
            mLoading.dismiss();
        }
    }


    /**
     * 通用请求接口（主要用于懒人请求）
     * @param observable
     * @param onSubscribeListener
     */
    public void httpRequest(Observable observable, OnSubscribeListener onSubscribeListener){
        // Shared subscribe wiring for methods that need no typed payload. The Observable is raw,
        // so replies reach consumerSucceefull as an untyped BaseResponse and go through the same
        // success and error routing.
        showProgress(false);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(@NonNull BaseResponse response) throws Exception {
                        consumerSucceefull(response,onSubscribeListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        consumerError(throwable,onSubscribeListener);
                    }
                });
    }
    /**
     * 版本升级：下载并安装apk
     */
    public void updateApk() {

        // Reads the stored download location on every call, so a value saved between two attempts
        // is picked up by the later one.
        appurl= SpUtil.getInstance(context).getAppUrl();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载...");
        // Determinate bar from 0 to 100, matching the percentage that onLoading computes.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The progress dialog cannot be cancelled. It is closed by the callback's complete, fail
        // or cancel handlers, or at once when the permission is missing.
        progressDialog.show();
        // The dialog is already showing at this point, so without permission it appears briefly
        // and is dismissed again while the request goes to the Activity.
        if (!PermissionUtils.isGrantSDCardReadPermission(context)) {   //核实是否应该有全部的权限
            PermissionUtils.requestSDCardReadPermission((Activity) context, 100);
            progressDialog.dismiss();
        } else {
            // A null or empty stored location is replaced by a built-in fallback. After this block
            // appurl is never empty, so the check below always passes.
            if(appurl!=null){
                if(appurl.equals("")){
                    appurl="https://files.example/appDownLoad/merchant.apk";
                }
            }else {
                appurl="https://files.example/appDownLoad/merchant.apk";
            }
            if (!appurl.equals("")){
                // Gives InstallUtils the download location, the fixed save path and the callback
                // built by initCallBack. Progress, completion, failure and cancellation are then
                // reported through that callback.
                InstallUtils.with(context).setApkUrl(appurl).setApkPath(APK_SAVE_PATH).setCallBack(downloadCallBack).startDownload();
            }
        }
    }

    /**
     * Builds the download listener. It updates progressDialog as the download runs and, on
     * completion, asks for permission to install unknown apps before calling installApk. It reads
     * the progressDialog and apkDownloadPath fields when each event fires, not when it is built.
     */
    private void initCallBack() {

        downloadCallBack = new InstallUtils.DownloadCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path) {
                // Stored in the field so that the permission callbacks below, which may fire much
                // later, install this same file.
                apkDownloadPath = path;
                progressDialog.dismiss();
                ToastUtils.showShort("下载成功");
                //先获取未知应用安装权限
                InstallUtils.checkInstallPermission((Activity) context, new InstallUtils.InstallPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        //去执行安装
                        installApk(apkDownloadPath);
                    }

                    // Offers the settings screen. If permission is still refused there, only a
                    // toast is shown.
                    @Override
                    public void onDenied() {
                        //弹出弹框提醒用户
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("必须授权才能安装APK，请设置允许安装")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //打开设置页面
                                        InstallUtils.openInstallPermissionSetting((Activity) context, new InstallUtils.InstallPermissionCallBack() {
                                            @Override
                                            public void onGranted() {
                                                //去执行安装
                                                installApk(apkDownloadPath);
                                            }

                                            @Override
                                            public void onDenied() {
                                                Toast.makeText(context, "不允许安装，强制更新退出应用程序", Toast.LENGTH_SHORT).show();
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
                // The product is computed as a long before the cast, so downloads larger than
                // about 21 million bytes do not overflow int. For example, total 8,000,000 and
                // current 2,000,000 give 25. total must be positive, because a zero total makes
                // the long division throw.
                int progress = (int) (current * 100 / total);
                //更新进度条
                progressDialog.setProgress(progress);
            }

            @Override
            public void onFail(Exception e) {
                // Closes the dialog and shows the exception text. Nothing is retried.
                progressDialog.dismiss();
                ToastUtils.showShort("下载失败:" + e.toString());
            }

            @Override
            public void cancle() {
                // Cancellation also closes the dialog and shows a short toast.
                progressDialog.dismiss();
                ToastUtils.showShort("下载取消");
            }
        };
    }

    /**
     * Returns true only when the downloaded archive declares this app's package name and carries
     * exactly the same set of signing certificates as the installed app. An unreadable archive,
     * missing or empty signature arrays, or any exception all give false.
     */
    private boolean isSignedAsThisApp(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // A file signed with the right certificates but declaring a different package name is
            // rejected here.
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Comparing as sets ignores order and repeats, so [A,B] equals [B,A]. An extra or
            // different certificate on either side gives false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    private void installApk(String apkDownloadPath) {
        // A null path or a failed signature match stops before installing and shows the same toast
        // as a failed download.
        if (apkDownloadPath == null || !isSignedAsThisApp(apkDownloadPath)) {
            ToastUtils.showShort("下载失败");
            return;
        }
        // Needs context to be an Activity. Success and failure each show a toast.
        InstallUtils.installAPK((Activity) context, apkDownloadPath, new InstallUtils.InstallCallBack() {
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

}
