/*
 * Splash screen that holds back app start until the user has given privacy consent, and then
 * routes the user onward. onCreate first asks the server for the agreement links. It then either
 * shows the consent dialog, sends a first-time user to GuideActivity, or calls initBase. The
 * dialog's agree and continue buttons store consent, start the SDKs and take the same
 * guide-or-initBase branch; its exit button stores refusal and ends the process. initBase waits
 * one second on a Timer and opens MainActivity or LoginActivity according to the saved login flag.
 * The two link URLs live in fields that agreeList fills asynchronously and that the dialog's links
 * read at tap time.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AgreeListBean;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AboutVersionBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.manage.AppActivityManager;
import com.brameria.supercommunity.network.RetrofitServiceManager;
import com.brameria.supercommunity.network.UserApiService;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.widget.AgreementDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    /**
     * Retrofit service built in onCreate; only getVersionOld uses it, while the other requests go
     * through apiManager.
     */
    private UserApiService userApiService;
    /**
     * Path of the privacy-policy page, taken from the agreement entry of type 2. It stays null
     * until agreeList succeeds, and it is appended to the image URL prefix when the page is
     * opened.
     */
    private String ysUrl;
    /**
     * Same as ysUrl, but for the service-terms page, taken from the entry of type 1.
     */
    private String fwtkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideTitleBar();
        AppActivityManager.getInstance().addActivity(this);
        userApiService = RetrofitServiceManager.getInstance().create(UserApiService.class);
        // The agreement links are requested on every launch, before the consent check, so they are
        // usually loaded by the time a link in the dialog is tapped.
        agreeList();
        // Three exits: without stored consent the dialog is shown and the screen waits for its
        // buttons; with consent and the first-run flag set, the guide opens and this screen
        // closes; otherwise initBase routes after a delay.
        if (!SpUtilCommon.getInstance(this).getIsCheck()) {
            agreementPop();
        } else {
            if (SpUtilCommon.getInstance(this).getIsFirst()) {
                ActivitySkipUtil.skip(this, GuideActivity.class);
                finish();
            } else {
                initBase();
            }
        }
    }

    /**
     * Fills fwtkUrl and ysUrl from the server's agreement list. Types other than 1 and 2 are
     * ignored, and a later entry of the same type overwrites an earlier one. A null list or a
     * failed request leaves both fields as they were.
     */
    public void agreeList() {
        apiManager.agreeList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                List<AgreeListBean.ListBean> list = ((AgreeListBean) response.data).getList();
                if (list != null) {
                    for (AgreeListBean.ListBean bean : list) {
                        int type = bean.getType();
                        if (type == 1) {
                            fwtkUrl = bean.getUrl();
                        } else if (type == 2) {
                            ysUrl = bean.getUrl();
                        }
                        // Logs the prefix and the raw path for every entry, whatever its type.
                        Log.i("ASXZCDImgUrlPrefix", SpUtil.getInstance(SplashActivity.this).getImgUrlPrefix());
                        Log.i("ASXZCDImgUrlPrefix", bean.getUrl());
                    }
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 隐私政策
     */
    public void agreementPop() {
        // Builds the consent dialog from pop_ysxy, which holds two panes, re_normal and re_refuse;
        // disagreeing swaps the first for the second.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_ysxy, null);
        TextView tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tv_disagree = (TextView) view.findViewById(R.id.tv_disagree);
        TextView tv_outapp = (TextView) view.findViewById(R.id.tv_outapp);
        TextView tv_go_on = (TextView) view.findViewById(R.id.tv_go_on);
        RelativeLayout re_normal = (RelativeLayout) view.findViewById(R.id.re_normal);
        RelativeLayout re_refuse = (RelativeLayout) view.findViewById(R.id.re_refuse);
        AgreementDialog agreementDialog = new AgreementDialog(this, view);
        // 点击外部不消失
        agreementDialog.setCancelable(false);
        agreementDialog.cancel();
        agreementDialog.show();
        TextView tv_content_sever = (TextView) view.findViewById(R.id.tv_content_sever);
        TextView tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        tv_content1.setText("1. 为了向您提供即时通讯，内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息；");
        tv_content2.setText("2. 您可以在“设置”中查看，变更，删除个人信息并管理您的授权。如您同意，请点击“同意”开始接受我们的服务；");
        // The span offsets below are tied to these literals. This string is 44 characters long and
        // its last four, 40 to 44, form the terms link. In the five-character suffix, the span 1
        // to 5 covers everything after the first character. Editing either text means recounting
        // those offsets.
        String str = "尊敬的用户，感谢您对爱特云商家端的信任！我们根据最新监管要求更新了爱特云商家端的用户协议";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);

        String str1 = "及隐私政策";
        ClickableSpan couClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View view) {
                if (fwtkUrl == null) {
                    agreeList();
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, WebviewActivity.class);
                // The link opens whatever fwtkUrl holds at tap time, appended to the image URL
                // prefix; before agreeList has answered, the tap asks for it again instead.
                intent.putExtra("orderurl", SpUtil.getInstance(SplashActivity.this).getImgUrlPrefix() + fwtkUrl);
                intent.putExtra("title", "软件许可及服务条款");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link styling, the same in both spans: fixed blue text with no underline.
                ds.setColor(Color.parseColor("#2AA9E1"));
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder builder1 = new SpannableStringBuilder(str1);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ysUrl == null) {
                    agreeList();
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, WebviewActivity.class);
                intent.putExtra("orderurl", SpUtil.getInstance(SplashActivity.this).getImgUrlPrefix() + ysUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2AA9E1"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(couClickableSpan, 40, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(click, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps.
        tv_content_sever.setMovementMethod(LinkMovementMethod.getInstance());
        // append puts the privacy link straight after the terms link, and the combined builder
        // keeps both spans.
        tv_content_sever.setText(builder.append(builder1));
        // A fully transparent highlight hides the background flash on a tapped link.
        tv_content_sever.setHighlightColor(Color.parseColor("#00000000"));


        // Agree and continue (below) do the same thing. They store consent first, so the next
        // launch skips the dialog, then initialize the SDKs and take the same guide-or-initBase
        // branch as onCreate.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtilCommon.getInstance(SplashActivity.this).setIsCheck(true);
                agreementDialog.dismiss();
                MyApplication.initSomeSdk();
                if (SpUtilCommon.getInstance(SplashActivity.this).getIsFirst()) {
                    ActivitySkipUtil.skip(SplashActivity.this, GuideActivity.class);
                    finish();
                } else {
                    initBase();
                }
            }
        });
        // Disagreeing does not close the dialog; it only swaps panes, so the user can still
        // continue or leave.
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                re_normal.setVisibility(View.GONE);
                re_refuse.setVisibility(View.VISIBLE);
            }
        });
        tv_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtilCommon.getInstance(SplashActivity.this).setIsCheck(true);
                agreementDialog.dismiss();
                MyApplication.initSomeSdk();
                if (SpUtilCommon.getInstance(SplashActivity.this).getIsFirst()) {
                    ActivitySkipUtil.skip(SplashActivity.this, GuideActivity.class);
                    finish();
                } else {
                    initBase();
                }
            }
        });
        // Stores refusal and ends the process, so the dialog appears again on the next launch.
        tv_outapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtilCommon.getInstance(SplashActivity.this).setIsCheck(false);
                finish();
                System.exit(0);
            }
        });


    }

    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    protected void upView() {

    }

    /**
     * Sends a text message through the Hyphenate chat manager with an em_apns_ext attribute, whose
     * JSON names this activity as the Huawei push badge class. It then schedules the one-second
     * route. The login flag is read once here, so the route uses its value at call time.
     */
    public void initBase() {
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("em_huawei_push_badge_class", "com.brameria.supercommunity.ui.activity.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emMessage.setAttribute("em_apns_ext", String.valueOf(jsonObject));
        Log.e("Converser33321", jsonObject.toString());
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        boolean loginStatus = SpUtil.getInstance(this).getLoginStatus();
        //定时器
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread after 1000 ms. The task is scheduled only once,
                // so cancel releases the Timer after this single run.
                if (loginStatus) {
                    ActivitySkipUtil.skip(SplashActivity.this, MainActivity.class);
                } else {
                    ActivitySkipUtil.skip(SplashActivity.this, LoginActivity.class);
                }
                finish();
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 1000);
    }

    // 获取版本信息
    public void getVersionOld() {
        // Sends an empty JSON object, which serializes as {}, as the request body. The call runs
        // on the io scheduler and the response is delivered on the main thread, where it is only
        // logged; errors are ignored.
        JSONObject jsonObject1 = new JSONObject();
        userApiService.getVersion(jsonObject1.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<AboutVersionBean>>() {
                    @Override
                    public void accept(BaseResponse<AboutVersionBean> response) throws Exception {
                        Log.e("AAAAAAD", "测试测试测试");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
