/*
 * Shows the signed-in user's phone, account, name and avatar, all read from the user info cached
 * in SpUtil. The avatar is loaded with Glide from the image URL prefix plus the logo path. The
 * name is edited in a centered popup and saved with userModify type 1. The avatar follows a longer
 * chain: camera permission check, then PictureSelector, then onActivityResult uploading the file
 * through getImagesUrl, then userModify type 2. userModify updates the views only after the server
 * accepts the change, by writing to the cache and then reading back from it.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ImgUrlBean;
import com.brameria.supercommunity.bean.UserInfo;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView circleImageView;
    private TextView tv_userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setBigTitle(getString(R.string.my_account));
    }

    @Override
    protected void upView() {
        findViewById(R.id.rl_switch).setOnClickListener(this);
        circleImageView = findViewById(R.id.icon);
        TextView tv_account = findViewById(R.id.tv_account);
        TextView tv_phone = findViewById(R.id.tv_phone);
        tv_userName = findViewById(R.id.tv_userName);
        findViewById(R.id.rl_userName).setOnClickListener(this);
        findViewById(R.id.rl_icon).setOnClickListener(this);
        findViewById(R.id.rl_fix).setOnClickListener(this);

        // This assumes the cached user info and its user object are present. Each chained getter
        // dereferences them directly.
        SpUtil spUtil = SpUtil.getInstance(this);
        tv_phone.setText(spUtil.getUserInfo().getUser().getPhone());
        tv_account.setText(spUtil.getUserInfo().getUser().getAccount());
        tv_userName.setText(spUtil.getUserInfo().getUser().getUserName());

        // The avatar URL is the stored prefix followed by the relative logo path, the same
        // composition userModify uses after a change.
        Glide.with(this).load(spUtil.getImgUrlPrefix() + spUtil.getUserInfo().getUser().getLogo()).into(circleImageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fix:
                ActivitySkipUtil.skip(this, ChangePasswordActivity.class);
                break;
            case R.id.rl_icon:
                toCamera();
                break;
            case R.id.rl_userName:
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The popup takes four fifths of the screen width, dividing first with integers.
                // For a width of 1082, that is 1082 / 5 = 216, times 4 = 864.
                int width = wm.getDefaultDisplay().getWidth();
                View sharPopView = LayoutInflater.from(this).inflate(R.layout.shop_name_layout, null);
                CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(sharPopView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.8f)
                        .size(width / 5 * 4, WindowManager.LayoutParams.WRAP_CONTENT)
                        .create()
                        .showAtLocation(sharPopView, Gravity.CENTER, 0, 0);
                TextView btn_negative = sharPopView.findViewById(R.id.btn_negative);
                TextView btn_positive = sharPopView.findViewById(R.id.btn_positive);
                EditText ed_name = sharPopView.findViewById(R.id.ed_name);
                ed_name.setText(tv_userName.getText().toString());
                btn_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopWindow.dismiss();
                    }
                });
                btn_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = ed_name.getText().toString();
                        // An empty name only shows a toast, and the popup stays open for another
                        // try.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort("请输入店铺名称");
                            return;
                        }
                        // The popup closes as soon as the request is sent. The name label changes
                        // only if userModify's success callback runs.
                        userModify(1, name);
                        mPopWindow.dismiss();
                    }
                });
                break;
            case R.id.rl_switch:
                ActivitySkipUtil.skip(this, SwitchActivity.class);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the request code used in toCamera. A nonzero result is a denial, since
            // PERMISSION_GRANTED is 0. An empty result is also treated as a denial.
            case 10123:
                if (grantResults.length == 0 || grantResults[0] != 0) {
                    ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~") ;
                } else {
                    gotoCamera();
                }
                break;
        }
    }

    public void toCamera() {
        // With the permission already granted, the gallery opens at once. Otherwise an explanation
        // dialog appears first, and the system request with code 10123 is made only when the user
        // confirms it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            gotoCamera();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.pop_address, null);
            ((TextView) view.findViewById(R.id.tv_alerttitle)).setText("权限使用说明");
            ((TextView) view.findViewById(R.id.tv_content)).setText("为实现上传头像的功能，需要访问您的相机和相册权限，您如果拒绝开启将无法使用上述功能~");
            TextView btn_negative = view.findViewById(R.id.btn_negative);
            TextView btn_positive = view.findViewById(R.id.btn_positive);
            builder.setView(view);
            builder.create();
            final AlertDialog dialog = builder.show();
            btn_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 10123);
                }
            });
        }
    }

    //从相册选择或拍摄头像
    public void gotoCamera() {
        // This opens a single-choice image gallery with a camera tile and three columns. Request
        // code 188 is the one onActivityResult checks for.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMinSelectNum(1)
                .setImageSpanCount(3)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPreviewImage(true)
                .isDisplayCamera(true)
                .isSelectZoomAnim(false)
                .isOriginalSkipCompress(false)
                .isSyncCover(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 188 that carries data is processed. A cancelled
        // pick or an empty selection list does nothing.
        if (resultCode == RESULT_OK && requestCode == 188 && data != null) {
            List<LocalMedia> imgList = PictureSelector.obtainSelectorList(data);
            if (imgList == null || imgList.isEmpty()) return;
            List<File> files = new ArrayList<>();
            for (LocalMedia localMedia : imgList) {
                // Each selected item is uploaded from its real file path. Single-selection mode
                // normally yields one file.
                File file = new File(localMedia.getRealPath());
                files.add(file);
            }
            apiManager.getImagesUrl(files, new OnSubscribeListener() {
                @Override
                public void onSucceedListener(BaseResponse response) {
                    ImgUrlBean imgUrlBean = (ImgUrlBean) response.data;
                    // The URL returned by the upload becomes the new logo through userModify type
                    // 2. An upload failure is ignored, leaving the old avatar in place.
                    String imgsUrl = imgUrlBean.getImgsUrl();
                    userModify(2, imgsUrl);
                }

                @Override
                public void onErrorListener() {

                }
            });
        }
    }

    /**
     * 修改头像或店铺名称  修改类型：1-修改店铺名称；2-修改头像
     */
    public void userModify(int type, String filedVal) {
        apiManager.userModify(type, filedVal, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // The change is applied to the cached UserInfo, saved back, and then read again
                // from the cache to refresh the view. The screen therefore shows what was stored.
                // An error callback changes nothing.
                SpUtil spUtil = SpUtil.getInstance(UserInfoActivity.this);
                UserInfo userInfo = spUtil.getUserInfo();
                if (type == 2) {
                    userInfo.getUser().setLogo(filedVal);
                    spUtil.setUserInfo(userInfo);
                    Glide.with(UserInfoActivity.this).load(spUtil.getImgUrlPrefix() + spUtil.getUserInfo().getUser().getLogo()).into(circleImageView);

                } else if (type == 1) {
                    userInfo.getUser().setUserName(filedVal);
                    spUtil.setUserInfo(userInfo);
                    tv_userName.setText(spUtil.getUserInfo().getUser().getUserName());
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
