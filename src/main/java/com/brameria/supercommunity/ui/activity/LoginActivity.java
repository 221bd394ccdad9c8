/*
 * Login screen that signs in by phone and either password or a 4-digit SMS code, then also signs
 * into the Hyphenate chat client. findViews builds the input rows and their right-hand buttons,
 * and test builds the clickable agreement text; onClick is the single dispatcher for every tap.
 * Two flags shape the flow: isAccountLogin picks the mode and isCheck gates any login on accepting
 * the terms. startLogin posts to apiManager, saves tokens and the user through SpUtil, records
 * password logins in the history DAO, and opens MainActivity. The agreement URLs arrive
 * asynchronously through agreeList and are read later by the link spans.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AgreeListBean;
import com.brameria.supercommunity.adapter.HistoryUserAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.HistoryUser;
import com.brameria.supercommunity.bean.UserInfo;
import com.brameria.supercommunity.easemob.DemoHelper;
import com.brameria.supercommunity.easemob.common.db.DemoDbHelper;
import com.brameria.supercommunity.easemob.common.db.entity.EmUserEntity;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.stutabar.StatusBarUtil;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.EditTextUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.SimpleCountDownTimer;
import com.brameria.supercommunity.widget.TextAndEditext;

import java.util.List;

/**
 * Registered as the click listener for every tappable view in findViews, so each such view needs a
 * matching case in onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextAndEditext phoneLayout;//手机号
    private TextAndEditext passwordLayout;//密码
    private ClearEditText phoneEditText;//输入的手机号
    private ClearEditText pwdEditText;//输入的密码
    private View invisible_imageview;//眼睛
    private View down_imageview;//历史

    private ImageView check;
    private TextView tv_forgrt_password;
    private TextView codeButton;
    private TextView tv_agrees;

    private SimpleCountDownTimer mTimer;
    /**
     * True means password mode: startLogin hashes the input and sends userType 0. False means
     * SMS-code mode with userType 1.
     */
    private boolean isAccountLogin = true;//验证码登录和密码登录的切换

    private TextView tv_login_type;//切换登录方式
    /**
     * When true the password field shows its text in clear. The eye button and the mode switch
     * both read this, so the choice survives leaving and re-entering password mode.
     */
    private boolean isInvisible;
    private String pwdAmdCode;
    private String phoneNum;

    /**
     * Every login path checks this first, including the one-tap login from the history list.
     */
    private boolean isCheck=false;//服务条款、隐私政策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        hideTitleBar();
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#2970CA"));
    }

    @Override
    protected void upView() {
        findViews();
        test();
    }

    private void findViews() {
        tv_login_type = (TextView) findViewById(R.id.tv_login_type);

        check = (ImageView) findViewById(R.id.check);
        check.setOnClickListener(this);
        check.setVisibility(View.VISIBLE);

        tv_forgrt_password = (TextView) findViewById(R.id.tv_forgrt_password);
        tv_forgrt_password.setOnClickListener(this);
        tv_login_type.setOnClickListener(this);
        tv_agrees = (TextView) findViewById(R.id.tv_agrees);

        findViewById(R.id.submit_button).setOnClickListener(this);

        phoneLayout = (TextAndEditext) findViewById(R.id.account_layout);
        passwordLayout = (TextAndEditext) findViewById(R.id.password_layout);

        // Inflated against phoneLayout only for layout params and not attached. The mode switch
        // later moves it into passwordLayout as the send-code button.
        codeButton = (TextView) LayoutInflater.from(LoginActivity.this).inflate(R.layout.add_button_item, phoneLayout, false);
        down_imageview = LayoutInflater.from(LoginActivity.this).inflate(R.layout.down_imageview, null);
        invisible_imageview = LayoutInflater.from(LoginActivity.this).inflate(R.layout.invisible_imageview, null);

        codeButton.setOnClickListener(LoginActivity.this);
        down_imageview.setOnClickListener(LoginActivity.this);
        invisible_imageview.setOnClickListener(LoginActivity.this);

        // Rows start in password mode: the history arrow sits on the phone row and the eye on the
        // password row.
        phoneLayout.addRightView(down_imageview);
        passwordLayout.addRightView(invisible_imageview);

        //输入框的样式
        phoneEditText = phoneLayout.getEditText();
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        pwdEditText = passwordLayout.getEditText();

        // Caps the phone at 11 characters and the password at 18, and blocks spaces.
        EditTextUtil.setEditTextNoSpaceChat(phoneEditText, 11);
        phoneEditText.setHint(getString(R.string.account));

        EditTextUtil.setEditTextNoSpaceChat(pwdEditText, 18);
        // setInputType with a password variation resets the transformation method, so the eye
        // state is applied after it.
        pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);

        //密码眼睛
        if (isInvisible) {
            pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Both hold relative paths, null until agreeList succeeds; the spans prepend the image URL
     * prefix when opening them.
     */
    String ysUrl;//隐私政策
    String fwtkUrl;//服务条款
    /**
     * Starts the agreement-URL fetch and builds the two-link agreement line. It needs tv_agrees
     * from findViews, hence the order in upView.
     */
    public void test(){
        agreeList();
        SpannableStringBuilder builder = new SpannableStringBuilder("阅读并同意《隐私政策》");
        //设置文字
        ClickableSpan clickableSpanin = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A tap before the URLs have loaded re-requests them and opens nothing, so the
                // user has to tap again.
                if (ysUrl == null) {
                    agreeList();
                    return;
                }
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("orderurl", SpUtil.getInstance(LoginActivity.this).getImgUrlPrefix() + ysUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#187EFF"));
                ds.setUnderlineText(false);
            }
        };
        //设置文字
        SpannableStringBuilder builder1 = new SpannableStringBuilder("和《软件许可及服务条款》");
        ClickableSpan clickableSpanin1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (fwtkUrl == null) {
                    agreeList();
                    return;
                }
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("orderurl", SpUtil.getInstance(LoginActivity.this).getImgUrlPrefix() + fwtkUrl);
                intent.putExtra("title", "软件许可及服务条款");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#187EFF"));
                ds.setUnderlineText(false);
            }
        };
        //将给定的clickableSpanin设置给builder
        builder.setSpan(clickableSpanin,5,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(clickableSpanin1,1,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_agrees.setMovementMethod(LinkMovementMethod.getInstance());//touchable, check点击
        SpannableStringBuilder append = builder.append(builder1);
        tv_agrees.setText(append);
        // Fully transparent, so a tapped link gets no highlight background.
        tv_agrees.setHighlightColor(Color.parseColor("#00000000"));
    }

    private void initAgrees() {
        SpannableString ssb = new SpannableString("登录即表示您已阅读并同意《隐私政策》和《服务条款》");

        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        //设置点击事件
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                agreeList();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, ssb.length()-6, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置加粗
        ssb.setSpan(bold, ssb.length()-6, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_agrees.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agrees.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_agrees.setText(ssb);
    }

    /**
     * Fills fwtkUrl from items of type 1 and ysUrl from type 2; other types are ignored, and a
     * later item of the same type overwrites an earlier one. A null list or a failed request
     * leaves the fields as they were.
     */
    public void agreeList(){
        apiManager.agreeList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                AgreeListBean agreeListBean= (AgreeListBean) data.data;
                List<AgreeListBean.ListBean> list = agreeListBean.getList();
                if (list!=null){
                    for (AgreeListBean.ListBean agreeListBean1:list) {
                        int type = agreeListBean1.getType();
                        if (type==1) {
                            fwtkUrl = agreeListBean1.getUrl();//服务条款
                        }else if (type==2){
                            ysUrl = agreeListBean1.getUrl();//隐私政策
                        }
                        Log.i("ASXZCDImgUrlPrefix",SpUtil.getInstance(LoginActivity.this).getImgUrlPrefix());
                        Log.i("ASXZCDImgUrlPrefix",agreeListBean1.getUrl());
                    }
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button://提交登录
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//隐藏键盘

                phoneNum = phoneEditText.getText().toString().trim();
                pwdAmdCode = pwdEditText.getText().toString().trim();
                // Input is read and trimmed before the terms check, but nothing is sent until the
                // box is ticked.
                if (isCheck){
                    startLogin(phoneNum, pwdAmdCode);
                }else {
                    ToastUtils.showShort("请阅读并同意服务协议和隐私政策");
                }
                break;
            case R.id.check:
                // Flips acceptance and swaps the checkbox image to match.
                isCheck = !isCheck;
                if (isCheck){
                    check.setImageDrawable(getResources().getDrawable(R.mipmap.ic_selected_yes));
                }else {
                    check.setImageDrawable(getResources().getDrawable(R.mipmap.ic_seleted_no));
                }
                break;

            case R.id.tv_verification_code://获取验证码
                phoneNum = phoneEditText.getText().toString().trim();
                // The phone must pass Utils.isPhone before a code is requested. The countdown on
                // codeButton starts right after the request is sent, without waiting for its
                // reply.
                if (!Utils.isPhone(phoneNum)) {
                    ToastUtils.showShort(R.string.check_phone);
                    return;
                }
                getCode(phoneNum);
                // A new timer is made on each request, and onDestroy cancels only the one held
                // here.
                mTimer = new SimpleCountDownTimer(this, codeButton);
                mTimer.startTimer();
                break;

            case R.id.tv_forgrt_password://找回密码
                ActivitySkipUtil.skip(this, ForgetPassWordActivity.class);
                break;

            case R.id.tv_login_type:
                Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate);//动画初始化
                passwordLayout.startAnimation(translate);
                phoneLayout.startAnimation(translate);

                pwdEditText.setText("");
                // Every ternary reads the old value of isAccountLogin, so the UI is set up for the
                // mode being entered and the flag flips at the end. For example, from password
                // mode (true) it shows the code hint, hides the eye and puts codeButton in the
                // row.
                tv_login_type.setText(getString(isAccountLogin ? R.string.login_account : R.string.login_code));
                tv_forgrt_password.setVisibility(isAccountLogin ? View.GONE : View.VISIBLE);
                phoneEditText.setHint(getString(isAccountLogin ? R.string.input_phone : R.string.account));
                pwdEditText.setHint(isAccountLogin ? getString(R.string.input_verification_code) : "请输入密码");
                invisible_imageview.setVisibility(isAccountLogin ? View.GONE : View.VISIBLE);
                passwordLayout.addRightView(isAccountLogin ? codeButton : invisible_imageview);
                passwordLayout.setTextdrawable(isAccountLogin ? R.mipmap.ic_shdl_yzm : R.mipmap.ic_shdl_mm);
                if (isAccountLogin) {//验证码登录
                    EditTextUtil.setEditTextNoSpaceChat(pwdEditText, 4);
                    // Code mode uses a phone keypad, a 4-char limit matching the length check in
                    // startLogin, and plain text so the digits stay visible.
                    pwdEditText.setInputType(InputType.TYPE_CLASS_PHONE);

                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    EditTextUtil.setEditTextNoSpaceChat(pwdEditText, 18);
                    pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                    // Coming back to password mode restores the last eye choice instead of always
                    // masking.
                    if (isInvisible) {
                        pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                }
                // Flipped last because the lines above read the old value.
                isAccountLogin = !isAccountLogin;
                break;

            case R.id.image_history://历史登录
                List<HistoryUser> list = MyApplication.getDaoSession().getHistoryUserDao().loadAll();
                // With no saved accounts the popup is not shown.
                if (list.size() == 0) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {

                }
                // The popup is four fifths of the screen width using integer division; for
                // example, 1080 gives 1080 / 5 = 216, times 4 = 864 px.
                int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
                //处理弹出显示内容
                View contentView = LayoutInflater.from(this).inflate(R.layout.history_window, null);
                //创建并显示popWindow
                CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .size(width / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create()
                        .showAsDropDown(phoneLayout);

                RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                HistoryUserAdapter adapter = new HistoryUserAdapter(list);
                mRecyclerView.setAdapter(adapter);
                //条目点击监听
                mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mPopWindow.dismiss();
                        // The item is read from the adapter's live list, so deletions made by
                        // onItemChildClick are reflected.
                        HistoryUser historyUser = (HistoryUser) adapter.getData().get(position);
                        phoneEditText.setText(historyUser.getAccount());
                        pwdEditText.setText(historyUser.getPassword());
                        // Fills both fields and logs in at once only if the terms are accepted.
                        // startLogin still reads the current mode flag.
                        if (isCheck) {
                            //直接登录
                            startLogin(historyUser.getAccount(), historyUser.getPassword());
                        } else {
                            ToastUtils.showShort("请阅读并同意服务协议和隐私政策");
                        }
                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        super.onItemChildClick(adapter, view, position);
                        // Removes the entry from both the DAO and the adapter's list before
                        // refreshing, so the popup and storage stay in step.
                        HistoryUser historyUser = (HistoryUser) adapter.getData().get(position);
                        MyApplication.getDaoSession().getHistoryUserDao().delete(historyUser);
                        //删除list的数据，然后刷新
                        adapter.getData().remove(historyUser);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.image_invisible://眼睛明暗
                // Toggles between masked and clear text, then flips the flag so the next tap
                // reverses it.
                if (isInvisible) {
                    pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isInvisible = !isInvisible;
                break;

        }
    }

    private void startLogin(final String phone, String pwdOrCode) {
        // Mode decides both userType and which of password and code is non-null; the other is sent
        // as null.
        int userType = isAccountLogin ? 0 : 1;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入账号");
            return;
        }

        String password = null;
        String code = null;
        // Password mode accepts any non-empty text and sends only its CrcUtil.MD5 hash. If hashing
        // throws, the stack trace is printed and password stays null.
        if (isAccountLogin) {//密码登录
            if (TextUtils.isEmpty(pwdOrCode)) {
                ToastUtils.showShort(R.string.input_password);
                return;
            }
            try {
                password = CrcUtil.MD5(pwdOrCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//验证码登录
            // Codes must be exactly 4 characters, matching the input limit set in code mode.
            if (TextUtils.isEmpty(pwdOrCode) || pwdOrCode.length() != 4) {
                ToastUtils.showShort(R.string.input_verification_code);
                return;
            }
            code = pwdOrCode;
        }
        apiManager.login(phone, userType, password, code, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(final BaseResponse data) {

                final UserInfo userInfo = (UserInfo) data.data;
                final SpUtil instance = SpUtil.getInstance(LoginActivity.this);
                // Session data goes to SpUtil before the chat login, because the chat success
                // callback reads the user back from SpUtil.
                instance.setUserInfo(userInfo);
                instance.setToken(userInfo.getAccessToken());
                instance.setRefreshToken(userInfo.getRefreshToken());
                instance.setLoginStatus(true);
                instance.setAccount(userInfo.getUser().getAccount());
                ToastUtils.showShort(R.string.login_succeful);

                // Chat sign-in is skipped when the user has no message account, null or empty; the
                // app login still completes.
                if (userInfo.getUser().getMsgAccount() != null && !userInfo.getUser().getMsgAccount().equals("")){
                    EMClient.getInstance().login(userInfo.getUser().getMsgAccount(),"EM_PASSWORD_PLACEHOLDER",new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            Log.e("login", "登录聊天服务器成功！");
                            // MainActivity.instance is a static reference that is null when no
                            // MainActivity exists, so the refresh is guarded.
                            if (MainActivity.instance!=null) {
                                MainActivity.instance.upDataEase();
                            }
                            DemoHelper.getInstance().setAutoLogin(true);
                            //保存用户登录数据
                            DemoDbHelper.getInstance(LoginActivity.this).initDb(userInfo.getUser().getMsgAccount());
                            SpUtil instance1 = SpUtil.getInstance(LoginActivity.this);
                            UserInfo userInfo1 = instance1.getUserInfo();
                            EmUserEntity userEntity = new EmUserEntity();
                            userEntity.setUsername(userInfo1.getUser().getMsgAccount());
                            userEntity.setNickname(userInfo1.getUser().getUserName());
                            // Avatar is the image URL prefix plus the user's logo path, the same
                            // way the agreement URLs are built.
                            userEntity.setAvatar(instance1.getImgUrlPrefix() + userInfo1.getUser().getLogo());
                            DemoHelper.getInstance().getModel().insert(userEntity);
                            DemoHelper.getInstance().getUserProfileManager().updateUserAvatar(instance1.getImgUrlPrefix() + userInfo1.getUser().getLogo());
                            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userInfo1.getUser().getUserName());

                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            Log.d("AAAA", "==000====>" + status);
                        }

                        @Override
                        public void onError(int code, String error) {
                            // Error code 200 is handled like success for loading groups and
                            // conversations; any other code is only logged.
                            if(code == 200) {
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                            }else {
                                Log.e("main", "登录聊天服务器失败！code:" + code + "   message:" + error);
                            }
                        }
                    });
                }
                // Only password logins are saved to history, keyed by uid. The raw typed text is
                // stored, not the hash, and insertOrReplace replaces an earlier entry with the
                // same uid.
                if (isAccountLogin) {
                    HistoryUser history = new HistoryUser(Long.valueOf(userInfo.getUser().getUid()), userInfo.getUser().getPhone(), pwdOrCode);
                    MyApplication.getDaoSession().getHistoryUserDao().insertOrReplace(history);
                }
                // Runs right after the chat login call is issued, so the chat callbacks may run
                // after this activity has finished.
                ActivitySkipUtil.skip(LoginActivity.this, MainActivity.class);
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void getCode(String phone) {
        // A reply counts as a failure when errorCode is not "000000", and its message is shown. A
        // failed request shows nothing.
        apiManager.create(phone, 62, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                if (!data.errorCode.equals("000000")) {
                    ToastUtils.showShort(data.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a code has been requested, so it is checked before cancelling.
        if (mTimer!=null) {
            mTimer.cancelTimer();//销毁计时器
        }
    }

}
