/*
 * Screen for requesting platform intervention on a service. The user picks up to four images,
 * enters a phone number and a description, and submits. Submission runs in order: onClick checks
 * phone and content, commitDate uploads the selected images and gets back one imgsUrl string, and
 * addApplyPlatform sends serviceId, phone, content and that string. The screen closes on errorCode
 * 000000. selectList is shared by the grid adapter, by the gallery picker as its preselection and
 * by the upload; onActivityResult replaces it with the picker's result.
 */
package com.brameria.supercommunity.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.DynamicImageAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ImgUrlBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.GlideEngine;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.SpaceItemDecoration;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请平台介入
 */
public class PlatformActivity extends BaseActivity {

    private ScrollView scro_pic;
    private LinearLayout lin_phone;
    private EditText et_phone;
    private EditText ed_content;
    private RecyclerView recyclerview;
    private DynamicImageAdapter adapter;
    /**
     * Starts as an empty list, not null, so the size checks work before the first pick.
     * onActivityResult replaces the instance instead of changing it, so the adapter is given each
     * new list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform);
        titleBarLayout.setTitle("申请平台介入");
    }

    @Override
    protected void upView() {
        lin_phone = findViewById(R.id.lin_phone);
        scro_pic = findViewById(R.id.scro_pic);
        recyclerview = findViewById(R.id.recyclerview);
        et_phone = findViewById(R.id.et_phone);
        ed_content = findViewById(R.id.ed_content);
        // Both buttons send their clicks to this activity's onClick below.
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        // serviceId falls back to 0 when the intent carries no such extra.
        serviceId = getIntent().getIntExtra("serviceId", 0);
        intiCamare();
    }

    private void intiCamare() {
        // Shows the selected images in a 4-column vertical grid. onAddPicClickListener is a field
        // set up with the instance, so it is already set when upView passes it to the adapter.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        adapter = new DynamicImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        recyclerview.setAdapter(adapter);
        SpaceItemDecoration mItemDecoration = new SpaceItemDecoration(20, false, 1);
        recyclerview.addItemDecoration(mItemDecoration);

        adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size guard keeps get(position) off an empty list. Only items whose
                // PictureMimeType value is 1 open the full-screen preview of the whole list,
                // starting at the tapped position.
                if (selectList.size() > 0) {
                    int mimeType = PictureMimeType.getMimeType(selectList.get(position).getMimeType());
                    if (mimeType == 1) {
                        // 预览图片
                        PictureSelector.create(PlatformActivity.this)
                                .openPreview()
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                                    @Override
                                    public void onPreviewDelete(int position) {

                                    }

                                    @Override
                                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                                        return true;
                                    }
                                })
                                .startActivityPreview(position, true, (ArrayList<LocalMedia>) selectList);
                    }
                }
            }
        });
    }

    /**
     * The Disposable returned by subscribe is not kept; the annotation silences lint's CheckResult
     * warning for it.
     */
    @SuppressLint("CheckResult")
    private DynamicImageAdapter.onAddPicClickListener onAddPicClickListener = new DynamicImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(PlatformActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            // From API 33 (TIRAMISU) the gallery opens whether or not storage was
                            // granted. Below that, any denial shows refused_permission and opens
                            // nothing.
                            if (permission.granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Opens multi-select for 1 to 4 images with a camera entry and
                                // preselects the current selectList. 188 is the request code that
                                // onActivityResult matches.
                                PictureSelector.create(PlatformActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(4) //图片选择最大数量
                                        .setMinSelectNum(1)
                                        .setImageSpanCount(3) //展示图片所占列数
                                        .setSelectionMode(SelectModeConfig.MULTIPLE) // 多选
                                        .isPreviewImage(true)
                                        .isDisplayCamera(true) //显示拍照按钮
                                        .isSelectZoomAnim(false) // 选择照片图标栏动画
                                        .isOriginalSkipCompress(false)
                                        .isSyncCover(true)
                                        .setSelectedData(selectList)//选择的数据
                                        .forResult(188);
                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                            } else {
                                ToastUtils.showLong(getResources().getString(R.string.refused_permission));
                            }
                        }
                    });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 188 is used. The picker's list replaces selectList
        // entirely, so picking 2 images after 3 leaves 2.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
            selectList = list;
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    private void commitDate() {
        // An empty selection stops with a toast. Otherwise each item becomes a File from
        // getRealPath, and all of them are uploaded in one getImagesUrl call.
        if (selectList.size() != 0) {
            List<File> images = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                images.add(new File(localMedia.getRealPath()));
            }
            apiManager.getImagesUrl(images, new OnSubscribeListener() {
                @Override
                public void onSucceedListener(BaseResponse response) {
                    ImgUrlBean imgUrlBean = (ImgUrlBean) response.data;
                    String imgsUrl = imgUrlBean.getImgsUrl();
                    // The returned imgsUrl string is passed unchanged as creditImg.
                    addApplyPlatform(serviceId, imgsUrl);
                }

                @Override
                public void onErrorListener() {

                }
            });
        } else {
            ToastUtils.showShort("请选择至少一张图片~");
        }
    }

    int serviceId;

    public void addApplyPlatform(int serviceId, String creditImg) {
        String phone = et_phone.getText().toString();
        String content = ed_content.getText().toString();
        // Re-reads the fields after the upload, because they can change while it runs. A phone of
        // 1 to 11 characters passes, so 13812345678 (11) is accepted, while an empty field or 12
        // characters is rejected.
        if (phone == null || phone.length() <= 0 || phone.length() > 11) {
            ToastUtils.showShort("电话号格式有误");
            return;
        }
        apiManager.applyPlatform(serviceId, phone, content, creditImg, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Only errorCode 000000 shows 提交成功~ and finishes; any other code leaves the form
                // as it is.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("提交成功~");
                    finish();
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
            case R.id.tv_submit:
                // These checks run before any upload: the phone must have 1 to 11 characters and
                // the content must not be empty; otherwise a toast shows and no request is sent.
                String phone = et_phone.getText().toString();
                String content = ed_content.getText().toString();
                if (phone == null || phone.length() <= 0 || phone.length() > 11) {
                    ToastUtils.showShort("手机号格式有误");
                    return;
                }
                if (content == null || content.length() <= 0) {
                    ToastUtils.showShort("请描述您的问题~");
                    return;
                }
                commitDate();
                break;
        }
    }

}
