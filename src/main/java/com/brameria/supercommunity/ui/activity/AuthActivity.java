/*
 * Runs a merchant verification screen: it loads the current check record from the server, shows
 * one of four panels (re_content form, re_success, re_passby, re_error) according to the record's
 * check status, and lets the user fill in a personal or enterprise form and submit it. The load
 * callback fills the shared fields (checkId, merchantType, imgsUrl and the text values), and the
 * type popup, the date picker and the image upload callback then change them. checkDate reads them
 * back and hands them to saveAuthData. Image picks go toCamera → gallery → onActivityResult →
 * upload, and date taps go onClick → customDatePicker → the handler in DatePicker. In both flows
 * imageType or timeType, set at tap time, chooses which view gets the result.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ImgUrlBean;
import com.brameria.supercommunity.bean.MerchantBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.timepickutil.CustomDatePicker;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * apiManager and titleBarLayout come from BaseActivity, and the views wired in upView register
 * this activity as their click listener, so taps arrive in onClick.
 */
public class AuthActivity extends BaseActivity {

    private TextView zzstarttime, zzendtime, tv_must5;
    private RelativeLayout re_content, re_success, re_error, re_passby;
    private ImageView iv_yyzz, iv_zzpz;
    private LinearLayout lin_shop, lin_zz;
    private TextView tv_commit, tv_starttime, tv_endtime, tv_type, tv_ok, tv_okpass, tv_again, tv_errorreason, tv_look, tv_phone;
    private EditText et_name, et_code, et_xycode, et_qyname;
    /**
     * Today's date, formatted with a pattern that ends in a space. It is the picker's starting
     * value whenever a date view holds no usable text.
     */
    private String now;
    private CustomDatePicker customDatePicker;
    private CustomPopWindow mPopWindow;
    /**
     * Each holds the target of the last tap. The upload callback and the picker handler read them
     * later to decide which view receives the result, so a new tap before a result arrives
     * redirects that result.
     */
    private String imageType, timeType;
    private SpUtil instance;
    private boolean isMine;
    /**
     * Copied from the loaded record and passed unchanged to saveMerchantCheck. It stays at the int
     * default of 0 until a load succeeds.
     */
    private int checkId;
    /**
     * Taken from the launching intent, not from the server response. It is only shown when the
     * record's status is 3.
     */
    private String failReason;
    /**
     * First filled from the server record, then overwritten from the input views by checkDate just
     * before saving.
     */
    private String name, code, starttime, endtime, qyname, xycode;
    /**
     * Server-relative image path. It is displayed by putting SpUtil's image URL prefix in front of
     * it. The loaded record sets it, and every successful upload replaces it, whichever image view
     * started that upload.
     */
    private String imgsUrl;

    /**
     * Looks up every view and sends their clicks to onClick. onCreate writes to tv_phone right
     * after setContentView, so these lookups must have run by then.
     */
    @Override
    protected void upView() {
        iv_yyzz = findViewById(R.id.iv_yyzz);
        iv_zzpz = findViewById(R.id.iv_zzpz);
        tv_type = findViewById(R.id.tv_type);
        tv_commit = findViewById(R.id.tv_commit);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        et_name = findViewById(R.id.et_name);
        et_code = findViewById(R.id.et_code);
        et_xycode = findViewById(R.id.et_xycode);
        et_qyname = findViewById(R.id.et_qyname);
        zzstarttime = findViewById(R.id.zzstarttime);
        zzendtime = findViewById(R.id.zzendtime);
        tv_must5 = findViewById(R.id.tv_must5);
        lin_shop = findViewById(R.id.lin_shop);
        lin_zz = findViewById(R.id.lin_zz);

        re_content = findViewById(R.id.re_content);
        re_success = findViewById(R.id.re_success);
        re_error = findViewById(R.id.re_error);
        re_passby = findViewById(R.id.re_passby);
        tv_ok = findViewById(R.id.tv_ok);
        tv_okpass = findViewById(R.id.tv_okpass);
        tv_again = findViewById(R.id.tv_again);
        tv_errorreason = findViewById(R.id.tv_errorreason);
        tv_look = findViewById(R.id.tv_look);
        tv_phone = findViewById(R.id.tv_phone);


        zzstarttime.setOnClickListener(this);
        zzendtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        iv_yyzz.setOnClickListener(this);
        iv_zzpz.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_okpass.setOnClickListener(this);
        tv_again.setOnClickListener(this);
        tv_look.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Kept for the stored auth phone and the image URL prefix that both image loads need.
        instance = SpUtil.getInstance(this);
        titleBarLayout.setTitle("我的认证");
        tv_phone.setText(instance.getAuthPhone());

        isMine = getIntent().getBooleanExtra("isMine", false);
        failReason = getIntent().getStringExtra("failReason");
        // The picker must exist before any date view is tapped, because every date branch in
        // onClick calls customDatePicker.show.
        DatePicker();
        // The first load passes isAgain false, so a record with status 3 opens on the error panel
        // rather than the refilled form.
        getAuthData(false);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both image views share toCamera. imageType records which one was tapped so the
            // upload callback draws into the right view.
            case R.id.iv_yyzz:
                imageType = "yyzz";
                toCamera();
                break;
            case R.id.iv_zzpz:
                imageType = "zzpz";
                toCamera();
                break;
            // The picker's starting value is today while the view still shows its placeholder or
            // is blank. Otherwise it is the date already shown, so reopening continues from the
            // earlier pick.
            case R.id.tv_starttime:
                timeType = "start";
                customDatePicker.show(now);

                if (tv_starttime.getText().toString().equals("请选择")) {
                    customDatePicker.show(now);
                } else if (!tv_starttime.getText().toString().trim().equals("") && (tv_starttime.getText().toString().trim() != null)) {
                    customDatePicker.show(tv_starttime.getText().toString());
                } else {
                    customDatePicker.show(now);
                }
                break;
            case R.id.tv_endtime:
                timeType = "end";
                if (tv_endtime.getText().toString().equals("请选择")) {
                    customDatePicker.show(now);
                } else if (!tv_endtime.getText().toString().trim().equals("") && (tv_endtime.getText().toString().trim() != null)) {
                    customDatePicker.show(tv_endtime.getText().toString());
                } else {
                    customDatePicker.show(now);
                }
                break;
            // The zz cases only change timeType, which makes the picker handler write into
            // zzstarttime or zzendtime instead of tv_starttime or tv_endtime.
            case R.id.zzstarttime:
                timeType = "zzstart";
                customDatePicker.show(now);

                if (tv_starttime.getText().toString().equals("请选择")) {
                    customDatePicker.show(now);
                } else if (!tv_starttime.getText().toString().trim().equals("") && (tv_starttime.getText().toString().trim() != null)) {
                    customDatePicker.show(tv_starttime.getText().toString());
                } else {
                    customDatePicker.show(now);
                }
                break;
            case R.id.zzendtime:
                timeType = "zzend";
                if (tv_endtime.getText().toString().equals("请选择")) {
                    customDatePicker.show(now);
                } else if (!tv_endtime.getText().toString().trim().equals("") && (tv_endtime.getText().toString().trim() != null)) {
                    customDatePicker.show(tv_endtime.getText().toString());
                } else {
                    customDatePicker.show(now);
                }
                break;
            // The type chosen in this popup decides whether checkDate runs the enterprise checks.
            case R.id.tv_type:
                showWinPop();
                break;
            case R.id.tv_commit:
                checkDate();
                break;
            case R.id.tv_ok:
                onBackPressed();
                break;
            case R.id.tv_okpass:
                onBackPressed();
                break;
            // Shows the form and reloads with isAgain true. A status-3 record then refills every
            // field instead of showing the error panel again.
            case R.id.tv_again:
                re_content.setVisibility(View.VISIBLE);
                re_success.setVisibility(View.GONE);
                re_error.setVisibility(View.GONE);
                re_passby.setVisibility(View.GONE);
                getAuthData(true);
                break;
            case R.id.tv_look:
                startActivity(new Intent(AuthActivity.this, CaseActivity.class));
                break;
        }
    }

    //请求我的认证数据
    public void getAuthData(boolean isAgain) {
        // Every value from the record is copied into fields before a panel is chosen. A
        // resubmission therefore keeps checkId and the stored image path even when the user
        // uploads nothing new. onErrorListener does nothing, so on failure the panels keep their
        // current visibility.
        apiManager.merchantCheckDetail(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                MerchantBean data = (MerchantBean) response.data;
                MerchantBean.MerchantCheckBean merchantCheck = data.getMerchantCheck();
                checkId = merchantCheck.getCheckId();
                name = merchantCheck.getName();
                code = merchantCheck.getIdentityCode();
                starttime = merchantCheck.getBusinessDateStart();
                endtime = merchantCheck.getBusinessDateEnd();
                qyname = merchantCheck.getCompanyName();
                xycode = merchantCheck.getCreditCode();
                String businessImg = merchantCheck.getBusinessImg();
                imgsUrl = merchantCheck.getBusinessImg();
                // Overwrites any type picked in the popup before this response arrived.
                merchantType = data.getMerchantCheck().getMerchantType();
                int checkStatus = merchantCheck.getCheckStatus();
                // Status 0 shows the editable form. Statuses 1 and 2 show a single result panel
                // each. Any status outside 0–3 leaves the panel visibility unchanged.
                if (checkStatus == 0) {
                    re_content.setVisibility(View.VISIBLE);
                    re_success.setVisibility(View.GONE);
                    re_error.setVisibility(View.GONE);
                    re_passby.setVisibility(View.GONE);
                    isCanEdit(true);
                } else if (checkStatus == 1) {
                    re_content.setVisibility(View.GONE);
                    re_success.setVisibility(View.VISIBLE);
                    re_error.setVisibility(View.GONE);
                    re_passby.setVisibility(View.GONE);
                } else if (checkStatus == 2) {
                    re_content.setVisibility(View.GONE);
                    re_success.setVisibility(View.GONE);
                    re_error.setVisibility(View.GONE);
                    re_passby.setVisibility(View.VISIBLE);
                } else if (checkStatus == 3) {
                    //审核返回失败，重新提交审核界面
                    if (failReason != null && !failReason.equals(""))
                        tv_errorreason.setText("失败原因：" + failReason);
                    // With isAgain the form is refilled from the record. Enterprise values and the
                    // license image are restored only when they apply.
                    if (isAgain) {
                        re_content.setVisibility(View.VISIBLE);
                        re_success.setVisibility(View.GONE);
                        re_error.setVisibility(View.GONE);
                        re_passby.setVisibility(View.GONE);
                        et_name.setText(name);
                        et_code.setText(code);
                        // Only type 1 writes the stored dates, company name and credit code back
                        // into their views. For type 0 those views keep whatever they held.
                        if (merchantType == 0) {
                            tv_type.setText("个人类型");
                            lin_shop.setVisibility(View.GONE);
                            tv_must5.setVisibility(View.GONE);
                        } else if (merchantType == 1) {
                            tv_type.setText("企业类型");
                            lin_shop.setVisibility(View.VISIBLE);
                            tv_must5.setVisibility(View.VISIBLE);
                            zzstarttime.setText(starttime);
                            zzendtime.setText(endtime);
                            et_qyname.setText(qyname);
                            et_xycode.setText(xycode);
                        }
                        // The image is drawn only for a non-empty path, and the full URL is the
                        // stored prefix plus that path.
                        if (businessImg != null && !businessImg.equals("")) {
                            lin_zz.setVisibility(View.VISIBLE);
                            Glide.with(AuthActivity.this).load(instance.getImgUrlPrefix() + businessImg).into(iv_yyzz);
                        }
                        isCanEdit(true);
                    } else {
                        re_content.setVisibility(View.GONE);
                        re_success.setVisibility(View.GONE);
                        re_error.setVisibility(View.VISIBLE);
                        re_passby.setVisibility(View.GONE);
                    }

                }
                // Runs for every status. The type label and enterprise section therefore always
                // match merchantType after a load, even on the result panels.
                if (merchantType == 0) {
                    tv_type.setText("个人类型");
                    lin_shop.setVisibility(View.GONE);
                    tv_must5.setVisibility(View.GONE);
                    Log.i("checkId", "merchantType   的值为:  " + "走啦  " + merchantType);

                } else if (merchantType == 1) {
                    tv_type.setText("企业类型");
                    lin_shop.setVisibility(View.VISIBLE);
                    tv_must5.setVisibility(View.VISIBLE);
                }
                Log.i("checkStatus", "checkStatus   的值为:    " + checkStatus);
                Log.i("checkId", "checkId   的值为:    " + checkId);

                Log.i("checkId", "merchantType   的值为:    " + merchantType);
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    //点击上传前检测数据
    private void checkDate() {
        // Checks run in a fixed order, and the first failure shows one toast and returns, so the
        // user sees a single message per tap.
        name = et_name.getText().toString().trim();
        code = et_code.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("请输入身份证号");
            return;
        }

        // Enterprise dates are rejected when empty or when they still equal the placeholder text.
        // The license check reads imgsUrl, which a previously loaded record can already satisfy.
        if (merchantType == 1) {
            starttime = zzstarttime.getText().toString().trim();
            endtime = zzendtime.getText().toString().trim();
            xycode = et_xycode.getText().toString().trim();
            qyname = et_qyname.getText().toString().trim();
            if (TextUtils.isEmpty(starttime) || starttime.equals("请填写开始时间")) {
                ToastUtils.showLong("请填写开始时间");
                return;
            }
            if (TextUtils.isEmpty(endtime) || endtime.equals("请填写到期时间")) {
                ToastUtils.showLong("请填写到期时间");
                return;
            }
            if (TextUtils.isEmpty(xycode)) {
                ToastUtils.showLong("请填写社会统一信用代码");
                return;
            }
            if (TextUtils.isEmpty(qyname)) {
                ToastUtils.showLong("请填写企业名称");
                return;
            }
            if (imgsUrl == null || TextUtils.isEmpty(imgsUrl)) {
                ToastUtils.showLong("请上传营业执照");
                return;
            }
        }
        Log.i("checkId", "checkId   的值为:    " + checkId);
        // For type 0 the enterprise arguments still carry whatever the fields held from the last
        // load.
        saveAuthData(checkId, name, code, merchantType, starttime, endtime, imgsUrl, xycode, qyname);

    }

    /**
     * Submits the form through apiManager. The success callback is the only place that switches to
     * the success panel after a submit.
     */
    public void saveAuthData(int checkId, String merchantName, String identityCode, int type, String startTime, String endTime, String imgUrl, String creditCode, String companyName) {
        //上传到服务器
        if (type == 0) {
            // These assignments reset the activity's own fields. The request below is built from
            // the method parameters.
            starttime = null;
            endtime = null;
            xycode = null;
            qyname = null;
        }
        apiManager.saveMerchantCheck(checkId, merchantName, identityCode, type, startTime, endTime, imgUrl, creditCode, companyName, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Only this exact error code switches to the success panel. Any other code leaves
                // the form visible, and onErrorListener changes nothing.
                if (response.errorCode.equals("000000")) {
                    re_content.setVisibility(View.GONE);
                    re_success.setVisibility(View.VISIBLE);
                    re_error.setVisibility(View.GONE);
                    re_passby.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    //设置编辑状态
    public void isCanEdit(boolean isCanEdit) {
        et_name.setFocusable(isCanEdit);
        et_code.setFocusable(isCanEdit);
        tv_type.setClickable(isCanEdit);
        iv_yyzz.setClickable(isCanEdit);
        zzstarttime.setClickable(isCanEdit);
        zzendtime.setClickable(isCanEdit);
        et_xycode.setFocusable(isCanEdit);
        et_qyname.setFocusable(isCanEdit);
    }

    /*
 * 初始化日期控件
 */
    private void DatePicker() {
        // The same instance is reused for every date view. The handler routes each result by
        // timeType and passes it through change first.
        now = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Log.d("yyyyy", time);
                // Converts the picker's date-and-time string to a date-only string. A value that
                // cannot be parsed arrives here as null and is set as the text.
                String change = change(time);
                if (timeType.equals("start"))
                    tv_starttime.setText(change);
                else if (timeType.equals("end"))
                    tv_endtime.setText(change);
                else if (timeType.equals("zzstart"))
                    zzstarttime.setText(change);
                else if (timeType.equals("zzend"))
                    zzendtime.setText(change);
            }
        }, "1990-01-01 00:00", "2100-01-01 00:00");

        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);

    }

    /**
     * Parses the input with the minute-precision pattern, formats it back, and reparses and
     * formats it with the day pattern. The hour and minute are dropped, so a value ending in 10:30
     * comes back as just its year-month-day part. On a ParseException the stack trace is printed
     * and null is returned. Both formatters use the default locale.
     */
    public String change(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd");
        String times = null;
        try {
            times = sdr1.format(sdr1.parse(sdr.format(sdr.parse(time))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }


    /**
     * Builds a new bottom popup on every call and stores it in mPopWindow. Each of the three
     * buttons dismisses it through that field.
     */
    public void showWinPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.shoptype_layout, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) //控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView shopView = (TextView) view.findViewById(R.id.tv_shop);
        TextView persionView = (TextView) view.findViewById(R.id.tv_person);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        // The enterprise choice sets merchantType to 1 and reveals the enterprise section. The
        // personal choice sets it to 0 and hides that section.
        shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                tv_type.setText("企业类型");
                merchantType = 1;
                lin_shop.setVisibility(View.VISIBLE);
                tv_must5.setVisibility(View.VISIBLE);
            }
        });
        persionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                tv_type.setText("个人类型");
                merchantType = 0;
                lin_shop.setVisibility(View.GONE);
                tv_must5.setVisibility(View.GONE);

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Storage permission is requested on every tap. When granted, or on Android 13 and later
     * where it is never granted, the gallery opens in single-select mode with a camera tile. Both
     * refusal branches show the same toast.
     */
    public void toCamera() {
        new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The request code 188 passed to forResult below must match the one
                            // onActivityResult checks, or the picked image is ignored.
                            PictureSelector.create(AuthActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSelectionMode(1)
                                    .isPreviewImage(true)
                                    .isDisplayCamera(true)
                                    .isSelectZoomAnim(false)
                                    .isOriginalSkipCompress(false)
                                    .isSyncCover(true)
                                    .setSelectedData(selectList)
                                    .forResult(188);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                        } else {
                            // Denied permission with ask never again
                            ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                        }
                    }
                });
    }

    /**
     * Given to the selector as already-selected items.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 0 means the personal layout until a load or the type popup changes it.
     */
    private int merchantType = 0;


    /**
     * A cancelled pick returns early. Otherwise each selected item becomes a File from its real
     * path, and they are uploaded in one request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            List<File> files = new ArrayList<>();
            for (LocalMedia media : result) {
                files.add(new File(media.getRealPath()));
            }
            apiManager.getImagesUrl(files, new OnSubscribeListener() {
                @Override
                public void onSucceedListener(BaseResponse response) {
                    ImgUrlBean data = (ImgUrlBean) response.data;
                    // The returned path replaces imgsUrl. That is the value checkDate later
                    // requires and submits.
                    imgsUrl = data.getImgsUrl();
                    // imageType still holds the value from the tap that opened the gallery, and it
                    // picks which view shows the uploaded image. Upload errors change nothing.
                    if (imageType.equals("yyzz")) {
                        Glide.with(AuthActivity.this).load(SpUtil.getInstance(AuthActivity.this).getImgUrlPrefix() + imgsUrl).into(iv_yyzz);
                    } else if (imageType.equals("zzpz")) {
                        Glide.with(AuthActivity.this).load(SpUtil.getInstance(AuthActivity.this).getImgUrlPrefix() + imgsUrl).into(iv_zzpz);
                    }

                    Log.i("getimagedata", imageType + "返回的值为：  " + SpUtil.getInstance(AuthActivity.this).getImgUrlPrefix() + imgsUrl);
                }

                @Override
                public void onErrorListener() {

                }
            });
        }
    }
}
